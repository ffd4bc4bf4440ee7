// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * An annotation feature: its name, the domain of nodes it applies to and its values.
 */
public class Feature {
	private String name = null;
	private String domain = null;
	private final EList<FeatureValue> featureValues = new BasicEList<FeatureValue>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public EList<FeatureValue> getFeatureValues() {
		return featureValues;
	}
}
