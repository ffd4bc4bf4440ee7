/*
 * Builds small TIGER2 corpora for the sample tests from feature specs and sentences. Every corpus
 * gets one segment, with one graph per sentence.
 */
package de.calbezo.german.korpling.tiger2.samples;

import de.calbezo.german.korpling.tiger2.Annotation;
import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.FeatureValue;
import de.calbezo.german.korpling.tiger2.Graph;
import de.calbezo.german.korpling.tiger2.Segment;
import de.calbezo.german.korpling.tiger2.Terminal;
import de.calbezo.german.korpling.tiger2.Tiger2Factory;

/**
 * Small corpora: features with values, and graphs "seg_1_g1", … of one non-terminal and
 * terminals "s1_t0", … whose first feature is annotated with its first value.
 */
class TestCorpora {
	static final Tiger2Factory F = Tiger2Factory.eINSTANCE;

	/** features given as "name:value,value" */
	static Corpus corpus(String[] features, String[]... sentences) {
		Corpus corpus = F.createCorpus();
		for (String spec : features) {
			Feature feature = F.createFeature();
			// A spec without ":" fails at index 1; "pos:NN,ART" gives the feature pos with the
			// values NN and ART.
			feature.setName(spec.split(":")[0]);
			feature.setDomain("t");
			for (String value : spec.split(":")[1].split(",")) {
				FeatureValue featureValue = F.createFeatureValue();
				featureValue.setValue(value);
				feature.getFeatureValues().add(featureValue);
			}
			corpus.getFeatures().add(feature);
		}
		Segment segment = F.createSegment();
		corpus.getSegments().add(segment);
		for (int g = 0; g < sentences.length; g++) {
			Graph graph = F.createGraph();
			// Graphs are numbered from 1 and terminals from 0, so the first terminal of the second
			// graph is s2_t0.
			graph.setId("seg_1_g" + (g + 1));
			for (int t = 0; t < sentences[g].length; t++) {
				Terminal terminal = F.createTerminal();
				terminal.setId("s" + (g + 1) + "_t" + t);
				terminal.setWord(sentences[g][t]);
				// With no features, terminals get no annotation.
				if (features.length > 0) {
					Annotation annotation = F.createAnnotation();
					annotation.setFeatureRef(corpus.getFeatures().get(0));
					annotation.setFeatureValueRef(corpus.getFeatures().get(0).getFeatureValues().get(0));
					terminal.getAnnotations().add(annotation);
				}
				graph.getTerminals().add(terminal);
			}
			// Each graph gets exactly one empty non-terminal.
			graph.getNonTerminals().add(F.createNonTerminal());
			segment.getGraphs().add(graph);
		}
		return corpus;
	}
}
