/*
 * Builds the small Salt document graph that the augmentor tests share: the text "Das Haus ist alt"
 * with four pos-tagged tokens, three spans and two structures, where S dominates NP. Annotations
 * are set through a SaltAugmentorExecutor, so this fixture depends on annotateNode and
 * annotateEdge accepting its input. Fields are public and final so tests can compare results
 * against the exact node objects.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor;

import de.calbezo.german.korpling.saltnpepper.salt.SaltFactory;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SSpan;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.STYPE_NAME;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.STextualDS;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SStructure;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SToken;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * The document "Das Haus ist alt" with pos tags, three spans and the structures NP and S.
 */
public class TestDocument {
	public final SDocumentGraph graph = SaltFactory.eINSTANCE.createSDocumentGraph();
	public final SaltAugmentorExecutor executor = new SaltAugmentorExecutor();
	public final SToken das, haus, ist, alt;
	public final SSpan dasHaus, dasSpan, istAlt;
	public final SStructure np, s;

	public TestDocument() {
		STextualDS text = graph.createSTextualDS("Das Haus ist alt");
		// Offsets are character positions with the end exclusive: "Das" is 0..3, "Haus" 4..8,
		// "ist" 9..12 and "alt" 13..16, which is the full text length.
		das = token(text, 0, 3, "ART");
		haus = token(text, 4, 8, "NN");
		ist = token(text, 9, 12, "VAFIN");
		alt = token(text, 13, 16, "ADJD");
		dasHaus = span(das, haus);
		dasSpan = span(das);
		istAlt = span(ist, alt);
		// np has to exist before s, which takes it as its first child.
		np = structure("NP", das, "NK", haus, "HD");
		s = structure("S", np, "SB", ist, "HD", alt, "PD");
	}

	private SToken token(STextualDS text, int start, int end, String pos) {
		SToken token = graph.createSToken(text, start, end);
		executor.annotateNode(token, "pos", pos);
		return token;
	}

	private SSpan span(SToken... tokens) {
		SSpan span = SaltFactory.eINSTANCE.createSSpan();
		graph.addSNode(span);
		for (SToken token : tokens)
			graph.addSNode(span, token, STYPE_NAME.SSPANNING_RELATION);
		return span;
	}

	/** children given as node, func, node, func, ... */
	private SStructure structure(String cat, Object... children) {
		SStructure structure = SaltFactory.eINSTANCE.createSStructure();
		graph.addSNode(structure);
		executor.annotateNode(structure, "cat", cat);
		for (int i = 0; i < children.length; i += 2)
			executor.annotateEdge(graph.addSNode(structure, (SNode) children[i], STYPE_NAME.SDOMINANCE_RELATION), "func", (String) children[i + 1]);
		return structure;
	}
}
