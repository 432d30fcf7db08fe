/*
 * One timetable row: it inflates its cells into itself, chooses a bottom-border background for
 * night or day, and then copies the four strings of a SubwayLineScheduleTableRowData into its text
 * views.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;

public class SubwayLineScheduleTableRow extends TableRow {

	/**
	 * Sets no content.
	 */
	@SuppressWarnings("unused")
	public SubwayLineScheduleTableRow(Context context, AttributeSet attrs) {
		super(context, null);
	}
	
	public SubwayLineScheduleTableRow(Context context, SubwayLineScheduleTableRowData subwayLineScheduleTableRowData) {
		super(context, null);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run before setData, whose findViewById calls need these children.
		layoutInflater.inflate(R.layout.subway_schedule_row, this, true);


		// The night or day choice is made once at construction; a row does not follow a later mode
		// change.
		if( AppConfig.isNightModeOrNightTime(getContext()) ){
			setBackgroundResource(R.drawable.border_bottom_light_dark);
		} else {
			setBackgroundResource(R.drawable.border_bottom_light);
		}

		setData(subwayLineScheduleTableRowData);
	}

	private void setData(SubwayLineScheduleTableRowData subwayLineScheduleTableRowData) {
		TextView subwayTimeDirToTextView = (TextView)this.findViewById(R.id.timeDirectionLbl);
		TextView monFriTimeTextView = (TextView)this.findViewById(R.id.monFriTime);
		TextView satHolidayTimeTextView = (TextView)this.findViewById(R.id.satHolidayTime);
		TextView sunTimeTextView = (TextView)this.findViewById(R.id.sunTime);

		subwayTimeDirToTextView.setText(subwayLineScheduleTableRowData.getTimeDirectionLbl());
		monFriTimeTextView.setText(subwayLineScheduleTableRowData.getMonFriTime());
		satHolidayTimeTextView.setText(subwayLineScheduleTableRowData.getSatHolidayTime());
		sunTimeTextView.setText(subwayLineScheduleTableRowData.getSunTime());
	}

}
