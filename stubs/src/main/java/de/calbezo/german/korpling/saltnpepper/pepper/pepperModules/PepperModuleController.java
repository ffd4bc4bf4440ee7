// Stand-in for the pepper module framework, which no registry serves: only the members this project calls.
package de.calbezo.german.korpling.saltnpepper.pepper.pepperModules;

import java.util.Collection;
import java.util.LinkedList;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

/**
 * Hands a module the ids of the elements to process and takes them back, processed (put) or
 * failed (finish). Safe to call from several threads.
 */
public class PepperModuleController {
	private final LinkedList<SElementId> waiting;
	private final EList<SElementId> putSElementIds = new BasicEList<SElementId>();
	private final EList<SElementId> finishedSElementIds = new BasicEList<SElementId>();

	public PepperModuleController(Collection<SElementId> sElementIds) {
		waiting = new LinkedList<SElementId>(sElementIds);
	}

	/**
	 * @return the next id to process, null when none are left
	 */
	public synchronized SElementId get() {
		return waiting.poll();
	}

	public synchronized void put(SElementId sElementId) {
		putSElementIds.add(sElementId);
	}

	public synchronized void finish(SElementId sElementId) {
		finishedSElementIds.add(sElementId);
	}

	public synchronized EList<SElementId> getPutSElementIds() {
		return new BasicEList<SElementId>(putSElementIds);
	}

	public synchronized EList<SElementId> getFinishedSElementIds() {
		return new BasicEList<SElementId>(finishedSElementIds);
	}
}
