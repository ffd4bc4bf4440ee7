/*
 * Hands export work to a Python script run in an embedded Jython interpreter. The four overridden
 * setters record which settings the framework supplied, and start() and start(SElementId) will not
 * proceed until all four are present. init reads a properties file at the special-params URI and
 * picks the script directory. It puts that directory on the interpreter's sys.path, imports the
 * script and hands it this exporter and the corpus graph. The interpreter is built once and kept
 * in a field for reuse, and each document is then passed to the script's start method.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules;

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
import org.osgi.service.log.LogService;
import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

/**
 * Exporter delegating the export to the python script module "PythonExporter".
 */
public class PythonExporter extends PepperExporterImpl implements PepperExporter

{
	
	/**
	 * Settings read from the special-params file by init; null until init has run.
	 */
	public Properties props = null;
	
	// common properties
	public final static String SCRIPT_DIR = "script_dir";
	// end common properties
	
	public PythonInterpreter pythonInterpreter;
    
	
	/**
	 * Set only by the overridden setters below; all four must be true before the interpreter is
	 * built, otherwise a PepperModuleException is thrown.
	 */
	private boolean temporariesSet = false;
	private boolean ressourcesSet = false;
	private boolean specialParamsSet = false;
	private boolean corpusDefinitionSet = false;

	/**
	 * Registers the module name and one supported format, "sample" version 1.0, with no format
	 * reference.
	 */
	public PythonExporter()
	{
		super();
		this.name = "PythonExporter";
		addSupportedFormat("sample", "1.0", null);
	}

	/**
	 * Each setter overrides the base one only to raise its flag; the flag rises even when null is
	 * passed, so the start checks test that a setter was called, not that its value is usable.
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
	 * Passing null here fails with a PepperModuleException, because the URI is stored first and
	 * then read back. A missing or unreadable properties file also ends in a
	 * PepperModuleException.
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
	    // script_dir wins when present and is used as written; without it the resources URI
	    // becomes a canonical file path, so resources at /a/b/../c give /a/c.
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
	    

			
	    // A second call reloads props but neither builds a new interpreter nor imports the script
	    // again.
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
        
			// The script directory must hold a module named PythonExporter that defines a class of
			// the same name; if either is missing, init fails here.
			pythonInterpreter.exec("import PythonExporter as pm");
			
        	
			PyObject moduleInstance = pythonInterpreter.eval("pm.PythonExporter()");
			        	
			// The instance is stored under the Python name module. Its PythonExporter method then
			// receives this exporter and its exportCorpusStructure method the corpus graph, so the
			// script sees the graph as it stands when init runs.
			pythonInterpreter.set("module", moduleInstance);
			moduleInstance.__getattr__("PythonExporter").__call__(Py.java2py(this));
			moduleInstance.__getattr__("exportCorpusStructure").__call__(Py.java2py(this.getSCorpusGraph()));
		
        }
	}
	
	
	/**
	 * Builds the interpreter only if none exists yet, then lets the base class drive the
	 * per-element calls; if any setting is missing it throws before any script code runs.
	 */
	@Override
	public void start() throws PepperModuleException
	{
		if (	(temporariesSet)
				&&	(ressourcesSet)
				&&	(specialParamsSet)
				&&	(corpusDefinitionSet))
		{
			if(pythonInterpreter == null)
				init(getSpecialParams());
	    	
			super.start();
		}
		else
		{
			throw new PepperModuleException("Cannot start export because special params, temporaries, ressources or the corpusDefinition are not set.");
		}
	}

	/**
	 * Runs the module for the documents refered via the element-id.
	 */
	public void start(SElementId sElementId) throws PepperModuleException
	{
		
		// Makes sure the interpreter exists when an element arrives before start() has built it;
		// the call performs the same four-flag check and init.
		if(pythonInterpreter == null) 
			this.exportCorpusStructure();
	    		
	    // Null ids, ids without an element and elements other than documents or corpora are
	    // ignored; a corpus passes this check, but nothing is done for it.
	    if (	(sElementId != null)
	    		&&	(sElementId.getSIdentifiableElement() != null)
	    		&&	((sElementId.getSIdentifiableElement() instanceof SDocument) 
	    			|| (sElementId.getSIdentifiableElement() instanceof SCorpus)))
	    {
	    	if (sElementId.getSIdentifiableElement() instanceof SDocument)
	    	{
	    		
				SDocument	doc 	= (SDocument) sElementId.getSIdentifiableElement();
		    	
				// A new instance of the script class is created for each document, separate from
				// the one stored as module in init, and its start method receives the document.
				PyObject moduleInstance = pythonInterpreter.eval("pm.PythonExporter()");

				moduleInstance.__getattr__("start").__call__(Py.java2py(doc));
	    	}
	    }
	}
	
	
	/**
	 * Only checks the four flags and runs init when no interpreter exists, throwing a
	 * PepperModuleException if any setting was never supplied.
	 */
	private void exportCorpusStructure()
	{
		
		if (	(temporariesSet)
				&&	(ressourcesSet)
				&&	(specialParamsSet)
				&&	(corpusDefinitionSet))
		{
			if(pythonInterpreter == null)
				init(getSpecialParams());
		}
		else
		{
			throw new PepperModuleException("Cannot start export because special params, temporaries, ressources or the corpusDefinition are not set.");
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
		// Takes the symbolic name from the OSGi bundle that hosts this component; the debug line
		// is written only when a log service is bound.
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
