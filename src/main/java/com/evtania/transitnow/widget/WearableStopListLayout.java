/*
 * Restyles a stop row as WearableListView reports whether it is in the centre: the five text views
 * become opaque and bold when centred, and faded and normal otherwise. The route tag, direction
 * symbol, direction title, stop title and predictions views are looked up once in onFinishInflate
 * and reused by every callback. mIsInCenter, written by the proximity callbacks, gates setPressed,
 * so pressing a row that is not centred changes nothing. The shared ColorConstants alpha values
 * keep this row's look in step with FavouriteStopToggleLayout.
 */
package com.evtania.transitnow.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtania.transitnow.R;

/**
 * highlights the stop item while it is in the center of the list or pressed
 *
 */
public class WearableStopListLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {
    private TextView textViewRouteTag, textViewDirectionNameSymbol, textViewDirectionTitle, textViewStopTitle, predictions;
    /**
     * Starts false, so presses before the first proximity callback are ignored.
     */
    private boolean mIsInCenter;


    public WearableStopListLayout(Context context) {
        this(context, null);
    }

    public WearableStopListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableStopListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups need the row layout's ids. A missing id leaves its field null, which
        // setTextView tolerates but the setTypeface calls do not.
        textViewRouteTag = (TextView) findViewById(R.id.route_tag);
        textViewDirectionNameSymbol = (TextView) findViewById(R.id.direction_symbol);
        textViewDirectionTitle = (TextView) findViewById(R.id.direction_title);
        textViewStopTitle = (TextView) findViewById(R.id.stop_title);
        predictions = (TextView) findViewById(R.id.predictions);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        setTextView(ColorConstants.ALPHA_OPAQUE, textViewRouteTag);
        setTextView(ColorConstants.ALPHA_OPAQUE, textViewDirectionNameSymbol);
        setTextView(ColorConstants.ALPHA_OPAQUE, textViewDirectionTitle);
        setTextView(ColorConstants.ALPHA_OPAQUE, textViewStopTitle);
        setTextView(ColorConstants.ALPHA_OPAQUE, predictions);
        // Passing a null typeface with BOLD keeps the default family and applies only the bold
        // style.
        textViewRouteTag.setTypeface(null, Typeface.BOLD);
        textViewDirectionNameSymbol.setTypeface(null, Typeface.BOLD);
        textViewDirectionTitle.setTypeface(null, Typeface.BOLD);
        textViewStopTitle.setTypeface(null, Typeface.BOLD);
        predictions.setTypeface(null, Typeface.BOLD);
        mIsInCenter = true;
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        setTextView(ColorConstants.ALPHA_FADED, textViewRouteTag);
        setTextView(ColorConstants.ALPHA_FADED, textViewDirectionNameSymbol);
        setTextView(ColorConstants.ALPHA_FADED, textViewDirectionTitle);
        setTextView(ColorConstants.ALPHA_FADED, predictions);
        setTextView(ColorConstants.ALPHA_FADED, textViewStopTitle);
        textViewRouteTag.setTypeface(null, Typeface.NORMAL);
        textViewDirectionNameSymbol.setTypeface(null, Typeface.NORMAL);
        textViewDirectionTitle.setTypeface(null, Typeface.NORMAL);
        textViewStopTitle.setTypeface(null, Typeface.NORMAL);
        predictions.setTypeface(null, Typeface.NORMAL);
        mIsInCenter = false;
    }

    @Override
    public void setPressed(boolean pressed) {
        // The superclass call runs first, so the view's pressed state is updated before the
        // restyling below.
        super.setPressed(pressed);

        // Pressing the centred row reapplies the centred style, opaque and bold; there is no
        // colour change because this row has no circle.
        if (mIsInCenter && pressed) {
            setTextView(ColorConstants.ALPHA_OPAQUE, textViewRouteTag);
            setTextView(ColorConstants.ALPHA_OPAQUE, textViewDirectionNameSymbol);
            setTextView(ColorConstants.ALPHA_OPAQUE, textViewStopTitle);
            setTextView(ColorConstants.ALPHA_OPAQUE, textViewDirectionTitle);
            setTextView(ColorConstants.ALPHA_OPAQUE, predictions);
            textViewRouteTag.setTypeface(null, Typeface.BOLD);
            textViewDirectionNameSymbol.setTypeface(null, Typeface.BOLD);
            textViewStopTitle.setTypeface(null, Typeface.BOLD);
            textViewDirectionTitle.setTypeface(null, Typeface.BOLD);
            predictions.setTypeface(null, Typeface.BOLD);
        }
        // Releasing while centred applies the same faded, normal style as onNonCenterPosition,
        // while mIsInCenter stays true.
        if (mIsInCenter && !pressed) {
            setTextView(ColorConstants.ALPHA_FADED, textViewRouteTag);
            setTextView(ColorConstants.ALPHA_FADED, textViewDirectionNameSymbol);
            setTextView(ColorConstants.ALPHA_FADED, predictions);
            setTextView(ColorConstants.ALPHA_FADED, textViewStopTitle);
            setTextView(ColorConstants.ALPHA_FADED, textViewDirectionTitle);
            textViewRouteTag.setTypeface(null, Typeface.NORMAL);
            textViewDirectionNameSymbol.setTypeface(null, Typeface.NORMAL);
            textViewStopTitle.setTypeface(null, Typeface.NORMAL);
            predictions.setTypeface(null, Typeface.NORMAL);
            textViewDirectionTitle.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * helper to update the alpha channel of an item
     *
     * @param alpha alpha value to use
     * @param text  text to update
     */
    private void setTextView(Float alpha, TextView text) {
        // Null views or a null alpha are skipped; the float constants arrive autoboxed as Float.
        if ((text != null) && (alpha != null)) {
            text.setAlpha(alpha);
        }
    }
}
