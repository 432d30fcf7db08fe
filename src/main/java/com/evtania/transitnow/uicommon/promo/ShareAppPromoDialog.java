/*
 * Runs a two-step sharing promo. showPromo shows a dialog of HTML instructions with clickable
 * links, and its positive button opens a second dialog with a text field for the user's favourite
 * feature. Pressing Share, or the keyboard's Done action, builds a message from that text, copies
 * it to the clipboard and opens the system share chooser. The text field is assigned only when the
 * second dialog is built, so sharing depends on showDialogToEnterMessage having run first. The
 * Back button returns to the instructions dialog.
 */
package com.evtania.transitnow.uicommon.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.util.Logg;

import org.apache.commons.lang3.StringUtils;

public class ShareAppPromoDialog {

    private static final String TAG = ShareAppPromoDialog.class.getSimpleName();

    private final Activity activity;
    /**
     * Null until showDialogToEnterMessage assigns it, and reassigned on each call so
     * shareToSocialMedia always reads the most recently built dialog's field.
     */
    private EditText editTextForFavouriteReason;

    /**
     * Rendered through Html.fromHtml; the anchors become tappable only because showPromo sets a
     * LinkMovementMethod on the message view.
     */
    private static final String PROMO_INSTRUCTIONS = "• Write a review on the <a href='https://goo.gl/hWKdXI'>app store</a>."
            + "<br><br>• Follow us on <a href='https://goo.gl/0upr6u'>Facebook</a>, "
            + "<a href='http://goo.gl/NG9PnG'>Twitter</a>, or <a href='https://goo.gl/2k6wD1'>Instagram</a>. The more, the better."
            + "<br><br>• Post about your favourite feature on social media or share directly to friends.";


    /**
     * Lets the keyboard's Done action share without pressing the button; returning true consumes
     * Done, while any other action returns false and keeps its default handling.
     */
    private TextView.OnEditorActionListener enterSocialMediaListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                shareToSocialMedia();
                return true;
            }
            return false;
        }
    };

    public ShareAppPromoDialog(Activity activity) {
        this.activity = activity;
    }

    private String addToMessage(String message, int id) {
        String word = activity.getString(id);
        if (!message.toLowerCase().contains(word.toLowerCase())) {
            message += " " + word;
        }
        return message;
    }

    private void copyTextToClipboard(String message) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("What to share", message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getString(R.string.promo_copy_paste) + " " + message, Toast.LENGTH_LONG).show();
    }

    private String generatePromoMessageToShare(String message) {
        // Blank input or input shorter than 5 characters is replaced by the default message; e.g.
        // "abcd" (length 4) is replaced, while "abcde" is kept.
        if (StringUtils.isBlank(message) || message.length() < 5) {
            message = activity.getString(R.string.promo_default_share_message);
        }

        // The hashtag is appended before the website, so when both are added the website ends the
        // message.
        message = addToMessage(message, R.string.promo_message_hashtag);
        message = addToMessage(message, R.string.promo_message_website);

        return message;
    }

    private String getPromoInstructions() {
        return PROMO_INSTRUCTIONS;
    }

    private void shareToSocialMedia() {
        if (editTextForFavouriteReason.getText() != null) {
            String message = generatePromoMessageToShare(editTextForFavouriteReason.getText().toString());
            // Copying happens before the share intent, so the text is still on the clipboard if
            // starting the chooser throws and the exception is swallowed below.
            copyTextToClipboard(message);
            try {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_app_title));
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_app_selector_title)));
                // Tracked only if startActivity returned without throwing.
                GoogleAnalyticsHelper.trackEvent("promo", "click", "share_message_3", message);
            } catch (Exception e) {
                // Ignored: the message has already been copied to the clipboard.
            }
        }
    }

    private void showDialogToEnterMessage() {
        GoogleAnalyticsHelper.trackEvent("promo", "click", "show_msg_input_2", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View confirmReloadTransitNowView = inflater.inflate(R.layout.dialog_enter_promo_share_message, null);
        builder.setTitle(R.string.invite_friends_enter_feature_title);
        builder.setView(confirmReloadTransitNowView);
        editTextForFavouriteReason = (EditText) confirmReloadTransitNowView.findViewById(R.id.promo_input);
        editTextForFavouriteReason.setOnEditorActionListener(enterSocialMediaListener);

        builder.setPositiveButton(R.string.share,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        shareToSocialMedia();
                    }
                });

        builder.setNeutralButton(R.string.back,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Builds and shows a fresh instructions dialog; AlertDialog button clicks
                        // already dismiss the current dialog.
                        showPromo();
                    }
                });

        AlertDialog dialog = builder.create();
        // Focus plus the always-visible soft input mode opens the keyboard with the dialog, so the
        // user can type and press Done immediately.
        editTextForFavouriteReason.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    public void showPromo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
            .setTitle(R.string.invite_friends_title)
            .setMessage(Html.fromHtml(getPromoInstructions()))
            .setPositiveButton(R.string.invite_friends_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        showDialogToEnterMessage();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        try {
            // The framework message view exists only after show(), which is why this lookup
            // follows dialog.show(); if it fails, the error is logged and the links stay plain
            // text.
            TextView message = (TextView)dialog.findViewById(android.R.id.message);
            message.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Logg.e(TAG, "There was an issue linkifying the dialog's textview.");
        }
    }
}
