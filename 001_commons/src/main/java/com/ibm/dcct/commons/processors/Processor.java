package com.ibm.dcct.commons.processors;

import com.ibm.dcct.commons.exception.ProcessorExecutionException;
import com.ibm.dcct.commons.log.ClassifierLogger;

import java.util.Map;

/**
 * A Processor inteface that must be implemented by all Processors.
 */

public interface Processor {
	/**
	 * This method gets called when the processor should run
	 * 
	 * @param obj
	 *            the objects that will be processed by the processor
	 * 
	 * @throws ProcessorExecutionException
	 *             An exception that may be thrown when processor runs.
	 */
	void executeProcessor(Object... obj) throws ProcessorExecutionException;
	
	/**
	 * Sets the classifier logger
	 * @param classifierLogger
	 */
	void setClassifierLogger(ClassifierLogger classifierLogger);

	/**
	 * This method should set the custom properties defined via the profile of the processor
	 * 
	 * @param props
	 */
	void setProperties(Map<String, String> props);
	/**
	 * This method should set the processor name defined via the profile of the processor
	 * 
	 * @param name
	 */
	void setProcessorName(String name);

}
