// Stand-in for the private util.android library: starting activities and the browser.
package util.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class AndroidUtil {

    public static void openActivity(Context context, Class<?> activityClass) {
        openActivity(context, activityClass, null);
    }

    /** Starts activityClass with extras (may be null). */
    public static void openActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) intent.putExtras(extras);
        start(context, intent);
    }

    /** Opens url in whichever app handles ACTION_VIEW for it. */
    public static void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
