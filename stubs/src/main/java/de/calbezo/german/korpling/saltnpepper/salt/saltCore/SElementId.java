// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCore;

/**
 * The id of a corpus or document, leading back to it.
 */
public class SElementId {
	private final SNode sIdentifiableElement;

	public SElementId(SNode sIdentifiableElement) {
		this.sIdentifiableElement = sIdentifiableElement;
	}

	public String getSId() {
		return sIdentifiableElement.getSId();
	}

	public SIdentifiableElement getSIdentifiableElement() {
		return sIdentifiableElement;
	}

	@Override
	public String toString() {
		return getSId();
	}
}
