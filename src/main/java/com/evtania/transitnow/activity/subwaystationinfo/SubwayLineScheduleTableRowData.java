package com.evtania.transitnow.activity.subwaystationinfo;

/**
 * Plain holder of one timetable row's four display strings: a direction or time label plus the
 * Monday–Friday, Saturday/holiday and Sunday times.
 */
public class SubwayLineScheduleTableRowData {

	private String timeDirectionLbl;

	private String monFriTime;

	private String satHolidayTime;

	private String sunTime;

	public SubwayLineScheduleTableRowData( String timeDirectionLbl, String monFriTime, String satHolidayTime, String sunTime) {
		super();
		this.timeDirectionLbl = timeDirectionLbl;
		this.monFriTime = monFriTime;
		this.satHolidayTime = satHolidayTime;
		this.sunTime = sunTime;
	}

	public String getMonFriTime() {
		return monFriTime;
	}

	public String getSatHolidayTime() {
		return satHolidayTime;
	}

	public String getSunTime() {
		return sunTime;
	}

	public String getTimeDirectionLbl() {
		return timeDirectionLbl;
	}

	/**
	 * The row view copies these values once at construction, so changing them afterwards does not
	 * update a row that already exists.
	 */
	public void setMonFriTime(String monFriTime) {
		this.monFriTime = monFriTime;
	}

	public void setSatHolidayTime(String satHolidayTime) {
		this.satHolidayTime = satHolidayTime;
	}

	public void setSunTime(String sunTime) {
		this.sunTime = sunTime;
	}

	public void setTimeDirectionLbl(String timeDirectionLbl) {
		this.timeDirectionLbl = timeDirectionLbl;
	}

}
