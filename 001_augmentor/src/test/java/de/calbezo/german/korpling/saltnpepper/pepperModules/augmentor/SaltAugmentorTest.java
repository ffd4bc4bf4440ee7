/*
 * Drives SaltAugmentor.start end to end through a PepperModuleController, with a query file
 * written to a temporary folder. The run helper builds a project whose corpus graph holds two
 * documents. It also makes a third document in a graph outside the project, and hands all three
 * ids to the controller. It then checks that the two project documents are put and the outside one
 * is only finished. run is called once with parallel runs on and once with them off, and a third
 * test expects start to throw when the special-params file does not exist.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperModuleController;
import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.exception.SaltAugmentorException;
import de.calbezo.german.korpling.saltnpepper.salt.SaltFactory;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.SaltProject;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpus;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

public class SaltAugmentorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static SDocument document(SCorpusGraph graph, SCorpus corpus, String name) {
		SDocument document = SaltFactory.eINSTANCE.createSDocument();
		document.setSName(name);
		document.setSDocumentGraph(new TestDocument().graph);
		graph.addSDocument(corpus, document);
		return document;
	}

	/**
	 * Runs the augmentor over two documents of the project and one that is not in it.
	 */
	private void run(String runInParallel) throws Exception {
		File params = folder.newFile();
		// The querylist holds three queries separated by ";", built from the same operators that
		// SaltQueryEngineTest checks one at a time; the run-in-parallel value comes from the
		// argument, so one helper serves both modes.
		Files.writeString(params.toPath(), "querylist=struct & tok & #0 > #1 ; span & span & #0 _l_ #1 ; tok = \"Haus\"\n"
				+ SaltAugmentor.PROP_RUN_IN_PARALLEL + "=" + runInParallel + "\n");
		SaltProject project = SaltFactory.eINSTANCE.createSaltProject();
		SCorpusGraph graph = SaltFactory.eINSTANCE.createSCorpusGraph();
		project.getSCorpusGraphs().add(graph);
		SCorpus corpus = SaltFactory.eINSTANCE.createSCorpus();
		corpus.setSName("corpus");
		graph.addSCorpus(corpus);
		SElementId first = document(graph, corpus, "first").getSElementId();
		SElementId second = document(graph, corpus, "second").getSElementId();
		// This document is added to a new corpus graph that is never added to the project.
		SElementId elsewhere = document(SaltFactory.eINSTANCE.createSCorpusGraph(), corpus, "elsewhere").getSElementId();

		SaltAugmentor augmentor = new SaltAugmentor();
		augmentor.setSaltProject(project);
		augmentor.setSpecialParams(URI.createFileURI(params.getAbsolutePath()));
		// The controller receives the ids in the order first, elsewhere, second.
		PepperModuleController controller = new PepperModuleController(List.of(first, elsewhere, second));
		augmentor.setPepperModuleController(controller);
		augmentor.start();

		assertEquals(Boolean.valueOf(runInParallel), augmentor.getRUN_IN_PARALLEL());
		// The put ids are sorted by SId before comparing, so the check holds whatever order the
		// documents finish in.
		assertEquals(List.of(first, second), controller.getPutSElementIds().stream().sorted((a, b) -> a.getSId().compareTo(b.getSId())).toList());
		// The document outside the project is reported as finished rather than put.
		assertEquals(List.of(elsewhere), controller.getFinishedSElementIds());
	}

	@Test
	public void augmentsEveryDocumentInParallel() throws Exception {
		run("true");
	}

	@Test
	public void augmentsEveryDocumentSerially() throws Exception {
		run("false");
	}

	@Test
	public void refusesToStartWithoutItsQueryFile() {
		SaltAugmentor augmentor = new SaltAugmentor();
		// No file is created under this name and no project is set, so start has no query file to
		// read.
		augmentor.setSpecialParams(URI.createFileURI(new File(folder.getRoot(), "missing.properties").getAbsolutePath()));
		augmentor.setPepperModuleController(new PepperModuleController(List.of()));
		try {
			augmentor.start();
			fail("started without its query file");
		} catch (SaltAugmentorException e) {
		}
	}
}
