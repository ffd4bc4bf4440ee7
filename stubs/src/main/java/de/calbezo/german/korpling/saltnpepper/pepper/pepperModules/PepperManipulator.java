// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules;

/**
 * A module that changes the documents of the corpus model.
 */
public interface PepperManipulator {
}
