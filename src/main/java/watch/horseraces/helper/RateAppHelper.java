/*
 * Counts watched videos in the default SharedPreferences and, in lite mode, signals a one-time
 * rating prompt when the count equals the Startup threshold. Callers report each video through
 * trackUserWatchedAnotherVideo and ask shouldDisplayRateDialogs before calling displayEnjoyDialog.
 * That dialog branches into a review dialog that opens the store page, a feedback dialog that
 * starts an email, or a plain dismissal. After a prompt the counter is overwritten with a large
 * value, so the exact-match test does not fire again.
 */
package watch.horseraces.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import watch.horseraces.R;
import watch.horseraces.model.Startup;

public final class RateAppHelper {

    private static final String VIDEO_WATCHED = "VIDEO_WATCHED";

    /**
     * Written over the counter once a prompt is due; later increments continue from here, so any
     * threshold below 1000 can never match again.
     */
    private static final int MANY_VIDEO_VIEWS = 1000;

    private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=";

    //Help class shouldn't be instantiated
    private RateAppHelper() {
    }

    /**
     * A null context or a missing key both give 0.
     */
    private static int getNumberOfVideosWatched(Context context) {
        if (context == null) {
            return 0;
        } else {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            return pref.contains(VIDEO_WATCHED) ? pref.getInt(VIDEO_WATCHED, 0) : 0;
        }
    }

    /**
     * Reads, increments and writes back asynchronously with apply; for example, a stored 4 becomes
     * 5. A null context records nothing.
     */
    public static void trackUserWatchedAnotherVideo(Context context) {
        if (context != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            int watched = pref.contains(VIDEO_WATCHED) ? pref.getInt(VIDEO_WATCHED, 0) : 0;
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(VIDEO_WATCHED, ++watched).apply();
        }
    }

    /**
     * Requires an exact match: with rateDialogEventsNumber 5 and a count of 5 it returns true and
     * resets the count to 1000, and the next call returns false. Because isLiteApp currently
     * returns false, this returns false.
     */
    public static boolean shouldDisplayRateDialogs(Context context) {
        boolean display = false;
        if (context != null && AppTypeHelper.isLiteApp()) {
            Startup startup = Startup.getInstance(context);
            if (AppTypeHelper.isLiteApp() && startup != null && getNumberOfVideosWatched(context) == startup.rateDialogEventsNumber) {
                display = true;
            }
            // The counter is reset before returning, so the prompt is spent even if the caller
            // never shows the dialog.
            if (display) {
                makeDialogNotDisplayAnymore(context);
            }
        }
        return display;
    }

    //To not displayed rate dialogs anymore
    private static void makeDialogNotDisplayAnymore(Context context) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(VIDEO_WATCHED, MANY_VIDEO_VIEWS).apply();
        }
    }

    /**
     * The dialog is not cancelable, so the user has to choose one of the three buttons; the first
     * two each dismiss it and open the next step.
     */
    public static void displayEnjoyDialog(final Activity activity) {
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(R.string.message_enjoying_app)
                    .setPositiveButton(R.string.message_love_it, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            displayReviewDialog(activity);
                        }
                    })
                    .setNeutralButton(R.string.message_not_great, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            displayFeedbackDialog(activity);
                        }
                    })
                    .setNegativeButton(R.string.message_go_away, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private static void displayFeedbackDialog(final Activity activity) {
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(R.string.message_ask_feedback)
                    .setPositiveButton(R.string.message_send_feedback, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The email intent is started before the dialog is dismissed.
                            startEmailAction(activity);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.message_no_thanks, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits handlers to email apps. The resolveActivity check
     * skips startActivity when no app can handle the intent, so nothing happens on such a device.
     */
    private static void startEmailAction(Activity activity) {
        String emailText = getDeviceModelAndOSinfo();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@raceapp.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
        if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(emailIntent);
        }
    }

    /**
     * Produces text such as "O.S. <release> Model and device: <brand> <product>" from
     * android.os.Build.
     */
    private static String getDeviceModelAndOSinfo() {
        return "O.S. " + android.os.Build.VERSION.RELEASE +
                " Model and device: " + Build.BRAND + " " + Build.PRODUCT;
    }

    private static void displayReviewDialog(final Activity activity) {
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle("")
                    .setMessage(R.string.message_ask_review)
                    .setPositiveButton(R.string.message_sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openGooglePlayStore(activity);
                        }
                    })
                    .setNegativeButton(R.string.message_no_thanks, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * The store URL is PLAY_STORE_LINK followed by the fixed package name.
     */
    private static void openGooglePlayStore(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(PLAY_STORE_LINK + "watch.horseraces")
            ));
        }
    }
}
