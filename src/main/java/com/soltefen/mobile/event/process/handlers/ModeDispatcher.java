/*
 * Adapter that lets a SnapshotProcessor be passed around as a SnapshotTaker whose take call is
 * routed to one of two snapshot methods, chosen by a mode fixed at construction.
 */
package com.soltefen.mobile.event.process.handlers;

import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.exceptions.SnapshotAbortedException;

/**
 * Helper class for SnapshotProcessor. Basically a proxy to call the delegate
 * methods.
 */
public final class ModeDispatcher implements SnapshotProcessor.SnapshotTaker {
    public final int mode;
    public final SnapshotProcessor delegate;

    public ModeDispatcher(final SnapshotProcessor holder, final int modeToUse) {
        mode = modeToUse;
        delegate = holder;
    }

    @Override
    public final SnapshotProcessor.SnapshotResult take(EventInfo info,
                                                       ViewSegmentTracker viewSegmentTracker,
                                                       SnapshotDrawer.DrawTarget drawTarget) throws SnapshotAbortedException {
        // Mode 0 takes a touch snapshot, and every other value, including negatives, falls through
        // to the bitmap snapshot.
        switch (mode) {
            case 0:
                return delegate.takeTouchSnapshot(info, viewSegmentTracker, drawTarget);
            default:
                return delegate.takeSnapshotBitmap(info, viewSegmentTracker, drawTarget);
        }
    }
}
