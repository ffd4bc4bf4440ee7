/*
 * Imports a plain-text corpus by delegating to a Jython script module named PythonImporter. The
 * overridden setters record which of special params, resources, temporaries and corpus definition
 * were given. init builds one static interpreter shared by all instances and hands this importer
 * to the script. importCorpusStructure asks the script object stored as module to handle the
 * project's first corpus graph, and start(SElementId) asks a fresh script object for each
 * document's graph. start(SElementId) never creates the interpreter itself, so an earlier init
 * must already have built it.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.CorpusDefinition;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperImporter;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperImporterImpl;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpus;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.emf.common.util.URI;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.log.LogService;
import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

/**
 * This class imports a corpus in plainTextFormat into a saltmodel by
 * delegating to a python script.
 * 
 */
@Component(name = "PlainTextImporterComponent", factory = "PepperImporterComponentFactory")
public class PlainTextImporter extends PepperImporterImpl implements PepperImporter {
	/**
	 * Declares the importer name and plain 1.0 as its supported format.
	 */
	public PlainTextImporter() {
		super();
		this.name = "PlainTextImporter";
		this.addSupportedFormat("plain", "1.0", null);
	}

	/**
	 * Each flag is set only by its overridden setter and never reset. importCorpusStructure
	 * throws, and start() skips init, unless all four are true.
	 */
	private boolean temporariesSet = false;
	private boolean ressourcesSet = false;
	private boolean specialParamsSet = false;
	private boolean corpusDefinitionSet = false;

	@Override
	public void setCorpusDefinition(CorpusDefinition newCorpusDefinition) {
		super.setCorpusDefinition(newCorpusDefinition);
		corpusDefinitionSet = true;
	}

	@Override
	public void setSpecialParams(URI newSpecialParams) {
		super.setSpecialParams(newSpecialParams);
		specialParamsSet = true;
	}

	@Override
	public void setResources(URI newResources) {
		super.setResources(newResources);
		ressourcesSet = true;
	}

	@Override
	public void setTemproraries(URI newTemproraries) {
		super.setTemproraries(newTemproraries);
		temporariesSet = true;
	}

	// START Python Integration
	// START Python start
	// template to start a script issued by a properties in specialParams.
	// Properties may provide a Property "script_dir" pointing to the python script directory
	public static Properties props = null;
	public static final String SCRIPT_DIR = "script_dir";
	/**
	 * Created on the first init and then kept, so later init calls only reload props and resolve
	 * the script directory.
	 */
	public static PythonInterpreter pythonInterpreter;
	public static final String PROP_NAME_PYTHON_PATH = "python.path";

	/**
	 * Reads the special params file into props and resolves the script directory: script_dir wins
	 * when present, otherwise the canonical path of the resources URI is used. Only when no
	 * interpreter exists does it import PythonImporter and create pm.PythonImporter(). It stores
	 * that object under the Python name module and calls its PythonImporter attribute with this
	 * importer.
	 */
	public void init(URI specialParamsURI) {
		this.setSpecialParams(specialParamsURI);
		if (this.getSpecialParams() == null) {
			throw new PepperModuleException("Could not find special params uri");
		}
		File specialParams = new File(this.getSpecialParams().toFileString());
		props = new Properties();
		// Any failure opening or reading the file, including a missing file, is reported as a
		// PepperModuleException; try-with-resources closes the stream either way.
		try (FileInputStream specialParamsStream = new FileInputStream(specialParams)) {
			props.load(specialParamsStream);
		} catch (Exception e) {
			throw new PepperModuleException("Could not load Property file for ScriptingModule");
		}
		String scriptDir = null;
		if (props.containsKey(SCRIPT_DIR)) {
			scriptDir = props.getProperty(SCRIPT_DIR);
		} else {
			try {
				scriptDir = new File(this.getResources().toFileString()).getCanonicalPath();
			} catch (IOException e) {
				throw new PepperModuleException("Could not load the script directory");
			}
		}
		Properties pyProps = new Properties();
		pyProps.setProperty(PROP_NAME_PYTHON_PATH, scriptDir);
		if (pythonInterpreter == null) {
			pythonInterpreter = new PythonInterpreter();
			pythonInterpreter.exec("import sys");
			// pass the path as a variable, so quotes in it cannot break the python code
			pythonInterpreter.set("scriptPath", new File(scriptDir).getAbsolutePath());
			pythonInterpreter.exec("sys.path.append(scriptPath)");
			pythonInterpreter.exec("import PythonImporter as pm");
			PyObject modul = pythonInterpreter.eval("pm.PythonImporter()");
			pythonInterpreter.set("module", modul);
			// get reference to the Module
			PyObject pModule = modul.__getattr__("PythonImporter");
			// initialize the python module
			pModule.__call__(Py.java2py(this));
		}
	}

	/**
	 * Always calls init, so the properties are reloaded on every call even though the interpreter
	 * is made only once. The script works on the first corpus graph of the Salt project; a null or
	 * empty graph list, or a null first entry, stops the import before any script call.
	 */
	public void importCorpusStructure(SCorpusGraph corpusGraph) throws PepperModuleException {
		if (!temporariesSet || !ressourcesSet || !specialParamsSet || !corpusDefinitionSet) {
			throw new PepperModuleException(
					"Cannot start import because special params, temporaries, ressources or the corpusDefinition are not set.");
		}
		this.init(this.getSpecialParams());

		if (this.getSaltProject().getSCorpusGraphs() == null || this.getSaltProject().getSCorpusGraphs().isEmpty()
				|| this.getSaltProject().getSCorpusGraphs().get(0) == null) {
			throw new PepperModuleException("Cannot start import: Corpus Graph is null");
		}

		SCorpusGraph corpGraph = this.getSaltProject().getSCorpusGraphs().get(0);
		this.getCorpusDefinition().getCorpusPath().toFileString();

		// module holds the object set by the first init or, if start(SElementId) has run since,
		// the object that call created.
		PyObject modul = pythonInterpreter.get("module");
		PyObject start = modul.__getattr__("importCorpusStructure");
		PyObject result = start.__call__(Py.java2py(corpGraph));
		// Converts the script's return value back into a Java SCorpusGraph so that a null result
		// can be rejected below.
		SCorpusGraph corpG = (SCorpusGraph) result.__tojava__(SCorpusGraph.class);

		if (corpG == null) {
			throw new PepperModuleException("Returned Corpus Graph is null");
		}
	}

	@Override
	public void start() throws PepperModuleException {
		// Unlike the exporter, missing settings do not throw here: init is skipped and the base
		// class still starts, leaving the interpreter unset if no earlier init ran.
		if (temporariesSet && ressourcesSet && specialParamsSet && corpusDefinitionSet) {
			this.init(this.getSpecialParams());
		}
		super.start();
	}

	/**
	 * Only SDocument elements trigger script work; SCorpus elements, null ids and null elements
	 * return without a call. The interpreter and the pm import must come from an earlier init,
	 * because this method uses them without creating them.
	 */
	public void start(SElementId sElementId) throws PepperModuleException {
		if (sElementId != null) {
			if (sElementId.getSIdentifiableElement() != null) {
				if (sElementId.getSIdentifiableElement() instanceof SDocument
						|| sElementId.getSIdentifiableElement() instanceof SCorpus) {
					if (sElementId.getSIdentifiableElement() instanceof SDocument) {
						// Joins the corpus path and the document name with a slash; for example,
						// corpus path /data/corp and name doc1 give /data/corp/doc1.
						String documentPath = this.getCorpusDefinition().getCorpusPath().toFileString() + "/"
								+ ((SDocument) sElementId.getSIdentifiableElement()).getSName();
						SDocument doc = (SDocument) sElementId.getSIdentifiableElement();
						PyObject modul = pythonInterpreter.eval("pm.PythonImporter()");
						// Replacing module here means a later importCorpusStructure talks to this
						// newest script object, not the one built by init.
						pythonInterpreter.set("module", modul);
						// Call the PythonImporter for DocumentGraph Creation
						if (this.getSaltProject().getSCorpusGraphs() == null || this.getSaltProject().getSCorpusGraphs().isEmpty()
								|| this.getSaltProject().getSCorpusGraphs().get(0) == null) {
							throw new PepperModuleException("Cannot start import: Corpus Graph is null");
						}
						PyObject writeDocument = modul.__getattr__("start");
						// The script's start receives the document, and its result is converted to
						// a Java SDocumentGraph.
						PyObject result = writeDocument.__call__(Py.java2py(doc));
						SDocumentGraph docGraph = (SDocumentGraph) result.__tojava__(SDocumentGraph.class);
					}
				}
			}
		}
	}

	@Override
	public void end() throws PepperModuleException {
		super.end();
	}

	// ========================================================================
	// auxilary methods
	// ========================================================================
	/**
	 * Is called after component activation.
	 * 
	 * @param componentContext information about component context given by the
	 *                         OSGi service layer
	 */
	protected void activate(ComponentContext componentContext) {
		// setting symbolicName of module
		// symbolicName is important, that pepper can assign the created modules
		// to bundles and therefore it can control the lifecycle of bundles
		this.setSymbolicName(componentContext.getBundleContext().getBundle().getSymbolicName());
		// Logging is skipped when no log service is bound, in both activate and deactivate.
		if (this.getLogService() != null)
			this.getLogService().log(LogService.LOG_DEBUG, this.getName() + " is activated...");
	}

	/**
	 * Is called before component deactivation.
	 * 
	 * @param componentContext information about component context given by the
	 *                         OSGi service layer
	 */
	protected void deactivate(ComponentContext componentContext) {
		if (this.getLogService() != null)
			this.getLogService().log(LogService.LOG_DEBUG, this.getName() + " is deactivated...");
	}
}
