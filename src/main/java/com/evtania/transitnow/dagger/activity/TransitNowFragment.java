/*
 * Fragment base that keeps its host as a FragmentActivity field from onAttach until onDetach, so
 * subclasses can use it without casting. The field is null outside that window, and also when the
 * context is not a FragmentActivity.
 */
package com.evtania.transitnow.dagger.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evtania.transitnow.util.Logg;

public class TransitNowFragment extends BaseFragment {

    private static final String TAG = TransitNowFragment.class.getSimpleName();

    protected FragmentActivity fragmentActivity;

    @Override
    public void onAttach(Context context) {
        // keep a reference to the context cast as an activity
        try {
            fragmentActivity = (FragmentActivity) context;
        } catch (ClassCastException cce) {
            Logg.e(TAG, "Problem casting context to fragment activity");
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentActivity = null;
    }

}
