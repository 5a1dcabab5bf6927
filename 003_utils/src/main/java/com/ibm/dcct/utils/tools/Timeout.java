/*
 * Sleeps in small steps until a time budget runs out or stop is called, then records whether it
 * timed out.
 */
package com.ibm.dcct.utils.tools;

public class Timeout implements Runnable {
	private int retryInterval = 1000;
	private long time2Sleep = -1;
	private boolean stop = false;
	private boolean timeout = false;

	public Timeout(long timeout) {
		// The step length is timeout / 1000, so 5000 gives 5 ms; a timeout under 1000 leaves the
		// step at 0 or -1, and run then does nothing.
		if (timeout > 0)
			setTime2Sleep(timeout / retryInterval);
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setTime2Sleep(long time2Sleep) {
		this.time2Sleep = time2Sleep;
	}

	public long getTime2Sleep() {
		return time2Sleep;
	}

	@Override
	public void run() {
		if (time2Sleep > 0) {
			int elapsed = 0;
			// Up to retryInterval + 1 steps run, so 5 ms steps total about 5005 ms; an interrupt
			// is printed and the loop continues.
			while (!stop && elapsed <= getRetryInterval()) {
				elapsed++;
				try {
					Thread.sleep(getTime2Sleep());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (stop) {
				setTimeout(false);
			} else {
				setTimeout(true);
			}
		}
	}

	public void stop() {
		stop = true;
	}

	public synchronized void setTimeout(boolean timout) {
		this.timeout = timout;
	}

	public synchronized boolean isTimeout() {
		return timeout;
	}
}
