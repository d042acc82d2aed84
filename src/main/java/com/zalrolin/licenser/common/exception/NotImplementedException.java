/*
 * Subtype of the fatal licensing exception, so any handler that catches LicenserFatalException
 * also catches this one.
 */
package com.zalrolin.licenser.common.exception;

public class NotImplementedException extends LicenserFatalException {

	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument form always uses the message "Not implemented yet".
	 */
	public NotImplementedException() {
		super("Not implemented yet");
	}

	public NotImplementedException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotImplementedException(String message) {
		super(message);
	}

	public NotImplementedException(Throwable cause) {
		super(cause);
	}
}
