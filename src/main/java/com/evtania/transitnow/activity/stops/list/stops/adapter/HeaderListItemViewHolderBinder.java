/*
 * Fills a header row from a HeaderListItem. The title and description go through the route-title
 * formatter and are hidden when blank. The action button's icon is chosen from the item type plus
 * shared state: NEARBY_ROUTE reads the expanded route tags from StopsActivityState, and
 * TOGGLE_STOP_LIST_STATE reads the current list state from AppConfig. The icons therefore reflect
 * those states as of each bind.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.view.View;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopListState;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.HeaderListItem;
import com.evtania.transitnow.config.AppConfig;

import org.apache.commons.lang3.StringUtils;

public class HeaderListItemViewHolderBinder {

    private final PredictionFormatter predictionFormatter;
    private final AppConfig appConfig;
    private final StopsActivityState stopsActivityState;

    public HeaderListItemViewHolderBinder(final PredictionFormatter predictionFormatter,
                                          final AppConfig appConfig,
                                          StopsActivityState stopsActivityState) {
        this.predictionFormatter = predictionFormatter;
        this.appConfig = appConfig;
        this.stopsActivityState = stopsActivityState;
    }

    /**
     * Picks the action icon: RECENT gets a close icon and TOGGLE_STOP_LIST_STATE a state-dependent
     * icon. NEARBY_ROUTE gets an expand icon only while its tag is set and not among the expanded
     * tags. For example, a route with tag 5 shows the expand icon until 5 is added to the expanded
     * set; after that it falls through to the last branch and the button becomes invisible.
     */
    private void bindImage(final HeaderListItemViewHolder holder, final HeaderListItem headerListItem) {
        final HeaderListItem.Type type = headerListItem.getType();
        if (type != null && type == HeaderListItem.Type.RECENT) {
            holder.headerAction.setVisibility(View.VISIBLE);
            holder.headerAction.setImageResource(R.drawable.ic_close_grey_500_18dp);
        } else if (type != null
                && type == HeaderListItem.Type.NEARBY_ROUTE
                && headerListItem.getTag() != null
                && (stopsActivityState.getExpandedRouteTagsForNearbyList() == null
                || !stopsActivityState.getExpandedRouteTagsForNearbyList().contains(headerListItem.getTag()))) {
            // can be expanded
            holder.headerAction.setVisibility(View.VISIBLE);
            holder.headerAction.setImageResource(R.drawable.ic_expand_more_grey_500_18dp);
        } else if (type != null && type == HeaderListItem.Type.TOGGLE_STOP_LIST_STATE) {
            holder.headerAction.setVisibility(View.VISIBLE);
            // While the list is in NEARBY state the button shows a star outline; in any other
            // state it shows a near-me icon.
            holder.headerAction.setImageResource(appConfig.getStopListState() == StopListState.NEARBY ? R.drawable.ic_star_border_grey_500_18dp : R.drawable.ic_near_me_grey_500_18dp);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            holder.headerAction.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Blank text, including null, hides the view with GONE; otherwise the text is formatted as a
     * route title before it is shown.
     */
    private void bindText(final TextView textView, final String text) {
        if (StringUtils.isNotBlank(text)) {
            textView.setText(predictionFormatter.formatRouteTitle(text));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public void bind(final HeaderListItemViewHolder holder, final HeaderListItem headerListItem) {
        bindText(holder.titleDescription, headerListItem.getTitleDescription());
        bindText(holder.title, headerListItem.getTitle());
        bindImage(holder, headerListItem);
    }
}
