package com.ibm.dcct.commons.profiles.factory;

import com.ibm.dcct.commons.processors.factory.ProcessorsFactory;
import com.ibm.dcct.commons.profiles.Profile;

import java.util.Collection;

/**
 * This interface defines what a profile factory must do.
 * 
 * Implementing classes will take care of loading and providing sub repository
 * Profiles.
 * 
 */
public interface ProfilesFactory {

	/**
	 * This method will load and return all active Profiles according to it's
	 * implementation.
	 * 
	 * @param sType
	 *            the scan type of the profiles
	 * @return Profiles collection
	 */
	public Collection<Profile> getProfiles(ProcessorsFactory.SCAN_TYPE sType);
}
