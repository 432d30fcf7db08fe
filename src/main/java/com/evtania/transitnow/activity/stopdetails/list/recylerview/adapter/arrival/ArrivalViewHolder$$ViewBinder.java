/*
 * Wires an ArrivalViewHolder to its layout for ButterKnife. bind looks up each required view by id
 * in the source, stores it in the holder's package-visible fields, and attaches click listeners
 * that forward to the holder's matching methods. Each listener is a DebouncingOnClickListener,
 * which drops rapid repeat clicks. unbind clears the stored view fields so the holder stops
 * referencing them.
 */
package com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtania.transitnow.R;

public class ArrivalViewHolder$$ViewBinder<T extends com.evtania.transitnow.activity.stopdetails.list.recylerview.adapter.arrival.ArrivalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field and method if the id is missing
        // from the layout, so the layout and the holder must stay in step.
        view = finder.findRequiredView(source, R.id.track_button, "field 'trackButton' and method 'onTrackButtonClicked'");
        target.trackButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onTrackButtonClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.share_social_button, "field 'shareSocialButton' and method 'onShareSocialButtonClicked'");
        target.shareSocialButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onShareSocialButtonClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.share_sms_button, "field 'shareSmsButton' and method 'onShareSmsButtonClicked'");
        target.shareSmsButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onShareSmsButtonClicked(clickedView);
            }
        });
        // castView checks that the found view is a TextView and reports the field description if
        // it is not.
        target.titleArrival = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_arrival, "field 'titleArrival'"), R.id.title_arrival, "field 'titleArrival'");
        target.subTitleArrivalIn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sub_title_arrival_in, "field 'subTitleArrivalIn'"), R.id.sub_title_arrival_in, "field 'subTitleArrivalIn'");
        target.bodyArrival = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.body_arrival, "field 'bodyArrival'"), R.id.body_arrival, "field 'bodyArrival'");
        target.arrivalActionPanel = (View) finder.findRequiredView(source, R.id.arrival_action_panel, "field 'arrivalActionPanel'");
        // This button gets a click listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.find_connecting_routes_button, "method 'onFindConnectingRoutesClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onFindConnectingRoutesClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.trackButton = null;
        target.shareSocialButton = null;
        target.shareSmsButton = null;
        target.titleArrival = null;
        target.subTitleArrivalIn = null;
        target.bodyArrival = null;
        target.arrivalActionPanel = null;
    }
}
