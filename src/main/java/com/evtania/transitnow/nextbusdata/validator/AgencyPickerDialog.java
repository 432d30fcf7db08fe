/*
 * Agency picker dialog that adds no behaviour of its own. It passes the activity, adapter and
 * config straight to GenericPickerDialog.
 */
package com.evtania.transitnow.nextbusdata.validator;

import android.app.Activity;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerDialog;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerRecyclerAdapter;

public class AgencyPickerDialog extends GenericPickerDialog {

    public AgencyPickerDialog(Activity activity, GenericPickerRecyclerAdapter adapter, AppConfig appConfig) {
        super(activity, adapter, appConfig);
    }
}
