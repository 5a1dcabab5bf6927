/*
 * Links a person to an incident, with a person type and an ownership role. Both the type and the
 * role are kept as Strings holding enum names, and deprecated String accessors and enum accessors
 * work over the same fields. isFunctional reads the type through the enum accessor.
 */
package com.ibm.dcct.commons.log;

public class OwnerID {

	public enum OwnershipRole {
		ADMIN, OWNER, MANAGER
	}

	public enum PersonType {
		REGULAR, FUNCTIONAL
	}

	
	private String incidentId;
	private String personId;
	private String personType;

	
	private String ownershipRole;

	public OwnerID(){}
	
	/**
	 * Stores each enum's name; a null personType or ownershipRole throws NullPointerException.
	 */
	public OwnerID(String personId, String incidentId,
			PersonType personType, OwnershipRole ownershipRole) {
		this.personId = personId;
		this.incidentId = incidentId;
		this.personType = personType.toString();
		this.ownershipRole = ownershipRole.toString();
	}

	public void setIncidentId(String incidentId) {
		this.incidentId = incidentId;
	}

	public String getIncidentId() {
		return incidentId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	@Deprecated
	public String getOwnershipRole() {
		return this.ownershipRole;
	}

	public OwnershipRole getOwnershipRoleEnum() {
		return OwnershipRole.valueOf(ownershipRole);
	}

	@Deprecated
	public void setOwnershipRole(String ownershipRole) {
		this.ownershipRole = ownershipRole;

	}

	public void setOwnershipRole(OwnershipRole ownershipRole) {

		this.ownershipRole = ownershipRole.toString();
	}

	@Deprecated
	public String getPersonType() {
		return personType;
	}

	/**
	 * Enum.valueOf requires the stored text to be exactly "REGULAR" or "FUNCTIONAL", and throws
	 * otherwise.
	 */
	public PersonType getPersonTypeEnum() {
		return PersonType.valueOf(personType);
	}
	
	@Deprecated
	public void setPersonType(String personType) {
		this.personType = personType;

	}

	public void setPersonType(PersonType personType) {

		this.personType = personType.toString();
	}
	
	/**
	 * Throws rather than returning false when personType is unset or is not an enum name, because
	 * it goes through getPersonTypeEnum.
	 */
	public boolean isFunctional(){
		boolean result = false;
		if(this.getPersonTypeEnum().equals(PersonType.FUNCTIONAL)){
			
			result = true;
		}
		return result;
	}
	
}
