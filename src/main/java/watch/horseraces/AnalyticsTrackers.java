package watch.horseraces;

import android.app.Activity;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's analytics: one tracker per target, recording the page the user is on and the
 * activities that start and stop.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    public static final class Tracker {
        private final Target target;

        Tracker(Target target) {
            this.target = target;
        }

        /** A null page (a screen without a name) is recorded as such. */
        public void setPage(String page) {
            Log.d("AnalyticsTrackers", target + " page: " + page);
        }
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> trackers = new EnumMap<>(Target.class);

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers();
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        Tracker tracker = trackers.get(target);
        if (tracker == null) {
            tracker = new Tracker(target);
            trackers.put(target, tracker);
        }
        return tracker;
    }

    public void activityStart(Activity activity) {
        Log.d("AnalyticsTrackers", "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.d("AnalyticsTrackers", "stop " + activity.getClass().getSimpleName());
    }
}
