/*
 * Runs once as a task: makes the ScheduleManager broadcast and zero every stored entry already
 * due, then post delivery for the pending ones.
 */
package cn.jpush.android.service;

import android.content.Context;

final class CleanupTask implements Runnable {
    final ScheduleManager owner;
    final Context context;

    CleanupTask(ScheduleManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        this.owner.processDueEntries(this.context);
        this.owner.loadPending(this.context);
    }
}
