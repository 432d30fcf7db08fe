/*
 * One change record for a Nextbus item, identified by its tag; equality and hashing follow the tag
 * when it is present, so deltas with the same tag count as duplicates in hash-based collections.
 */
package com.evtania.transitnow.firebase.database.datasync.models;

import java.io.Serializable;

public class NextbusDelta implements Serializable {

    public int date;
    public String op;
    public String tag;
    public int deltaDirections;
    public int deltaStops;

    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof NextbusDelta) {
            NextbusDelta deltaObj = (NextbusDelta) object;
            // Tags decide equality only when both are non-null; otherwise plain Object identity
            // applies.
            if (deltaObj.tag != null && this.tag != null) {
                return deltaObj.tag.equals(this.tag);
            }
        }

        return super.equals(object);
    }

    public int getDate() {
        return date;
    }

    /**
     * A missing or unknown op string, such as a lowercase "add", maps to UNDEFINED instead of
     * throwing.
     */
    public Operation getOperation() {
        if (op == null) {
            return Operation.UNDEFINED;
        }

        try {
            return Operation.valueOf(op);
        } catch (IllegalArgumentException ex) {
            return Operation.UNDEFINED;
        }
    }

    public String getTag() {
        return tag;
    }

    public boolean hasDeltas() {
        return deltaStops > 0 || deltaDirections > 0;
    }

    @Override
    public int hashCode() {
        if (tag == null) {
            return 0;
        }

        return tag.hashCode();
    }

    public static enum Operation {
        DELETE,
        UPDATE,
        ADD,
        NONE,
        UNDEFINED
    }
}
