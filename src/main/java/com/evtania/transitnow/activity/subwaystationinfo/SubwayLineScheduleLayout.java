/*
 * Compound view for one subway line's schedule: a colored title, an optional block of real-time
 * predictions with a divider, then one table row per timetable entry. The full constructor
 * inflates the layout and then binds every section, in that order, because each bind step looks up
 * views that the inflation creates. Only the predictions block can be refreshed later through
 * updateRealtimePredictions; the title and table are built once.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evtania.transitnow.R;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SubwayLineScheduleLayout extends LinearLayout {

	/**
	 * Set only by the full constructor; the deprecated constructors leave it null.
	 */
	private SubwayLineSchedule subwayLineSchedule;

	/**
	 * Cached in init so that the refresh path can show or hide them without looking them up again.
	 */
	private TextView subwayPredictionsTextView;
	private View subwayPredictionsDivider;

	/**
	 * Inflates the layout but binds no schedule data.
	 */
	@Deprecated
	public SubwayLineScheduleLayout(Context context) {
		super(context, null);
		init(context);
	}

	@Deprecated
	public SubwayLineScheduleLayout(Context context, AttributeSet attrs) {
		super(context, null);
		init(context);
	}

	/**
	 * The schedule is stored before init and bindViews because the bind steps read the field.
	 */
	public SubwayLineScheduleLayout(Context context, SubwayLineSchedule subwayLineSchedule, Map<String, String> subwayPredictions) {
		super(context, null);
		this.subwayLineSchedule = subwayLineSchedule;
		init(context);
		bindViews(context, subwayPredictions);
	}

	/**
	 * When no text is found for this line, the text and its divider are hidden together, so no
	 * stray divider shows.
	 */
	private void bindRealtimePredictions(SubwayLineSchedule subwayLineSchedule, Map<String, String> subwayPredictions) {
		String predictions = extractPredictions(subwayPredictions, subwayLineSchedule.getLineNumber());
		if (predictions != null) {
			// Parsed as HTML so that "<br>" separators from extractPredictions become line breaks.
			subwayPredictionsTextView.setText(Html.fromHtml(predictions));
			subwayPredictionsTextView.setVisibility(View.VISIBLE);
			subwayPredictionsDivider.setVisibility(View.VISIBLE);
		} else {
			subwayPredictionsTextView.setVisibility(View.GONE);
			subwayPredictionsDivider.setVisibility(View.GONE);
		}
	}

	private void bindStaticSchedule(Context context, SubwayLineSchedule subwayLineSchedule) {
		TableLayout scheduleTableLayout = (TableLayout)findViewById(R.id.scheduleTableLayout);

		// Rows are appended, so running this a second time would duplicate the table; only the
		// constructor calls it.
		for (SubwayLineScheduleTableRowData subwayLineScheduleTableRowData : subwayLineSchedule.getTimes()) {
			SubwayLineScheduleTableRow subwayLineScheduleTableRow = new SubwayLineScheduleTableRow(
					context, subwayLineScheduleTableRowData);
			scheduleTableLayout.addView(subwayLineScheduleTableRow);
		}

	}

	private void bindTitle(SubwayLineSchedule subwayLineSchedule) {
		TextView lineSchedulesHeading = (TextView) findViewById(R.id.titleLine);
		lineSchedulesHeading.setText(subwayLineSchedule.getDisplayTitle());

		SubwayLineColorEnum scheduleColor = subwayLineSchedule.getSubwayLineColor();
		// With no color, the layout's default styling stays in place.
		if (scheduleColor != null) {
			lineSchedulesHeading.setTextColor(scheduleColor.getTextColor());
			lineSchedulesHeading.setBackgroundColor(scheduleColor.getBackGroundColor());
		}
	}

	private void bindViews(Context context, Map<String, String> predictions ) {
		bindTitle(subwayLineSchedule);
		bindRealtimePredictions(subwayLineSchedule, predictions);
		bindStaticSchedule(context, subwayLineSchedule);
	}

	private String extractPredictions(Map<String, String> subwayPredictions, int lineNumber) {

		if ( subwayPredictions == null || subwayPredictions.isEmpty() ) {
			return null;
		}

		String id = String.valueOf(lineNumber);
		String predictions = subwayPredictions.get( id );

		// no entry for this line: show all predictions instead
		if ( predictions == null ) {
			StringBuilder sb = new StringBuilder();
			Set<Entry<String, String>> aset = subwayPredictions.entrySet();
			for ( Entry<String, String> e : aset ) {
				if ( subwayPredictions.size() > 1 ) {
					sb.append( e.getValue() );
					sb.append("<br>");
				} else {
					sb.append( e.getValue() );
				}
			}
			predictions = sb.toString();
		}

		return predictions;
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated children to this view, which findViewById in the bind steps needs.
		layoutInflater.inflate(R.layout.subway_schedule_body_layout,this,true);
		subwayPredictionsTextView = (TextView) findViewById(R.id.subwayPredictions);
		subwayPredictionsDivider = findViewById(R.id.subwayPredictionsDivider);
		setAttributes();
	}

	private void setAttributes() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Reuses the schedule from construction and refreshes only the predictions block.
	 */
	public void updateRealtimePredictions(Map<String, String> predictions) {
		bindRealtimePredictions(subwayLineSchedule, predictions);
	}

}
