// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl;

import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;

/**
 * Base of the exporter modules.
 */
public abstract class PepperExporterImpl extends PepperModuleImpl {
	/**
	 * @return the corpus graph to export: the first one of the salt project
	 */
	public SCorpusGraph getSCorpusGraph() {
		return getSaltProject().getSCorpusGraphs().get(0);
	}
}
