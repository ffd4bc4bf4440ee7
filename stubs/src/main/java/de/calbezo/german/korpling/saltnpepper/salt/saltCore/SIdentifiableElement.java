// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCore;

/**
 * An element that an {@link SElementId} leads back to.
 */
public interface SIdentifiableElement {
	SElementId getSElementId();
}
