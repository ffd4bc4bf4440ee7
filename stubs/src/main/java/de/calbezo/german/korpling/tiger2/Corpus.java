// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * A corpus: the features its annotations use and its segments of graphs.
 */
public class Corpus {
	private final EList<Feature> features = new BasicEList<Feature>();
	private final EList<Segment> segments = new BasicEList<Segment>();

	public EList<Feature> getFeatures() {
		return features;
	}

	public EList<Segment> getSegments() {
		return segments;
	}
}
