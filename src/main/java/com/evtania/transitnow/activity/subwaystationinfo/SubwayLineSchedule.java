/*
 * Immutable holder for one line's schedule, read by SubwayLineScheduleLayout: title text, the line
 * number used as the key for real-time predictions, heading colors and the timetable rows.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import java.util.List;

public class SubwayLineSchedule {

	private int lineNumber;
	private String lineName;
	private List<SubwayLineScheduleTableRowData> times;
	private SubwayLineColorEnum subwayLineColor;

	/**
	 * The rows list is kept as passed, without copying. subwayLineColor may be null, and the
	 * layout then leaves the title uncolored.
	 */
	public SubwayLineSchedule(String lineName, int lineNumber, List<SubwayLineScheduleTableRowData> times,
							  SubwayLineColorEnum subwayLineColor) {
		this.lineName = lineName;
		this.lineNumber = lineNumber;
		this.times = times;
		this.subwayLineColor = subwayLineColor;
	}

	public String getDisplayTitle(){
		return lineName;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	SubwayLineColorEnum getSubwayLineColor() {
		return subwayLineColor;
	}

	List<SubwayLineScheduleTableRowData> getTimes() {
		return times;
	}

}
