package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor;

import de.calbezo.german.korpling.saltnpepper.pepper.pepperExceptions.PepperFWException;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.PepperManipulator;
import de.calbezo.german.korpling.saltnpepper.pepper.pepperModules.impl.PepperManipulatorImpl;
import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.exception.SaltAugmentorException;
import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.queryEngine.AUGMENTATION_CONDITION;
import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.queryEngine.SaltQueryEngine;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpus;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SCorpusGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sCorpusStructure.SDocument;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SElementId;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.osgi.service.log.LogService;

/**
 * Pepper manipulation module, which augments Salt documents by evaluating the queries given in a properties file.
 */
public class SaltAugmentor extends PepperManipulatorImpl implements PepperManipulator{
	/**
	 * Only fills in a symbolic name when none has been set, so a name already given by the
	 * framework is kept.
	 */
	public SaltAugmentor(){
		super();
		this.name= "SaltAugmentor";
		if ((this.getSymbolicName()== null) || (this.getSymbolicName().equals("")))
			this.setSymbolicName("de.calbezo.german.korpling.saltnpepper.pepperModules-GenericTaskModules");
		if (this.getLogService()!= null)
			this.getLogService().log(LogService.LOG_DEBUG, getName()+ " is created...");
	}

	/**
	 * Number of Documents, which are processed parallel.
	 */
	private Integer numOfParallelDocuments= 5;
	/**
	 * Sets the size of the fixed thread pool created in start(); changing it after start() has no
	 * effect on that pool.
	 */
	public void setNumOfParallelDocuments(Integer numOfParallelDocuments) {
		this.numOfParallelDocuments = numOfParallelDocuments;
	}
	public Integer getNumOfParallelDocuments() {
		return (numOfParallelDocuments);
	}
	
	/**
	 * When false, each document is handled on the calling thread and is not added to
	 * executorRunners, so start() does not wait for it.
	 */
	private Boolean RUN_IN_PARALLEL= true;
	/**
	 * The property name for getting/setting the property RUN_IN_PARALLEL from the {@link Properties}-object.
	 */
	public static final String PROP_RUN_IN_PARALLEL= "saltAugmentor.runInParallel";
	
	public void setRUN_IN_PARALLEL(Boolean rUN_IN_PARALLEL) {
		RUN_IN_PARALLEL = rUN_IN_PARALLEL;
	}
	public Boolean getRUN_IN_PARALLEL() {
		return (RUN_IN_PARALLEL);
	}
	
	public Properties props= null;

	/**
	 * Reads the properties file named by the special parameters, and from it whether to run in
	 * parallel; if none are given, props stays null and augmentDocument fails when it reads
	 * "querylist".
	 */
	private void exctractProperties(){
		if (this.getSpecialParams()!= null){
			File propFile= new File(this.getSpecialParams().toFileString());
			props= new Properties();   
			try (FileInputStream propStream= new FileInputStream(propFile)) {
				props.load(propStream);
			} catch (Exception e) {
				throw new SaltAugmentorException("Cannot find input file for properties: "+ propFile+ "\n nested exception: "+ e.getMessage());
			}
			if (props.containsKey(PROP_RUN_IN_PARALLEL))
				this.setRUN_IN_PARALLEL(Boolean.valueOf(props.getProperty(PROP_RUN_IN_PARALLEL).trim()));
		}
	}

	
	/**
	 * Evaluates the queries of the property 'querylist' on the document with the given id. 
	 * @param sDocumentId {@link SElementId} of Document, to be processed
	 */
	private void augmentDocument(SElementId sDocumentId)
	{
		if (getSaltProject()== null)
			throw new SaltAugmentorException("Cannot augment SaltProject, because it is null.");
		if ((getSaltProject().getSCorpusGraphs()== null) ||(getSaltProject().getSCorpusGraphs().size()== 0))
			throw new SaltAugmentorException("Cannot augment SaltProject, no SCorpusGraphs are given.");
		
		boolean isFound= false;
		for (SCorpusGraph sCorpusGraph: getSaltProject().getSCorpusGraphs())
		{             
			if (sCorpusGraph== null)
				continue;
			// A corpus graph that lacks the document is skipped; the document fails only when no
			// graph holds it.
			if (sCorpusGraph.getSDocument(sDocumentId)== null)
				continue;
			isFound= true;
			
			SaltAugmentorExecutor executor= new SaltAugmentorExecutor();
			String queryList = props.getProperty("querylist");
			// The separator is the three characters " ; ", so queries joined by a bare ";" stay
			// one query.
			String[] querys = queryList.split(" ; "); //search for all querys which are separated with ";"
			
			for (String query : querys) 
			{
				SaltQueryEngine saltQueryEngine = new SaltQueryEngine();
				saltQueryEngine.parse(query, sCorpusGraph.getSDocument(sDocumentId).getSDocumentGraph());
				
				EList<AUGMENTATION_CONDITION> conditions= saltQueryEngine.getAugmentationConditionTypes() ;
				Hashtable<AUGMENTATION_CONDITION, EList<String[]>> queryParts= saltQueryEngine.getAugmentationCondition() ; 
				// Annotations can only be realised if all Objects exist shich should be annotated. Therefore we have to execute these later.
				for (AUGMENTATION_CONDITION condition : conditions) 
				{
					// Node and annotation existence conditions are skipped here; the other
					// conditions are evaluated, each with its own operands.
					if (condition!= AUGMENTATION_CONDITION.NODE_EXISTANCE && condition!= AUGMENTATION_CONDITION.ANNOTATION_EXISTANCE )
						for (String[] queryPart : queryParts.get(condition))
							saltQueryEngine.evaluateCondition(queryPart, condition, sCorpusGraph.getSDocument(sDocumentId).getSDocumentGraph());
				}
				
				if (query.matches(""))
				{
					
				}
			}
		}
		if (!isFound)
			throw new SaltAugmentorException("There is no document with id "+sDocumentId.toString());
	}
	
	private ExecutorService executorService= null;
	@Override
	public void start() {
		exctractProperties();
		this.executorRunners= new BasicEList<ExecutorRunner>();
		// Each call to start() creates a new pool and a new runner list; the pool is shut down
		// once every document is back.
		this.executorService = Executors.newFixedThreadPool(this.getNumOfParallelDocuments());
		//starts each document synchronous or asynchronous
		boolean isStart= true;
		  
		SElementId sElementId= null;
		// isStart forces at least one call to get(); the loop ends on the first null id.
		while(isStart || (sElementId!= null)){
			isStart= false;
			
			sElementId= getPepperModuleController().get();
			if (sElementId== null)
				break;
			start(sElementId);
		}
		//wait as long as executorRunners has Elements
		for (ExecutorRunner mapperRunner: this.executorRunners){
			mapperRunner.waitUntilFinish();
		}
		this.executorService.shutdown();
		end();
	
	}

	private EList<ExecutorRunner> executorRunners= null;
	public void start(SElementId sElementId) {
		// Ids that are null, carry no element, or refer to neither a document nor a corpus are
		// ignored.
		if ((sElementId== null) || (sElementId.getSIdentifiableElement()== null) || (!((sElementId.getSIdentifiableElement() instanceof SDocument) || (sElementId.getSIdentifiableElement() instanceof SCorpus))))
			return;
		if (sElementId.getSIdentifiableElement() instanceof SCorpus){
		}
		if (sElementId.getSIdentifiableElement() instanceof SDocument){
			ExecutorRunner executorRunner= new ExecutorRunner();
			executorRunner.executor= new SaltAugmentorExecutor();
			executorRunner.sDocumentId= sElementId;
			if (this.getRUN_IN_PARALLEL())
			{
				executorRunners.add(executorRunner);
				executorService.execute(executorRunner);
			}
			else executorRunner.start();
		} 
	}
	
	
	/**
	 * Augments one document and hands it back to the module controller, and lets another thread
	 * block until that has happened.
	 */
	private class ExecutorRunner implements Runnable{
		public SElementId sDocumentId= null;
		public SaltAugmentorExecutor executor= null;
		
		protected Lock lock= new ReentrantLock();
		private Boolean isFinished= false;
		private Condition finishCondition= lock.newCondition();
		
		/**
		 * Blocks the calling thread until the execution in this thread has finished.
		 */
		public void waitUntilFinish(){
			lock.lock();
			try{
				// The flag is checked under the lock, so a signal sent before waiting is not lost.
				// An InterruptedException leaves the lock held, because unlock is not in a finally
				// block.
				if (!this.isFinished)
					this.finishCondition.await();
			}catch (InterruptedException e){
				throw new PepperFWException(e.getMessage());
			}
			lock.unlock();
		}
		
		/**
		 * calls method start
		 * @see Runnable
		 */
		public void run(){
			this.start();
		}
		public void start()
		{
			if (executor== null)
				throw new SaltAugmentorException("BUG: Cannot start augmenting, because the executor is null.");
			if (sDocumentId== null)
				throw new SaltAugmentorException("BUG: Cannot start augmenting, because no SDocument object is given.");
			try{
				// Returning the id to the controller marks the document as processed; on failure
				// it is logged and finished instead.
				augmentDocument(this.sDocumentId);
				getPepperModuleController().put(this.sDocumentId);
			}catch (Exception e) {
				if (getLogService()!= null)
					getLogService().log(LogService.LOG_WARNING, "Cannot augment the Document '"+ this.sDocumentId+"'. The reason is: "+ e);
				getPepperModuleController().finish(this.sDocumentId);
			}
			
			// The flag and signal are set under the same lock as waitUntilFinish, so a waiter
			// either sees true or is woken.
			lock.lock();
			isFinished= true;
			finishCondition.signal();
			lock.unlock();
		}
	}

}
