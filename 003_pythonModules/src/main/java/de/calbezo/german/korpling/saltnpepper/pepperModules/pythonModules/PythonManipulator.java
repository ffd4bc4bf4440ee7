/*
 * Hands document and corpus manipulation to a Python script named PythonManipulator, run in an
 * embedded Jython interpreter. Three overridden setters record that special params, temporaries
 * and resources were supplied. start() demands all three, then builds the interpreter through init
 * if none exists. init reads the special-params properties file, puts the script directory on
 * sys.path, imports the script and registers this manipulator with an instance of its class.
 * start(SElementId) then sends each document to manipulateDocument and each corpus to
 * manipulateCorpus on a new script instance.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.pythonModules;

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
import org.osgi.service.log.LogService;
import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

/**
 * Manipulator delegating the manipulation to the python script module "PythonManipulator".
 */
public class PythonManipulator extends PepperManipulatorImpl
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
	 * Only three flags here; no corpus definition is needed before start.
	 */
	private boolean temporariesSet = false;
	private boolean ressourcesSet = false;
	private boolean specialParamsSet = false;
	
	/**
	 * The fixed symbolic name applies only when the base class left it null or empty; activate
	 * later replaces it with the bundle's name.
	 */
	public PythonManipulator()
	{
		super();
		
		this.name = "PythonManipulator";
		
		if (	(this.getSymbolicName() == null)
				|| (this.getSymbolicName().isEmpty()))
			this.setSymbolicName("de.calbezo.german.korpling.saltnpepper.pepperModules.PythonModules");
		
		// The creation message is logged only if a log service is already bound during
		// construction.
		if (this.getLogService() != null)
		{
			this.getLogService().log(LogService.LOG_DEBUG, this.getName() + " is created...");
		}
	}

	/**
	 * Each setter only raises its flag; the flag rises even for a null value, so start() tests
	 * that a setter was called, not that its value is usable.
	 */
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
	
	@Override
	public void start() throws PepperModuleException
	{
		// Throws before any script code runs when a setting is missing; otherwise init runs once
		// and the base class drives the per-element calls.
		if (	(temporariesSet)
				&&	(ressourcesSet)
				&&	(specialParamsSet))
		{
			if(pythonInterpreter == null)
				init(getSpecialParams());
		    
			super.start();
		}
		else
		{
			throw new PepperModuleException("Cannot start manipulation because special params, temporaries, or ressources are not set.");
		}
	}
	
	/**
	 * Stores the URI again and reads it back, so null fails with a PepperModuleException, as does
	 * a missing or unreadable properties file.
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
	    // resources at /p/q/../r give /p/r.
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
	    

			
	    // Builds the interpreter and imports the script only once; a repeated call just reloads
	    // props.
	    if(pythonInterpreter == null)
	    {
    	pythonInterpreter = new PythonInterpreter();
    	
    	pythonInterpreter.exec("import sys");
    	// The path is passed as a variable, so quotes or backslashes in it cannot break the
    	// python code.
    	pythonInterpreter.set("scriptPath", new File(scriptDir).getAbsolutePath());
    	// Appending puts the script directory last in the search order, so a module of the same
    	// name found earlier on sys.path would be imported instead.
    	pythonInterpreter.exec("sys.path.append(scriptPath)");
    
		pythonInterpreter.exec("import PythonManipulator as pm");
		
    	
		PyObject moduleInstance = pythonInterpreter.eval("pm.PythonManipulator()");
		        	
		pythonInterpreter.set("module", moduleInstance);
		// The instance stored under module receives this manipulator through its PythonManipulator
		// method.
		moduleInstance.__getattr__("PythonManipulator").__call__(Py.java2py(this));
		
		
        }
	}

	/**
	 * Runs the module for the documents refered via the element-id.
	 */
	public void start(SElementId sElementId) throws PepperModuleException
	{
		
		// This path calls init without checking the three flags, so a null special-params URI
		// makes init throw here.
		if(pythonInterpreter == null) 
			init(getSpecialParams());
		
	    if (	(sElementId != null)
	    	&&	(sElementId.getSIdentifiableElement() != null)
	    	&&	((sElementId.getSIdentifiableElement() instanceof SDocument) 
	    		|| (sElementId.getSIdentifiableElement() instanceof SCorpus)))
	    {
			// Created before the type test, so one new script object serves either branch; it is
			// not the instance stored under module in init.
			PyObject moduleInstance = pythonInterpreter.eval("pm.PythonManipulator()");
			
	    	if (sElementId.getSIdentifiableElement() instanceof SDocument)
	    	{
				SDocument	doc 	= (SDocument) sElementId.getSIdentifiableElement();
				moduleInstance.__getattr__("manipulateDocument").__call__(Py.java2py(doc));
	    	}
	    	else
	    	{
				// A corpus is the only other case this filter lets through.
				SCorpus	corp 	= (SCorpus) sElementId.getSIdentifiableElement();
				moduleInstance.__getattr__("manipulateCorpus").__call__(Py.java2py(corp));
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
		// Takes the symbolic name from the hosting OSGi bundle, overriding the constructor's
		// default; logs only when a log service is bound.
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
