/*
 * Unchecked exception for licensing failures: as a RuntimeException it can be thrown without being
 * declared, and it ends the caller unless someone catches it.
 */
package com.zalrolin.licenser.common.exception;

public class LicenserFatalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LicenserFatalException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenserFatalException(String message) {
		super(message);
	}

	public LicenserFatalException(Throwable cause) {
		super(cause);
	}
}
