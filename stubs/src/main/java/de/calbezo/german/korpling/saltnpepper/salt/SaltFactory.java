// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt;

import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.SaltProject;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpus;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SSpan;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SStructure;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SAnnotation;

/**
 * Creates the objects of the corpus model.
 */
public class SaltFactory {
	public static final SaltFactory eINSTANCE = new SaltFactory();

	public SaltProject createSaltProject() {
		return new SaltProject();
	}

	public SCorpusGraph createSCorpusGraph() {
		return new SCorpusGraph();
	}

	public SCorpus createSCorpus() {
		return new SCorpus();
	}

	public SDocument createSDocument() {
		return new SDocument();
	}

	public SDocumentGraph createSDocumentGraph() {
		return new SDocumentGraph();
	}

	public SSpan createSSpan() {
		return new SSpan();
	}

	public SStructure createSStructure() {
		return new SStructure();
	}

	public SAnnotation createSAnnotation() {
		return new SAnnotation();
	}
}
