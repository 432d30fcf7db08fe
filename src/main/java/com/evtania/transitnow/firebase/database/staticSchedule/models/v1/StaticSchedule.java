/*
 * Public-field database model; stored properties that have no matching field are ignored when
 * mapping.
 */
package com.evtania.transitnow.firebase.database.staticSchedule.models.v1;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One scheduled departure as stored in the database. availableToday is not stored; it is set
 * after loading.
 */
@IgnoreExtraProperties
public class StaticSchedule {

	public String time;
	public String branch;
	public boolean availableToday;
}
