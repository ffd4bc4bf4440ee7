// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * A sentence graph: its terminals (words) and non-terminals.
 */
public class Graph {
	private String id = null;
	private final EList<Terminal> terminals = new BasicEList<Terminal>();
	private final EList<NonTerminal> nonTerminals = new BasicEList<NonTerminal>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public EList<Terminal> getTerminals() {
		return terminals;
	}

	public EList<NonTerminal> getNonTerminals() {
		return nonTerminals;
	}
}
