package es.lornelio.api;

import java.util.List;

/**
 * The error body of the web API ({"errors":[{"msg":"..."}]}), as Gson reads it.
 */
public class SonarQubeError {
    /**
     * Null when the body is not an error body, so check it before iterating.
     */
    private List<Message> errors;

    public List<Message> getErrors() {
        return errors;
    }

    public static class Message {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
