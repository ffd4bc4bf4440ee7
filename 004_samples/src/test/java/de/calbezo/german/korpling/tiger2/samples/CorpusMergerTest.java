/*
 * Merges three TestCorpora corpora and checks the outcome. Graphs are appended to the first corpus
 * with renumbered ids. Features are added only when no feature of that name exists yet. The raw
 * text and the sentence list are also checked, both for the three corpora and for a single corpus.
 */
package de.calbezo.german.korpling.tiger2.samples;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.Graph;

public class CorpusMergerTest {
	@Test
	public void mergesCorporaWithDifferentFeatures() {
		Corpus first = TestCorpora.corpus(new String[] { "pos:NN", "lemma:x" }, new String[] { "Das", "Haus" },
				new String[] { "Es" }, new String[] { "Ja" });
		Corpus second = TestCorpora.corpus(new String[] { "case:Nom,Akk", "pos:ART" }, new String[] { "Der", "Hund" },
				new String[] { "Er", "bellt" });
		Corpus third = TestCorpora.corpus(new String[] { "pos:VV" }, new String[] { "Sie", "lacht" }, new String[] { "Nein" });
		CorpusMerger merger = new CorpusMerger(new ArrayList<Corpus>(List.of(first, second, third)));

		// Every word, the last one included, is followed by one space.
		assertEquals("Das Haus Es Ja Der Hund Er bellt Sie lacht Nein ", merger.getRawText());
		assertEquals(List.of("Das Haus ", "Es ", "Ja ", "Der Hund ", "Er bellt ", "Sie lacht ", "Nein "), merger.getCorpusSentences());
		Corpus merged = merger.getFinalCorpus();
		// The merged corpus is the first corpus object itself.
		assertEquals(first, merged);
		List<Graph> graphs = merged.getSegments().get(0).getGraphs();
		// Graph ids run 1 to 7 across all three corpora.
		assertEquals(List.of("seg_1_g1", "seg_1_g2", "seg_1_g3", "seg_1_g4", "seg_1_g5", "seg_1_g6", "seg_1_g7"),
				graphs.stream().map(Graph::getId).toList());
		// "Er bellt" was graph 2 of the second corpus and is graph 5 overall, so its second
		// terminal becomes s5_t1.
		assertEquals("s5_t1", graphs.get(4).getTerminals().get(1).getId());
		assertEquals("s4_nt0", graphs.get(3).getNonTerminals().get(0).getId());
		assertEquals("s6_t1", graphs.get(5).getTerminals().get(1).getId());
		assertEquals("s6_nt0", graphs.get(5).getNonTerminals().get(0).getId());
		assertEquals("s7_t0", graphs.get(6).getTerminals().get(0).getId());
		// "pos" from the later corpora joins the existing feature, while "case" is appended with
		// its two values.
		assertEquals(List.of("pos", "lemma", "case"), merged.getFeatures().stream().map(Feature::getName).toList());
		assertEquals(2, merged.getFeatures().get(2).getFeatureValues().size());
	}

	@Test
	public void givesTextOfASingleCorpus() {
		CorpusMerger merger = new CorpusMerger(new ArrayList<Corpus>(List.of(TestCorpora.corpus(new String[0], new String[] { "Ja" }))));
		assertEquals("Ja ", merger.getRawText());
		assertEquals(List.of("Ja "), merger.getCorpusSentences());
	}
}
