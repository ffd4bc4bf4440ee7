// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.osgi.service.log.LogService;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperModuleException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.CorpusDefinition;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperModuleController;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.SaltProject;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

/**
 * What every module holds: the settings a host gives it and the loop that processes the ids of
 * its controller. Here the host is whatever program creates the module; there is no OSGi
 * container.
 */
public abstract class PepperModuleImpl {
	protected String name = null;
	private String symbolicName = null;
	private LogService logService = null;
	private URI specialParams = null;
	private URI resources = null;
	private URI temproraries = null;
	private CorpusDefinition corpusDefinition = null;
	private SaltProject saltProject = null;
	private PepperModuleController pepperModuleController = null;
	private final EList<String> supportedFormats = new BasicEList<String>();

	public String getName() {
		return name;
	}

	public String getSymbolicName() {
		return symbolicName;
	}

	public void setSymbolicName(String symbolicName) {
		this.symbolicName = symbolicName;
	}

	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public URI getSpecialParams() {
		return specialParams;
	}

	public void setSpecialParams(URI specialParams) {
		this.specialParams = specialParams;
	}

	public URI getResources() {
		return resources;
	}

	public void setResources(URI resources) {
		this.resources = resources;
	}

	public URI getTemproraries() {
		return temproraries;
	}

	public void setTemproraries(URI temproraries) {
		this.temproraries = temproraries;
	}

	public CorpusDefinition getCorpusDefinition() {
		return corpusDefinition;
	}

	public void setCorpusDefinition(CorpusDefinition corpusDefinition) {
		this.corpusDefinition = corpusDefinition;
	}

	public SaltProject getSaltProject() {
		return saltProject;
	}

	public void setSaltProject(SaltProject saltProject) {
		this.saltProject = saltProject;
	}

	public PepperModuleController getPepperModuleController() {
		return pepperModuleController;
	}

	public void setPepperModuleController(PepperModuleController pepperModuleController) {
		this.pepperModuleController = pepperModuleController;
	}

	/**
	 * Records a format (name and version) the module reads or writes.
	 */
	public void addSupportedFormat(String formatName, String formatVersion, URI formatReference) {
		supportedFormats.add(formatName + " " + formatVersion);
	}

	/**
	 * Takes ids from the controller until it gives null, processes each and hands it back, then
	 * calls {@link #end()}.
	 */
	public void start() throws PepperModuleException {
		SElementId sElementId;
		while ((sElementId = getPepperModuleController().get()) != null) {
			start(sElementId);
			getPepperModuleController().put(sElementId);
		}
		end();
	}

	/**
	 * Processes the element with the given id.
	 */
	public abstract void start(SElementId sElementId) throws PepperModuleException;

	/**
	 * Called once all elements are processed.
	 */
	public void end() throws PepperModuleException {
	}
}
