package com.ibm.dcct.commons.processors.factory;

import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.processors.Processor;
import com.ibm.dcct.commons.profiles.Profile;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.log4j.Logger;

/**
 * this class is a factory for processors creation
 * 
 */
public class ProcessorsFactory {

	public enum PROCESSOR_CALLING_STAGE {
		REPOSITORY_PROFILE_LOADING, PRE_FETCH, FILTERED_FILES, POST_CLASSIFICATION
	};

	public enum SCAN_TYPE {
		REPOSITORY_SCAN, WEB_REQUEST, RECLASSIFICATION
	};

	private Profile profile;
	private ClassifierLogger classifierLogger;
	private Logger logger;

	/**
	 * Constructor
	 * 
	 * @param profile
	 * @param classifierLogger
	 */
	public ProcessorsFactory(Profile profile, ClassifierLogger classifierLogger) {
		setProfile(profile);
		setClassifierLogger(classifierLogger);
	}

	/**
	 * Set the profile
	 * 
	 * @param profile
	 *            the profile to set
	 */
	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * Get the profile
	 * 
	 * @return profile
	 */
	public Profile getProfile() {
		return profile;
	}

	/**
	 * This method will create the correct processors according to processor
	 * calling stage and scan type
	 * 
	 * @param processorCallingStage
	 *            - the processor calling state in which all the processors
	 *            should be returned
	 * @param scanType
	 *            - the scan type the processors should belong to
	 * @return The correct processors according to processor calling stage
	 * @throws ConfigurationException
	 *             This exception will be thrown if an error in HierarchicalConfiguration
	 *             occurs
	 */
	public Collection<Processor> getProcessorsByType(PROCESSOR_CALLING_STAGE processorCallingStage, SCAN_TYPE scanType)
			throws ConfigurationException {
		Collection<Processor> processors = new ArrayList<Processor>();

		HierarchicalConfiguration config = getProfile().getProfileHierarchicalConfig();

		for (HierarchicalConfiguration processorProfileConfig : config.configurationsAt("processors.processor")) {
			try {
				// valueOf needs the exact enum constant name; a missing or misspelled stage or
				// scan type makes the whole call fail, not just skip this entry.
				PROCESSOR_CALLING_STAGE pType = PROCESSOR_CALLING_STAGE.valueOf(processorProfileConfig.getString("processorCallingStage"));
				SCAN_TYPE sType = SCAN_TYPE.valueOf(processorProfileConfig.getString("scanType"));
				// A processor is returned only when both its calling stage and its scan type match
				// the request.
				if (pType.equals(processorCallingStage) && sType.equals(scanType)) {
					Processor processor = getProcessorInstance(processorProfileConfig);
					processor.setProcessorName(processorProfileConfig.getString("processorName"));
					processor.setClassifierLogger(classifierLogger);
					Map<String, String> properties = new HashMap<String, String>();
					for (HierarchicalConfiguration prop : processorProfileConfig.configurationsAt("properties.property")) {
						// A repeated property name keeps the last value given in the profile.
						properties.put(prop.getString("name"), prop.getString("value"));

					}
					// Properties are handed over only after the name and classifier logger are
					// set, so a processor can read both while taking its properties.
					processor.setProperties(properties);
					processors.add(processor);
				}
			} catch (Throwable t) {
				getLogger().error("Error creating content Classifier instance from Repository Configuration file", t);
				// Every failure, including one from valueOf, class loading or a processor setter,
				// is logged with its cause and replaced by this exception, which carries only the
				// message.
				throw new ConfigurationException(
						"Error getting content Classifier configuration from profileCongig xml. This filter must have <contentClassifiers>, <classifierName> and <classifierImplClass>");
			}
		}
		// An empty collection means no configured processor matches the stage and scan type.
		return processors;
	}

	/**
	 * This method creates the processor instance from the processor profile
	 * configuration
	 * 
	 * @param processorProfileConfig
	 *            the processor lines in the processor profile xml
	 * @return processor instance
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	@SuppressWarnings("unchecked")
	protected Processor getProcessorInstance(
			HierarchicalConfiguration processorProfileConfig) throws ClassNotFoundException, SecurityException,
			NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		// The named class must have a public no-argument constructor and implement Processor; the
		// cast is not checked here, so a wrong type fails later as a ClassCastException.
		Class<Processor> processorClass = (Class<Processor>) Class.forName(processorProfileConfig
				.getString("processorImplClass"));
		return processorClass.getConstructor().newInstance();
	}

	/**
	 * Returns the Logger class
	 * 
	 * @return Logger
	 */
	public Logger getLogger() {
		// The logger is created lazily unless one was injected through setLogger.
		if (logger == null) {
			logger = Logger.getLogger(this.getClass());
		}
		return logger;
	}

	/**
	 * Sets the Logger class
	 * 
	 * @param logger
	 */
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Returns the current classifier logger
	 * @return the classifierLogger
	 */
	public ClassifierLogger getClassifierLogger() {
		return classifierLogger;
	}

	/**
	 * Set the classifierLogger
	 * @param classifierLogger the classifierLogger to set
	 */
	public void setClassifierLogger(ClassifierLogger classifierLogger) {
		this.classifierLogger = classifierLogger;
	}
}
