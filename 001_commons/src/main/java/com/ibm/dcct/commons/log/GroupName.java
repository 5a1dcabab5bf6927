/*
 * Carries a group name, its violation tally and related scan profile properties, the kind of
 * object ClassifierLogger.getGroupNamesForOwner returns.
 */
package com.ibm.dcct.commons.log;

import java.util.List;

public class GroupName {
   /**
    * Starts as an empty string, so getGroupName never returns null unless null is set explicitly.
    */
   private String groupName = "";
   private int violationCount;
   private List<RepScanProfProp> groupNameProps;


   public String getGroupName() {
      return groupName;
   }

   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   public List<RepScanProfProp> getGroupNameProps() {
      return groupNameProps;
   }

   public void setGroupNameProps(List<RepScanProfProp> groupNameProps) {
      this.groupNameProps = groupNameProps;
   }

   public int getViolationCount() {
      return violationCount;
   }

   public void setViolationCount(int violationCount) {
      this.violationCount = violationCount;
   }
   
   /**
    * Adds one to a tally starting at zero, so violations can be counted one by one.
    */
   public void addViolationCount(){
       violationCount++;
   }
}
