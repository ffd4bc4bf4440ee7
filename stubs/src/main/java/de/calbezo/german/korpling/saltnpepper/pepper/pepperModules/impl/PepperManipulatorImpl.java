// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl;

/**
 * Base of the manipulator modules.
 */
public abstract class PepperManipulatorImpl extends PepperModuleImpl {
}
