// Replacement for the TIGER2 corpus model, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.tiger2;

/**
 * A value a feature may take, with its description.
 */
public class FeatureValue {
	private String value = null;
	private String description = null;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
