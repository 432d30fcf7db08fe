/*
 * Holds the deltas fetched for an inclusive date range and can regroup them by date.
 * getDateToDeltasMap builds a fresh SparseArray from the stored list on every call. Edits to the
 * returned map therefore never reach the list, though the NextbusDelta objects themselves are
 * shared.
 */
package com.evtania.transitnow.firebase.database.datasync.models;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NextbusDeltaList implements Serializable {
    private int endDate;
    private List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta> nextbusDeltas;
    private int startDate;

    public NextbusDeltaList(List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta> nextbusDeltas, int startDate, int endDate) {
        this.nextbusDeltas = nextbusDeltas;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Groups in one pass, keeping list order within each date; for example, dates 5, 7, 5 give key
     * 5 mapped to the first and third deltas and key 7 mapped to the second. An empty list yields
     * an empty map, and the list must not be null.
     */
    private SparseArray<List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta>> convertToMap(List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta> nextbusDeltaList) {
        SparseArray<List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta>> dateToDeltasMap = new SparseArray<>();

        for (com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta entity : nextbusDeltaList) {
            int date = entity.getDate();

            List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta> entityPerDayList = dateToDeltasMap.get(date);

            if (entityPerDayList == null) {
                entityPerDayList = new ArrayList<>();
                dateToDeltasMap.put(date, entityPerDayList);
            }

            entityPerDayList.add(entity);
        }
        return dateToDeltasMap;
    }

    public SparseArray<List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta>> getDateToDeltasMap() {
        return convertToMap(nextbusDeltas);
    }

    public int getEndDate() {
        return endDate;
    }

    public List<com.evtania.transitnow.firebase.database.datasync.models.NextbusDelta> getNextbusDeltas() {
        return nextbusDeltas;
    }

    public int getStartDate() {
        return startDate;
    }
}
