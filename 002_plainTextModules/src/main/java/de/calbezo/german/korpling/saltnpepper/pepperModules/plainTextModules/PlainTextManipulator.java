package de.calbezo.german.korpling.saltnpepper.pepperModules.plainTextModules;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperManipulatorImpl;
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
 * This class provides methods to manipulate a saltmodel in a
 * plainTextFormat.
 *
 */
@Component(name = "PlainTextManipulatorComponent", factory = "PepperManipulatorComponentFactory")
public class PlainTextManipulator extends PepperManipulatorImpl{
	public PlainTextManipulator() {
		super();
		this.name = "PlainTextManipulator";
	}
	
	
	/**
	 * Each flag is set only by its overridden setter; start() throws until all three are true. No
	 * corpus definition is needed here.
	 */
	private boolean temporariesSet = false;
	private boolean ressourcesSet = false;
	private boolean specialParamsSet = false;
	
	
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

	
	@Override
	public void start() throws PepperModuleException {
		// Unlike the importer and exporter, a missing setter throws here instead of being skipped.
		if (!temporariesSet||!ressourcesSet||!specialParamsSet){
			throw new PepperModuleException(
					"Cannot start manipulation because special params, temporaries, or ressources are not set.");
		}
		if (pythonInterpreter == null){
			init(this.getSpecialParams());
		}
		super.start();		
	}
	
	
	//START Python start
	//template to start a script issued by a properties in specialParams.
	//Properties may provide a Property "script_dir" pointing to the python script directory
	public static Properties props = null;
	public static final String SCRIPT_DIR = "script_dir";
	/**
	 * Static, so one interpreter is shared by every manipulator instance and built only once.
	 */
	public static PythonInterpreter pythonInterpreter;
	
	 /**
	  * Loads the special params file and takes the script directory from "script_dir", otherwise
	  * from the canonical resources path. Throws PepperModuleException if the URI is null, the
	  * file cannot be read or the path cannot be resolved.
	  */
	 public void init(URI specialParamsURI) {
		 this.setSpecialParams(specialParamsURI);

			if (this.getSpecialParams()==null){
				throw new PepperModuleException("Could not find special params uri");
			}
			
			File specialParams = new File(this.getSpecialParams().toFileString());
			props = new Properties();
			
			 try (FileInputStream specialParamsStream = new FileInputStream(specialParams)) {
			 props.load(specialParamsStream); }
			 catch (Exception e) { throw new
			  PepperModuleException("Could not load Property file for ScriptingModule"); }
			 
			String scriptDir = null;
			if (props.containsKey(SCRIPT_DIR))
				scriptDir = props.getProperty(SCRIPT_DIR);
			else
				try {
					scriptDir = new File(this.getResources().toFileString()).getCanonicalPath();
				} catch (IOException e) {
					e.printStackTrace();
					throw new PepperModuleException("Could not load the script directory");
				}
			Properties pyProps = new Properties(); 
			pyProps.setProperty("python.path", scriptDir ); 
			// Only the first call creates the interpreter and imports PythonManipulator; later
			// calls only reload props.
			if(pythonInterpreter == null){
				pythonInterpreter = new PythonInterpreter();
				pythonInterpreter.exec("import sys");
				// pass the path as a variable, so quotes in it cannot break the python code
				pythonInterpreter.set("scriptPath", new File(scriptDir).getAbsolutePath());
				pythonInterpreter.exec("sys.path.append(scriptPath)");
				// import the python module to the interpreter
				pythonInterpreter.exec("import PythonManipulator as pm");
				// get reference to the Module
				PyObject modul = pythonInterpreter.eval( "pm.PythonManipulator()");
				pythonInterpreter.set("module", modul);
				PyObject pModule = modul.__getattr__("PythonManipulator");
				// initialize the python module
				pModule.__call__(Py.java2py(this));
			}
	 }

	/**
	 * Builds the interpreter on demand. Documents go to the Python method "manipulateDocument" and
	 * corpora to "manipulateCorpus"; null ids and other element types are ignored.
	 */
	public void start(SElementId sElementId) throws PepperModuleException {
		if (pythonInterpreter == null){
			init(this.getSpecialParams());
		}
		if (sElementId != null) {
			if (sElementId.getSIdentifiableElement() != null) {
					if (sElementId.getSIdentifiableElement() instanceof SDocument
							|| sElementId.getSIdentifiableElement() instanceof SCorpus) {
							// Each element gets a fresh PythonManipulator instance, not the
							// "module" object stored in init().
							PyObject modul = pythonInterpreter.eval( "pm.PythonManipulator()");
							if (sElementId.getSIdentifiableElement() instanceof SDocument){
								SDocument doc = (SDocument) sElementId.getSIdentifiableElement();
								PyObject writeDocument = modul.__getattr__("manipulateDocument");
								writeDocument.__call__(Py.java2py(doc));
							}
							else{
								// Anything past the test above that is not a document is a corpus.
								SCorpus corp = (SCorpus) sElementId.getSIdentifiableElement();
								PyObject writeDocument = modul.__getattr__("manipulateCorpus");
								writeDocument.__call__(Py.java2py(corp));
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
