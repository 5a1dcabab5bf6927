/*
 * Records one action taken or due on an incident, linking the incident id to an action group and
 * its repository mapping. Each link is held twice, as an id string and as the full object, and the
 * setters keep the two apart, so a caller who reads both must set both. The commit-date string
 * accessors and getCreatedAtDateTimeStr format dates for display and return an empty string when
 * the date is null.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IncidentAction {
    private String incidentActionsId;

    private String actionGroupId;

    private String actionGroupMapId;

    private String incidentId;

    private String actionJustification;

    private Date actionCommitDate;

    private Date actionDue;

    private Date actionTaken;

    private Date createdAt;

    private String discoveredAction;

    private String actionPerformer;

    /**
     * Independent of actionGroupId: setActionGroup does not update the id, and setActionGroupId
     * neither loads nor clears this object; the same holds for actionGroupMap and
     * actionGroupMapId.
     */
    private ActionGroupDefinition actionGroup;

    private RepoActionGroupMap actionGroupMap;

    public String getIncidentActionsId() {
        return incidentActionsId;
    }

    public void setIncidentActionsId(String incidentActionsId) {
        this.incidentActionsId = incidentActionsId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public void setActionJustification(String actionJustification) {
        this.actionJustification = actionJustification;
    }

    public String getActionJustification() {
        return actionJustification;
    }

    public void setActionCommitDate(Date actionCommitDate) {
        this.actionCommitDate = actionCommitDate;
    }

    public Date getActionCommitDate() {
        return actionCommitDate;
    }

    /**
     * Date only, as the abbreviated month, the day without a leading zero and the four-digit year,
     * in the default locale; a null commit date gives "".
     */
    public String getActionCommitDateStr() {
        String result = "";
        if (actionCommitDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
            result = sdf.format(actionCommitDate);
        }
        return result;
    }

    /**
     * Time only: the 12-hour hour and the minute, two digits each, then the AM/PM marker and the
     * default time zone's name, so the same instant reads differently on servers set to other
     * zones.
     */
    public String getActionCommitTimeStr() {
        String result = "";
        if (actionCommitDate != null) {
            // A formatter built per call keeps threads from sharing SimpleDateFormat's mutable
            // state.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a z");
            result = sdf.format(actionCommitDate);
        }
        return result;
    }

    public String getActionCommitDateTimeStr() {
        String result = "";
        if (actionCommitDate != null) {
            // As in getActionCommitTimeStr, "a" tells AM from PM on the 12-hour "hh".
            // getCreatedAtDateTimeStr uses the same pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm a");
            result = sdf.format(actionCommitDate);
        }
        return result;
    }

    public void setActionDue(Date actionDue) {
        this.actionDue = actionDue;
    }

    public Date getActionDue() {
        return actionDue;
    }

    public void setActionTaken(Date actionTaken) {
        this.actionTaken = actionTaken;
    }

    public Date getActionTaken() {
        return actionTaken;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Same pattern as getActionCommitDateTimeStr, again without a zone, so the text does not show
     * which time zone it is in; a null createdAt gives "".
     */
    public String getCreatedAtDateTimeStr() {
        String result = "";
        if (createdAt != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm a");
            result = sdf.format(createdAt);
        }
        return result;
    }

    public void setDiscoveredAction(String discoveredAction) {
        this.discoveredAction = discoveredAction;
    }

    public String getDiscoveredAction() {
        return discoveredAction;
    }

    public String getActionPerformer() {
        return actionPerformer;
    }

    public void setActionPerformer(String actionPerformer) {
        this.actionPerformer = actionPerformer;
    }

    public String getActionGroupId() {
        return actionGroupId;
    }

    public void setActionGroupId(String actionGroupId) {
        this.actionGroupId = actionGroupId;
    }

    public String getActionGroupMapId() {
        return actionGroupMapId;
    }

    public void setActionGroupMapId(String actionGroupMapId) {
        this.actionGroupMapId = actionGroupMapId;
    }

    public ActionGroupDefinition getActionGroup() {
        return actionGroup;
    }

    public void setActionGroup(ActionGroupDefinition actionGroup) {
        this.actionGroup = actionGroup;
    }

    public RepoActionGroupMap getActionGroupMap() {
        return actionGroupMap;
    }

    public void setActionGroupMap(RepoActionGroupMap actionGroupMap) {
        this.actionGroupMap = actionGroupMap;
    }

}
