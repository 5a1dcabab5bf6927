/*
 * Converts between java.sql.Timestamp and java.util.Date for JAXB by copying the millisecond
 * value; null maps to null, and sub-millisecond nanos are dropped.
 */
package com.ibm.dcct.commons.data;

import java.sql.Timestamp;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Lets JAXB carry a java.sql.Timestamp as an XML date-time.
 */
public class TimestampAdapter extends XmlAdapter<Date, Timestamp> {

	@Override
	public Timestamp unmarshal(Date date) {
		return date == null ? null : new Timestamp(date.getTime());
	}

	@Override
	public Date marshal(Timestamp timestamp) {
		return timestamp == null ? null : new Date(timestamp.getTime());
	}
}
