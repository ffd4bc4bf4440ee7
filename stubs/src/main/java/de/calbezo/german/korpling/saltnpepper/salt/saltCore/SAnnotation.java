// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCore;

/**
 * A name and a value attached to a node or a relation.
 */
public class SAnnotation {
	private String sName = null;
	private String sValue = null;

	public String getSName() {
		return sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public String getSValue() {
		return sValue;
	}

	public void setSValue(String sValue) {
		this.sValue = sValue;
	}

	@Override
	public String toString() {
		return sName + "=" + sValue;
	}
}
