/*
 * Runs the shared ModuleRun checks against the plain-text importer, manipulator and exporter, with
 * an empty params file, after clearing each module's static interpreter.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlainTextModulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** the modules keep their interpreter in a static field: each test starts without one */
	@Before
	public void forgetInterpreters() {
		PlainTextImporter.pythonInterpreter = null;
		PlainTextManipulator.pythonInterpreter = null;
		PlainTextExporter.pythonInterpreter = null;
	}

	@Test
	public void importsTokenizesAndExportsTextFiles() throws Exception {
		// The empty string produces an empty special-params file.
		ModuleRun.importTokenizeExport(new PlainTextImporter(), new PlainTextManipulator(), new PlainTextExporter(), folder, "");
	}

	@Test
	public void refusesToStartWithoutItsSettings() throws Exception {
		ModuleRun.refuseToStart(new PlainTextImporter(), new PlainTextManipulator(), new PlainTextExporter(), new PlainTextManipulator(), folder);
	}
}
