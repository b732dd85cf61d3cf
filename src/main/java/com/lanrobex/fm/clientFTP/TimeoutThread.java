/*
 * Sleeps timeout milliseconds on a daemon thread, then throws the stored TimeoutException unless
 * cancel() came first; its ThreadInterruptHandler turns that throw into an interrupt of the target
 * thread.
 */
package com.lanrobex.fm.clientFTP;

public class TimeoutThread extends Thread {
	private volatile boolean isCanceled = false;
	private long timeout;
	private TimeoutException exception;

	public TimeoutThread(long timeout, TimeoutException exception,
			Thread target) {
		this.timeout = timeout;
		this.exception = exception;
		setDaemon(true);
		this.setUncaughtExceptionHandler(new ThreadInterruptHandler(this,
				target));
	}

	public synchronized void cancel() {
		isCanceled = true;
	}

	public boolean isCanceled() {
		return isCanceled;
	}

	@Override
	public void run() {
		try {
			sleep(timeout);
			if (!isCanceled)
				throw exception;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
