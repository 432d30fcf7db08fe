/*
 * Shows a quick-switch dialog that lists the stored agencies, plus actions to toggle favourites or
 * nearby, add an agency and open the CycleNow app. showDialog first looks up that app's launch
 * intent, then creates the dialog, builds the items from the local Realm store and hands them to
 * the adapter before showing it. A click closes the dialog and acts on the item's type. Any
 * dismissal runs cleanUpDialog, which detaches the click listener and clears the launch intent.
 */
package com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.CustomerServiceUI;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppAdapter;
import com.evtania.transitnow.activity.stops.toggleAgencyOrAppDialog.adapter.AgencyOrAppListItem;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPI;
import com.evtania.transitnow.nextbusdata.api.local.NextbusLocalAPIFactory;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.validator.AgencyDataController;
import com.evtania.transitnow.uicommon.ItemClickListener;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

public class AgencyOrAppToggleDialog implements ItemClickListener {
	private static final String TAG = "AgencyOrAppToggleDialog";

	private final Activity activity;
	private final NextbusLocalAPIFactory nextbusLocalAPIFactory;
	private final AgencyOrAppAdapter agencyOrAppAdapter;
	private final AppConfig appConfig;
	private final AgencyDataController agencyDataController;
	private final CustomerServiceUI customerServiceUI;

	/**
	 * Set in showDialog; onItemClick dismisses it, so clicks can only be handled after showDialog
	 * has run.
	 */
	private AlertDialog alertDialog;
	private RecyclerView agencyOrAppRecyclerView;

	/**
	 * Decides both where the CycleNow item is placed and what openCycleNowApp does.
	 */
	private Intent cycleNowLaunchIntent;

	public AgencyOrAppToggleDialog(Activity activity, NextbusLocalAPIFactory nextbusLocalAPIFactory, AgencyOrAppAdapter agencyOrAppAdapter, AppConfig appConfig, AgencyDataController agencyDataController, CustomerServiceUI customerServiceUI) {
		this.activity = activity;
		this.nextbusLocalAPIFactory = nextbusLocalAPIFactory;
		this.agencyOrAppAdapter = agencyOrAppAdapter;
		this.appConfig = appConfig;
		this.agencyDataController = agencyDataController;
		this.customerServiceUI = customerServiceUI;
	}

	/**
	 * Undoes the per-showing setup from createDialog and showDialog, so the adapter stops calling
	 * back into this object.
	 */
	private void cleanUpDialog() {
		Logg.d(TAG, "Dismissed dialog");
		agencyOrAppAdapter.setItemClickListener(null);
		cycleNowLaunchIntent = null;
	}

	private AlertDialog createDialog() {
		View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_toggle_agency_app, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(contentView);

		// Kept in a field because showDialog attaches the adapter to it only after the items are
		// built.
		agencyOrAppRecyclerView = contentView.findViewById(R.id.agency_or_bikeshareapp_list);
		agencyOrAppRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		agencyOrAppAdapter.setItemClickListener(this);

		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				cleanUpDialog();
			}
		});
		moveDialogToTopAndRemoveDim(dialog);

		return dialog;
	}

	/**
	 * Builds the items from the stored route lists. For stored agencies A and B with B configured
	 * and the app installed, the result is TOGGLE_FAVOURITES_NEARBY, OPEN_CYCLE_NOW_APP, A, B
	 * (selected), ADD_AGENCY. Without the app, OPEN_CYCLE_NOW_APP moves to the end, after
	 * ADD_AGENCY.
	 */
	private List<AgencyOrAppListItem> generateListItems() {
		NextbusLocalAPI nextbusLocalAPI = nextbusLocalAPIFactory.provideNextbusLocalAPI();
		String selectedAgencyTag = appConfig.getAgencyTag();

		List<AgencyOrAppListItem> agencies = new ArrayList<>();
		try {
			Realm realm = nextbusLocalAPI.getRealm();
			RealmResults<BodyRouteList> bodyRouteLists = realm.where(BodyRouteList.class).findAll();

			// One stored route list per downloaded agency
			for (BodyRouteList bodyRouteList : bodyRouteLists) {
				String agencyTag = bodyRouteList.getAgencyTag();
				// An item is marked selected only when its tag equals the configured agency tag
				// exactly.
				agencies.add(new AgencyOrAppListItem(AgencyOrAppListItem.Type.AGENCY_OPTION, agencyTag, selectedAgencyTag.equals(agencyTag)));
			}
		} finally {
			if (nextbusLocalAPI != null) {
				nextbusLocalAPI.cleanUp();
			}
		}

		agencies.add(new AgencyOrAppListItem(AgencyOrAppListItem.Type.ADD_AGENCY));
		// Inserted at index 0 after the agencies and ADD_AGENCY are appended, so the toggle item
		// always comes first.
		agencies.add(0, new AgencyOrAppListItem(AgencyOrAppListItem.Type.TOGGLE_FAVOURITES_NEARBY));

		if (cycleNowLaunchIntent == null) {
			agencies.add(new AgencyOrAppListItem(AgencyOrAppListItem.Type.OPEN_CYCLE_NOW_APP));
		}
		else {
			agencies.add(1, new AgencyOrAppListItem(AgencyOrAppListItem.Type.OPEN_CYCLE_NOW_APP));
		}

		return agencies;
	}

	private void moveDialogToTopAndRemoveDim(AlertDialog alertDialog) {
		Window window = alertDialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams wlp = window.getAttributes();
			// Anchors the dialog at the top of the screen and removes the dim behind it.
			wlp.gravity = Gravity.TOP;
			window.setAttributes(wlp);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	private void openCycleNowApp() {
		// Without a launch intent the user is sent to the app's store page instead.
		if (cycleNowLaunchIntent != null) {
			activity.startActivity(cycleNowLaunchIntent);
		}
		else {
			customerServiceUI.goToCycleNowPlayStore();
		}
	}

	@Override
	public void onItemClick(int position, View clickedView) {
		// The dialog closes before any action runs; a position with no item leads to no action.
		alertDialog.dismiss();
		AgencyOrAppListItem item = agencyOrAppAdapter.getItem(position);
		if (item == null) {
			return;
		}

		// The three action types each return early, so only AGENCY_OPTION items reach the agency
		// switch below.
		if (item.getType() == AgencyOrAppListItem.Type.TOGGLE_FAVOURITES_NEARBY) {
			if (activity instanceof StopsActivity) {
				((StopsActivity)activity).toggleStopListState();
			}
			return;
		}
		else if (item.getType() == AgencyOrAppListItem.Type.OPEN_CYCLE_NOW_APP) {
			openCycleNowApp();
			GoogleAnalyticsHelper.trackEvent("quick_toggle_cycle_now");
			return;
		}
		else if (item.getType() == AgencyOrAppListItem.Type.ADD_AGENCY) {
			agencyDataController.changeAgency();
			return;
		}

		String agencyTag = item.getAgencyTag();
		// Choosing the agency already configured only logs; otherwise the event is tracked and the
		// agency switched.
		if (appConfig.getAgencyTag().equals(agencyTag)) {
			Logg.i(TAG, "Already selected agency: " + agencyTag);
		}
		else {
			GoogleAnalyticsHelper.trackEvent("quick_toggle_agency");
			agencyDataController.switchToAgency(agencyTag);
		}

	}

	@Override
	public void onItemLongClick(int position, View clickedView) {
	}

	/**
	 * The order matters. The launch intent must be known before generateListItems places the
	 * CycleNow item, and createDialog must create the recycler view before the adapter is attached
	 * to it.
	 */
	public void showDialog() {
		PackageManager packageManager = activity.getPackageManager();
		// Null when that package is not installed or has no launch activity.
		cycleNowLaunchIntent= packageManager.getLaunchIntentForPackage("com.evtania.cyclenow");

		alertDialog = createDialog();
		List<AgencyOrAppListItem> agencyOrAppListItems = generateListItems();
		agencyOrAppAdapter.init(agencyOrAppListItems);
		agencyOrAppRecyclerView.setAdapter(agencyOrAppAdapter);
		alertDialog.show();
	}
}
