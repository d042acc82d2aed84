package com.zalrolin.sonar.plugins.common.exception;

/**
 * A plugin misuse that cannot be recovered from. Unchecked.
 */
public class PluginFatalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message, so building it from another exception keeps only that exception's
	 * text.
	 */
	public PluginFatalException(String message) {
		super(message);
	}
}
