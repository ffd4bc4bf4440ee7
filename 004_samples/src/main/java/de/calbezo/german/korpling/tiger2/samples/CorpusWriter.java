package de.calbezo.german.korpling.tiger2.samples;

import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.FeatureValue;
import de.calbezo.german.korpling.tiger2.Graph;
import de.calbezo.german.korpling.tiger2.Tiger2Factory;

/**
 * Writes features and graphs into the corpus it wraps.
 */
public class CorpusWriter {
	private Corpus corpus;

	public CorpusWriter(Corpus c) {
		corpus = c;
	}

	public Corpus getCorpus() {
		return corpus;
	}

	/*
	* adds a feature of that name and domain, holding the values of the given feature
	*/
	public void writeFeature(String name, String domain, Feature feature) {
		// Each call adds a new feature; duplicate names are not checked.
		Feature f = Tiger2Factory.eINSTANCE.createFeature();
		f.setName(name);
		f.setDomain(domain);
		for (FeatureValue fv : feature.getFeatureValues())
			f.getFeatureValues().add(fv);
		corpus.getFeatures().add(f);
	}

	/*
	* appends the graph to the first segment
	*/
	public void writeGraph(Graph graph) {
		// Only the first segment is ever written. A corpus without segments makes get(0) throw.
		corpus.getSegments().get(0).getGraphs().add(graph);
	}
}
