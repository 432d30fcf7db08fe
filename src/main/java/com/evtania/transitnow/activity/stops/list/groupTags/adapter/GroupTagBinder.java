/*
 * Styles one group-tag chip in the stop list's tag filter. The adapter passes a holder and a tag,
 * and bind sets capitalised text on it. It then picks a clicked or unclicked background for the
 * current theme, and white or secondary text colour depending on whether the shared activity state
 * marks the tag active.
 */
package com.evtania.transitnow.activity.stops.list.groupTags.adapter;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.config.AppConfig;

import org.apache.commons.lang3.text.WordUtils;

public class GroupTagBinder {

    private final StopsActivityState stopsActivityState;
    private final Context context;

    public GroupTagBinder(StopsActivityState stopsActivityState, Context context) {
        this.stopsActivityState = stopsActivityState;
        this.context = context;
    }

    void bind(GroupTagViewHolder viewHolder, String groupTag) {
        // A null tag, which getItem returns past the end of the list, leaves the recycled view
        // with whatever it showed before.
        if (groupTag == null) {
            return;
        }
        // WordUtils.capitalize upper-cases each word's first letter, e.g. "west side" shows as
        // "West Side".
        viewHolder.groupTag.setText(WordUtils.capitalize(groupTag));

        int backgroundClicked;
        int backgroundUnclicked;
        int theme = AppConfig.getTheme(context);
        // Any theme other than the two night themes falls back to the light drawables.
        if (theme == R.style.AmoledNightModeTheme) {
            backgroundClicked = R.drawable.shape_chip_drawable_clicked_amoled;
            backgroundUnclicked = R.drawable.shape_chip_drawable_unclicked_amoled;
        } else if (theme == R.style.AppThemeNightMode) {
            backgroundClicked = R.drawable.shape_chip_drawable_clicked_dark;
            backgroundUnclicked = R.drawable.shape_chip_drawable_unclicked_dark;
        } else {
            backgroundClicked = R.drawable.shape_chip_drawable_clicked_light;
            backgroundUnclicked = R.drawable.shape_chip_drawable_unclicked_light;
        }
        // The lookup uses the raw tag, not the capitalised text, so it must match the stored
        // active tag exactly.
        if (stopsActivityState.getActiveGroupTags().contains(groupTag)) {
            viewHolder.groupTag.setBackgroundResource(backgroundClicked);
            viewHolder.groupTag.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.white, context.getTheme()));
        } else {
            viewHolder.groupTag.setBackgroundResource(backgroundUnclicked);
            viewHolder.groupTag.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.secondaryText, context.getTheme()));
        }
    }
}
