/*
 * Interrupts the target thread whenever the thread it is installed on dies from any uncaught
 * throwable.
 */
package com.lanrobex.fm.clientFTP;

final class ThreadInterruptHandler implements Thread.UncaughtExceptionHandler {
	private TimeoutThread owner;
	private Thread target;

	public ThreadInterruptHandler(TimeoutThread timeoutThread,
			Thread target) {
		owner = timeoutThread;
		this.target = target;
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		target.interrupt();
	}
}
