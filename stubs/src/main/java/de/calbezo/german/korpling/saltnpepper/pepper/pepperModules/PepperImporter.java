// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules;

import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;

/**
 * A module that reads a corpus into the corpus model.
 */
public interface PepperImporter {
	/**
	 * Fills the given corpus graph with the corpora and documents to import.
	 */
	void importCorpusStructure(SCorpusGraph corpusGraph);
}
