/*
 * Gathers the app's help, feedback, social-media, store and information actions behind one object
 * bound to an Activity. Each action method either starts a VIEW, SEND or SENDTO intent from that
 * activity, or shows an AlertDialog whose HTML message gets tappable links once the dialog is on
 * screen. Most of these methods then record an analytics event. Several actions try an
 * app-specific URI first and fall back to a web address when nothing handles it. The constructor
 * works out the package name and store address once, and rateApp and shareApp reuse them, while
 * the static helpers need only an Activity.
 */
package com.evtania.transitnow.activity.stops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.InvokeLimiter;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

public class CustomerServiceUI {
    /**
     * Public so NavPromoter can open the same store listing without duplicating the id.
     */
    public static final String CYCLE_NOW_PACKAGE_ID = "com.evtania.cyclenow";
    private static final String BETA_OPT_IN_LINK = "https://play.google.com/apps/testing/com.evtania.transitnow";
    private static final String FACEBOOK_PAGE_ID = "100000000000001";
    private static final String FACEBOOK_PAGE_NAME = "samplepage";
    private static final String GOOGLE_PLUS_ID = "100000000000000000001";
    private static final String INSTAGRAM_NAME = "samplepage";
    private static final String NEWSLETTER_SIGNUP_LINK = "http://eepurl.com/example";
    private static final String PRIVACY_POLICY_URL = "https://samplepage.example/privacy-policy.html";
    /**
     * Log tag used by the Facebook fallback messages.
     */
    private static final String TAG = CustomerServiceUI.class.getSimpleName();
    private static final String TRANSIT_NOW_WEBSITE = "https://samplepage.example";
    private static final String TWITTER_ID = "100000001";
    private static final String TWITTER_NAME = "SamplePage";

    private final Activity activity;
    private final String appStoreUrl;
    private final FavouritesManager favouritesManager;
    /**
     * Wrapped in Lazy so the limiter is only resolved when the old-OS warning is acknowledged, not
     * when this object is built.
     */
    private final Lazy<InvokeLimiter> invokeLimiterLazy;
    private final String packageName;

    /**
     * Every intent and dialog is started from the given activity, so this object must not outlive
     * it.
     */
    public CustomerServiceUI(Activity activity, FavouritesManager favouritesManager, Lazy<InvokeLimiter> invokeLimiterLazy) {
        this.activity = activity;
        this.favouritesManager = favouritesManager;
        // Strips ".debug" so debug builds rate and share the release listing:
        // "com.evtania.transitnow.debug" becomes "com.evtania.transitnow". replace removes every
        // occurrence, not only a suffix.
        this.packageName = activity.getPackageName().replace(".debug", "");
        this.invokeLimiterLazy = invokeLimiterLazy;
        // Appends the stripped package name to the web listing address; it serves as rateApp's
        // browser fallback and as the link that shareApp inserts into its text.
        this.appStoreUrl = "http://play.google.com/store/apps/details?id=" + packageName;
    }

    private static String getFacebookPageUrl() {
        return "https://www.facebook.com/" + FACEBOOK_PAGE_ID;
    }

    /**
     * Tries the store app through a market URI; only when no activity handles it
     * (ActivityNotFoundException) does it open url in a browser. A null url means nothing happens
     * on a device without a store app. An exception from starting the web intent is not caught
     * here.
     */
    private void goToAppStore(String packageId, String url) {
        Uri marketUri = Uri.parse("market://details?id=" + packageId);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            if (url == null) {
                return;
            }
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(webIntent);
        }
    }

    /**
     * There is no fallback, so if starting the intent throws, the analytics event below is never
     * recorded.
     */
    public static void goToSpecialVehicleArticle(Activity activity) {
        Intent medium = new Intent(Intent.ACTION_VIEW, Uri.parse("https://medium.com/@SamplePage/a-streetcar-named-toronto-7e872a7f098"));
        activity.startActivity(medium);
        GoogleAnalyticsHelper.trackEvent("special_vehicle");
    }

    /**
     * Builds the subject from a resource format with four arguments: the fixed version string, the
     * OS release, "manufacturer model" and the caller's config tag. ACTION_SENDTO with a bare
     * mailto: URI limits the chooser to email apps. Any failure, including having no email app, is
     * sent to CrashReporter instead of reaching the caller.
     */
    public static void sendEmailSupport(String appliedConfigTag, Activity activity) {
        try {
            String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            String subject = activity.getString(
                    R.string.email_feedback_subject,
                    "5.0.4",
                    Build.VERSION.RELEASE,
                    deviceName,
                    appliedConfigTag);

            String[] TO = {"support@samplepage.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            activity.startActivity(emailIntent);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * The positive button dismisses the dialog before starting the email, and the negative button
     * has no listener because AlertDialog dismisses on its own.
     */
    public static void showContactSupportDialog(final String appliedConfigTag, final Activity activity) {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(activity);
        builder.setTitle(R.string.error_no_stops_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.error_catastrophe)))
                .setPositiveButton(R.string.contact_support, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        sendEmailSupport(appliedConfigTag, activity);
                    }
                })
                .setNegativeButton(R.string.later, null);

        AlertDialog dialog = builder.create();
        dialog.show();

        // The message TextView only exists once show() has built the dialog, so this lookup must
        // follow show(). Any failure is swallowed, leaving the dialog usable but with links that
        // cannot be tapped.
        try {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {

        }
    }

    /**
     * There is only a positive button, so the user leaves with back or an outside tap. The
     * analytics event below fires when the dialog is shown, whether or not an email is sent.
     */
    public void composeEmailForSupport(final String appliedConfigTag) {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(activity);
        builder.setTitle(R.string.send_feeback_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.send_feedback_body_html)))
                .setPositiveButton(R.string.report_issue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        sendEmailSupport(appliedConfigTag, activity);
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

        // Make the textview clickable. Must be called after show()
        try {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        }

        GoogleAnalyticsHelper.trackEvent("send_feedback");
    }

    /**
     * Opens the store's testing opt-in page directly, with no app or fallback handling.
     */
    public void goToBetaOptIn() {
        Intent betaOptInIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BETA_OPT_IN_LINK));
        activity.startActivity(betaOptInIntent);
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_social_media_or_site", "beta-opt-in");
    }

    public void goToBlog() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://samplewriter.medium.com/why-sometimes-next-bus-predictions-dont-work-22b870055a6a"));
        activity.startActivity(intent);
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_social_media_or_site", "google_plus");
    }

    /**
     * A null fallback url means nothing opens if no store app is installed.
     */
    public void goToCycleNowPlayStore() {
        this.goToAppStore(CYCLE_NOW_PACKAGE_ID, null);
    }

    /**
     * Building the intent tries the app page URI, then the numeric web page, then the named web
     * page, each only if building the previous one threw. The analytics event is recorded on every
     * path, including total failure.
     */
    public void goToFacebook() {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + FACEBOOK_PAGE_ID));
        } catch (Exception e) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageUrl()));
            } catch (Exception e1) {
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + FACEBOOK_PAGE_NAME));
                } catch (Exception e2) {
                    intent = null;
                }
            }
        }

        if (intent == null) {
            Logg.e(TAG, "Unable to start facebook like page activity at all!");
        } else {
            // The inner catch retries with the numeric web page if the first intent cannot start,
            // for example when no app handles the page URI. The outer catch covers that retry
            // failing too, so this method never throws from starting activities.
            try {
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logg.e(TAG, "Unable to start facebook like page activity, trying to website");
                    Intent facebookPageWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageUrl()));
                    activity.startActivity(facebookPageWebIntent);
                }
            } catch (Exception e) {
                Logg.e(TAG, "Unable to start facebook like page activity at all!");
            }
        }

        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_social_media_or_site", "facebook");
    }

    public void goToFaq() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TRANSIT_NOW_WEBSITE + "/faq.html"));
        activity.startActivity(intent);
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_faq", -1L);
    }

    /**
     * setPackage pins the intent to the Instagram app, so startActivity throws
     * ActivityNotFoundException when it is not installed. That case falls back to the plain
     * profile page in any browser.
     */
    public void goToInstagram() {
        Uri uri = Uri.parse("http://instagram.com/_u/" + INSTAGRAM_NAME);
        Intent insta = new Intent(Intent.ACTION_VIEW, uri);
        insta.setPackage("com.instagram.android");

        try {
            activity.startActivity(insta);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + INSTAGRAM_NAME)
                    )
            );
        }
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_social_media_or_site", "instagram");
    }

    public void goToNewsLetter() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NEWSLETTER_SIGNUP_LINK));
        activity.startActivity(intent);
        GoogleAnalyticsHelper.trackEvent("go_to_newsletter_signup");
    }

    /**
     * getPackageInfo throws when the Twitter app is not installed, and any exception here selects
     * the web profile instead of the app's user URI. Starting the chosen intent is not guarded.
     */
    public void goToTwitter() {
        Intent intent = null;
        try {
            this.activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + TWITTER_ID));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + TWITTER_NAME));
        }
        activity.startActivity(intent);
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_social_media_or_site", "twitter");
    }

    public void goToWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TRANSIT_NOW_WEBSITE + "/about.html"));
        activity.startActivity(intent);
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "go_to_social_media_or_site", "samplepage.example");
    }

    /**
     * The event is recorded before navigating, so it counts even if opening the store fails.
     */
    public void rateApp() {
        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "rate_app", -1L);

        goToAppStore(this.packageName, this.appStoreUrl);
    }

    /**
     * The description resource is a format string that receives appStoreUrl, and a chooser wraps
     * the send intent so the user always picks the target. Any failure is swallowed, and the
     * analytics event is skipped in that case.
     */
    @Deprecated
    public void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_app_title));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.share_app_description), this.appStoreUrl));
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_app_selector_title)));
            GoogleAnalyticsHelper.trackEvent("misc_features", "click", "share_app", -1L);
        } catch (Exception e) {
        }
    }

    /**
     * The rate option is offered only to users who have at least one favourite saved.
     */
    public boolean shouldShowRateAppOption() {
        return this.favouritesManager.favouritesExists();
    }

    /**
     * Shows credits as an HTML message, and the OK button only dismisses it.
     */
    public void showCreditsDialog() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(activity);
        builder.setTitle(R.string.credits_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.credits_body_html)))
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

        // Make the textview clickable. Must be called after show()
        try {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        }

        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "view_credits", null);
    }

    /**
     * Same pattern as the credits dialog, using the disclaimer text.
     */
    public void showDisclaimerDialog() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(activity);
        builder.setTitle(R.string.disclaimer_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.disclaimer_body_html)))
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

        // Make the textview clickable. Must be called after show()
        try {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
        }

        GoogleAnalyticsHelper.trackEvent("misc_features", "click", "view_disclaimer", null);
    }

    public void showPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL));
        activity.startActivity(intent);
        GoogleAnalyticsHelper.trackEvent("view_privacy_policy");
    }

    /**
     * Acknowledging stores a timestamp under the old-SDK warning key, while "remind me later"
     * stores nothing. show() and the link setup share one try that also catches Error, so a failed
     * show is swallowed. The "warning_android_four" event is still recorded afterwards in every
     * case.
     */
    void showWarningAboutLtSdk16(final Activity activity) {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(activity);

        builder.setTitle(R.string.disclaimer_old_os_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.disclaimer_old_os)))
                .setPositiveButton(R.string.i_understand, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // The limiter is resolved from Lazy only here, on the first
                        // acknowledgement.
                        invokeLimiterLazy.get().recordTimestamp(InvokeLimiter.RESOURCE_SDK_LT_16_WARNING);

                        GoogleAnalyticsHelper.trackEvent("warning_android_four_acked");
                    }
                })
                .setNegativeButton(R.string.remind_me_later, null);

        AlertDialog dialog = builder.create();
        try {
            dialog.show();
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception | Error e) {
        }

        GoogleAnalyticsHelper.trackEvent("warning_android_four");
    }

}
