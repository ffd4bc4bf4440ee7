/*
 * Changes Salt document graphs on request: it links an existing source node, found by its id, to a
 * given target node, and attaches name and value annotations to nodes or edges. Each operation
 * first checks its arguments and throws SaltAugmentorException for a null object or empty string,
 * then changes the graph and returns true, so callers never see false.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor;

import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.exception.SaltAugmentorException;
import de.calbezo.german.korpling.saltnpepper.salt.SaltFactory;
import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.STYPE_NAME;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SAnnotation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

import org.osgi.service.log.LogService;

/**
 * Offers operations to create relations and annotations in Salt documents.
 */
public class SaltAugmentorExecutor {
	/**
	 * Held for callers to set and read; the operations below write no log entries themselves.
	 */
	private LogService logService= null;
	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	public LogService getLogService() {
		return logService;
	}
	
	/**
	 * The type name is passed on to the graph without a check.
	 */
	public boolean createRelation(SDocument sDocument, String sourceNode, SNode sTargetNode, STYPE_NAME typeName){
		// check parameters
		if (sDocument == null){
			throw new SaltAugmentorException("createRelation: sDocument is null");
		}
		if (sourceNode.equals("")){
			throw new SaltAugmentorException("createRelation: sourceNode Id is empty String");
		}
		if (sTargetNode == null){
			throw new SaltAugmentorException("createRelation: Target Node is null");
		}
		// get nodes relateing to source node id
		SNode sSourceNode = sDocument.getSDocumentGraph().getSNode(sourceNode);
		// Only the source is resolved by id in the document's own graph; the target arrives as a
		// node object, so an id missing from that graph fails here before anything is added.
		if (sSourceNode == null)
			throw new SaltAugmentorException("Cannot create Relation: source SNode does not exist");
		sDocument.getSDocumentGraph().addSNode(sSourceNode, sTargetNode, typeName);
		
		return true;
	}
	
	public boolean annotateNode(SNode sNode, String type, String value){
		// check parameters:
		if (sNode == null){
			throw new SaltAugmentorException("No node for annotation was given.");
		}
		if (type.equals("")){
			throw new SaltAugmentorException("No annotation type for node annotation was given.");
		}
		if ("".equals(value)){
			throw new SaltAugmentorException("No annotation value for node annotation was given.");
		}
		// create annotation:
		SAnnotation sAnnotation = SaltFactory.eINSTANCE.createSAnnotation();
		// The type becomes the annotation's name: type "pos" with value "NN" yields an annotation
		// named pos holding NN.
		sAnnotation.setSName(type);
		sAnnotation.setSValue(value);
		// update annotation of node
		sNode.addSAnnotation(sAnnotation);
		return true;
	}
	
	/**
	 * Attaches a new annotation named type with the given value to the edge; an empty type or
	 * value is rejected.
	 */
	public boolean annotateEdge(Edge edge, String type, String value){
		// check parameters:
		if (edge == null){
			throw new SaltAugmentorException("No edge for annotation was given.");
		}
		if (type.equals("")){
			throw new SaltAugmentorException("No annotation type for edge annotation was given.");
		}
		if ("".equals(value)){
			throw new SaltAugmentorException("No annotation value for edge annotation was given.");
		}
		// create annotation:
		SAnnotation sAnnotation = SaltFactory.eINSTANCE.createSAnnotation();
		sAnnotation.setSName(type);
		sAnnotation.setSValue(value);
		// update annotation of edge
		edge.addSAnnotation(sAnnotation);
		return true;
	}
}
