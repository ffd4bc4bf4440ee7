// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

/**
 * A node of a hierarchy, dominating other nodes.
 */
public class SStructure extends SStructuredNode {
}
