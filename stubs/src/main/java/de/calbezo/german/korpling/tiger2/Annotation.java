// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

/**
 * An annotation of a terminal: a feature and one of its values.
 */
public class Annotation {
	private Feature featureRef = null;
	private FeatureValue featureValueRef = null;

	public Feature getFeatureRef() {
		return featureRef;
	}

	public void setFeatureRef(Feature featureRef) {
		this.featureRef = featureRef;
	}

	public FeatureValue getFeatureValueRef() {
		return featureValueRef;
	}

	public void setFeatureValueRef(FeatureValue featureValueRef) {
		this.featureValueRef = featureValueRef;
	}

	/**
	 * @return the name of the feature
	 */
	public String getName() {
		return featureRef.getName();
	}
}
