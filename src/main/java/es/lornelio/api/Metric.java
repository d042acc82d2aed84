package es.lornelio.api;

/**
 * One metric definition of the api/metrics/search answer, as Gson reads it.
 */
public class Metric {
    /**
     * Filled by Gson, which leaves a member missing from the JSON as null.
     */
    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
