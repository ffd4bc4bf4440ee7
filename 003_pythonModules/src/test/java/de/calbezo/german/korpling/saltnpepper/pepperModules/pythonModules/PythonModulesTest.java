/*
 * Runs the shared ModuleRun checks against the Python importer, manipulator and exporter, pointing
 * script_dir at the scripts of the plain-text modules.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules.ModuleRun;

public class PythonModulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void runsThePlainTextScriptsOfScriptDir() throws Exception {
		// The path is relative to this project's working directory, and getCanonicalPath resolves
		// the "..".
		String scriptDir = new File("../002_plainTextModules/src/main/resources").getCanonicalPath();
		ModuleRun.importTokenizeExport(new PythonImporter(), new PythonManipulator(), new PythonExporter(), folder,
				"script_dir=" + scriptDir + "\n");
	}

	@Test
	public void refusesToStartWithoutItsSettings() throws Exception {
		ModuleRun.refuseToStart(new PythonImporter(), new PythonManipulator(), new PythonExporter(), new PythonManipulator(), folder);
	}
}
