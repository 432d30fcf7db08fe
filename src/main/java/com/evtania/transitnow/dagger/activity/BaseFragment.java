/*
 * Base fragment that asks its hosting activity to inject its fields during onCreate. Only a
 * BaseFragmentActivity or BaseActionBarActivity host injects; with any other host, the @Inject
 * fields stay unset.
 */
package com.evtania.transitnow.dagger.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    /*
     * Delegate to View.findViewById(int) with casting for object injection.
     *
     * @param id The ID of the view to retrieve.
     */
    @SuppressWarnings("UnusedDeclaration")
    protected <T> T getView(int id) {
        // This works only once the fragment's view exists; before that, getView() returns null and
        // this call throws.
        return (T) getView().findViewById(id);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity)getActivity()).inject(this);
        } else if (fragmentActivity instanceof BaseActionBarActivity) {
            ((BaseActionBarActivity)getActivity()).inject(this);
        }
    }
}
