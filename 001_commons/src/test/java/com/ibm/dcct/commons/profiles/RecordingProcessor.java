package com.ibm.dcct.commons.profiles;

import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.processors.Processor;

import java.util.Map;

/** Stands for a processor of the program that loads the profiles: it keeps what it is handed. */
public class RecordingProcessor implements Processor {
	String name;
	Map<String, String> properties;

	/**
	 * Running and logging do nothing; the tests read only the name and properties.
	 */
	public void executeProcessor(Object... obj) {
	}

	public void setClassifierLogger(ClassifierLogger classifierLogger) {
	}

	public void setProperties(Map<String, String> props) {
		// Keeps the map it is handed, not a copy.
		properties = props;
	}

	public void setProcessorName(String name) {
		this.name = name;
	}
}
