/*
 * Builds two TIGER2 corpora from "word/pos" sentences and merges them with CorpusMerger. It then
 * edits one word and one annotation of the merged corpus through CorpusEditer. Finally it prints
 * the edited terminal and every sentence.
 */
package de.calbezo.german.korpling.examples;

import java.util.ArrayList;

import de.calbezo.german.korpling.tiger2.Annotation;
import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.FeatureValue;
import de.calbezo.german.korpling.tiger2.Graph;
import de.calbezo.german.korpling.tiger2.Segment;
import de.calbezo.german.korpling.tiger2.Terminal;
import de.calbezo.german.korpling.tiger2.Tiger2Factory;
import de.calbezo.german.korpling.tiger2.samples.CorpusEditer;
import de.calbezo.german.korpling.tiger2.samples.CorpusMerger;

/**
 * Builds two small TIGER2 corpora, merges them, changes a word and an annotation of the merged
 * corpus and prints its sentences.
 */
public class Tiger2Example {
	private static final Tiger2Factory FACTORY = Tiger2Factory.eINSTANCE;

	/**
	 * A corpus with the feature "pos" and one graph a sentence, each word given as "word/pos".
	 */
	private static Corpus corpus(String... sentences) {
		Corpus corpus = FACTORY.createCorpus();
		Feature pos = FACTORY.createFeature();
		pos.setName("pos");
		pos.setDomain("t");
		corpus.getFeatures().add(pos);
		Segment segment = FACTORY.createSegment();
		corpus.getSegments().add(segment);
		for (String sentence : sentences) {
			Graph graph = FACTORY.createGraph();
			// The graph is added to the segment only after its terminals, so the segment size plus
			// 1 is this graph's own number.
			graph.setId("seg_1_g" + (segment.getGraphs().size() + 1));
			for (String token : sentence.split(" ")) {
				Terminal terminal = FACTORY.createTerminal();
				// Example: the first token of the second sentence gets s2_t0.
				terminal.setId("s" + (segment.getGraphs().size() + 1) + "_t" + graph.getTerminals().size());
				terminal.setWord(token.split("/")[0]);
				// The pos value is reused if its string is already present and added otherwise; a
				// token without "/" fails here.
				FeatureValue value = pos.getFeatureValues().stream().filter(v -> v.getValue().equals(token.split("/")[1])).findFirst().orElse(null);
				if (value == null) {
					value = FACTORY.createFeatureValue();
					value.setValue(token.split("/")[1]);
					pos.getFeatureValues().add(value);
				}
				Annotation annotation = FACTORY.createAnnotation();
				annotation.setFeatureRef(pos);
				annotation.setFeatureValueRef(value);
				terminal.getAnnotations().add(annotation);
				graph.getTerminals().add(terminal);
			}
			segment.getGraphs().add(graph);
		}
		return corpus;
	}

	public static void main(String[] args) {
		ArrayList<Corpus> corpora = new ArrayList<Corpus>();
		// The first corpus has two graphs and the second has one, so after the merge "Der Hund
		// bellt" is addressed as s3_t1 for the word "Hund".
		corpora.add(corpus("Das/ART Haus/NN ist/VAFIN alt/ADJD", "Es/PPER regnet/VVFIN"));
		corpora.add(corpus("Der/ART Hund/NN bellt/VVFIN"));
		CorpusMerger merger = new CorpusMerger(corpora);

		CorpusEditer editer = new CorpusEditer(merger.getFinalCorpus());
		editer.editTerminalWord("s3_t1", "Fuchs");
		editer.editTerminalAnnotation("s1_t2", "pos", "VVFIN", "ist");
		// Graph 0, terminal 2 is "ist", the s1_t2 whose annotation was changed.
		Terminal changed = merger.getFinalCorpus().getSegments().get(0).getGraphs().get(0).getTerminals().get(2);
		System.out.println(changed.getId() + " " + changed.getWord() + ": pos=" + changed.getAnnotations().get(0).getFeatureValueRef().getValue());
		for (String sentence : merger.getCorpusSentences())
			System.out.println(sentence.trim());
	}
}
