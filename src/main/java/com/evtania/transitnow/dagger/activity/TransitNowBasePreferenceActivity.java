/*
 * Base preference activity that supplies its activity scope module and substitutes AppCompat
 * widgets when the framework inflater returns none. It also adds a toolbar above the preference
 * lists. The top-level toolbar is inserted once after creation by walking up from the list view.
 * Nested PreferenceScreen dialogs get their own toolbar when clicked, except on Android N and
 * later. Toolbar setup failures are only logged, and the screen stays usable without a toolbar.
 */
package com.evtania.transitnow.dagger.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.evtania.transitnow.R;
import com.evtania.transitnow.frankdu.dagger.BasePreferenceActivity;
import com.evtania.transitnow.util.Logg;

public abstract class TransitNowBasePreferenceActivity extends BasePreferenceActivity {

    private static final String TAG = TransitNowBasePreferenceActivity.class.getSimpleName();

    @Override
    protected Object[] getActivityModules() {
        return new Object[]{
                new GenericActivityScopeModule(this)
        };
    }

    /**
     * The superclass result wins. If it returns null for one of the five named widget tags, the
     * AppCompat version is created instead. Any other tag stays null, so the normal inflation
     * continues.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs){
        View view = super.onCreateView(name, context, attrs);

        if (view != null) {
            return view;
        }

        switch (name) {
            case "EditText":
                return new AppCompatEditText(this, attrs);
            case "Spinner":
                return new AppCompatSpinner(this, attrs);
            case "CheckBox":
                return new AppCompatCheckBox(this, attrs);
            case "RadioButton":
                return new AppCompatRadioButton(this, attrs);
            case "CheckedTextView":
                return new AppCompatCheckedTextView(this, attrs);
        }
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        try {
            // This assumes the list sits three levels below a LinearLayout. Any other hierarchy
            // throws a ClassCastException or NullPointerException, which is caught below and
            // leaves the screen without a toolbar.
            LinearLayout rootView = ((LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent());

            Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, rootView, false);
            // The up button on this toolbar finishes the whole activity.
            rootView.addView(bar, 0); // insert at top
            bar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            Logg.e(TAG, "Problem creating toolbar");
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        super.onPreferenceTreeClick(preferenceScreen, preference);

        if (preference instanceof PreferenceScreen) {
            setUpNestedScreen((PreferenceScreen) preference);
        }

        // This returns false whatever the superclass returned, so the click is not reported as
        // handled here.
        return false;
    }

    public void setUpNestedScreen(final PreferenceScreen preferenceScreen) {
        try {
            Dialog dialog = preferenceScreen.getDialog();

            Toolbar bar = null;
            // From API 24 onward, the nested screen gets no toolbar; bar stays null and the
            // listener step below is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logg.w(TAG, "Using Android N, unable to setup nested screen");

            } else {
                // setting up toolbar
                LinearLayout root = (LinearLayout) dialog.findViewById(android.R.id.list).getParent();
                bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
                root.addView(bar, 0); // insert at top
            }
            if (bar != null) {
                // The back arrow dismisses only the nested dialog, not the activity.
                bar.setTitle(preferenceScreen.getTitle());
                bar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            Logg.e(TAG, "There was an issue setting up nested screen.");
        }

    }

}
