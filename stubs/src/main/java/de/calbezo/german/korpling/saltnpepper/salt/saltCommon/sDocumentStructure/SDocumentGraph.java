// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SAnnotation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * The content of a document: primary texts, tokens, spans, structures and the relations between
 * them. A node without an id gets one on adding.
 */
public class SDocumentGraph {
	private final EList<SNode> sNodes = new BasicEList<SNode>();
	private final EList<Edge> sRelations = new BasicEList<Edge>();

	public void addSNode(SNode sNode) {
		if (sNode.getSId() == null)
			sNode.setSId(sNode.getClass().getSimpleName() + sNodes.size());
		sNode.setSGraph(this);
		sNodes.add(sNode);
	}

	/**
	 * Adds the target, unless the graph holds it already, and a relation of the given type from
	 * the source to it.
	 * 
	 * @return the relation
	 */
	public Edge addSNode(SNode source, SNode target, STYPE_NAME sTypeName) {
		if (!sNodes.contains(target))
			addSNode(target);
		Edge sRelation;
		switch (sTypeName) {
		case STEXTUAL_RELATION:
			sRelation = new STextualRelation();
			break;
		case SSPANNING_RELATION:
			sRelation = new SSpanningRelation();
			break;
		default:
			sRelation = new SDominanceRelation();
		}
		sRelation.setSource(source);
		sRelation.setTarget(target);
		sRelations.add(sRelation);
		return sRelation;
	}

	public STextualDS createSTextualDS(String sText) {
		STextualDS sTextualDS = new STextualDS();
		sTextualDS.setSText(sText);
		addSNode(sTextualDS);
		return sTextualDS;
	}

	/**
	 * Adds a token for the characters from start to end of the primary text.
	 */
	public SToken createSToken(STextualDS sTextualDS, int start, int end) {
		SToken sToken = new SToken();
		addSNode(sToken);
		STextualRelation sTextualRelation = (STextualRelation) addSNode(sToken, sTextualDS, STYPE_NAME.STEXTUAL_RELATION);
		sTextualRelation.setSStart(start);
		sTextualRelation.setSEnd(end);
		return sToken;
	}

	/**
	 * @return the node of that id, null if there is none
	 */
	public SNode getSNode(String sId) {
		for (SNode sNode : sNodes)
			if (sNode.getSId().equals(sId))
				return sNode;
		return null;
	}

	public EList<SNode> getSNodes() {
		return sNodes;
	}

	public EList<Edge> getSRelations() {
		return sRelations;
	}

	public EList<STextualDS> getSTextualDSs() {
		return nodesOf(STextualDS.class);
	}

	public EList<SToken> getSTokens() {
		return nodesOf(SToken.class);
	}

	public EList<SSpan> getSSpans() {
		return nodesOf(SSpan.class);
	}

	public EList<SStructure> getSStructures() {
		return nodesOf(SStructure.class);
	}

	private <T extends SNode> EList<T> nodesOf(Class<T> kind) {
		EList<T> nodes = new BasicEList<T>();
		for (SNode sNode : sNodes)
			if (kind.isInstance(sNode))
				nodes.add(kind.cast(sNode));
		return nodes;
	}

	/**
	 * @return the annotations of all nodes and relations
	 */
	public EList<SAnnotation> getSAnnotations() {
		EList<SAnnotation> sAnnotations = new BasicEList<SAnnotation>();
		for (SNode sNode : sNodes)
			sAnnotations.addAll(sNode.getSAnnotations());
		for (Edge sRelation : sRelations)
			sAnnotations.addAll(sRelation.getSAnnotations());
		return sAnnotations;
	}

	/**
	 * @return the relations from the node with the source id to the one with the target id
	 */
	public EList<Edge> getEdges(String sourceId, String targetId) {
		EList<Edge> edges = new BasicEList<Edge>();
		for (Edge sRelation : sRelations)
			if (sRelation.getSource().getSId().equals(sourceId) && sRelation.getTarget().getSId().equals(targetId))
				edges.add(sRelation);
		return edges;
	}
}
