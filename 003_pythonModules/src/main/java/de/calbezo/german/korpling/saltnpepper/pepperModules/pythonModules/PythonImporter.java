/*
 * Hands corpus import to a Python script named PythonImporter, run in an embedded Jython
 * interpreter. Four overridden setters record which settings the framework supplied;
 * importCorpusStructure and start() run init when all four are present, and importCorpusStructure
 * throws otherwise. init reads the special-params properties file and picks the script directory.
 * It puts that directory on sys.path, imports the script and registers this importer with a script
 * instance stored under the Python name module. importCorpusStructure sends the project's first
 * corpus graph to that instance, and start(SElementId) gives each document to a new instance.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.CorpusDefinition;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperImporter;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperImporterImpl;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpus;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.emf.common.util.URI;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.log.LogService;
import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

/**
 * Importer delegating the import to the python script module "PythonImporter".
 */
public class PythonImporter extends PepperImporterImpl implements PepperImporter

{
	
	/**
	 * Settings read from the special-params file; replaced on every init run.
	 */
	public Properties props = null;
	
	// common properties
	public final String SCRIPT_DIR = "script_dir";
	/**
	 * Name of the Jython module-search-path property; init writes the same key as a literal into a
	 * local Properties object.
	 */
	public static final String PROP_NAME_PYTHON_PATH = "python.path";
	// end common properties
	
	public PythonInterpreter pythonInterpreter;
    
	
	/**
	 * Raised only by the overridden setters below; importCorpusStructure and start() run init only
	 * when all four are true.
	 */
	private boolean temporariesSet = false;
	private boolean ressourcesSet = false;
	private boolean specialParamsSet = false;
	private boolean corpusDefinitionSet = false;

	/**
	 * Registers the module name and one supported format, "sample" version 1.0, with no format
	 * reference.
	 */
	public PythonImporter()
	{
		super();
		this.name = "PythonImporter";
		addSupportedFormat("sample", "1.0", null);
	}

	/**
	 * Each setter only adds its flag to the base behaviour; the flag rises even for a null value,
	 * so the checks test that a setter was called, not that its value is usable.
	 */
	@Override
	public void setCorpusDefinition(CorpusDefinition newCorpusDefinition)
	{
		super.setCorpusDefinition(newCorpusDefinition);
		corpusDefinitionSet = true;
	}

	@Override
	public void setSpecialParams(URI newSpecialParams)
	{
		super.setSpecialParams(newSpecialParams);
		this.specialParamsSet = true;
	}

	@Override
	public void setResources(URI newResources)
	{
		super.setResources(newResources);
		this.ressourcesSet = true;
	}

	@Override
	public void setTemproraries(URI newTemproraries)
	{
		super.setTemproraries(newTemproraries);
		this.temporariesSet = true;
	}
	/**
	 * Runs on every importCorpusStructure and start() call. Each run stores the special-params URI
	 * again and reloads props, while the interpreter and the script import are created only on the
	 * first run. A null URI or an unreadable file ends in a PepperModuleException.
	 */
	public void init(URI specialParamsURI)
	{
		// find special params uri
		this.setSpecialParams(specialParamsURI);
		if (this.getSpecialParams() == null)
		{
			throw new PepperModuleException("Could not find special params uri");
		}
	    
    	File specialParams = new File(this.getSpecialParams().toFileString());

	    props = new Properties();
	    try (FileInputStream specialParamsStream = new FileInputStream(specialParams))
	    {
	        props.load(specialParamsStream);
	    }
	    catch (Exception e)
	    {
	        throw new PepperModuleException("Could not load Property file for ScriptingModule");
	    }
	    
	    String scriptDir = null;
	    // script_dir wins when present; otherwise the resources URI becomes a canonical path, so
	    // resources at /x/y/../z give /x/z.
	    if (props.containsKey(SCRIPT_DIR))
	    	scriptDir = props.getProperty(SCRIPT_DIR);
	    else 
	    	try
			{
				scriptDir  = new File(getResources().toFileString()).getCanonicalPath();
			}
			catch (IOException e)
			{
				throw new PepperModuleException("Error while trying to read the script directory "+scriptDir+" . Error: "+e.getMessage());
			}
		
	    Properties pyProps = new Properties();
	    pyProps.setProperty("python.path", scriptDir);
	    

			
	    // This guard means a later init reuses the interpreter and the script instance already
	    // stored under module.
	    if(pythonInterpreter == null)
	    {
        	pythonInterpreter = new PythonInterpreter();
        	
        	pythonInterpreter.exec("import sys");
        	// The path is passed as a variable, so quotes or backslashes in it cannot break the
        	// python code.
        	pythonInterpreter.set("scriptPath", new File(scriptDir).getAbsolutePath());
        	// Appending puts the script directory last in the search order, so a module of the
        	// same name found earlier on sys.path would be imported instead.
        	pythonInterpreter.exec("sys.path.append(scriptPath)");
        	// Needs a module named PythonImporter in that directory, defining a class of the same
        	// name.
        	pythonInterpreter.exec("import PythonImporter as pm");
        	
			PyObject moduleInstance = pythonInterpreter.eval("pm.PythonImporter()");
			        	
			pythonInterpreter.set("module", moduleInstance);
			// The instance stored under module receives this importer through its PythonImporter
			// method, wrapped by Py.java2py.
			moduleInstance.__getattr__("PythonImporter").__call__(Py.java2py(this));
		
        }
	}
	
	
	/**
	 * The script receives the first of the Salt project's corpus graphs. A missing setting, a null
	 * or empty graph list, or a null first entry each end in a PepperModuleException before any
	 * script call.
	 */
	public void importCorpusStructure(SCorpusGraph corpusGraph) throws PepperModuleException
	{
		if (	(temporariesSet)
				&&	(ressourcesSet)
				&&	(specialParamsSet)
				&&	(corpusDefinitionSet))
		{
			this.init(getSpecialParams());
	    	
		}
		else
		{
			throw new PepperModuleException("Cannot start import because special params, temporaries, ressources or the corpusDefinition are not set.");
		}
	
		if ((this.getSaltProject().getSCorpusGraphs() == null) || (this.getSaltProject().getSCorpusGraphs().isEmpty()) || (this.getSaltProject().getSCorpusGraphs().get(0) == null))
			throw new PepperModuleException("Cannot start import: Corpus Graph is null");
		SCorpusGraph corpGraph = this.getSaltProject().getSCorpusGraphs().get(0);
		
		// Reads the instance stored under module; once start(SElementId) has handled a document,
		// that name holds the instance created for the last document.
		PyObject moduleInstance = pythonInterpreter.get("module");
		moduleInstance.__getattr__("importCorpusStructure").__call__(Py.java2py(corpGraph));
	}
	
	/**Implements {@link PepperModuleImpl#start()}<br/>
	 */
	@Override
	public void start() throws PepperModuleException
	{
		// With all settings present, init runs before the base start; if any is missing, no
		// exception is raised here and the base start still runs.
		if (	(temporariesSet)
				&&	(ressourcesSet)
				&&	(specialParamsSet)
				&&	(corpusDefinitionSet))
		{
			this.init(getSpecialParams());
	    	
		}
		
		super.start();
	  
       
	}

	/**
	 * Runs the python importer for the document referred via the element-id.
	 */
	public void start(SElementId sElementId) throws PepperModuleException
	{
	    // Null ids, ids without an element and elements other than documents or corpora are
	    // skipped; a corpus passes the check, but nothing is done for it.
	    if (	(sElementId != null)
	    		&&	(sElementId.getSIdentifiableElement() != null)
	    		&&	((sElementId.getSIdentifiableElement() instanceof SDocument) 
	    			|| (sElementId.getSIdentifiableElement() instanceof SCorpus)))
	    {
	    	if (sElementId.getSIdentifiableElement() instanceof SDocument)
	    	{
	    		
	    		//building the document path
	    		String documentPath = getCorpusDefinition().getCorpusPath().toFileString() + "/"
	    				+ ((SDocument) sElementId.getSIdentifiableElement()).getSName();
	    		
	    		SDocument	doc 	= (SDocument) sElementId.getSIdentifiableElement();
		    	
				// Each document gets a new script instance, which also replaces the one stored
				// under module; this new object has not been given the importer through its
				// PythonImporter method.
				PyObject moduleInstance = pythonInterpreter.eval("pm.PythonImporter()");
				pythonInterpreter.set("module", moduleInstance);
					
				// A missing or empty corpus graph list is only reported on standard output, and
				// the document is still passed to the script.
				if ((this.getSaltProject().getSCorpusGraphs() == null) || (this.getSaltProject().getSCorpusGraphs().isEmpty()) || (this.getSaltProject().getSCorpusGraphs().get(0) == null))
				  	System.out.println("Corpus Graph is null");
				
				moduleInstance.__getattr__("start").__call__(Py.java2py(doc));
				
	    	}
	    }
	}

	@Override
	public void end() throws PepperModuleException
	{
		super.end();
	}

	/**
	 * Is called by OSGi to activate the component.
	 * 
	 * @param componentContext
	 *            Information about the {@link ComponentContext} is given in this object.
	 */
	protected void activate(ComponentContext componentContext)
	{
		// Takes the symbolic name from the OSGi bundle hosting this component; logs only when a
		// log service is bound.
		this.setSymbolicName(componentContext.getBundleContext().getBundle().getSymbolicName());
		if (getLogService() != null)
		{
			getLogService().log(LogService.LOG_DEBUG, this.getName() + " is activated...");
		}
	}
	
	/**
	 * Is called by OSGi to deactivate the component.
	 * 
	 * @param componentContext
	 *            Information about the {@link ComponentContext} is given in this object.
	 */
	protected void deactivate(ComponentContext componentContext)
	{
		// Only logs; the interpreter and props stay as they are.
		if (getLogService() != null)
		{
			getLogService().log(LogService.LOG_DEBUG, this.getName() + " is deactivated...");
		}
	}
}
