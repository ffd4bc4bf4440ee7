// Replacement for the salt corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.salt.saltCore;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * An element carrying annotations: nodes and relations.
 */
public abstract class SAnnotatableElement {
	private final EList<SAnnotation> sAnnotations = new BasicEList<SAnnotation>();

	public void addSAnnotation(SAnnotation sAnnotation) {
		sAnnotations.add(sAnnotation);
	}

	/**
	 * @return the first annotation of that name, null if there is none
	 */
	public SAnnotation getSAnnotation(String sName) {
		for (SAnnotation sAnnotation : sAnnotations)
			if (sAnnotation.getSName().equals(sName))
				return sAnnotation;
		return null;
	}

	public EList<SAnnotation> getSAnnotations() {
		return sAnnotations;
	}
}
