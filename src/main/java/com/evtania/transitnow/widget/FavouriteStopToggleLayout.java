/*
 * Restyles a toggle row as WearableListView reports whether it sits in the centre. Centred rows
 * get opaque bold text and the selected blue circle, and other rows get faded normal text and the
 * grey circle. The views are looked up once in onFinishInflate, so the proximity and press
 * callbacks depend on that having run first. mIsInCenter, set by the proximity callbacks, decides
 * whether setPressed changes anything.
 */
package com.evtania.transitnow.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtania.transitnow.R;

/**
 * responsible for making sure toggle element gets correctly highlighted
 *
 */

public class FavouriteStopToggleLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {
    private CircledImageView img;
    private TextView favourite;
    /**
     * True only between onCenterPosition and the next onNonCenterPosition; while it is false,
     * press changes are ignored.
     */
    private boolean mIsInCenter;

    public FavouriteStopToggleLayout(Context context) {
        this(context, null);
    }

    public FavouriteStopToggleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavouriteStopToggleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * called to initialize views
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The callbacks dereference both fields, so the inflated layout must contain both ids.
        img = (CircledImageView) findViewById(R.id.img_left);
        favourite = (TextView) findViewById(R.id.content);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        setTextView(ColorConstants.ALPHA_OPAQUE, favourite);
        img.setCircleColor(ColorConstants.COLOR_BLUE_SELECTED);
        favourite.setTypeface(null, Typeface.BOLD);
        mIsInCenter = true;
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        img.setCircleColor(ColorConstants.COLOR_UNSELECTED);
        setTextView(ColorConstants.ALPHA_FADED, favourite);
        favourite.setTypeface(null, Typeface.NORMAL);
        mIsInCenter = false;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (mIsInCenter && pressed) {
            favourite.setTypeface(null, Typeface.BOLD);
            setTextView(ColorConstants.ALPHA_OPAQUE, favourite);
            img.setCircleColor(ColorConstants.COLOR_BLUE_PRESSED);
        }

        // Releasing a centred row applies the same grey, faded, normal style that
        // onNonCenterPosition uses.
        if (mIsInCenter && !pressed) {
            img.setCircleColor(ColorConstants.COLOR_UNSELECTED);
            setTextView(ColorConstants.ALPHA_FADED, favourite);
            favourite.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * helper to update the alpha channel of an item
     *
     * @param alpha alpha value to use
     * @param text  text to update
     */
    private void setTextView(Float alpha, TextView text) {
        // A null text or alpha makes the call do nothing; the float constants are autoboxed into
        // the Float parameter.
        if ((text != null) && (alpha != null)) {
            text.setAlpha(alpha);
        }
    }
}
