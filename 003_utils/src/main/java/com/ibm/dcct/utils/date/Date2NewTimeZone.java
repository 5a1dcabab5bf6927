/*
 * Moves Date values between time zones in two ways. One shifts the instant by a zone's raw offset.
 * The other keeps the wall-clock fields as seen in the target zone and rebuilds them in the JVM
 * default zone.
 */
package com.ibm.dcct.utils.date;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Converts dates between time zones.
 */
public class Date2NewTimeZone {
    

    /**
     * Subtracts the zone's raw offset, which ignores daylight saving. For "GMT+02:00" the offset
     * is 7,200,000 ms, so 12:00 becomes 10:00. An unrecognised ID resolves to GMT, giving no
     * shift.
     */
    public static Date fromSpecificTz2CurrentTz(Date date, String fromZone) {
        
    TimeZone fromTimeZone = TimeZone.getTimeZone(fromZone);
    
         return new Date(date.getTime() - fromTimeZone.getRawOffset());
    }
    
    
    /**
     * Reads year through millisecond in newZone and writes them into a default-zone calendar. With
     * date at 12:00 UTC, newZone GMT+02:00 and a UTC default zone, the result is 14:00 UTC.
     */
    public static Date change(Date date, TimeZone newZone) {
        
        Logger logger = Logger.getLogger(Date2NewTimeZone.class);
        
         Calendar first = Calendar.getInstance(newZone);
         first.setTimeInMillis(date.getTime());
         
         // now change the TimeZone.
         Calendar output = Calendar.getInstance();
         
         // years
         output.set(Calendar.YEAR, first.get(Calendar.YEAR));
         // months (January is 0)
         output.set(Calendar.MONTH, first.get(Calendar.MONTH));
         // days
         output.set(Calendar.DAY_OF_MONTH, first.get(Calendar.DAY_OF_MONTH));
         // hours
         output.set(Calendar.HOUR_OF_DAY, first.get(Calendar.HOUR_OF_DAY));
         // minutes
         output.set(Calendar.MINUTE, first.get(Calendar.MINUTE));
         // seconds
         output.set(Calendar.SECOND, first.get(Calendar.SECOND));
         // milliseconds
         output.set(Calendar.MILLISECOND, first.get(Calendar.MILLISECOND));
         Date changedDate = output.getTime();
         
         logger.info("Original date: " + date + " converted to a new TimeZone: " + newZone + " is " + changedDate);
         
         return changedDate;
     }
}
