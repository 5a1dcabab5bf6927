/*
 * Holds one template evidence together with the locations where it was found and an occurrence
 * count, and expands them back into separate evidence records. Callers grow the wrapper with
 * addLocation and addOneOcurrence, then call unWrap. unWrap emits one copy per location, using
 * that location's section and active flag. It then pads with template copies until the occurrence
 * count is reached.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.data.collaborationplatform.CPEvidence;
import com.ibm.dcct.commons.log.Location;

import java.util.ArrayList;
import java.util.Collection;

public class CPEvidenceWrapper {
	private CPEvidence evidence;
	private ArrayList<Location> locations;
	private int ocurrences;

	public CPEvidenceWrapper(CPEvidence ev, ArrayList<Location> locs, int ocurr) {

		this.evidence = ev;
		this.locations = locs;
		this.ocurrences = ocurr;
	}

	public CPEvidence getEvidence() {
		return evidence;
	}

	public void setEvidence(CPEvidence evidence) {
		this.evidence = evidence;
	}

	public ArrayList<Location> getLocations() {
		return locations;
	}

	public void setLocations(ArrayList<Location> locations) {
		this.locations = locations;
	}

	public int getOcurrences() {
		return ocurrences;
	}

	public void setOcurrences(int ocurrences) {
		this.ocurrences = ocurrences;
	}

	public static void main(String[] args) {

	}

	public void addOneOcurrence() {
		ocurrences++;
	}

	public void addLocation(Location l) {
		// The list is the one given to the constructor or setLocations, so it must be non-null,
		// and adding here also changes the caller's list.
		this.locations.add(l);

	}

	/**
	 * Yields max(locations.size(), ocurrences) records. For example, 2 locations and 5 occurrences
	 * give 2 located copies plus 3 padded ones. With 3 locations and 1 occurrence, the while loop
	 * never runs and 3 records come back.
	 */
	public Collection<CPEvidence> unWrap() {
		ArrayList<CPEvidence> cpEvidences = new ArrayList<CPEvidence>();
		int counter = 0;

		for (Location loc : locations) {
			CPEvidence cpEvidence = new CPEvidence();

			cpEvidence.setContextualLocation(evidence.getContextualLocation());
			cpEvidence.setContextualText(evidence.getContextualText());
			cpEvidence.setConfidenceLevel(evidence.getConfidenceLevel());
			cpEvidence.setFeatureLabel(evidence.getFeatureLabel());
			cpEvidence.setLocation(loc.getSection().toString());
			cpEvidence.setResourceNameLocation(evidence
					.getResourceNameLocation());
			cpEvidence.setRuleTriggered(evidence.getRuleTriggered());

			cpEvidence.setActive(loc.is_active());

			cpEvidences.add(cpEvidence);
			counter++;
		}

		// Padding copies have no location of their own, so they take the template's location if it
		// is non-empty, else the BODY section, and are always active.
		while (counter < getOcurrences()) {
			CPEvidence cpEvidence = new CPEvidence();
			cpEvidence.setContextualLocation(evidence.getContextualLocation());
			cpEvidence.setContextualText(evidence.getContextualText());
			cpEvidence.setConfidenceLevel(evidence.getConfidenceLevel());
			cpEvidence.setFeatureLabel(evidence.getFeatureLabel());
			cpEvidence.setResourceNameLocation(evidence
					.getResourceNameLocation());
			cpEvidence.setRuleTriggered(evidence.getRuleTriggered());
			// If there's a Location set just use that
			if (evidence.getLocation() != null
					&& !evidence.getLocation().isEmpty()) {
				cpEvidence.setLocation(evidence.getLocation());
			}
			// Else set an empty Location and its active (it's on the BODY)
			else {
				Location body = new Location(Location.LocSection.BODY);
				cpEvidence.setLocation(body.getSection().toString());
			}
			cpEvidence.setActive(true);

			cpEvidences.add(cpEvidence);
			counter++;
		}

		return cpEvidences;
	}

}
