// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;

/**
 * The corpus graphs a run works on.
 */
public class SaltProject {
	private final EList<SCorpusGraph> sCorpusGraphs = new BasicEList<SCorpusGraph>();

	public EList<SCorpusGraph> getSCorpusGraphs() {
		return sCorpusGraphs;
	}
}
