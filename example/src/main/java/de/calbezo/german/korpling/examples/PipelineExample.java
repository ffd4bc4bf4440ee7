/*
 * Command-line pipeline over one SaltProject. run sets up one module and starts it. main calls run
 * for the importer, manipulator, SaltAugmentor and exporter in that order, so each module works on
 * the documents the earlier ones produced. At the end it prints each document's token count and
 * export path.
 */
package de.calbezo.german.korpling.examples;

import java.io.File;

import org.eclipse.emf.common.util.URI;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.CorpusDefinition;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperImporter;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperModuleController;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperModuleImpl;
import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.SaltAugmentor;
import de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules.PlainTextExporter;
import de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules.PlainTextImporter;
import de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules.PlainTextManipulator;
import de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules.PythonExporter;
import de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules.PythonImporter;
import de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules.PythonManipulator;
import de.calbezo.german.korpling.saltnpepper.salt.SaltFactory;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.SaltProject;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;

/**
 * Does the host's part: imports a folder of text files, tokenizes them, runs SaltAugmentor over
 * them and exports them, with the plain-text modules or, given "python", the Python modules.
 * Run from the project root: PipelineExample inputFolder outputFolder [python]
 */
public class PipelineExample {
	/**
	 * Both paths are relative to the working directory.
	 */
	private static final File PARAMS = new File("example/params");
	private static final File SCRIPTS = new File("002_plainTextModules/src/main/resources");

	private static void run(PepperModuleImpl module, SaltProject project, String params, File corpusPath) {
		module.setSaltProject(project);
		module.setSpecialParams(URI.createFileURI(new File(PARAMS, params).getAbsolutePath()));
		module.setResources(URI.createFileURI(SCRIPTS.getAbsolutePath()));
		// Temporaries go to the JVM's temp directory.
		module.setTemproraries(URI.createFileURI(System.getProperty("java.io.tmpdir")));
		if (corpusPath != null) {
			CorpusDefinition corpusDefinition = new CorpusDefinition();
			corpusDefinition.setCorpusPath(URI.createFileURI(corpusPath.getAbsolutePath()));
			module.setCorpusDefinition(corpusDefinition);
		}
		SCorpusGraph corpusGraph = project.getSCorpusGraphs().get(0);
		// The corpus structure is imported before the controller is built, so the importer's
		// controller lists the documents it has just created; later modules see those same
		// documents.
		if (module instanceof PepperImporter)
			((PepperImporter) module).importCorpusStructure(corpusGraph);
		module.setPepperModuleController(new PepperModuleController(corpusGraph.getSDocuments().stream().map(SDocument::getSElementId).toList()));
		module.start();
	}

	public static void main(String[] args) {
		File in = new File(args[0]);
		File out = new File(args[1]);
		// Only an exact third argument "python" selects the Python modules; the first two
		// arguments must be present.
		boolean python = args.length > 2 && args[2].equals("python");
		// The prefix picks the properties files, for example "plain-importer.properties".
		String kind = python ? "python-" : "plain-";
		SaltProject project = SaltFactory.eINSTANCE.createSaltProject();
		project.getSCorpusGraphs().add(SaltFactory.eINSTANCE.createSCorpusGraph());

		run(python ? new PythonImporter() : new PlainTextImporter(), project, kind + "importer.properties", in);
		run(python ? new PythonManipulator() : new PlainTextManipulator(), project, kind + "manipulator.properties", null);
		// SaltAugmentor uses augmentor.properties in both modes.
		run(new SaltAugmentor(), project, "augmentor.properties", null);
		run(python ? new PythonExporter() : new PlainTextExporter(), project, kind + "exporter.properties", out);

		// Each document is looked up in out by its SName, the name the exporter uses.
		for (SDocument document : project.getSCorpusGraphs().get(0).getSDocuments())
			System.out.println(document.getSName() + ": " + document.getSDocumentGraph().getSTokens().size() + " tokens, exported to "
					+ new File(out, document.getSName()).getPath());
	}
}
