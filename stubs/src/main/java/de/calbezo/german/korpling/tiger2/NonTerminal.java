// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

/**
 * An inner node of a graph.
 */
public class NonTerminal {
	private String id = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
