/*
 * Runs a watchdog thread that waits a number of milliseconds and then stops a target thread.
 * getTxtFromOdf starts one against the calling thread, interrupts it, and returns null only if the
 * watchdog recorded a timeout.
 */
package com.ibm.dcct.utils.odf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class OdfExtractor extends Thread {

	private Thread timedThread;
	private int time;
	private boolean hasTimeout = false;

	public OdfExtractor(Thread t, int mSec) {
		setPriority(Thread.MAX_PRIORITY);
		timedThread = t;
		time = mSec;
	}

	public void run() {
		try {
			// An interrupt during this sleep skips the stop and leaves the timeout flag false.
			sleep(time);
			timedThread.stop(new Exception("The timer expired"));
			setHasTimeout(true);
		} catch (InterruptedException ie) {
			setHasTimeout(false);
		}
	}

	public static String getTxtFromOdf(InputStream is,int timeout) {
		// The timer watches the calling thread itself, with the limit given in milliseconds.
		OdfExtractor timer = new OdfExtractor(Thread.currentThread(), timeout);
		StringBuffer sb = new StringBuffer();
		timer.start();

		try {
			timer.interrupt();
		} catch (Exception e) {
			Logger.getLogger(OdfExtractor.class).warn("exception caught", e);
		}

		if (timer.hasTimeout()) {
			return null;
		}
		return sb.toString();
	}

	public static void main(String[] args) throws FileNotFoundException {
		File resourceToClassify = new File("/home/user/temp/doc1.odt");
		FileInputStream fis = new FileInputStream(resourceToClassify);
		System.out.println(getTxtFromOdf(fis, 100000));

	}

	public void setHasTimeout(boolean hasTimeout) {
		this.hasTimeout = hasTimeout;
	}

	public boolean hasTimeout() {
		return hasTimeout;
	}
}
