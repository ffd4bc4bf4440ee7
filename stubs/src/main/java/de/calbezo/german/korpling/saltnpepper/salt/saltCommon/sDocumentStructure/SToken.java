// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * A token: a stretch of a primary text, given by its textual relation.
 */
public class SToken extends SNode {
}
