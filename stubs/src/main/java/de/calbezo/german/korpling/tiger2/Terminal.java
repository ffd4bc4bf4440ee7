// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * A word of a graph with its annotations.
 */
public class Terminal {
	private String id = null;
	private String word = null;
	private final EList<Annotation> annotations = new BasicEList<Annotation>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public EList<Annotation> getAnnotations() {
		return annotations;
	}
}
