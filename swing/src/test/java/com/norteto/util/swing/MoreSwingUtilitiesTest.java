/*
 * Checks that runInEventDispatchThread runs a task at once, before the caller's next statement,
 * when it is called on the event dispatch thread. From another thread, the task is handed to the
 * event thread and runs there before anything queued after it. A null task throws
 * NullPointerException. Every step appends to one shared list, and the final invokeAndWait makes
 * the test thread wait until the handed-over task has run, so the whole order can be asserted at
 * the end.
 */
package com.norteto.util.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MoreSwingUtilitiesTest {

	@Test
	void runsAtOnceOnTheEventThreadAndQueuesFromOthers() throws Exception {
		List<String> order = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			MoreSwingUtilities.runInEventDispatchThread(() -> order.add("direct"));
			order.add("after direct");
		});
		SwingUtilities.invokeAndWait(() -> {
			// Despite the label, the expected order puts this entry before "before queued", so on
			// the event thread this task also runs synchronously, as in the first block.
			MoreSwingUtilities.runInEventDispatchThread(() -> order.add("queued on " + SwingUtilities.isEventDispatchThread()));
			order.add("before queued");
		});
		// The task queued from this thread runs on the event thread before the marker queued after it
		MoreSwingUtilities.runInEventDispatchThread(() -> order.add("from test thread " + SwingUtilities.isEventDispatchThread()));
		// The event thread runs its queue in order, so once this marker has run, the task queued
		// just above has finished.
		SwingUtilities.invokeAndWait(() -> order.add("end"));
		assertEquals(List.of("direct", "after direct", "queued on true", "before queued", "from test thread true", "end"), order);
		assertThrows(NullPointerException.class, () -> MoreSwingUtilities.runInEventDispatchThread(null));
	}
}
