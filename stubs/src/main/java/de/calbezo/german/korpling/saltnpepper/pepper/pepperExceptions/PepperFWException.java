// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions;

/**
 * Thrown when the framework itself fails.
 */
public class PepperFWException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PepperFWException(String message) {
		super(message);
	}
}
