package un.asyprd.sharedUtils;

import java.util.Date;

import so.kernel.core.KernelEvent;

import un.kernel.core.KDocument;

/**
 * The server's current time, read when a rule asks for it.
 */
public class ServerDate extends Date {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets this date to the server's current time; the server runs on this machine, so its clock
	 * gives it.
	 */
	public void initServerDate(KDocument doc, KernelEvent e) {
		setTime(System.currentTimeMillis());
	}
}
