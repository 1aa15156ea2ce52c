/*
 * Builds ListView rows from an array of tracked horses and reuses recycled views. Each row shows
 * the horse's name, its comment (hidden when blank) and its alert count. The row's remove button
 * sends a TrackedHorse copy of the entry with counter "0" through Ion. A reply of "1" hands
 * control to the reload callback, and any other reply re-enables the button and shows an error
 * toast. The adapter never changes the horses array; refreshed data comes only through the reload
 * callback.
 */
package watch.horseraces.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;

import watch.horseraces.R;
import watch.horseraces.model.MyATRTrackedHorses;
import watch.horseraces.model.TrackedHorse;

/**
 * Rows of the MyATR tracker: the horse, the user's comment and the alerts left (-1 = every run).
 * "Stop tracking" posts the entry again, as TrackerDialogFragment posts it, with NotificationCounter
 * "0" (MyATRFragment lists only non-zero counters); a plain-text reply "1" means success, and the
 * reload callback then fetches the list again.
 */
public class TrackedHorseAdapter extends BaseAdapter {
    private final Activity activity;
    private final MyATRTrackedHorses[] horses;
    private final String userId;
    private final Runnable reload;
    private final LayoutInflater inflater;

    public TrackedHorseAdapter(Activity activity, MyATRTrackedHorses[] horses, String userId, Runnable reload) {
        this.activity = activity;
        this.horses = horses;
        this.userId = userId;
        this.reload = reload;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return horses.length;
    }

    @Override
    public MyATRTrackedHorses getItem(int position) {
        return horses[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the ListView has no view to recycle.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tracked_horse_item, parent, false);
        }
        final MyATRTrackedHorses horse = horses[position];
        ((TextView) convertView.findViewById(R.id.tracked_horse_name)).setText(horse.name);
        TextView comment = convertView.findViewById(R.id.tracked_horse_comment);
        comment.setText(horse.comment);
        // A null or empty comment collapses its view. The next statement shows tracker_every_run
        // for a negative counter such as -1, and otherwise tracker_alerts_left with the count,
        // e.g. 3.
        comment.setVisibility(horse.comment == null || horse.comment.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tracked_horse_alerts)).setText(horse.notificationCounter < 0
                ? activity.getString(R.string.tracker_every_run)
                : activity.getString(R.string.tracker_alerts_left, horse.notificationCounter));

        final Button remove = convertView.findViewById(R.id.tracked_horse_remove);
        // Enables the button on each bind, because a recycled row may have been disabled by a
        // request still in flight.
        remove.setEnabled(true);
        remove.setOnClickListener(v -> {
            // Disables the button at once, so repeated taps do not post the same removal twice.
            remove.setEnabled(false);
            TrackedHorse th = new TrackedHorse();
            th.Email = horse.email;
            th.Comment = horse.comment;
            th.Name = horse.name;
            th.RowKey = horse.rowKey;
            // The counter is sent as the string "0", because the TrackedHorse field is a String.
            th.NotificationCounter = "0";
            Ion.with(activity)
                    .load("POST", "http://tracker.example//api/ATRTracker")
                    .setLogging("MyATR API", Log.VERBOSE)
                    .setHeader("Content-Type", "application/json")
                    .setHeader("accept", "application/json")
                    .setStringBody(new Gson().toJson(th, TrackedHorse.class))
                    .asString()
                    .setCallback((e, result) -> {
                        // Once the activity is finishing, the reply is dropped without touching
                        // views or showing a toast.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Success is only an exact body of "1". A different body, or a null result
                        // after a network error, restores the button and shows the error.
                        if ("1".equals(result)) {
                            // The reload callback fetches the list again. This row's view is not
                            // changed here.
                            reload.run();
                        } else {
                            remove.setEnabled(true);
                            Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_LONG).show();
                        }
                    });
        });
        return convertView;
    }
}
