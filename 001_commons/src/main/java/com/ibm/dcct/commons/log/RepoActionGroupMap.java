/*
 * Maps an action group and an action definition onto a repository. It carries display order and
 * text, a duration in days, a creation time, an enabled switch and a one-to-many collection of
 * RepoActionGroupProps. Display order and duration each have int and Integer setter overloads over
 * one field, so the accessors box and unbox values.
 */
package com.ibm.dcct.commons.log;

import java.sql.Date;
import java.util.Collection;

public class RepoActionGroupMap {

	private String actionGroupMapId;
	private ActionGroupDefinition actionGroupId;
	private ActionDefinition actionId;
	private String repositoryId;
	private String insufActionGroupId;
	/**
	 * Boxed, so it can be null. The int getter unboxes it, so a display order must be set before
	 * getActionDisplayOrder is called.
	 */
	private Integer actionDisplayOrder;
	private String actionDisplayText;
	/**
	 * Primitive, so it is 0 by default. The Integer getter boxes it and the Integer setter unboxes
	 * its argument, so passing null to that setter throws NullPointerException.
	 */
	private int actionDurationDays;
	private Date createTs;
	private boolean enabled;
	private String hasAdditionalProps;

	// one:many
	private Collection<RepoActionGroupProps> repoActionGroupProps;

	public enum ACTION_PERFORMER {
		SYSTEM, USER
	};

	public String getActionGroupMapId() {
		return actionGroupMapId;
	}

	public void setActionGroupMapId(String actionGroupMapId) {
		this.actionGroupMapId = actionGroupMapId;
	}

	public ActionGroupDefinition getActionGroupId() {
		return actionGroupId;
	}

	public void setActionGroupId(ActionGroupDefinition actionGroupId) {
		this.actionGroupId = actionGroupId;
	}

	public ActionDefinition getActionId() {
		return actionId;
	}

	public void setActionId(ActionDefinition actionId) {
		this.actionId = actionId;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getInsufActionGroupId() {
		return insufActionGroupId;
	}

	public void setInsufActionGroupId(String insufActionGroupId) {
		this.insufActionGroupId = insufActionGroupId;
	}

	public int getActionDisplayOrder() {
		return actionDisplayOrder;
	}

	public void setActionDisplayOrder(int actionDisplayOrder) {
		this.actionDisplayOrder = actionDisplayOrder;
	}

	public String getActionDisplayText() {
		return actionDisplayText;
	}

	public void setActionDisplayText(String actionDisplayText) {
		this.actionDisplayText = actionDisplayText;
	}

	public Integer getActionDurationDays() {
		return actionDurationDays;
	}

	public void setActionDurationDays(Integer actionDurationDays) {
		this.actionDurationDays = actionDurationDays;
	}

	public Date getCreateTs() {
		return createTs;
	}

	public void setCreateTs(Date createTs) {
		this.createTs = createTs;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Collection<RepoActionGroupProps> getRepoActionGroupProps() {
		return repoActionGroupProps;
	}

	/**
	 * Stores the given collection itself, so later changes the caller makes to it show through
	 * this object.
	 */
	public void setRepoActionGroupProps(
			Collection<RepoActionGroupProps> repoActionGroupProps) {
		this.repoActionGroupProps = repoActionGroupProps;
	}

	public String getHasAdditionalProps() {
		return hasAdditionalProps;
	}

	public void setHasAdditionalProps(String hasAdditionalProps) {
		this.hasAdditionalProps = hasAdditionalProps;
	}


	public void setActionDisplayOrder(Integer actionDisplayOrder){
		this.actionDisplayOrder = actionDisplayOrder;
	}

	/**
	 * Java picks this overload for an int argument and the Integer one for an Integer argument;
	 * both write the same field.
	 */
	public void setActionDurationDays(int actionDurationDays) {
		this.actionDurationDays = actionDurationDays;
		
	}
}
