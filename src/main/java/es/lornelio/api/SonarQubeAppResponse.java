package es.lornelio.api;

/**
 * The part of the api/components/app answer that is read: the component uuid.
 */
public class SonarQubeAppResponse {
    /**
     * Null when the answer carries no uuid; Gson ignores all other members.
     */
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
