/*
 * Public-field database model for a stop; stored properties that have no matching field are
 * ignored when mapping.
 */
package com.evtania.transitnow.firebase.database.staticSchedule.models.v1;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A stop with static schedules; weekday, saturday and sunday name that day's schedule.
 */
@IgnoreExtraProperties
public class StaticStop {

	public String id;
	public String title;
	public String uri;
	public String weekday;
	public String saturday;
	public String sunday;
}
