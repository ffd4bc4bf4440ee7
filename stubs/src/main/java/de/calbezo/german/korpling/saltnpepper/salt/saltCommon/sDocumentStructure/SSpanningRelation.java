// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;

/**
 * Relation from a span to a token it covers.
 */
public class SSpanningRelation extends Edge {
}
