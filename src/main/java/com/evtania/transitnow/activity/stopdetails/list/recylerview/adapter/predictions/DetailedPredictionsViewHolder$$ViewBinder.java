/*
 * Connects a DetailedPredictionsViewHolder to the views inside its card layout. bind looks up each
 * view by resource id, casts it to the field's type and stores it on the holder. For the buttons
 * it also attaches click listeners that call the holder's matching method, which passes the tap on
 * to the controller. unbind nulls every field that bind set, so bind must run before the fields
 * are used and unbind only once the holder is done with them.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

/**
 * The type parameter lets the same binder fill any subtype of DetailedPredictionsViewHolder, since
 * it only touches members declared on that class.
 */
public class DetailedPredictionsViewHolder$$ViewBinder<T extends DetailedPredictionsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, and castView uses the same text when the view has the wrong type, so each string
        // names the field and methods for that error message.
        view = (View) finder.findRequiredView(source, R.id.direction_with_predictions, "field 'directionWithPredictions'");
        target.directionWithPredictions = (TextView) finder.castView(view, R.id.direction_with_predictions, "field 'directionWithPredictions'");
        view = (View) finder.findRequiredView(source, R.id.prediction_message, "field 'predictionMessage'");
        target.predictionMessage = (TextView) finder.castView(view, R.id.prediction_message, "field 'predictionMessage'");
        view = (View) finder.findRequiredView(source, R.id.prediction_message_indicator, "field 'predictionMessageIndicator' and method 'onMessageIndicatorClicked'");
        target.predictionMessageIndicator = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
        // thread, so a rapid double tap on the indicator does not toggle the message twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMessageIndicatorClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.stop_label, "field 'stopLabel'");
        target.stopLabel = (TextView) finder.castView(view, R.id.stop_label, "field 'stopLabel'");
        // The schedule button is the only view given both a click and a long-click listener. The
        // long-click listener returns the holder's result, which is always true, so a long press
        // is consumed and no click follows it.
        view = (View) finder.findRequiredView(source, R.id.static_schedule_button, "field 'staticScheduleButton', method 'onStaticScheduleButtonClicked', and method 'onStaticScheduleButtonLongClicked'");
        target.staticScheduleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStaticScheduleButtonClicked(clickedView);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                return target.onStaticScheduleButtonLongClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.static_schedule_text, "field 'staticScheduleText'");
        target.staticScheduleText = (TextView) finder.castView(view, R.id.static_schedule_text, "field 'staticScheduleText'");
        // The stop title is bound as a TextView and also made tappable, so tapping the title opens
        // the full schedule screen.
        view = (View) finder.findRequiredView(source, R.id.static_schedule_stop_title, "field 'staticScheduleStopTitle' and method 'onExpandScheduleClicked'");
        target.staticScheduleStopTitle = (TextView) finder.castView(view, R.id.static_schedule_stop_title, "field 'staticScheduleStopTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExpandScheduleClicked(clickedView);
            }
        });
        // The container and both fetching indicators are stored as plain Views with no listener
        // attached.
        view = (View) finder.findRequiredView(source, R.id.static_schedule_container, "field 'staticScheduleContainer'");
        target.staticScheduleContainer = view;
        view = (View) finder.findRequiredView(source, R.id.predictions_fetching_indicator, "field 'predictionsFetchingIndicator'");
        target.predictionsFetchingIndicator = view;
        view = (View) finder.findRequiredView(source, R.id.schedule_fetching_indicator, "field 'scheduleFetchingIndicator'");
        target.scheduleFetchingIndicator = view;
        view = (View) finder.findRequiredView(source, R.id.track_button, "field 'trackButton' and method 'onTrackButtonClicked'");
        target.trackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTrackButtonClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.destination_button, "field 'destinationButton' and method 'onDestinationButtonClicked'");
        target.destinationButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDestinationButtonClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.route, "field 'route'");
        target.route = (TextView) finder.castView(view, R.id.route, "field 'route'");
        // The favourite button is cast to ImageButton and wired to the favourite toggle.
        view = (View) finder.findRequiredView(source, R.id.favourite_button, "field 'favouriteButton' and method 'onFavouriteButtonClicked'");
        target.favouriteButton = (ImageButton) finder.castView(view, R.id.favourite_button, "field 'favouriteButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFavouriteButtonClicked(clickedView);
            }
        });
        // The card root is found by the id cv and stored as a CardView.
        view = (View) finder.findRequiredView(source, R.id.cv, "field 'cardView'");
        target.cardView = (CardView) finder.castView(view, R.id.cv, "field 'cardView'");
        view = (View) finder.findRequiredView(source, R.id.next_arrival_prediction, "field 'nextArrivalPrediction'");
        target.nextArrivalPrediction = (TextView) finder.castView(view, R.id.next_arrival_prediction, "field 'nextArrivalPrediction'");
    }

    /**
     * Clears every view field that bind assigned, so the holder no longer refers to the views; the
     * listeners set on the views are not removed here.
     */
    @Override
    public void unbind(final T target) {
        target.directionWithPredictions = null;
        target.predictionMessage = null;
        target.predictionMessageIndicator = null;
        target.stopLabel = null;
        target.staticScheduleButton = null;
        target.staticScheduleText = null;
        target.staticScheduleStopTitle = null;
        target.staticScheduleContainer = null;
        target.predictionsFetchingIndicator = null;
        target.scheduleFetchingIndicator = null;
        target.trackButton = null;
        target.destinationButton = null;
        target.route = null;
        target.favouriteButton = null;
        target.cardView = null;
        target.nextArrivalPrediction = null;
    }
}
