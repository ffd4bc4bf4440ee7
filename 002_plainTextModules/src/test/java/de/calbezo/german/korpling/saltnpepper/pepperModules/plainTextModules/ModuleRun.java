/*
 * Shared driver for module tests, used here and by the Python module project. importTokenizeExport
 * writes two text files, then runs importer, manipulator and exporter over one SaltProject in that
 * order. Each module is set up through configure with the same params file and temporary folder.
 * It checks the imported text, the token texts, and that each exported file matches its input byte
 * for byte. refuseToStart withholds a different setting from each module and expects a
 * PepperModuleException each time.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.junit.rules.TemporaryFolder;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.CorpusDefinition;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperImporter;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperModuleController;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperModuleImpl;
import de.calbezo.german.korpling.saltnpepper.salt.SaltFactory;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.SaltProject;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.modules.SDocumentStructureAccessor;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;

/**
 * Does the host's part for an importer, a manipulator and an exporter of plain text: two text
 * files are imported, tokenized and exported.
 */
public class ModuleRun {
	/**
	 * The first text has a double space, umlauts and a trailing newline, so the checks cover extra
	 * whitespace in tokenizing and a byte-exact UTF-8 round trip on export.
	 */
	static final String[] TEXTS = { "Grüße aus  Köln\n", "Das Haus ist alt" };

	private static URI uri(File file) {
		return URI.createFileURI(file.getAbsolutePath());
	}

	/** gives the module its settings; a null file leaves that setting out */
	static void configure(PepperModuleImpl module, SaltProject project, File params, File corpusPath, File temporaries) {
		module.setSaltProject(project);
		if (params != null)
			module.setSpecialParams(uri(params));
		// Resources always point at src/main/resources relative to the working directory.
		module.setResources(uri(new File("src/main/resources")));
		if (temporaries != null)
			module.setTemproraries(uri(temporaries));
		if (corpusPath != null) {
			CorpusDefinition corpusDefinition = new CorpusDefinition();
			corpusDefinition.setCorpusPath(uri(corpusPath));
			module.setCorpusDefinition(corpusDefinition);
		}
		// The controller's ids are taken from the documents the first corpus graph holds when
		// configure runs; before import that list is empty.
		List<SDocument> documents = project.getSCorpusGraphs().get(0).getSDocuments();
		module.setPepperModuleController(new PepperModuleController(documents.stream().map(SDocument::getSElementId).toList()));
	}

	public static void importTokenizeExport(PepperModuleImpl importer, PepperModuleImpl manipulator, PepperModuleImpl exporter,
			TemporaryFolder folder, String params) throws Exception {
		File paramsFile = folder.newFile();
		Files.writeString(paramsFile.toPath(), params);
		File in = folder.newFolder("in");
		Files.writeString(new File(in, "a.txt").toPath(), TEXTS[0]);
		Files.writeString(new File(in, "b.txt").toPath(), TEXTS[1]);
		// out is only named here, not created; the exporter's files are read from it afterwards.
		File out = new File(folder.getRoot(), "out");
		File temporaries = folder.newFolder();
		SaltProject project = SaltFactory.eINSTANCE.createSaltProject();
		SCorpusGraph corpusGraph = SaltFactory.eINSTANCE.createSCorpusGraph();
		project.getSCorpusGraphs().add(corpusGraph);

		// The importer is configured twice: first for importCorpusStructure, while the graph still
		// has no documents, and again afterwards so its controller lists the imported documents.
		configure(importer, project, paramsFile, in, temporaries);
		((PepperImporter) importer).importCorpusStructure(corpusGraph);
		assertEquals("in", corpusGraph.getSCorpora().get(0).getSName());
		configure(importer, project, paramsFile, in, temporaries);
		importer.start();
		// The manipulator gets no corpus path, because it only works on documents already in the
		// project.
		configure(manipulator, project, paramsFile, null, temporaries);
		manipulator.start();
		configure(exporter, project, paramsFile, out, temporaries);
		exporter.start();

		SDocumentStructureAccessor accessor = new SDocumentStructureAccessor();
		List<List<String>> tokens = List.of(List.of("Grüße", "aus", "Köln"), List.of("Das", "Haus", "ist", "alt"));
		// The documents are expected in the order of a.txt, then b.txt.
		for (int i = 0; i < 2; i++) {
			SDocument document = corpusGraph.getSDocuments().get(i);
			SDocumentGraph graph = document.getSDocumentGraph();
			assertEquals(TEXTS[i], graph.getSTextualDSs().get(0).getSText());
			assertEquals(tokens.get(i), graph.getSTokens().stream().map(accessor::getSOverlappedText).toList());
			// Each exported file is named after its document's SName inside out.
			assertArrayEquals(TEXTS[i].getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(out, document.getSName()).toPath()));
		}
	}

	private static void refuses(Runnable start) {
		try {
			start.run();
			fail("started without all its settings");
		} catch (PepperModuleException e) {
		}
	}

	/**
	 * Each module is refused without one of its settings, and the manipulator with a special-params
	 * file that does not exist.
	 */
	public static void refuseToStart(PepperModuleImpl importer, PepperModuleImpl manipulator, PepperModuleImpl exporter,
			PepperModuleImpl manipulatorWithoutParamsFile, TemporaryFolder folder) throws Exception {
		SaltProject project = SaltFactory.eINSTANCE.createSaltProject();
		project.getSCorpusGraphs().add(SaltFactory.eINSTANCE.createSCorpusGraph());
		File params = folder.newFile();
		// The importer lacks a corpus path, the first manipulator lacks special params, the
		// exporter lacks temporaries, and the last manipulator points at a params file that does
		// not exist.
		configure(importer, project, params, null, folder.getRoot());
		refuses(() -> ((PepperImporter) importer).importCorpusStructure(project.getSCorpusGraphs().get(0)));
		configure(manipulator, project, null, null, folder.getRoot());
		refuses(manipulator::start);
		configure(exporter, project, params, folder.getRoot(), null);
		refuses(exporter::start);
		configure(manipulatorWithoutParamsFile, project, new File(folder.getRoot(), "missing.properties"), null, folder.getRoot());
		refuses(manipulatorWithoutParamsFile::start);
	}
}
