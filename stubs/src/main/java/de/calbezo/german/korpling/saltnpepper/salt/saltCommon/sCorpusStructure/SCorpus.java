// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * A corpus: a named node of a corpus graph holding documents.
 */
public class SCorpus extends SNode {
}
