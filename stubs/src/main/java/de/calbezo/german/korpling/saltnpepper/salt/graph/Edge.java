// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.graph;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SAnnotatableElement;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

/**
 * A relation from a source node to a target node.
 */
public class Edge extends SAnnotatableElement {
	private SNode source = null;
	private SNode target = null;

	public SNode getSource() {
		return source;
	}

	public void setSource(SNode source) {
		this.source = source;
	}

	public SNode getTarget() {
		return target;
	}

	public void setTarget(SNode target) {
		this.target = target;
	}
}
