/*
 * Base Firebase ValueEventListener for static schedule reads that reacts only to the first
 * callback: after onDataChange or onCancelled it runs the subclass hook, then removes itself from
 * the stored reference. Subclasses parse in handleOnDataChange and respond to failures in
 * handleError. setReference must be given the reference the listener was added to, or cleanUp
 * cannot detach it.
 */
package com.evtania.transitnow.firebase.database.staticSchedule;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

public abstract class StaticScheduleValueEventListener implements ValueEventListener {
    private final String tag;
    private final boolean chained;
    private final boolean longerSync;
    protected DatabaseReference reference;

    StaticScheduleValueEventListener(String tag, boolean chained, boolean longerSync) {
        this.tag = tag;
        this.chained = chained;
        this.longerSync = longerSync;
    }

    /**
     * Does nothing when no reference is set; clearing the reference afterwards turns repeat calls
     * into no-ops.
     */
    public void cleanUp() {
        if (reference == null) {
            return;
        }

        Logg.i(tag, "Cleaning up...");

        reference.removeEventListener(this);
        reference = null;
    }

    public abstract void handleError();

    protected abstract void handleOnDataChange(DataSnapshot dataSnapshot);

    public boolean isChained() {
        return chained;
    }

    public boolean isLongerSync() {
        return longerSync;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // handleError runs before cleanUp, so subclasses still see the reference while handling
        // the cancellation.
        try {
            Logg.e(tag, databaseError.getDetails() != null ? databaseError.getDetails() : "onCancelled");
            handleError();
        } finally {
            cleanUp();
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Any exception from parsing, whether a DatabaseException or another kind, leads to
        // handleError and a crash report instead of propagating. The finally block detaches the
        // listener in every case.
        try {
            long start = System.currentTimeMillis();
            handleOnDataChange(dataSnapshot);
            long timeTaken = System.currentTimeMillis() - start;
            Logg.v(tag, "Time taken to parse " + timeTaken);
        } catch (DatabaseException e) {
            Logg.e(tag, e.getMessage() != null ? e.getMessage() : "DatabaseException");
            handleError();
            CrashReporter.report(e);
        } catch (Exception e) {
            handleError();
            CrashReporter.report(e);
        } finally {
            cleanUp();
        }
    }

    public void setReference(DatabaseReference reference) {
        this.reference = reference;
    }
}
