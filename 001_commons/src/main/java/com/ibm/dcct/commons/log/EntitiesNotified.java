/*
 * Pairs a notification id with one notified entity; ClassifierLogger.insertEntitiesNotified takes
 * collections of these, and both fields stay null until set.
 */
package com.ibm.dcct.commons.log;

public class EntitiesNotified{
   private String notificationId;
   private String entityNotified;

   public void setNotificationId(String notificationId){
      this.notificationId = notificationId;
   }

   public String getNotificationId(){
      return this.notificationId;
   }

   public void setEntityNotified(String entityNotified){
      this.entityNotified = entityNotified;
   }

   public String getEntityNotified(){
      return this.entityNotified;
   }
}
