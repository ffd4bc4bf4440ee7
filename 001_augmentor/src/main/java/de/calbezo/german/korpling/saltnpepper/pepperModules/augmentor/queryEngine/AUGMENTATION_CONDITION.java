/*
 * Condition kinds a parsed query yields; the augmentor skips the last two when evaluating.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.queryEngine;

public enum AUGMENTATION_CONDITION 
{
			EQUALITY,
			DOMINATION,
			ANNOTATED_DOMINATION,
			PRONOMINALIZATION,
			LEFTSIDEMODIFIER,
			NPPOSITION,
			NODE_EXISTANCE,
			ANNOTATION_EXISTANCE;
}
