/*
 * Runs deferred and repeating callbacks on server ticks. runLater and runRepeating queue a Task in
 * PENDING, and tick moves queued tasks into TASKS before running them. A task scheduled from
 * inside a running body therefore lands in PENDING and waits for the next tick, instead of
 * modifying the list being iterated. Each tick, a task either counts its delay down by one or runs
 * with its zero-based run index.
 */
package com.eltetro.core;

import com.eltetro.ElteTro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntConsumer;

public final class SBScheduler {
	private SBScheduler() {
	}

	private static final List<Task> TASKS = new ArrayList<>();

	private static final List<Task> PENDING = new ArrayList<>();

	public static final class Task {
		int delay;
		final int period;
		/**
		 * A runsLeft of 0 or less means unlimited runs, because the removal check only decrements
		 * positive counts.
		 */
		int runsLeft;
		int index = 0;
		final IntConsumer body;
		boolean cancelled;

		Task(int delay, int period, int runsLeft, IntConsumer body) {
			this.delay = delay;
			this.period = Math.max(1, period);
			this.runsLeft = runsLeft;
			this.body = body;
		}

		public void cancel() {
			this.cancelled = true;
		}
	}

	public static Task runLater(int delayTicks, Runnable r) {
		return schedule(new Task(delayTicks, 1, 1, i -> r.run()));
	}

	public static Task runRepeating(int delayTicks, int periodTicks, int maxRuns, IntConsumer body) {
		return schedule(new Task(delayTicks, periodTicks, maxRuns, body));
	}

	private static Task schedule(Task t) {
		PENDING.add(t);
		return t;
	}

	public static void tick() {

		if (!PENDING.isEmpty()) {
			TASKS.addAll(PENDING);
			PENDING.clear();
		}
		if (TASKS.isEmpty())
			return;

		Iterator<Task> it = TASKS.iterator();
		while (it.hasNext()) {
			Task t = it.next();
			if (t.cancelled) {
				it.remove();
				continue;
			}
			// A delay of 3 runs the task on the fourth tick call after it enters TASKS; a delay of
			// 0 runs it on the first.
			if (t.delay > 0) {
				t.delay--;
				continue;
			}
			try {
				// A body that throws is logged and removed, so its remaining runs are dropped.
				t.body.accept(t.index++);
			} catch (Exception e) {
				ElteTro.LOGGER.error("SBScheduler task threw", e);
				it.remove();
				continue;
			}
			if (t.runsLeft > 0 && --t.runsLeft == 0 || t.cancelled)
				it.remove();
			else
				// This tick counts as the first of the period, so the next run comes period ticks on.
				t.delay = t.period - 1;
		}
	}

	/** Wipe everything — called on server stop so no stale closures survive. */
	public static void clearAll() {
		TASKS.clear();
		PENDING.clear();
	}
}
