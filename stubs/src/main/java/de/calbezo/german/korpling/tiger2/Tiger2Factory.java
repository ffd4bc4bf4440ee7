// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

/**
 * Creates the objects of the TIGER2 model.
 */
public class Tiger2Factory {
	public static final Tiger2Factory eINSTANCE = new Tiger2Factory();

	public Corpus createCorpus() {
		return new Corpus();
	}

	public Segment createSegment() {
		return new Segment();
	}

	public Graph createGraph() {
		return new Graph();
	}

	public Terminal createTerminal() {
		return new Terminal();
	}

	public NonTerminal createNonTerminal() {
		return new NonTerminal();
	}

	public Feature createFeature() {
		return new Feature();
	}

	public FeatureValue createFeatureValue() {
		return new FeatureValue();
	}

	public Annotation createAnnotation() {
		return new Annotation();
	}
}
