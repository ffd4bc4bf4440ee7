// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions;

/**
 * Thrown by a module that cannot do its work.
 */
public class PepperModuleException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PepperModuleException() {
		super();
	}

	public PepperModuleException(String message) {
		super(message);
	}

	public PepperModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
