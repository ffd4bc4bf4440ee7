// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure;

import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * A document of a corpus graph, with the document graph holding its content.
 */
public class SDocument extends SNode {
	private SDocumentGraph sDocumentGraph = null;

	public SDocumentGraph getSDocumentGraph() {
		return sDocumentGraph;
	}

	public void setSDocumentGraph(SDocumentGraph sDocumentGraph) {
		this.sDocumentGraph = sDocumentGraph;
	}
}
