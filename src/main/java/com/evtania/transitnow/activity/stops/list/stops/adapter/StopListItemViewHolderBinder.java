/*
 * Fills one stop row of the stop list from a StopListItem, reading what to show through
 * StopListItemAdapter and the settings in AppConfig. bind refreshes the agency flag, then runs the
 * per-part binders in a fixed order: route tag, direction title, stop title, direction symbol text
 * and image, predictions, label and type icon, background, and last the last-viewed highlight.
 * Icons are loaded once in the constructor and shared by every row. Several parts return early
 * when their optional view is absent from the row layout.
 */
package com.evtania.transitnow.activity.stops.list.stops.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.CrossActivityState;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.StopListItemAdapter;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionType;
import com.evtania.transitnow.ui.formatter.CommonFormatter;

import org.apache.commons.lang3.StringUtils;

public class StopListItemViewHolderBinder implements StopListItemBinder {

    private static final String TAG = "StopListItemViewHolderBinder";

    private final StopListItemAdapter stopListItemAdapter;

    private final AppConfig appConfig;
    private final CrossActivityState crossActivityState;

    /**
     * Drawables are loaded once from the constructor's context and reused for every bound row
     * instead of being looked up on each bind.
     */
    private final Drawable star;
    private final Drawable directionSymbolEast;
    private final Drawable directionSymbolNorth;
    private final Drawable directionSymbolSouth;
    private final Drawable directionSymbolWest;
    private final Drawable recentlySearchedIcon;
    private final Drawable predictionMessageIcon;

    private final PredictionFormatter predictionFormatter;

    /**
     * Cached copy of AppConfig.isAgencyTTC(), refreshed at the start of each bind call.
     * bindRouteTag and bindPredictions read it, so they see the current value only when called
     * through bind.
     */
    private boolean agencyTTC;

    public StopListItemViewHolderBinder(final Context context,
                                        final StopListItemAdapter stopListItemAdapter,
                                        final AppConfig appConfig,
                                        final CrossActivityState crossActivityState,
                                        final PredictionFormatter predictionFormatter) {
        this.stopListItemAdapter = stopListItemAdapter;
        this.appConfig = appConfig;
        this.crossActivityState = crossActivityState;
        this.star = ContextCompat.getDrawable(context, R.drawable.ic_star_yellow_600_18dp);
        this.directionSymbolEast = ContextCompat.getDrawable(context, R.drawable.car_e);
        this.directionSymbolNorth = ContextCompat.getDrawable(context, R.drawable.car_n);
        this.directionSymbolSouth = ContextCompat.getDrawable(context, R.drawable.car_s);
        this.directionSymbolWest = ContextCompat.getDrawable(context, R.drawable.car_w);
        this.recentlySearchedIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_grey_500_18dp);
        this.predictionMessageIcon = ContextCompat.getDrawable(context, R.drawable.baseline_error_outline_yellow_600_18dp);
        this.predictionFormatter = predictionFormatter;
    }

    /**
     * Acts only when coloured stop lists are enabled: favourites get the fav ripple and every
     * other row gets the white ripple. With the setting off the background is not touched, so the
     * row keeps whatever background its view already has.
     */
    private void bindBackground(final StopListItemViewHolder holder,
                                final StopListItem stopListItem) {
        if (appConfig.isStopListColored()) {
            if (this.stopListItemAdapter.isFavourite(stopListItem)) {
                holder.stopItemLayout.setBackground(ContextCompat.getDrawable(holder.stopItemLayout.getContext(), R.drawable.fav_ripple));
            } else {
                holder.stopItemLayout.setBackground(ContextCompat.getDrawable(holder.stopItemLayout.getContext(), R.drawable.white_ripple));
            }
        }
    }

    /**
     * Maps the item's direction to one of four arrow drawables; any other direction value leaves
     * the image as it was. Returns at once when the layout has no image view.
     */
    private void bindDirectionSymbolImage(final StopListItemViewHolder holder,
                                          final StopListItem stopListItem) {
        if (null == holder.directionIndicatorImage) return;
        DirectionType directionType = stopListItemAdapter.getDirectionType(stopListItem);
        switch (directionType) {
            case SOUTH:
                holder.directionIndicatorImage.setImageDrawable(this.directionSymbolSouth);
                break;
            case NORTH:
                holder.directionIndicatorImage.setImageDrawable(this.directionSymbolNorth);
                break;
            case WEST:
                holder.directionIndicatorImage.setImageDrawable(this.directionSymbolWest);
                break;
            case EAST:
                holder.directionIndicatorImage.setImageDrawable(this.directionSymbolEast);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the direction's own symbol text in the text indicator, for layouts that carry one.
     */
    private void bindDirectionSymbolText(final StopListItemViewHolder holder,
                                         final StopListItem stopListItem) {
        if (null == holder.directionIndicator) return;
        DirectionType directionType = stopListItemAdapter.getDirectionType(stopListItem);
        holder.directionIndicator.setText(directionType.getSymbol());
    }

    private void bindDirectionTitle(final StopListItemViewHolder holder, final StopListItem stopListItem) {
        if (null == holder.directionTitle) return;
        holder.directionTitle.setText(stopListItemAdapter.getDirectionTitleUi(stopListItem));
    }

    /**
     * Bolds the row's texts when its composite stop id equals the last stop id remembered across
     * activities, and resets them to normal otherwise, so a recycled row drops an earlier
     * highlight. A blank remembered id always gives normal.
     */
    private void bindLastViewedStop(final StopListItemViewHolder holder,
                                    final StopListItem stopListItem) {
        if (StringUtils.isNotBlank(crossActivityState.getLastStopCompositeId()) &&
                stopListItem.getCompositeStopId().equals(crossActivityState.getLastStopCompositeId()))
            setTypeFaceForRouteAndDirection(holder, Typeface.BOLD);
        else
            setTypeFaceForRouteAndDirection(holder, Typeface.NORMAL);
    }

    /**
     * When the item has a non-blank label, the label is shown and the stop title is replaced by
     * the compact form of the stop's own title. This overwrites what bindStopTitle set, which is
     * why bind calls this method after bindStopTitle.
     */
    private void bindMetaData(final StopListItemViewHolder holder,
                              final StopListItem stopListItem) {
        if (StringUtils.isNotBlank(stopListItem.getLabel())) {
            holder.stopTitle.setText(CommonFormatter.formatStopTitleCompactForDTO(stopListItem.getStopDTO().getTitle()));
            holder.stopLabel.setText(stopListItem.getLabel());
            holder.stopLabel.setVisibility(View.VISIBLE);
        } else {
            holder.stopLabel.setVisibility(View.GONE);
        }

        // Only one type icon is shown, so a prediction message wins over favourite, and favourite
        // wins over recently searched. For example, a favourite stop with a message shows the
        // message icon, not the star. With none of the three, the icon is made invisible but keeps
        // its space.
        if (stopListItemAdapter.hasMessage(stopListItem)) {
            holder.typeIndicatorIcon.setVisibility(View.VISIBLE);
            holder.typeIndicatorIcon.setImageDrawable(this.predictionMessageIcon);
        } else if (this.stopListItemAdapter.isFavourite(stopListItem)) {
            holder.typeIndicatorIcon.setImageDrawable(this.star);
            holder.typeIndicatorIcon.setVisibility(View.VISIBLE);
        } else if (this.stopListItemAdapter.isRecentlySearched(stopListItem)) {
            holder.typeIndicatorIcon.setVisibility(View.VISIBLE);
            holder.typeIndicatorIcon.setImageDrawable(this.recentlySearchedIcon);
        } else {
            holder.typeIndicatorIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the prediction text by agency. For TTC, a stop for which isNonRealmStop is true gets a
     * fixed hint, and any other stop gets its single-direction predictions. For other agencies all
     * directions are shown. The text is HTML rendered with Html.fromHtml, so tags such as small
     * take effect.
     */
    private void bindPredictions(final StopListItemViewHolder holder, final StopListItem stopListItem) {
        String predictions;
        if (agencyTTC) {
            if (stopListItem.isNonRealmStop()) {
                predictions = "<small>Tap to see all predictions</small>";
            } else
                predictions = stopListItemAdapter.getPredictionsWithSingleDirection(stopListItem);
        } else {
            predictions = stopListItemAdapter.getPredictionsWithMultipleDirections(stopListItem);
        }
        if (null == holder.predictions) return;
        holder.predictions.setText(Html.fromHtml(predictions));
    }

    /**
     * Under TTC the route tag is shown unless the retro stop list is on. Otherwise it is shown
     * only for RECENT and FAVOURITE items and set to GONE for the rest. For example, a non-TTC
     * item of another category gets GONE, while the same item under TTC with retro off gets
     * VISIBLE.
     */
    private void bindRouteTag(final StopListItemViewHolder holder, final StopListItem stopListItem) {
        if (null == holder.routeTag) return;
        holder.routeTag.setText(stopListItemAdapter.getRouteTitleUi(stopListItem));

        if (agencyTTC && !appConfig.isRetroStopList()) {
            holder.routeTag.setVisibility(View.VISIBLE);
        } else if (stopListItem.getCategory() == StopListItem.Category.RECENT ||
                stopListItem.getCategory() == StopListItem.Category.FAVOURITE) {
            holder.routeTag.setVisibility(View.VISIBLE);
        } else
            holder.routeTag.setVisibility(View.GONE);
    }

    private void bindStopTitle(final StopListItemViewHolder holder, final StopListItem stopListItem) {
        holder.stopTitle.setText(Html.fromHtml(stopListItemAdapter.getStopTitleUi(stopListItem)));
    }

    /**
     * Passing a null typeface keeps the view's default family and applies only the style; views
     * absent from the layout are skipped.
     */
    private void setTypeFaceForRouteAndDirection(final StopListItemViewHolder holder, final int type) {
        if (null != holder.stopTitle)
            holder.stopTitle.setTypeface(null, type);
        if (null != holder.routeTag)
            holder.routeTag.setTypeface(null, type);
        if (null != holder.directionIndicator)
            holder.directionIndicator.setTypeface(null, type);
        if (null != holder.directionTitle)
            holder.directionTitle.setTypeface(null, type);
        if (null != holder.predictions)
            holder.predictions.setTypeface(null, type);
        if (null != holder.stopLabel)
            holder.stopLabel.setTypeface(null, type);
    }

    @Override
    public void bind(final StopListItemViewHolder holder, final StopListItem stopListItem) {
        // Read first, because bindRouteTag and bindPredictions below depend on the refreshed flag.
        this.agencyTTC = appConfig.isAgencyTTC();
        bindRouteTag(holder, stopListItem);
        bindDirectionTitle(holder, stopListItem);
        bindStopTitle(holder, stopListItem);
        bindDirectionSymbolText(holder, stopListItem);
        bindDirectionSymbolImage(holder, stopListItem);
        bindPredictions(holder, stopListItem);
        // Runs after bindStopTitle because a labelled item overwrites the stop title;
        // bindLastViewedStop comes last so its typeface applies to the final texts.
        bindMetaData(holder, stopListItem);
        bindBackground(holder, stopListItem);
        bindLastViewedStop(holder, stopListItem);
    }
}
