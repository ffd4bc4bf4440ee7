// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * A part of a corpus holding graphs.
 */
public class Segment {
	private final EList<Graph> graphs = new BasicEList<Graph>();

	public EList<Graph> getGraphs() {
		return graphs;
	}
}
