/*
 * Shows colored snackbars at three priority levels, INFO, WARNING and DANGER. A static field
 * shared by every instance records the type on screen, so a lower-priority message cannot replace
 * a higher one even when it comes from another renderer. Each shown snackbar gets a callback that
 * clears that field when it is dismissed. DANGER and INFO snackbars stay until dismissed, while
 * WARNING ones close after 9500 ms.
 */
package com.evtania.transitnow.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.evtania.transitnow.R;
import com.evtania.transitnow.util.Logg;

public class SnackBarRenderer {
    private static final String TAG = "SnackBarRenderer";
    /**
     * Static, so all renderers share it; null means no tracked snackbar is showing. Only the UI
     * thread should touch it, because both writes and the dismissal callback run there.
     */
    private static Type currentSnackbarShown;

    private final Context context;

    public SnackBarRenderer(Context context) {
        this.context = context;
    }

    /**
     * Declaration order sets priority through ordinal(), INFO 0 < WARNING 1 < DANGER 2; reordering
     * these values changes which snackbars are blocked.
     */
    private enum Type {
        INFO, WARNING, DANGER
    }

    private Snackbar showSnackBar(
            View tabContentView, String primaryText, String actionText, Type type, int duration, View.OnClickListener actionOnClickListener) {
        // A request is refused only when the shown type has a strictly greater ordinal. For
        // example, with WARNING showing, INFO (1 > 0) gets null, while WARNING or DANGER replaces
        // it.
        if (currentSnackbarShown != null && currentSnackbarShown.ordinal() > type.ordinal()) {
            Logg.w(TAG, "Cannot show snackbar of type " + type + " b/c there is snackbar of higher or equal priority shown, " + currentSnackbarShown);
            return null;
        }

        // Set before show(), so the older snackbar's dismissal callback arrives after the new type
        // is already recorded.
        currentSnackbarShown = type;

        // Starts from the INFO colors; the switch overwrites them per type, so the default branch
        // leaves INFO colors.
        int actionTextColor = ContextCompat.getColor(context, R.color.snackbar_info_text_action);
        int mainTextColor = ContextCompat.getColor(context, R.color.snackbar_info_text);
        int bgColor = ContextCompat.getColor(context, R.color.snackbar_info_bg);

        switch (type) {
            case WARNING:
                actionTextColor = ContextCompat.getColor(context, R.color.snackbar_warning_text_action);
                mainTextColor = ContextCompat.getColor(context, R.color.snackbar_warning_text);
                bgColor = ContextCompat.getColor(context, R.color.snackbar_warning_bg);
                break;
            case INFO:
                actionTextColor = ContextCompat.getColor(context, R.color.snackbar_info_text_action);
                mainTextColor = ContextCompat.getColor(context, R.color.snackbar_info_text);
                bgColor = ContextCompat.getColor(context, R.color.snackbar_info_bg);
                break;
            case DANGER:
                actionTextColor = ContextCompat.getColor(context, R.color.snackbar_danger_text_action);
                mainTextColor = ContextCompat.getColor(context, R.color.snackbar_danger_text);
                bgColor = ContextCompat.getColor(context, R.color.snackbar_danger_bg);
                break;
            default:
                break;
        }

        Snackbar snackbar = Snackbar.make(tabContentView, primaryText, duration)
                .setAction(actionText, actionOnClickListener)
                .setDuration(duration)
                .setActionTextColor(actionTextColor);

        View view = snackbar.getView();
        view.setBackgroundColor(bgColor);

        // The message view is found by the Material library's own snackbar_text id, so styling it
        // depends on that layout.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(mainTextColor);
        textView.setMaxLines(5); // Allow long messages to stay readable.

        snackbar.show();

        // Any dismissal, except being replaced by a newer snackbar, clears the shared type.
        snackbar.addCallback(new SnackbarCallback());

        // Returns null when the priority check refused the request, so callers of showInfoSnackBar
        // must check for null.
        return snackbar;
    }

    public void showDangerSnackBar(View tabContentView, String primaryText, String actionText, View.OnClickListener actionOnClickListener) {
        showSnackBar(tabContentView, primaryText, actionText, Type.DANGER, Snackbar.LENGTH_INDEFINITE, actionOnClickListener);
    }

    public Snackbar showInfoSnackBar(View tabContentView, String primaryText, String actionText, View.OnClickListener actionOnClickListener) {
        return showSnackBar(tabContentView, primaryText, actionText, Type.INFO, Snackbar.LENGTH_INDEFINITE, actionOnClickListener);
    }

    public void showWarningSnackBar(View tabContentView, String primaryText, String actionText, View.OnClickListener actionOnClickListener) {
        // A fixed 9500 ms duration, so warnings close themselves, unlike the other two types.
        showSnackBar(tabContentView, primaryText, actionText, Type.WARNING, 9500, actionOnClickListener);
    }

    private static class SnackbarCallback extends Snackbar.Callback {

        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
            // A consecutive dismissal means a newer snackbar has taken over and already stored its
            // own type; clearing here would wipe that type and lift its priority guard.
            if (event == DISMISS_EVENT_CONSECUTIVE) {
                return;
            }
            Logg.v(TAG, "Clearing current snack type " + currentSnackbarShown);
            currentSnackbarShown = null;
        }
    }
}
