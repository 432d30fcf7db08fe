/*
 * Fills one stop-details list row from a DetailedPredictionsListItem, turning live predictions,
 * alert messages and the stop's static schedule into HTML strings that are rendered through
 * Html.fromHtml or TextFormatter.linkify. The constructor resolves the text colours, the two star
 * drawables and the agency feed state once, and every later bind call reuses them. bind drives the
 * rest: it checks the stop, fills the static schedule, styles the row, then takes one of three
 * prediction paths (no predictions from the feed, live predictions, nothing fetched yet). It
 * finishes with the route title, favourite star, one-shot tooltip and favourite label. The
 * streetcar checks and the stop-offset text builder are public static helpers that need no
 * instance.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.predictions;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsFormatter;
import com.evtania.transitnow.activity.stops.list.stops.adapter.formatter.PredictionFormatter;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.Favourite;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticScheduleDataManager;
import com.evtania.transitnow.firebase.database.staticSchedule.StaticSchedulePackage;
import com.evtania.transitnow.firebase.database.staticSchedule.models.v1.StaticSchedule;
import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.nextbusdata.domain.operators.PredictionUtil;
import com.evtania.transitnow.nextbusdata.domain.operators.RouteConfigUtil;
import com.evtania.transitnow.uicommon.GlobalCache;
import com.evtania.transitnow.uicommon.util.TextFormatter;
import com.evtania.transitnow.uicommon.util.TooltipUtil;
import com.evtania.transitnow.util.SystemInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetailedPredictionsViewHolderBinder {
    /**
     * Line break tag placed between HTML fragments; two in a row leave a blank line between
     * directions or messages.
     */
    public static final String BR = "<br>";

    private final StopDetailsFormatter stopDetailsFormatter;
    private final Context context;
    private final PredictionFormatter predictionFormatter;
    private final AppConfig appConfig;
    /**
     * Computed once in the constructor from the agency and the remote config, so a config change
     * after construction does not reach this binder. It only picks which hint text getSmsHintText
     * shows.
     */
    private final boolean isTTCAndNextbusDown;
    private final SystemInfo systemInfo;
    /**
     * Holds a resolved colour value from ContextCompat.getColor, not a resource id, so it can go
     * straight to setTextColor.
     */
    private final int primayTextColorResId;
    private final int secondaryTextColorResId;
    /**
     * Both star drawables are loaded once and the same instances are set on every row's favourite
     * button.
     */
    private final Drawable starred;
    private final Drawable notStarred;
    private final StaticScheduleDataManager staticScheduleDataManager;

    public DetailedPredictionsViewHolderBinder(StopDetailsFormatter stopDetailsFormatter, Context context, PredictionFormatter predictionFormatter, AppConfig appConfig, RemoteAppConfig remoteAppConfig, SystemInfo systemInfo, StaticScheduleDataManager staticScheduleDataManager) {
        this.stopDetailsFormatter = stopDetailsFormatter;
        this.context = context;
        this.predictionFormatter = predictionFormatter;
        this.appConfig = appConfig;
        isTTCAndNextbusDown = appConfig.isAgencyTTC() && (remoteAppConfig.isNextbusDark() || !remoteAppConfig.isNextbusStopMetadataAvailable());
        this.systemInfo = systemInfo;
        starred = ContextCompat.getDrawable(context, R.drawable.ic_star_yellow_600_24dp);
        notStarred = ContextCompat.getDrawable(context, R.drawable.ic_star_border_grey_24dp);
        this.staticScheduleDataManager = staticScheduleDataManager;

        // Night mode or night time is checked only here, so rows bound later keep the colours
        // chosen when this binder was built.
        if (AppConfig.isNightModeOrNightTime(context)) {
            primayTextColorResId = ContextCompat.getColor(context, R.color.dark_primaryText);
            secondaryTextColorResId = ContextCompat.getColor(context, R.color.dark_secondaryText);
        } else {
            primayTextColorResId = ContextCompat.getColor(context, R.color.primaryText);
            secondaryTextColorResId = ContextCompat.getColor(context, R.color.secondaryText);
        }
    }


    /**
     * Returns true only for a non-empty list where every id starts with the character "4". For
     * example ["4401", "4412"] gives true, ["4401", "8000"] gives false, and null or an empty list
     * gives false.
     */
    public static boolean allVehiclesAreStreetcars(List<String> vehiclesAtLocation) {
        if (vehiclesAtLocation == null || vehiclesAtLocation.isEmpty()) {
            return false;
        }

        for (String vehicleId : vehiclesAtLocation) {
            if (!vehicleId.startsWith("4")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when the tag parses to an integer in 501–512 or 301–310. For example "504"
     * gives true and "52" gives false, while a non-numeric tag such as "504A" makes parseInt throw
     * and ends in false.
     */
    public static boolean isStreetcar(String routeTag) {
        if (routeTag == null) {
            return false;
        }

        try {
            int routeTagInt = Integer.parseInt(routeTag);

            return (routeTagInt >= 501 && routeTagInt <= 512) || (routeTagInt >= 301 && routeTagInt <= 310);
        } catch (Exception e) {
            // non-numeric route tags are not streetcars
        }

        return false;
    }

    /**
     * Order matters: the static schedule and the highlight style are applied before the prediction
     * text, and the three prediction paths each set both the fetching indicator and the prediction
     * widgets' visibility.
     */
    public void bind(final DetailedPredictionsViewHolder holder, DetailedPredictionsListItem item) {

        // When the stop reports itself invalid, only an analytics event is sent and nothing is
        // bound, so the holder keeps whatever its previous binding left on screen.
        if (!item.getStop().isValid()) {
            GoogleAnalyticsHelper.trackEvent("realm_closed_prematurely");
            return;
        }

        boolean agencyTTC = appConfig.isAgencyTTC();
        boolean agencyMBTA = appConfig.isAgencyMBTA();

        bindStaticSchedule(holder, item, agencyTTC);

        boolean detailedMode = item.isDetailedMode();

        if (item.isHighlighted()) {
            // Highlighted rows get the primary colour and a bold arrival time, the others the
            // secondary colour and normal weight.
            updateLayout(holder, primayTextColorResId, Typeface.BOLD);
        } else {
            updateLayout(holder, secondaryTextColorResId, Typeface.NORMAL);
        }

        Stop stop = item.getStop();
        String routeTag = item.getStop().getRoute().getTag();

        // If there are predictions, set up the view with the number of mins
        if (item.getPredictions() != null) {
            holder.predictionsFetchingIndicator.setVisibility(View.GONE);
            Predictions predictions = item.getPredictions();
            // When the feed returned predictions but none are usable, the row shows only a
            // direction title plus the no-predictions hint, and the arrival widgets are hidden.
            if (PredictionUtil.noPredictionsFromNextbus(predictions)) {
                String directionTitle = predictions.getDirTitleBecauseNoPredictions();
                try {
                    // fall back to the stop's first direction when no usable title was given
                    if (StringUtils.isBlank(directionTitle) || directionTitle.equalsIgnoreCase("null")) {
                        directionTitle = item.getStop().getDirections().get(0).getTitle();
                    }
                    if (StringUtils.isBlank(directionTitle) || directionTitle.equalsIgnoreCase("null")) {
                        directionTitle = item.getStop().getDirections().get(0).getName();
                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                holder.directionWithPredictions.setText(Html.fromHtml(predictionFormatter.formatDirectionTitle(directionTitle) + BR + formatNoPredictionsAvailable()));
                setVisibilityOfPredictionRelatedWidgets(holder, View.GONE);
            } else {
                bindPredictionsWithDirection(holder, detailedMode, routeTag, predictions.getDirections());

                // The arrival widgets are made visible only when a first prediction exists.
                Prediction firstPrediction = item.getFirstPrediction();
                if (firstPrediction != null) {
                    String minsText = predictionFormatter.formatPredictionWithSeconds(firstPrediction, true);
                    holder.nextArrivalPrediction.setText(Html.fromHtml(minsText));
                    setVisibilityOfPredictionRelatedWidgets(holder, View.VISIBLE);
                }
            }

            // Runs for both sub-paths above, so an alert message can show even when there are no
            // usable predictions.
            bindPredictionMessage(holder, item, routeTag);
        } else {
            String directionTitle = stopDetailsFormatter.formatDirection(stop);
            boolean hasOrHadInternet = SystemInfo.isOrWasOnline();
            // The final text is shown when the device has never been online, or when live
            // predictions were already requested and came back empty. Otherwise a request is still
            // pending, so the spinner shows under the bare direction title.
            if (!hasOrHadInternet || item.isUpdatedWithLivePredictions()) {
                directionTitle = directionTitle + BR;

                holder.predictionsFetchingIndicator.setVisibility(View.GONE);
                // TTC stops with a stop id get the SMS hint. MBTA stops whose tag starts with
                // "place" get their own message. Every other stop gets the generic no-predictions
                // hint.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(stop.getStopId()) && agencyTTC) {
                    directionTitle += getSmsHintText(hasOrHadInternet);
                } else if (agencyMBTA && stop.getTag().startsWith("place")) {
                    directionTitle += TextFormatter.makeHintText(context.getString(R.string.mbta_no_predictions_as_place));
                } else {
                    directionTitle += formatNoPredictionsAvailable();
                }
            } else {
                holder.predictionsFetchingIndicator.setVisibility(View.VISIBLE);
            }
            holder.directionWithPredictions.setText(Html.fromHtml(directionTitle));

            setVisibilityOfPredictionRelatedWidgets(holder, View.GONE);
        }

        holder.route.setText(predictionFormatter.formatRouteTitle(RouteConfigUtil.getRouteTitleForDisplay(stop.getRoute(), agencyMBTA)));

        if (item.isFavourite()) {
            holder.favouriteButton.setImageDrawable(starred);
        } else {
            holder.favouriteButton.setImageDrawable(notStarred);
        }

        bindTooltip(holder, item);

        bindStopLabel(holder, item);
    }

    /**
     * Appends nothing when the offset is zero. Otherwise the sign is written explicitly, and the
     * noun is singular only for magnitude 1: 1 appends " [+1 stop]", -2 appends " [-2 stops]", 3
     * appends " [+3 stops]".
     */
    public static void appendStopsOffsetForUI(StringBuilder schedulesTitle, int stopsOffset) {
        if (stopsOffset != 0) {
            schedulesTitle.append(stopsOffset < 0 ? " [" : " [+").append(stopsOffset);

            if (Math.abs(stopsOffset) == 1) {
                schedulesTitle.append(" stop]");
            } else {
                schedulesTitle.append(" stops]");
            }
        }
    }

    private void bindStaticSchedule(DetailedPredictionsViewHolder holder, DetailedPredictionsListItem item, boolean agencyTTC) {
        // The schedule button is shown only for TTC, but the container below depends only on the
        // data manager's state for this stop id.
        holder.staticScheduleButton.setVisibility(agencyTTC ? View.VISIBLE : View.GONE);

        String stopId = item.getStop().getId();

        boolean staticScheduleVisible = staticScheduleDataManager.isVisible(stopId);
        StaticSchedulePackage staticSchedulePacket = staticScheduleDataManager.get(false, stopId);

        // The spinner shows while the schedule is marked visible but its package has not arrived
        // yet. Once both are present the container is shown and the spinner hidden.
        holder.scheduleFetchingIndicator.setVisibility(staticScheduleVisible && staticSchedulePacket == null ? View.VISIBLE : View.GONE);

        if (staticSchedulePacket != null && staticScheduleVisible) {
            holder.staticScheduleContainer.setVisibility(View.VISIBLE);
            holder.scheduleFetchingIndicator.setVisibility(View.GONE);

            StringBuilder schedulesTitle = new StringBuilder();
            schedulesTitle.append(StopDetailsFormatter.formatStopTitleCompactForStaticSchedule(staticSchedulePacket.getActualStopTitle()));
            appendStopsOffsetForUI(schedulesTitle, staticSchedulePacket.getStopsOffset());
            holder.staticScheduleStopTitle.setText(schedulesTitle.toString());

            StringBuilder schedules = new StringBuilder();

            schedules.append(TextFormatter.getHintFontOpenTag());
            List<StaticSchedule> staticSchedules = staticSchedulePacket.getStaticSchedules();
            if (staticSchedules != null && !staticSchedules.isEmpty()) {

                long size = staticSchedules.size();
                // Times are laid out three per line. With seven entries, a dash separator follows
                // entries 1, 2, 4 and 5, a line break follows entries 3 and 6, and nothing follows
                // entry 7 inside the loop.
                for (int i = 0; i < size; i++) {
                    StaticSchedule staticSchedule = staticSchedules.get(i);
                    if (StringUtils.isNotBlank(staticSchedule.branch)) {
                        schedules.append(staticSchedule.branch).append(" ");
                    }
                    String time = staticSchedule.time.toUpperCase();
                    schedules.append(time);

                    // The last-schedule label is added only after the final entry, and only when
                    // the package says the stop has a last stop.
                    if (staticSchedulePacket.isHasLastStop() && i == size - 1) {
                        schedules.append(" <b>").append(context.getString(R.string.last_schedule)).append("</b>");
                    }

                    if (i < size - 1) {
                        if ((i + 1) % 3 == 0) {
                            schedules.append(BR);
                        } else {
                            schedules.append(" <font color='#B8B8B8'><small>-</small></font> ");
                        }
                    }
                }

                // One more dash is added after the last time, separating it from the source link
                // appended below.
                schedules.append(" <font color='#B8B8B8'><small>-</small></font> ");
            } else if (staticSchedules == null) {
                schedules.append(context.getString(R.string.no_schedules_available_error)).append(" ");
            } else if (staticSchedulePacket.isHasLastStop()) {
                schedules.append(context.getString(R.string.no_schedules_available)).append(" ");
            } else {
                schedules.append(context.getString(R.string.no_schedules_available_error)).append(" ");
            }

            // The source link and closing font tag are added in every case, so the hint-font tag
            // opened above is always closed.
            schedules.append("<a href='");
            schedules.append(item.getStaticScheduleUri());
            schedules.append("'>");
            schedules.append(context.getString(R.string.schedule_see_source));
            schedules.append("</a>");
            schedules.append("</font>");

            // The holiday warning comes after the closing font tag, so it is not styled as hint
            // text. It links to the same schedule URI as the source link.
            if (staticSchedulePacket.isHoliday()) {
                schedules.append("<br><br>");
                schedules.append(context.getString(R.string.static_schedule_holiday_warning_part1));
                schedules.append("<a href='");
                schedules.append(item.getStaticScheduleUri());
                schedules.append("'>");
                schedules.append(context.getString(R.string.static_schedule_holiday_warning_part2));
                schedules.append("</a>");
            }

            TextFormatter.linkify(holder.staticScheduleText, schedules.toString());
        } else {
            holder.staticScheduleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the route colour and the arrival time weight change with highlighting; other views keep
     * their own styling.
     */
    private void updateLayout(DetailedPredictionsViewHolder holder, int textColor, int textTypeFace) {
        holder.route.setTextColor(textColor);
        holder.nextArrivalPrediction.setTypeface(null, textTypeFace);
    }

    private String getSmsHintText(boolean hasOrHadInternet) {
        String hintText;
        // Never online gives the tap-to-SMS hint. Online with the TTC feed marked down gives the
        // tap-here hint. Otherwise the temporarily-unavailable hint is shown.
        if (!hasOrHadInternet) {
            hintText = context.getString(R.string.tap_to_sms_predictions);
        } else {
            hintText = context.getString(isTTCAndNextbusDown ? R.string.predictions_tap_here : R.string.predictions_temporarily_unavailable_hint);
        }
        return TextFormatter.makeHintText(hintText);
    }

    private void bindPredictionMessage(DetailedPredictionsViewHolder holder, DetailedPredictionsListItem item, String routeNumber) {
        boolean isStreetcar = isStreetcar(routeNumber);
        // Whenever the item has an alert, the indicator is shown. The message text itself appears
        // only while the item is in its showing-message state.
        if (item.hasAlertMessage()) {
            if (item.isShowingMessage()) {
                holder.predictionMessage.setVisibility(View.VISIBLE);
                List<PredictionMessage> messages = item.getPredictions().getMessages();
                if (messages == null || messages.isEmpty()) {
                    return;
                }

                // Messages are joined by their string form with a blank line between them, so
                // every message is shown even though links below come only from the first.
                String messagesStr = StringUtils.join(messages, BR + BR);

                PredictionMessage message = messages.get(0);
                // a diversion in any of the messages takes precedence
                boolean hasDiversion = false;
                for (PredictionMessage next : messages) {
                    if (next.getAlertType() == AlertType.DIVERSION) {
                        hasDiversion = true;
                        break;
                    }
                }

                if (hasDiversion) {
                    // The default service-changes page differs for routes that isStreetcar
                    // accepts, and a non-blank href on the first message replaces either default.
                    String serviceChangesUrl = (isStreetcar ? "https://www.ttc.ca/service-advisories/Streetcar-Service-Changes" : "https://www.ttc.ca/service-advisories/Service-Changes");
                    if (StringUtils.isNotBlank(message.getHref())) {
                        serviceChangesUrl = message.getHref();
                    }
                    String messageWithLink = messagesStr + " - <a href='" + serviceChangesUrl + "'>Learn more</a>";
                    TextFormatter.linkify(holder.predictionMessage, messageWithLink);
                } else if (message.getAlertType() == AlertType.FIXED_NB_DARK) {
                    // Same pattern as the diversion link: a default account link that the first
                    // message's own href overrides when present.
                    String href = "https://x.com/TTChelps";
                    if (StringUtils.isNotBlank(message.getHref())) {
                        href = message.getHref();
                    }
                    String text = messagesStr + " <a href='" + href + "'>@TTCHelps</a> will announce when service is back to normal.";
                    TextFormatter.linkify(holder.predictionMessage, text);
                } else {
                    TextFormatter.linkify(holder.predictionMessage, messagesStr);
                }
            } else {
                holder.predictionMessage.setVisibility(View.GONE);
            }

            holder.predictionMessageIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.predictionMessage.setVisibility(View.GONE);
            holder.predictionMessageIndicator.setVisibility(View.GONE);
        }
    }

    private void bindPredictionsWithDirection(DetailedPredictionsViewHolder holder, boolean detailedMode, String routeNumber, List<DirectionWithPredictions> directionsWithPredictions) {
        StringBuilder predictionsWithDirection = new StringBuilder();
        // Detailed mode uses the original direction title and the detailed prediction format.
        // Compact mode adds a branch letter derived from the route number and formats predictions
        // as a single line.
        for (DirectionWithPredictions directionWithPredictions : directionsWithPredictions) {
            if (detailedMode) {
                // direction title
                String directionTitle = predictionFormatter.formatDirectionTitleOriginal(directionWithPredictions.getDisplayTitle());
                predictionsWithDirection.append(directionTitle);
                predictionsWithDirection.append(BR);

                // predictions
                String predictionsFormatted = predictionFormatter.formatPredictionsDetailed(directionWithPredictions.getPredictions());
                predictionsWithDirection.append(makeBig(predictionsFormatted));
            } else {
                // direction title
                String directionTitle = predictionFormatter.formatDirectionTitleWithBranchLetter(directionWithPredictions.getDisplayTitle(), routeNumber);
                predictionsWithDirection.append(directionTitle);
                predictionsWithDirection.append(BR);

                // predictions
                String predictionsFormatted = predictionFormatter.formatPredictionsAsFormattedLine(directionWithPredictions.getPredictions(), 100);
                predictionsWithDirection.append(makeBig(predictionsFormatted));
            }

            // Separators are added between directions but not after the last one. The check
            // compares by reference against the last list element.
            if (directionWithPredictions != directionsWithPredictions.get(directionsWithPredictions.size() - 1)) {
                predictionsWithDirection.append(BR);
                predictionsWithDirection.append(BR);
            }
        }
        holder.directionWithPredictions.setText(Html.fromHtml(predictionsWithDirection.toString()));
    }

    /**
     * Wraps the fragment in big tags so Html.fromHtml renders the prediction times larger than the
     * direction title.
     */
    private String makeBig(String s) {
        return "<big>" + s + "</big>";
    }

    private String formatNoPredictionsAvailable() {
        return TextFormatter.makeHintText(context.getString(R.string.notification_no_live_predictions));
    }

    private void bindTooltip(DetailedPredictionsViewHolder holder, DetailedPredictionsListItem item) {
        // The flag is cleared before showing, so a rebind or a failure in showTooltip never shows
        // the tooltip again for this item. Failures are only reported.
        if (item.isShowTooltip()) {
            item.setShowTooltip(false);
            try {
                TooltipUtil.showTooltip(holder.destinationButton, R.string.tooltip_set_destination, context);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }
    }

    private void bindStopLabel(DetailedPredictionsViewHolder holder, DetailedPredictionsListItem item) {
        Favourite favourite = item.getFavourite();
        // A label shows only for a favourite with a non-blank label and no alert message, so the
        // label and an alert are never shown together.
        boolean showLabel = favourite != null && StringUtils.isNotBlank(favourite.getLabel()) && !item.hasAlertMessage();
        if (showLabel) {
            holder.stopLabel.setText(favourite.getLabel());
        }

        holder.stopLabel.setVisibility(showLabel ? View.VISIBLE : View.GONE);
    }

    private boolean isLoyalUser() {
        return appConfig.isPremium() || (GlobalCache.NUM_FAVS > 3 && GlobalCache.NUM_APP_LAUNCHES > 10 && GlobalCache.ENOUGH_TIME_PASSED_TO_SHOW_ADS);
    }

    /**
     * The arrival text, track button and destination button are always shown or hidden together.
     */
    private void setVisibilityOfPredictionRelatedWidgets(DetailedPredictionsViewHolder holder, int visibility) {
        holder.nextArrivalPrediction.setVisibility(visibility);
        holder.trackButton.setVisibility(visibility);
        holder.destinationButton.setVisibility(visibility);
    }
}
