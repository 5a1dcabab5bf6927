/*
 * Turns repository scan profile records, fetched through a ClassifierLogger, into Profile objects.
 * getProfiles fetches every record and hands each one, with the requested scan type, to
 * createProfileFrom. That method copies the scalar settings onto the Profile and builds the
 * structured settings as an in-memory HierarchicalConfiguration tree rooted at a "profile" node.
 * createProfileHierarchicalConfig fills that tree with help from the section builders for
 * credentials, filters, content classifiers and processors. setClassifierLogger must be called
 * before getProfiles, while the Logger is created on first use if none was injected.
 */
package com.ibm.dcct.commons.profiles.factory.impl.db;

import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.log.RepScanProfProp;
import com.ibm.dcct.commons.log.RepoContentClassifier;
import com.ibm.dcct.commons.log.RepoContentClassifierProps;
import com.ibm.dcct.commons.log.RepoProcessor;
import com.ibm.dcct.commons.log.RepoProcessorProps;
import com.ibm.dcct.commons.log.RepositoryScanProfile;
import com.ibm.dcct.commons.log.RepositoryScanProfileFilter;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory.SCAN_TYPE;
import com.ibm.dcct.commons.profiles.Profile;
import com.ibm.dcct.commons.profiles.factory.ProfilesFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.HierarchicalConfiguration.Node;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class DbProfilesFactory implements ProfilesFactory {

	/**
	 * Source of the profile records; it starts as null and is only set through
	 * setClassifierLogger.
	 */
	private ClassifierLogger classifierLogger = null;
	/**
	 * Filled on first use by getLogger unless setLogger supplied one.
	 */
	private Logger logger = null;

	@Override
	public Collection<Profile> getProfiles(SCAN_TYPE scanType) {
		// Only the fetch can throw ClassificationException, so a failed fetch returns this list
		// empty, never null.
		Collection<Profile> profiles = new ArrayList<Profile>();
		try {
			Collection<RepositoryScanProfile> repositoryScanProfiles = getClassifierLogger().getRepositoryScanProfiles();
			for (RepositoryScanProfile repositoryScanProfile : repositoryScanProfiles) {
				// Produces one Profile per record, in the collection's iteration order, and every
				// Profile gets the same scanType.
				profiles.add(createProfileFrom(repositoryScanProfile, scanType));
			}

		} catch (ClassificationException e) {
			// The error is logged and swallowed, so callers see an empty result and can't tell a
			// failure from having no profiles.
			getLogger().error("Error getting Repository Scan Profiles from the DB Profile Factory", e);
		}
		return profiles;
	}

	/**
	 * Sets the Profile's scalar fields directly and leaves everything else to the configuration
	 * tree.
	 */
	protected Profile createProfileFrom(RepositoryScanProfile repositoryScanProfile, SCAN_TYPE scanType) {
		Profile profile = new Profile();

		// An unset value becomes 0, as in the XML factory.
		profile.setDefaultConnectionTimeout((Integer) ObjectUtils.defaultIfNull(repositoryScanProfile.getConnectionTimeout(), 0));
		profile.setQueueSize((Integer) ObjectUtils.defaultIfNull(repositoryScanProfile.getQueueSize(), 0));
		profile.setNumOfWorkers((Integer) ObjectUtils.defaultIfNull(repositoryScanProfile.getNumOfWorkers(), 0));
		// Copied as given, so a null URL stays null on the Profile.
		profile.setDefaultFilteredOutServiceURL(repositoryScanProfile.getFilteredOutServiceURL());
		profile.setScanType(scanType);
		// setAdditionalProps is only called when the record has at least one property; a null or
		// empty collection leaves that Profile field untouched.
		if (repositoryScanProfile.getAdditionalProps() != null && !repositoryScanProfile.getAdditionalProps().isEmpty()) {
			profile.setAdditionalProps(createAdditionalProperties(repositoryScanProfile.getAdditionalProps()));
		}

		// The tree is always attached, even when it holds only the name and repositoryId nodes.
		profile.setProfileHierarchicalConfig(createProfileHierarchicalConfig(repositoryScanProfile));

		return profile;
	}

	/**
	 * Children are appended in a fixed order: name, repositoryId, the optional scalar nodes, then
	 * credentials, filters, contentClassifiers and processors.
	 */
	protected HierarchicalConfiguration createProfileHierarchicalConfig(RepositoryScanProfile repositoryScanProfile) {
		HierarchicalConfiguration hc = new HierarchicalConfiguration();

		Node node = new Node("profile");
		hc.setRoot(node);

		// name and repositoryId are always added, which needs getRepository to be non-null; their
		// values may still be null.
		node.addChild(createNode("name", repositoryScanProfile.getRepository().getRepositoryName()));
		node.addChild(createNode("repositoryId", repositoryScanProfile.getRepository().getRepositoryId()));

		// Each optional value is added only when non-null, so a missing setting leaves no node at
		// all rather than a node with a null value.
		if (repositoryScanProfile.getOrder() != null) {
			node.addChild(createNode("order", repositoryScanProfile.getOrder()));
		}

		if (repositoryScanProfile.getFileCrawlerClass() != null) {
			node.addChild(createNode("fileCrawlerClass", repositoryScanProfile.getFileCrawlerClass()));
		}
		if (repositoryScanProfile.getRepositoryURL() != null) {
			node.addChild(createNode("repositoryURL", repositoryScanProfile.getRepositoryURL()));
		}

		if (repositoryScanProfile.getNumFilesPerPage() != null) {
			node.addChild(createNode("numFilesPerPage", repositoryScanProfile.getNumFilesPerPage()));
		}

		if (repositoryScanProfile.getNumOfFilesToFetch() != null) {
			node.addChild(createNode("numOfFilesToFetch", repositoryScanProfile.getNumOfFilesToFetch()));
		}

		if (repositoryScanProfile.getEnabled() != null) {
			node.addChild(createNode("enabled", repositoryScanProfile.getEnabled()));
		}

		if (repositoryScanProfile.getStartFromPage() != null) {
			node.addChild(createNode("startFromPage", repositoryScanProfile.getStartFromPage()));
		}

		if (repositoryScanProfile.getResourceGroupName() != null) {
			node.addChild(createNode("resourceGroupName", repositoryScanProfile.getResourceGroupName()));
		}

		// Credential section
		if (repositoryScanProfile.getUserNameCredential() != null && repositoryScanProfile.getEncPasswordCredential() != null) {
			// Both the user name and the password credential must be present; if only one is set,
			// the whole credentials section is left out.
			node.addChild(createCredentialNode(repositoryScanProfile));
		}

		// Each collection section is added only when CollectionUtils finds it non-null and
		// non-empty, so empty sections leave no child node.
		if (CollectionUtils.isNotEmpty(repositoryScanProfile.getRepositoryScanProfileFilters())) {
			node.addChild(createFiltersNode(repositoryScanProfile));
		}

		if (CollectionUtils.isNotEmpty(repositoryScanProfile.getContentClassifiers())) {
			node.addChild(createContentClassifiersNode(repositoryScanProfile));
		}

		if (CollectionUtils.isNotEmpty(repositoryScanProfile.getProcessors())) {
			node.addChild(createProcessorNode(repositoryScanProfile));
		}

		return hc;
	}

	/**
	 * Builds credentials with username and password children, each holding its getter's value as
	 * is.
	 */
	protected Node createCredentialNode(RepositoryScanProfile repositoryScanProfile) {
		Node credentialsNode = new Node("credentials");

		Node userNode = new Node("username");
		userNode.setValue(repositoryScanProfile.getUserNameCredential());
		credentialsNode.addChild(userNode);

		Node passNode = new Node("password");
		passNode.setValue(repositoryScanProfile.getEncPasswordCredential());
		credentialsNode.addChild(passNode);
		return credentialsNode;
	}

	/**
	 * Keys are copied as given, so when two properties share a key the later one in iteration
	 * order wins.
	 */
	protected Map<String, String> createAdditionalProperties(Collection<RepScanProfProp> additionalProperties) {
		Map<String, String> additionalProps = new HashMap<String, String>();

		for (RepScanProfProp repScanProfProp : additionalProperties) {
			additionalProps.put(repScanProfProp.getKey(), repScanProfProp.getValue());
		}

		return additionalProps;
	}

	/**
	 * Adds one contentClassifier child per classifier, always with the same eleven value nodes,
	 * plus a properties node when that classifier has properties.
	 */
	protected Node createContentClassifiersNode(RepositoryScanProfile repositoryScanProfile) {
		Node contentClassifiersNode = new Node("contentClassifiers");
	

		for (RepoContentClassifier contentClassifier : repositoryScanProfile.getContentClassifiers()) {

			Node contentClassifierNode = new Node("contentClassifier");

			Node classifierId = new Node("classifierId");
			classifierId.setValue(contentClassifier.getClassifierId());
			contentClassifierNode.addChild(classifierId);

			Node classifierName = new Node("classifierName");
			classifierName.setValue(contentClassifier.getClassifierName());
			contentClassifierNode.addChild(classifierName);

			Node classifierType = new Node("classifierType");
			classifierType.setValue(contentClassifier.getClassifierType());
			contentClassifierNode.addChild(classifierType);

			Node classifierVersion = new Node("classifierVersion");
			classifierVersion.setValue(contentClassifier.getClassifierVersion());
			contentClassifierNode.addChild(classifierVersion);

			Node classifierTriggeredValue = new Node("classifierTriggeredValue");
			classifierTriggeredValue.setValue(contentClassifier.getClassifierTriggeredValue());
			contentClassifierNode.addChild(classifierTriggeredValue);

			Node classifierNotTriggeredValue = new Node("classifierNotTriggeredValue");
			classifierNotTriggeredValue.setValue(contentClassifier.getClassifierNotTriggeredValue());
			contentClassifierNode.addChild(classifierNotTriggeredValue);

			Node evidenceAnalyzerImplClass = new Node("evidenceAnalyzerImplClass");
			evidenceAnalyzerImplClass.setValue(contentClassifier.getEvidenceAnalyzerImplClass());
			contentClassifierNode.addChild(evidenceAnalyzerImplClass);
			
			Node policyName = new Node("policyName");
			policyName.setValue(contentClassifier.getPolicyName());
			contentClassifierNode.addChild(policyName);
			
			Node policyDisplayName = new Node("policyDisplayName");
			policyDisplayName.setValue(contentClassifier.getPolicyDisplayName());
			contentClassifierNode.addChild(policyDisplayName);
			
			Node classifierImplClass = new Node("classifierImplClass");
			classifierImplClass.setValue(contentClassifier.getClassifierImplClass());
			contentClassifierNode.addChild(classifierImplClass);
			
			Node classifierOrder = new Node("classifierOrder");
			// String.valueOf stores the order as text, e.g. 3 becomes "3"; if the getter returns a
			// null object, the value becomes the text "null" rather than being absent.
			classifierOrder.setValue(String.valueOf(contentClassifier.getClassifierOrder()));
			contentClassifierNode.addChild(classifierOrder);

			//Content Classifier Properties
			if (CollectionUtils.isNotEmpty(contentClassifier.getContentClassifiersProps())) {
				// Each property turns into a property node with name and value children; a
				// classifier without properties gets no properties node.
				Node contentClassifiersPropsNode = new Node("properties");
												
				for (RepoContentClassifierProps contentClassifiersProps : contentClassifier.getContentClassifiersProps()) {
					
					Node propertyNode = new Node("property");
					
					Node name = new Node("name");
					name.setValue(contentClassifiersProps.getProperty());
					propertyNode.addChild(name);
					
					Node value = new Node("value");
					value.setValue(contentClassifiersProps.getValue());
					propertyNode.addChild(value);
					
					contentClassifiersPropsNode.addChild(propertyNode);
				}
				
				contentClassifierNode.addChild(contentClassifiersPropsNode);
			}
			
			contentClassifiersNode.addChild(contentClassifierNode);
		}

		return contentClassifiersNode;
	}

	/**
	 * Adds one processor child per processor, with five value nodes and an optional properties
	 * node built the same way as for classifiers.
	 */
	protected Node createProcessorNode(RepositoryScanProfile repositoryScanProfile) {
		Node processorsNode = new Node("processors");

		for (RepoProcessor processor : repositoryScanProfile.getProcessors()) {

			Node processorNode = new Node("processor");

			Node processorName = new Node("processorName");
			processorName.setValue(processor.getProcessorName());
			processorNode.addChild(processorName);

			Node processorCallingStage = new Node("processorCallingStage");
			processorCallingStage.setValue(processor.getProcessorCallingStage());
			processorNode.addChild(processorCallingStage);

			Node scanType = new Node("scanType");
			scanType.setValue(processor.getScanType());
			processorNode.addChild(scanType);

			Node processorImplClass = new Node("processorImplClass");
			processorImplClass.setValue(processor.getProcessorImplClass());
			processorNode.addChild(processorImplClass);

			Node processorOrder = new Node("processorOrder");
			// As with classifierOrder, the order is stored as text through String.valueOf.
			processorOrder.setValue(String.valueOf(processor.getProcessorOrder()));
			processorNode.addChild(processorOrder);

			// Processor Properties
			if (CollectionUtils.isNotEmpty(processor.getProcessorProps())) {
				Node processorsPropsNode = new Node("properties");

				for (RepoProcessorProps processorsProps : processor.getProcessorProps()) {

					Node propertyNode = new Node("property");

					Node name = new Node("name");
					name.setValue(processorsProps.getProperty());
					propertyNode.addChild(name);

					Node value = new Node("value");
					value.setValue(processorsProps.getValue());
					propertyNode.addChild(value);

					processorsPropsNode.addChild(propertyNode);
				}

				processorNode.addChild(processorsPropsNode);
			}

			processorsNode.addChild(processorNode);
		}

		return processorsNode;
	}

	/**
	 * Adds one filter node per filter, holding name, filterClass and filterType plus any extra
	 * key/value nodes parsed from valuePairConfigs.
	 */
	protected Node createFiltersNode(RepositoryScanProfile repositoryScanProfile) {
		Node filtersNode = new Node("filters");

		for (RepositoryScanProfileFilter filter : repositoryScanProfile.getRepositoryScanProfileFilters()) {
			Node filterNode = new Node("filter");
			Node nameNode = new Node("name");
			nameNode.setValue(filter.getName());

			Node filterClassNode = new Node("filterClass");
			filterClassNode.setValue(filter.getFilterClass());

			Node filterTypeNode = new Node("filterType");
			filterTypeNode.setValue(filter.getFilterType());

			filterNode.addChild(nameNode);
			filterNode.addChild(filterClassNode);
			filterNode.addChild(filterTypeNode);

			// valuePairConfigs separates pairs with a pipe and splits each key from its value with
			// '='. For example, "depth=2|ext=pdf" adds a child named depth with value "2" and a
			// child named ext with value "pdf".
			if (StringUtils.isNotBlank(filter.getValuePairConfigs())) {
				try {
					// The pipe is escaped because String.split takes a regular expression, where a
					// bare pipe would match the empty string.
					String[] tempProps = filter.getValuePairConfigs().split("\\|");
					for (String property : tempProps) {
						// An entry with more than one '=' keeps only the text between the first
						// and second '=' as its value, e.g. "k=a=b" yields value "a".
						String[] propKeyValue = property.split("=");
						Node extraNode = new Node(propKeyValue[0]);
						// An entry without '=' has no index 1 and throws here. The catch below
						// stops the loop, so the pairs added before it stay and the later ones are
						// dropped.
						extraNode.setValue(propKeyValue[1]);
						filterNode.addChild(extraNode);
					}

				} catch (Exception e) {
					getLogger().error("Error creating value properties for Filter from db", e);
				}
			}
			// The filter node is added even when parsing its extra pairs failed part way.
			filtersNode.addChild(filterNode);
		}
		return filtersNode;
	}

	/**
	 * The value is stored as the object itself, not converted to text, unlike the order fields
	 * built with String.valueOf.
	 */
	protected Node createNode(String nodeName, Object nodeValue) {
		Node subNode = new Node(nodeName);
		subNode.setValue(nodeValue);
		return subNode;
	}

	public void setClassifierLogger(ClassifierLogger classifierLogger) {
		this.classifierLogger = classifierLogger;
	}

	public ClassifierLogger getClassifierLogger() {
		return classifierLogger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Creates the logger on first use from the runtime class, so a subclass logs under its own
	 * class name.
	 */
	public Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(this.getClass());
		}
		return logger;
	}
}
