// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.modules;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDominanceRelation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SSpanningRelation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.STextualDS;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.STextualRelation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SStructuredNode;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SToken;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * Reads the tokens and the text that the nodes of a document graph cover. Without a graph set,
 * the graph each node was added to is read.
 */
public class SDocumentStructureAccessor {
	private SDocumentGraph sDocumentGraph = null;

	public void setSDocumentGraph(SDocumentGraph sDocumentGraph) {
		this.sDocumentGraph = sDocumentGraph;
	}

	private SDocumentGraph graphOf(SNode sNode) {
		return (sDocumentGraph != null) ? sDocumentGraph : sNode.getSGraph();
	}

	/**
	 * @return the tokens reached from the node through spanning and dominance relations
	 */
	public EList<SToken> getSTextualOverlappedTokens(SStructuredNode sNode) {
		EList<SToken> sTokens = new BasicEList<SToken>();
		collectSTokens(sNode, sTokens);
		return sTokens;
	}

	private void collectSTokens(SNode sNode, EList<SToken> sTokens) {
		if (sNode instanceof SToken) {
			if (!sTokens.contains(sNode))
				sTokens.add((SToken) sNode);
			return;
		}
		for (Edge sRelation : graphOf(sNode).getSRelations())
			if (sRelation.getSource() == sNode && (sRelation instanceof SSpanningRelation || sRelation instanceof SDominanceRelation))
				collectSTokens(sRelation.getTarget(), sTokens);
	}

	private STextualRelation getSTextualRelation(SToken sToken) {
		for (Edge sRelation : graphOf(sToken).getSRelations())
			if (sRelation.getSource() == sToken && sRelation instanceof STextualRelation)
				return (STextualRelation) sRelation;
		return null;
	}

	/**
	 * @return the tokens in the order of their place in the text
	 */
	public EList<SToken> getSTokensSortedByText(EList<SToken> sTokens) {
		EList<SToken> sorted = new BasicEList<SToken>(sTokens);
		sorted.sort((a, b) -> Integer.compare(getSTextualRelation(a).getSStart(), getSTextualRelation(b).getSStart()));
		return sorted;
	}

	/**
	 * @return the text from the first character of the tokens the node covers to their last
	 */
	public String getSOverlappedText(SNode sNode) {
		EList<SToken> sTokens = new BasicEList<SToken>();
		collectSTokens(sNode, sTokens);
		if (sTokens.isEmpty())
			return null;
		int start = Integer.MAX_VALUE;
		int end = 0;
		for (SToken sToken : sTokens) {
			STextualRelation sTextualRelation = getSTextualRelation(sToken);
			start = Math.min(start, sTextualRelation.getSStart());
			end = Math.max(end, sTextualRelation.getSEnd());
		}
		return ((STextualDS) getSTextualRelation(sTokens.get(0)).getTarget()).getSText().substring(start, end);
	}
}
