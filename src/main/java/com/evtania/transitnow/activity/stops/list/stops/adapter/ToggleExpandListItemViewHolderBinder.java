/*
 * Fills a ToggleExpandListItemViewHolder from a ToggleExpandListItem: the expanded flag picks the
 * less or more arrow, the helper flag switches between helper text and arrow, and the collapsible
 * type together with appConfig picks the background. The constructor loads both arrows once and
 * writes the four header descriptions into the CollapsibleType enum. StopsAdapter reads those
 * descriptions when it retitles the favourites header, so this binder must be built before
 * showMoreFavourites or showLessFavourites run.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.list.stops.model.items.ToggleExpandListItem;
import com.evtania.transitnow.config.AppConfig;

public class ToggleExpandListItemViewHolderBinder {
    private final AppConfig appConfig;
    private final Drawable icExpandLess;
    private final Drawable icExpandMore;

    public ToggleExpandListItemViewHolderBinder(Context context, AppConfig appConfig) {
        this.appConfig = appConfig;
        // Loaded once and shared by every row this binder fills.
        this.icExpandLess = ContextCompat.getDrawable(context, R.drawable.ic_expand_less_grey_500_24dp);
        this.icExpandMore = ContextCompat.getDrawable(context, R.drawable.ic_expand_more_grey_500_24dp);
        ToggleExpandListItem.CollapsibleType.FAVOURITE.setCollapsedDescription(context.getString(R.string.list_item_favourites_header_nearby));
        ToggleExpandListItem.CollapsibleType.FAVOURITE.setExpandedDescription(context.getString(R.string.list_item_favourites_header_all));
        ToggleExpandListItem.CollapsibleType.INACTIVE.setExpandedDescription(context.getString(R.string.txt_inactive_header_expanded));
        ToggleExpandListItem.CollapsibleType.INACTIVE.setCollapsedDescription(context.getString(R.string.txt_inactive_header_collapsed));
    }

    /**
     * INACTIVE toggles use the theme's selectableItemBackground. Other types get white_ripple when
     * the stop list is not colored, and FAVOURITE gets fav_ripple when it is; any other type in a
     * colored list keeps its current background.
     */
    private void toggleBackgroundBasedOnType(ToggleExpandListItem toggleExpandListItem, RelativeLayout layout) {
        if (toggleExpandListItem.getCollapsibleType() == ToggleExpandListItem.CollapsibleType.INACTIVE) {
            int[] attrs = {R.attr.selectableItemBackground};
            TypedArray typedArray = layout.getContext()
                    .obtainStyledAttributes(attrs);
            layout.setBackgroundResource(typedArray.getResourceId(0, 0));
            // A TypedArray must be recycled once it has been read.
            typedArray.recycle();
        } else if (!appConfig.isStopListColored()) {
            layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.white_ripple));
        } else if (toggleExpandListItem.getCollapsibleType() == ToggleExpandListItem.CollapsibleType.FAVOURITE) {
            layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.fav_ripple));
        }
    }

    void bind(ToggleExpandListItemViewHolder favouriteLessMoreViewHolder, ToggleExpandListItem toggleExpandListItem) {
        // The arrow is set even when the helper text hides it, so it is already correct if the
        // flag changes on a later bind.
        if (toggleExpandListItem.isExpanded()) {
            favouriteLessMoreViewHolder.expandCollapseIcon.setImageDrawable(this.icExpandLess);
        } else {
            favouriteLessMoreViewHolder.expandCollapseIcon.setImageDrawable(this.icExpandMore);
        }

        // Helper text and arrow are never both visible.
        if (toggleExpandListItem.isHelperMsgDisplayed()) {
            favouriteLessMoreViewHolder.helperMsg.setVisibility(View.VISIBLE);
            favouriteLessMoreViewHolder.expandCollapseIcon.setVisibility(View.GONE);
        } else {
            favouriteLessMoreViewHolder.helperMsg.setVisibility(View.GONE);
            favouriteLessMoreViewHolder.expandCollapseIcon.setVisibility(View.VISIBLE);
        }

        toggleBackgroundBasedOnType(toggleExpandListItem, favouriteLessMoreViewHolder.layout);
    }
}
