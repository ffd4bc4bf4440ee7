/*
 * Tests SaltAugmentorExecutor against the TestDocument graph, which is wrapped in a fresh
 * SDocument. The first test links the S structure to a new structure with a dominance relation,
 * then annotates that node and the new edge. The second test checks that each of four bad inputs
 * throws SaltAugmentorException: an empty source id, an unknown source id, an empty annotation
 * name and an empty value. It also checks that the refused calls leave the edge's annotations
 * unchanged.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.exception.SaltAugmentorException;
import de.calbezo.german.korpling.saltnpepper.salt.SaltFactory;
import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDominanceRelation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.STYPE_NAME;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SStructure;

public class SaltAugmentorExecutorTest {
	@Test
	public void createsRelationAndAnnotatesNodeAndEdge() {
		TestDocument doc = new TestDocument();
		SDocument sDocument = SaltFactory.eINSTANCE.createSDocument();
		// The executor works through an SDocument, so the test graph is attached to one before any
		// call.
		sDocument.setSDocumentGraph(doc.graph);
		SStructure vp = SaltFactory.eINSTANCE.createSStructure();
		SaltAugmentorExecutor executor = new SaltAugmentorExecutor();

		// createRelation is expected to add vp to the graph and also to link doc.s to it; the next
		// two checks confirm each part separately.
		assertTrue(executor.createRelation(sDocument, doc.s.getSId(), vp, STYPE_NAME.SDOMINANCE_RELATION));
		assertSame(vp, doc.graph.getSNode(vp.getSId()));
		Edge edge = doc.graph.getEdges(doc.s.getSId(), vp.getSId()).get(0);
		assertTrue(edge instanceof SDominanceRelation);

		assertTrue(executor.annotateNode(vp, "cat", "VP"));
		assertEquals("VP", vp.getSAnnotation("cat").getSValue());
		assertTrue(executor.annotateEdge(edge, "func", "OC"));
		assertEquals("OC", edge.getSAnnotation("func").getSValue());
	}

	@Test
	public void refusesEmptyIdsTypesAndValues() {
		TestDocument doc = new TestDocument();
		SDocument sDocument = SaltFactory.eINSTANCE.createSDocument();
		sDocument.setSDocumentGraph(doc.graph);
		SaltAugmentorExecutor executor = new SaltAugmentorExecutor();
		// The edge from NP to "Das" already carries one annotation from TestDocument, func=NK, and
		// the closing count depends on it.
		Edge edge = doc.graph.getEdges(doc.np.getSId(), doc.das.getSId()).get(0);
		Runnable[] refused = {
				() -> executor.createRelation(sDocument, "", doc.das, STYPE_NAME.SDOMINANCE_RELATION),
				() -> executor.createRelation(sDocument, "unknown", doc.das, STYPE_NAME.SDOMINANCE_RELATION),
				() -> executor.annotateNode(doc.das, "", "x"),
				() -> executor.annotateEdge(edge, "func", "") };
		for (Runnable call : refused) {
			try {
				call.run();
				fail("not refused");
			} catch (SaltAugmentorException e) {
			}
		}
		// The count is still one, so the refused annotateEdge call with an empty value added
		// nothing to the edge.
		assertEquals(1, edge.getSAnnotations().size());
	}
}
