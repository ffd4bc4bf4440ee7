// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * A node above the tokens: a span or a structure.
 */
public abstract class SStructuredNode extends SNode {
}
