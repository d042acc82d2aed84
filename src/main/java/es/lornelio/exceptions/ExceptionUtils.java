/*
 * Builds a SonarQubeException from a SonarQube JSON error body, parsed with Gson, by joining every
 * error message with commas.
 */
package es.lornelio.exceptions;

import com.google.gson.Gson;

import es.lornelio.api.SonarQubeError;

public class ExceptionUtils {

    private ExceptionUtils(){
        //no instantiable class
    }

    public static SonarQubeException getSonarQubeException(String errorContent) {
        SonarQubeError sonarQubeError = new Gson().fromJson(errorContent, SonarQubeError.class);
        StringBuilder sb = new StringBuilder();
        if (sonarQubeError.getErrors() != null) {
            sonarQubeError.getErrors().forEach(s -> sb.append(s.getMsg()).append(","));
        }
        // Drops the trailing comma, so messages a and b give a,b, and then a,b; with no errors the
        // message stays empty.
        if (!sb.toString().isEmpty()) {
            sb.setLength(sb.length() - 1);
        }

        return new SonarQubeException(sb.toString());
    }

}
