/*
 * Builds Profile objects from an XML file whose location is injected through the XmlLocation
 * binding. Each getProfiles call reloads the file and takes every profile element under the
 * profiles root. Each profile gets its own config subtree, the shared root attributes as defaults,
 * its name/value additional properties and the requested scan type. A load failure is logged and
 * yields an empty collection.
 */
package com.ibm.dcct.commons.profiles.factory.impl.xml;

import com.google.inject.Inject;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory;
import com.ibm.dcct.commons.profiles.Profile;
import com.ibm.dcct.commons.profiles.factory.ProfilesFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

public class XMLProfilesFactory implements ProfilesFactory {

    private String xmlLocation;
    private Logger logger;

    @Inject
    public XMLProfilesFactory(@XmlLocation String xmlLocation) {
        setXmlLocation(xmlLocation);

    }


    @Override
    public Collection<Profile> getProfiles(ProcessorsFactory.SCAN_TYPE scanType) {
        Collection<Profile> profileList = new ArrayList<Profile>();
        try {
            // The file is read afresh on every call, so edits to it show up in the next result.
            XMLConfiguration config = getXMLConfiguration();

            HierarchicalConfiguration profilesRoot = config.configurationAt("profiles");
            List<HierarchicalConfiguration> xmlProfiles = profilesRoot.configurationsAt("profile");
            for (HierarchicalConfiguration profHc : xmlProfiles) {
                Profile profile = new Profile();
                profile.setProfileHierarchicalConfig(profHc);
                // These four settings come from attributes of the profiles root, so every profile
                // gets the same values; missing numeric ones become 0.
                profile.setDefaultFilteredOutServiceURL(profilesRoot.getString("[@filteredOutServiceURL]"));
                profile.setDefaultConnectionTimeout(profilesRoot.getInt("[@connectionTimeout]", 0));
                profile.setQueueSize(profilesRoot.getInt("[@queueSize]", 0));
                profile.setNumOfWorkers(profilesRoot.getInt("[@numOfWorkers]", 0));
                profile.setAdditionalProps(getAdditionalProperties(profHc));
                profile.setScanType(scanType);
                profileList.add(profile);
            }
            return profileList;
        } catch (ConfigurationException ce) {
            getLogger().error("Error reading profile configuration.", ce);
        }
        return profileList;
    }

    public void setXmlLocation(String xmlLocation) {
        this.xmlLocation = xmlLocation;
    }


    public String getXmlLocation() {
        return xmlLocation;
    }

    /**
     * Collects the profile's additionalProperties/property entries into a map. Entries without a
     * name are skipped, a later entry with the same name overwrites an earlier one, and a missing
     * value maps to null.
     */
    private Map<String, String> getAdditionalProperties(HierarchicalConfiguration profHc) {
        Map<String, String> additionalProperties = new HashMap<String, String>();

        List<HierarchicalConfiguration> properties = profHc.configurationsAt("additionalProperties.property");
        if (properties != null) {
            for (HierarchicalConfiguration prop : properties) {
                if (prop.getString("name") != null) {
                    additionalProperties.put(prop.getString("name"), prop.getString("value"));
                }
            }
            return additionalProperties;
        } else {
            return additionalProperties;
        }
    }

    public XMLConfiguration getXMLConfiguration() throws ConfigurationException {
        XMLConfiguration config = new XMLConfiguration();
        // Must come before load: it keeps values containing the list delimiter as single strings
        // instead of splitting them.
        config.setDelimiterParsingDisabled(true);
        config.load(getXmlLocation());
        return config;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public Logger getLogger() {
        // Created lazily on first use unless setLogger supplied one.
        if (logger == null) {
            logger = Logger.getLogger(getClass());
        }
        return logger;
    }

}
