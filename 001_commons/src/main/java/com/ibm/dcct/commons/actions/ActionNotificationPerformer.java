package com.ibm.dcct.commons.actions;

import com.ibm.dcct.commons.log.Notification;
import com.ibm.dcct.commons.log.RepNotificationConfig;

/**Taking Actions by verifying whether it is decided as the correct action action
 * 
 *
 */
public interface ActionNotificationPerformer extends ActionPerformer
{
	/**
	 * Each notification performer receives the notification it will report on through this setter,
	 * in addition to the action setup it inherits from ActionPerformer.
	 */
	public void setNotification(Notification notification);
	
	/**whenever the Notification is provided with correct data, this defines whether this data request to be send or two
	 */
	public void setNotificationData(RepNotificationConfig notificationData);
	
	/**whenever the Notification is provided with correct data, the data needs to be send with the correct level.
	 */
	public Notification.NotificationLevel getNotificationLevel();

}
