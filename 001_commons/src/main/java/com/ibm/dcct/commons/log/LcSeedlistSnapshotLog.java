/*
 * Logs one page of a fetched feed within a batch and group: its id, URL, page number and start
 * time, each through a plain getter and setter.
 */
package com.ibm.dcct.commons.log;

import java.util.Date;

public class LcSeedlistSnapshotLog {
    private String feedPageId;
    private String batchId;
    private String groupName;
    private String feedPageUrl;
    /**
     * A primitive int, so a page number that was never set reads as 0 rather than null and cannot
     * be told apart from an explicit 0.
     */
    private int feedPageNumber;
    private Date startTimestamp;
   
    public String getFeedPageId() {
        return feedPageId;
    }
    public void setFeedPageId(String feedPageId) {
        this.feedPageId = feedPageId;
    }
    public String getBatchId() {
        return batchId;
    }
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public String getFeedPageUrl() {
        return feedPageUrl;
    }
    public void setFeedPageUrl(String feedPageUrl) {
        this.feedPageUrl = feedPageUrl;
    }
    public int getFeedPageNumber() {
        return feedPageNumber;
    }
    public void setFeedPageNumber(int feedPageNumber) {
        this.feedPageNumber = feedPageNumber;
    }
    public Date getStartTimestamp() {
        return startTimestamp;
    }
    public void setStartTimestamp(Date startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
