// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCore;

import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;

/**
 * A node of a corpus graph or a document graph, with an id and a name.
 */
public abstract class SNode extends SAnnotatableElement implements SIdentifiableElement {
	private String sId = null;
	private String sName = null;
	private SDocumentGraph sGraph = null;
	private final SElementId sElementId = new SElementId(this);

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getSName() {
		return sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public SElementId getSElementId() {
		return sElementId;
	}

	/**
	 * @return the document graph the node was added to, null for other nodes
	 */
	public SDocumentGraph getSGraph() {
		return sGraph;
	}

	public void setSGraph(SDocumentGraph sGraph) {
		this.sGraph = sGraph;
	}

	@Override
	public String toString() {
		return sId;
	}
}
