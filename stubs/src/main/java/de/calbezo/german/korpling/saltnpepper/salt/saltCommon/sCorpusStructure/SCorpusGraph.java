// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

/**
 * The corpora and documents of a project. Ids are given on adding: "salt:/corpus" and
 * "salt:/corpus/document".
 */
public class SCorpusGraph {
	private final EList<SCorpus> sCorpora = new BasicEList<SCorpus>();
	private final EList<SDocument> sDocuments = new BasicEList<SDocument>();

	public void addSCorpus(SCorpus sCorpus) {
		sCorpus.setSId("salt:/" + sCorpus.getSName());
		sCorpora.add(sCorpus);
	}

	/**
	 * Adds the document to the graph as part of the given corpus.
	 */
	public void addSDocument(SCorpus sCorpus, SDocument sDocument) {
		sDocument.setSId(sCorpus.getSId() + "/" + sDocument.getSName());
		sDocuments.add(sDocument);
	}

	public EList<SCorpus> getSCorpora() {
		return sCorpora;
	}

	public EList<SDocument> getSDocuments() {
		return sDocuments;
	}

	/**
	 * @return the document of the graph having this id, null if there is none
	 */
	public SDocument getSDocument(SElementId sElementId) {
		for (SDocument sDocument : sDocuments)
			if (sDocument.getSId().equals(sElementId.getSId()))
				return sDocument;
		return null;
	}
}
