/*
 * Checked exception for SonarQube failures, created from a message, a cause, or both.
 */
package es.lornelio.exceptions;

import es.lornelio.api.SonarQubeError;

public class SonarQubeException extends Exception {


    public SonarQubeException(SonarQubeError error) {

    }

    public SonarQubeException(Exception e) {
        super(e);
    }

    public SonarQubeException(String message) {
        super(message);
    }

    public SonarQubeException(String message, Exception e) {
        super(message, e);
    }

}
