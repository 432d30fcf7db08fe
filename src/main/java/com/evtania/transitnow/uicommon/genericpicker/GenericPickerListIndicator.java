/*
 * Fast-scroll section indicator for picker items: when the scroller reports a section item, it
 * shows that item's tag as the title in the accent color. The tag is cast to String, so items
 * reaching it need String tags; a null item leaves the indicator unchanged.
 */
package com.evtania.transitnow.uicommon.genericpicker;

import android.content.Context;
import android.util.AttributeSet;

import com.evtania.transitnow.R;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class GenericPickerListIndicator extends SectionTitleIndicator<GenericPickerListItem> {
    public GenericPickerListIndicator(Context context) {
        super(context);
    }

    public GenericPickerListIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericPickerListIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(GenericPickerListItem vehicle) {
        if (vehicle != null) {
            setTitleText((String) vehicle.getTag());
            setIndicatorTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
