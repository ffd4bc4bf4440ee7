/*
 * Runs a plain-text export through a Jython script module named PythonExporter. Each overridden
 * setter records a flag, and start() refuses to run until special params, resources, temporaries
 * and the corpus definition have all been set. The first init call builds one interpreter, held in
 * a static field that every instance shares. That call hands this exporter to the script and then
 * exports the corpus graph structure. After that, start(SElementId) passes each SDocument to the
 * script's start function; corpus elements are accepted but cause no script call.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.CorpusDefinition;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperExporter;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperExporterImpl;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpus;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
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
 * This class provides methods to export a saltmodel in a
 * plainTextFormat.
 *
 */
@Component(name = "PlainTextExporterComponent", factory = "PepperExporterComponentFactory")
public class PlainTextExporter extends PepperExporterImpl implements PepperExporter {
	

	/**
	 * Declares the module name and plain 1.0 as the only format this exporter supports.
	 */
	public PlainTextExporter() {
		super();
		this.name = "PlainTextExporter";
		this.addSupportedFormat("plain", "1.0", null);
	}
	
	
	/**
	 * Each flag turns true only through its matching overridden setter below and is never reset;
	 * start() and exportCorpusStructure() check all four before touching the interpreter.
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

	//START Python start
	//template to start a script issued by a properties in specialParams.
	//Properties may provide a Property "script_dir" pointing to the python script directory
	public static final String SCRIPT_DIR = "script_dir";
	/**
	 * Holds the properties from the most recent init call; it is static, so every instance sees
	 * the last file loaded.
	 */
	public static Properties props = null;
	/**
	 * Created once: after the first init, later init calls reload the properties but skip
	 * interpreter setup and the corpus structure export.
	 */
	public static PythonInterpreter pythonInterpreter;
	
	/**
	 * Loads the special params file as Java properties, picks the script directory and sets up the
	 * interpreter only if none exists yet. The script_dir property wins when present; otherwise
	 * the canonical path of the resources URI is used.
	 */
	public void init(URI specialParamsURI) {
		this.setSpecialParams(specialParamsURI);

		if (this.getSpecialParams()==null){
			throw new PepperModuleException("Could not find special params uri");
		}
		
		File specialParams = new File(this.getSpecialParams().toFileString());
		props = new Properties();

		try (FileInputStream specialParamsStream = new FileInputStream(specialParams)) {
			props.load(specialParamsStream);
		} catch (Exception e) {
			throw new PepperModuleException("Could not load Property file for ScriptingModule");
		}

		String scriptDir = null;
		if(props.containsKey(SCRIPT_DIR))
			scriptDir = props.getProperty(SCRIPT_DIR);
		else{
			try {
				scriptDir = new File(this.getResources().toFileString()).getCanonicalPath();
			} catch (IOException e) {
				throw new PepperModuleException("Could not load the script directory");
			}
		}
		Properties pyProps = new Properties(); 
		pyProps.setProperty("python.path", scriptDir ); 
		// Only the first call reaches this block, so the script is imported and the corpus
		// structure exported once per loaded class, not once per instance or per call.
		if(pythonInterpreter == null){
			pythonInterpreter = new PythonInterpreter();
			pythonInterpreter.exec("import sys");
			// pass the path as a variable, so quotes in it cannot break the python code
			pythonInterpreter.set("scriptPath", new File(scriptDir).getAbsolutePath());
			pythonInterpreter.exec("sys.path.append(scriptPath)");
			pythonInterpreter.exec("import PythonExporter as pm");
			// The object created here is stored under the Python name module and is then called
			// with this exporter and afterwards with the corpus graph, in that order.
			PyObject modul = pythonInterpreter.eval( "pm.PythonExporter()");
			pythonInterpreter.set("module", modul);
			PyObject pModule = modul.__getattr__("PythonExporter");
			pModule.__call__(Py.java2py(this));
			PyObject start = modul.__getattr__("exportCorpusStructure");
			start.__call__(Py.java2py(this.getSCorpusGraph()));
		}
	}
	
	@Override
	public void start() throws PepperModuleException {
		// Fails fast when any setter has not run; otherwise it makes sure the interpreter exists
		// before the base class starts.
		if (!temporariesSet||!ressourcesSet||!specialParamsSet||!corpusDefinitionSet){
			throw new PepperModuleException(
					"Cannot start export because special params, temporaries, ressources or the corpusDefinition are not set.");
		}
		if (pythonInterpreter == null){
			init(this.getSpecialParams());
		}
		super.start();		
	}
	
	
	
	/**
	 * Prepares the interpreter lazily through exportCorpusStructure, so the same flag check
	 * applies here. For a document it evaluates pm.PythonExporter() afresh instead of reusing the
	 * stored module object, and calls that object's start with the document. Null ids, null
	 * elements and SCorpus elements return without any script call.
	 */
	public void start(SElementId sElementId) throws PepperModuleException {
		if (pythonInterpreter == null){
			exportCorpusStructure();
		}
		if (sElementId != null) {
			if (sElementId.getSIdentifiableElement() != null) {
					if (sElementId.getSIdentifiableElement() instanceof SDocument
							|| sElementId.getSIdentifiableElement() instanceof SCorpus) {
						if (sElementId.getSIdentifiableElement() instanceof SDocument) {
							SDocument doc = (SDocument) sElementId.getSIdentifiableElement();
							PyObject modul = pythonInterpreter.eval( "pm.PythonExporter()");
							// call the start() method of the python exporter
							PyObject writeDocument = modul.__getattr__("start");
							writeDocument.__call__(Py.java2py(doc));
						}
					}
			}

		}
	}
	/**
	 * Uses the same guard as start(): it throws unless all four setters have run, then calls init
	 * if the interpreter is missing. The structure export itself happens inside init.
	 */
	private void exportCorpusStructure(){
		if (!temporariesSet||!ressourcesSet||!specialParamsSet||!corpusDefinitionSet){
			throw new PepperModuleException(
					"Cannot start export because special params, temporaries, ressources or the corpusDefinition are not set.");
		}
		if (pythonInterpreter == null){
			init(this.getSpecialParams());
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
	 * @param componentContext
	 *            information about component context given by the OSGi service
	 *            layer
	 */
	protected void activate(ComponentContext componentContext) {
		// setting symbolicName of module
		// symbolicName is important, that pepper can assign the created modules
		// to bundles and therefore it can control the lifecycle of bundles
		this.setSymbolicName(componentContext.getBundleContext().getBundle().getSymbolicName());
		if (this.getLogService() != null)
			this.getLogService().log(LogService.LOG_DEBUG, this.getName() + " is activated...");
	}

	/**
	 * Is called before component deactivation.
	 * 
	 * @param componentContext
	 *            information about component context given by the OSGi service
	 *            layer
	 */
	protected void deactivate(ComponentContext componentContext) {
		if (this.getLogService() != null)
			this.getLogService().log(LogService.LOG_DEBUG, this.getName() + " is deactivated...");
	}
	
	
			
}
