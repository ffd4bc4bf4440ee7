package de.calbezo.german.korpling.tiger2.samples;

import de.calbezo.german.korpling.tiger2.Corpus;
import de.calbezo.german.korpling.tiger2.Feature;
import de.calbezo.german.korpling.tiger2.Graph;
import de.calbezo.german.korpling.tiger2.NonTerminal;
import de.calbezo.german.korpling.tiger2.Segment;
import de.calbezo.german.korpling.tiger2.Terminal;

import java.util.ArrayList;

/**
 * The class saves Corpora and their content, and writes it to a new Corpus.
 */


public class CorpusMerger {
	private Corpus finalCorpus;
	private Corpus currentCorpus;
	private ArrayList<Corpus> corpusList;
	private CorpusWriter corpusWriter;
	private int corpusIndex = 0;
	/**
	 * The number of the next graph to merge: starts one past the graph count of the first corpus
	 * and drives all ids assigned during merging.
	 */
	private int sentenceCount = 1;
	private int ntCount = 1;

	public CorpusMerger (ArrayList<Corpus> cl) {
		corpusList = cl;

		if (corpusList.size() >= 0) {
			currentCorpus = corpusList.get(corpusIndex);
			// The first corpus in the list is the base that the others are merged into. An empty
			// list makes get(0) throw.
			sentenceCount = currentCorpus.getSegments().get(0).getGraphs().size() + 1;
			init();
		}
	}
	
	public void init() {
		// The writer wraps the base corpus, so every later corpus is written into it.
		corpusWriter = new CorpusWriter(currentCorpus);
		
		if (corpusIndex < corpusList.size()) {
			// Starts at 1 because index 0 is the base corpus.
			for (corpusIndex = 1; corpusIndex < corpusList.size(); corpusIndex++){
				nextCorpus();
				merge();
			}
		}
	}
	
	public void merge() {
		// ---------------------- //
		// Combine Corpus Content //
		// ---------------------- //

		// Write Features to Corpus //
		// ------------------------ //
		for (Feature f : currentCorpus.getFeatures()) {
			int i = 0;
			for (Feature valid : getFinalCorpus().getFeatures()) {
				// Check if current valid feature already exists in final corpus
				if (valid.getName().equals(f.getName()))
					break;
				else if (i + 1 == getFinalCorpus().getFeatures().size()){
					// written after the last one, so the list walked here is left at once
					corpusWriter.writeFeature(f.getName(), f.getDomain(), f);
					break;
				}
				i++;
			}
		}

		// Write Graph to Corpus and change node IDs //
		// ----------------------------------------- //
		Segment s = currentCorpus.getSegments().get(0);

		for (int i = 0; i < s.getGraphs().size(); i++) {
			Graph g = s.getGraphs().get(i);
			// For sentenceCount 5 this gives "seg_1_g5", terminals "s5_t0", "s5_t1", … and
			// nonterminals "s5_nt0", ….
			g.setId("seg_1_g"+ sentenceCount);

			for (int j = 0; j < g.getTerminals().size(); j++) {
				Terminal t = g.getTerminals().get(j);
				t.setId("s"+sentenceCount+"_t"+j);
			}

			for (int k = 0; k < g.getNonTerminals().size(); k++) {
				NonTerminal nt = g.getNonTerminals().get(k);
				nt.setId("s"+sentenceCount+"_nt"+k);
			}
			sentenceCount++;
			corpusWriter.writeGraph(s.getGraphs().get(i));
		}
	}

	public void nextCorpus() {
		// The next corpus's graphs go on from the last graph merged. With a 3-graph base corpus,
		// the second corpus's first graph becomes "seg_1_g4".
		if (!corpusList.isEmpty()) {
			currentCorpus = corpusList.get(corpusIndex);
		}
	}

	public Corpus getFinalCorpus() {
		finalCorpus = corpusWriter.getCorpus();
		return finalCorpus;
	}
	
	public String getRawText() {
		String s = "";
		Segment segment = getFinalCorpus().getSegments().get(0);
		for (Graph graph: segment.getGraphs()) {
			for (Terminal t: graph.getTerminals()) {
				// Every word, including the last, is followed by one space.
				s = s+ t.getWord()+" ";
			}
		}
		System.out.println(s);
		return s;
	}
	
	public ArrayList<String> getCorpusSentences(){
		ArrayList<String> output = new ArrayList<String>();
		String s = "";
		Segment segment = getFinalCorpus().getSegments().get(0);
		for (Graph graph: segment.getGraphs()) {
			for (Terminal t: graph.getTerminals()) {
				s = s+t.getWord()+" ";
			}
			// Adds one string per graph, each ending in a space.
			output.add(s);
			s = "";
		}
		return output;
	}
	
	@SuppressWarnings("unused")
	private ArrayList<String> getWords() {
		ArrayList<String> output = new ArrayList<String>();
		Segment segment = finalCorpus.getSegments().get(0);
		for (Graph graph: segment.getGraphs()) {
			for (Terminal t: graph.getTerminals()) {
				output.add(t.getWord());
			}
		}
	return output;
	}
}
