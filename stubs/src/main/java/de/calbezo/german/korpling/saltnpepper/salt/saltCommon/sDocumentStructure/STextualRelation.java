// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;

/**
 * Relation from a token to the primary text, holding the token's place in it.
 */
public class STextualRelation extends Edge {
	private int sStart = 0;
	private int sEnd = 0;

	public int getSStart() {
		return sStart;
	}

	public void setSStart(int sStart) {
		this.sStart = sStart;
	}

	public int getSEnd() {
		return sEnd;
	}

	public void setSEnd(int sEnd) {
		this.sEnd = sEnd;
	}
}
