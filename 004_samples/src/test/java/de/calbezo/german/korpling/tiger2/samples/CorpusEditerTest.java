/*
 * Tests CorpusEditer on a TestCorpora corpus with four features and three graphs, in which every
 * terminal is annotated pos=NN. Each change is checked by reading the same corpus object
 * afterwards, since the editer edits it in place.
 */
package de.calbezo.german.korpling.tiger2.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.Terminal;

public class CorpusEditerTest {
	/**
	 * Graphs seg_1_g1 to seg_1_g3 hold terminals s1_t0 and s1_t1, s2_t0 to s2_t2, and s3_t0.
	 */
	private final Corpus corpus = TestCorpora.corpus(new String[] { "pos:NN,ART", "word:x", "lemma:y", "morph:z" },
			new String[] { "Das", "Haus" }, new String[] { "Es", "ist", "alt" }, new String[] { "Ja" });
	private final CorpusEditer editer = new CorpusEditer(corpus);

	private Terminal terminal(int graph, int terminal) {
		return corpus.getSegments().get(0).getGraphs().get(graph).getTerminals().get(terminal);
	}

	private List<String> names(List<Feature> features) {
		return features.stream().map(Feature::getName).toList();
	}

	@Test
	public void editsFeaturesAndTerminals() {
		Feature pos = corpus.getFeatures().get(0);
		// A domain change must keep the name and the same Feature object.
		assertTrue(editer.editFeatureDomain("pos", "nt"));
		assertEquals("pos", pos.getName());
		assertEquals("nt", pos.getDomain());
		assertTrue(editer.editFeatureName("pos", "tag"));
		// After the rename, the feature is addressed by its new name "tag".
		editer.editFeatureValueName("tag", "ART", "DET");
		editer.editFeatureValueDescription("tag", "DET", "determiner");
		assertEquals("tag", pos.getName());
		assertEquals("DET", pos.getFeatureValues().get(1).getValue());
		assertEquals("determiner", pos.getFeatureValues().get(1).getDescription());

		// s2_t1 is "ist", the second terminal of the second graph.
		assertTrue(editer.editTerminalWord("s2_t1", "war"));
		assertEquals("war", terminal(1, 1).getWord());
	}

	@Test
	public void deletesFeaturesAndValuesFollowedByOthers() {
		editer.deleteFeatureValue("NN");
		// Deleting NN moves ART up to index 0.
		assertEquals("ART", corpus.getFeatures().get(0).getFeatureValues().get(0).getValue());
		editer.deleteFeature("pos");
		assertEquals(List.of("word", "lemma", "morph"), names(corpus.getFeatures()));
	}

	@Test
	public void findsGraphsAndTerminalsBeyondTheFirst() {
		Feature pos = corpus.getFeatures().get(0);
		// Terminals outside the first graph must be found by id.
		assertTrue(editer.editTerminalAnnotation("s2_t1", "pos", "ART", "ist"));
		assertEquals("ART", terminal(1, 1).getAnnotations().get(0).getFeatureValueRef().getValue());
		assertTrue(editer.addTerminalAnnotation("s2_t2", "pos", "ART"));
		// Adding keeps the existing NN annotation, which gives two.
		assertEquals(2, terminal(1, 2).getAnnotations().size());
		assertTrue(editer.deleteTerminalAnnotation("s2_t0", "pos"));
		assertEquals(0, terminal(1, 0).getAnnotations().size());
		assertEquals(pos, terminal(1, 2).getAnnotations().get(1).getFeatureRef());

		// Deleting the third graph leaves two.
		assertTrue(editer.deleteGraph("seg_1_g3"));
		assertEquals(2, corpus.getSegments().get(0).getGraphs().size());
	}
}
