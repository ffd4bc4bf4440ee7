// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

/**
 * The kinds of relation of a document graph.
 */
public enum STYPE_NAME {
	STEXTUAL_RELATION, SSPANNING_RELATION, SDOMINANCE_RELATION;
}
