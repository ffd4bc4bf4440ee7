package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.exception;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;

/**
 * This class is an Exception for the module SaltAugmentor. It extends the class {@link PepperModuleException}.
 *
 */
public class SaltAugmentorException extends PepperModuleException{

	/**
	 * Thrown by the augmentor for bad arguments, missing input or documents that cannot be
	 * processed.
	 */
	public SaltAugmentorException() {
		super();
	}


	public SaltAugmentorException(String message) {
		super(message);
	}


	public SaltAugmentorException(String message, Throwable cause) {
		super(message, cause);
	}
	  
}
