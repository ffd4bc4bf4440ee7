// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules;

import org.eclipse.emf.common.util.URI;

/**
 * Where a corpus is read from or written to.
 */
public class CorpusDefinition {
	private URI corpusPath = null;

	public URI getCorpusPath() {
		return corpusPath;
	}

	public void setCorpusPath(URI corpusPath) {
		this.corpusPath = corpusPath;
	}
}
