// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * The primary text of a document.
 */
public class STextualDS extends SNode {
	private String sText = null;

	public String getSText() {
		return sText;
	}

	public void setSText(String sText) {
		this.sText = sText;
	}
}
