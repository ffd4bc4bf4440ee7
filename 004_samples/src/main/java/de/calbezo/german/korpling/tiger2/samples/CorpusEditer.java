/*
 * Edits a tiger2 corpus in place. The corpus is held in a single field, which setCorpus can swap
 * at any time. Feature edits and annotation setup match feature names and values exactly.
 * Deletions and terminal lookups match by substring through contains. Graph and terminal
 * operations look only at the first segment, stop at the first match, and return whether one was
 * found.
 */
package de.calbezo.german.korpling.tiger2.samples;

import de.calbezo.german.korpling.tiger2.Annotation;
import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.FeatureValue;
import de.calbezo.german.korpling.tiger2.Graph;
import de.calbezo.german.korpling.tiger2.Segment;
import de.calbezo.german.korpling.tiger2.Terminal;
import de.calbezo.german.korpling.tiger2.Tiger2Factory;

import java.util.ArrayList;

/**
 * Enables to delete and edit certain elements within a corpus
 */

public class CorpusEditer {
	private Corpus corpus;
	private AnnotationSetter as;

	public CorpusEditer(Corpus c) {
		corpus = c;
		as = new AnnotationSetter();
	}

	public Corpus getCorpus() {
		return corpus;
	}

	public void setCorpus(Corpus corpus) {
		this.corpus = corpus;
	}

	/*
	* method for editing Feature. Edit FeatureDomain and -Name, FeatureValue
	* Name and -Description
	*/
	public boolean editFeatureDomain(String featName, String name) {
		// Matches by exact name and sets the domain of only the first matching feature. Returns
		// false when no feature has that name.
		for (Feature f : corpus.getFeatures()) {
			if (f.getName().equals(featName)) {
				f.setDomain(name);
				return true;
			} else
				continue;
		}
		return false;

	}

	/**
	 * Uses the same rule as editFeatureDomain: only the first feature whose name equals featName
	 * is renamed.
	 */
	public boolean editFeatureName(String featName, String name) {
		for (Feature f : corpus.getFeatures()) {
			if (f.getName().equals(featName)) {
				f.setName(name);
				return true;
			} else
				continue;
		}
		return false;

	}

	/**
	 * Unlike the single-feature edits, this keeps looping. It renames every value equal to
	 * featValue in every feature named featName, and it reports nothing back.
	 */
	public void editFeatureValueName(String featName, String featValue,
			String value) {
		for (Feature f : corpus.getFeatures()) {
			if (f.getName().equals(featName))
				for (FeatureValue fv : f.getFeatureValues())
					if (fv.getValue().equals(featValue))
						fv.setValue(value);
		}
	}

	public void editFeatureValueDescription(String featName,
			String featValue, String desc) {
		for (Feature f : corpus.getFeatures()) {
			if (f.getName().equals(featName))
				for (FeatureValue fv : f.getFeatureValues())
					if (fv.getValue().equals(featValue))
						fv.setDescription(desc);
		}
	}

	/*
	* method for deleting a Feature.
	*/
	public void deleteFeature(String name) {
		// Loops over a copy so that removing from the live feature list does not disturb the
		// iteration.
		for (Feature f : new ArrayList<Feature>(corpus.getFeatures())) {
			// Removes every feature whose name contains the given text. For example, "pos" removes
			// both "pos" and "xpos". The message below is printed once for each feature that does
			// not match.
			if (f.getName().contains(name)) {
				corpus.getFeatures().remove(f);
			} else{
				System.out.println("Feature not found");
			}
		}
	}

	/*
	* method for deleting a FeatureValue.
	*/
	public void deleteFeatureValue(String value) {
		for (Feature f : corpus.getFeatures()) {
			// Copies each feature's value list before iterating, for the same reason as in
			// deleteFeature. Matching values are removed from every feature, not just one.
			for (FeatureValue fv : new ArrayList<FeatureValue>(f.getFeatureValues())) {
				if (fv.getValue().contains(value)) {
					f.getFeatureValues().remove(fv);
				} else{
					System.out.println("Feat Value not found");
				}
			}
		}
	}

	/*
	* method for deleting a graph.
	*/
	public boolean deleteGraph(String id) {
		// Only segment 0 is searched. A corpus with no segments makes get(0) throw.
		Segment s = corpus.getSegments().get(0);
		for (Graph g : s.getGraphs()) {
			if (g.getId().contains(id)) {
				// Returns right after the removal, so the for-each loop never steps on past the
				// changed list.
				corpus.getSegments().get(0).getGraphs().remove(g);
				getCorpus().getSegments().set(0, s);
				return true;
			} else {
				System.out.println("Graph not found");
			}
		}
		return false;
	}

	/*
	* method for changing Terminal
	*/
	public boolean editTerminalWord(String id, String word) {
		Segment s = corpus.getSegments().get(0);
		for (Graph g : s.getGraphs()) {
			for (Terminal t: g.getTerminals()) {
				// Matching by substring means the id "t1" also hits "t10". The first terminal in
				// graph order wins.
				if (t.getId().contains(id)) {
					t.setWord(word);
					getCorpus().getSegments().set(0, s);
					return true;
				} else {
					System.out.println("Terminal not found");
				}
			}
		}
		return false;
	}

	/*
	* method for changing Terminal-Annotation
	*/
	public boolean editTerminalAnnotation (String id, String featName,
			String featValue, String word) {
		Segment s = corpus.getSegments().get(0);
		Feature newFeat = null;
		FeatureValue newFv = null;

		// The outer loop does not break. If several features share the name, newFeat ends up as
		// the last of them.
		for (Feature f : corpus.getFeatures()) {
			if (f.getName().equals(featName)) {
				newFeat = f;
				for (FeatureValue fv : newFeat.getFeatureValues()) {
					if (fv.getValue().equals(featValue)) {
						newFv = fv;
						break;
					}
				}
			}
		}

		// Nothing changes, and false is returned, unless both the feature and its value were
		// found.
		if (newFeat != null && newFv != null) {
			for (Graph g : s.getGraphs()) {
				for (Terminal t: g.getTerminals()) {
					if (t.getId().contains(id)) {
						System.out.println(t.getId());
						Annotation a = Tiger2Factory.eINSTANCE.createAnnotation();
						a.setFeatureValueRef(newFv);
						a.setFeatureRef(newFeat);
						// Replaces any existing annotation whose feature equals newFeat. If the
						// terminal has no such annotation, nothing changes, yet true is still
						// returned.
						for (int x = 0; x < t.getAnnotations().size(); x++) {
							if (t.getAnnotations().get(x).getFeatureRef().equals(a.getFeatureRef())){
								t.getAnnotations().set(x, a);
							}
						}
						corpus.getSegments().set(0, s);
						return true;
					} else {
						System.out.println("Terminal not found");
					}
				}
			}
		}
		return false;
	}

	/*
	* method for adding Terminal-Annotation
	*/
	public boolean addTerminalAnnotation(String id,
			String featName, String featValue) {
		Segment s = corpus.getSegments().get(0);
		Feature newFeat = null;
		FeatureValue newFv = null;

		for (Feature f : corpus.getFeatures()) {
			if (f.getName().equals(featName)) {
				newFeat = f;
				for (FeatureValue fv : newFeat.getFeatureValues()) {
					if (fv.getValue().equals(featValue)) {
						newFv = fv;
						break;
					}
				}
			}
		}

		if (newFeat != null && newFv != null) {
			for (Graph g : s.getGraphs()) {
				for (Terminal t: g.getTerminals()) {
					if (t.getId().contains(id)) {
						System.out.println(t.getId());
						Annotation a = Tiger2Factory.eINSTANCE.createAnnotation();
						a.setFeatureValueRef(newFv);
						a.setFeatureRef(newFeat);
						// Appends the annotation without checking whether one for the same feature
						// already exists.
						t.getAnnotations().add(a);
						corpus.getSegments().set(0, s);
						return true;
					} else {
						System.out.println("Terminal not found");
					}
				}
			}
		}
		return false;
	}

	/*
	* method for deleting Terminal-Annotation
	*/
	public boolean deleteTerminalAnnotation (String id, String name) {
		Segment s = corpus.getSegments().get(0);
		for (Graph g : s.getGraphs()) {
			for (Terminal t: g.getTerminals()) {
				if (t.getId().contains(id)) {
					// Removes the first annotation whose name contains name and returns at once,
					// so the loop never continues after the list changes.
					for (Annotation a : t.getAnnotations()) {
						if (a.getName().contains(name)) {
							t.getAnnotations().remove(a);
							getCorpus().getSegments().set(0, s);
							return true;
						}
					}
				} else {
					// Printed for each terminal whose id does not match, not once per call.
					System.out.println("Terminal not found");
				}
			}
		}
		return false;
	}



}
