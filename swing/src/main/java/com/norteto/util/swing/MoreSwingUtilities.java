/*
 * Runs a task on the Swing event dispatch thread, directly when already on it, otherwise queued
 * for later.
 */
package com.norteto.util.swing;

import java.util.Objects;

import javax.swing.SwingUtilities;

public class MoreSwingUtilities {

	private MoreSwingUtilities() {
	}
	
	public static void runInEventDispatchThread(Runnable r) {
        Objects.requireNonNull(r);
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}
}
