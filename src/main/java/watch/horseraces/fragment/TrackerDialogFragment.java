/*
 * Dialog that adds a horse to the user's tracker. The caller passes the horse id and name through
 * setArguments. The user types a comment and picks a notification count, and OK turns a
 * TrackedHorse into JSON and POSTs it with Ion. trackHorseFuture checks the reply body: exactly
 * "1", ignoring case, counts as success, shows a confirmation and closes the dialog. Any other
 * reply, or none, shows a generic error. The progress dialog opened before the request is shared
 * with the callback through pd.
 */
package watch.horseraces.fragment;

import android.accounts.Account;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import watch.horseraces.R;
import watch.horseraces.model.TrackedHorse;
import watch.horseraces.util.AccountUtils;

public class TrackerDialogFragment extends DialogFragment {
    public EditText comment;
    public Spinner trackCount;
    public Button cancelButton;
    public Button okButton;
    public String horseID;
    public String horseName;
    public ProgressDialog pd;

    /**
     * The progress dialog is dismissed before the result is checked, so it closes on success and
     * on failure alike.
     */
    private FutureCallback<Response<String>> trackHorseFuture = new FutureCallback<Response<String>>() {
        @Override
        public void onCompleted(Exception e, Response<String> result) {
            if (e != null)
                e.printStackTrace();

            if (pd != null && pd.isShowing())
                pd.dismiss();

            if (result != null) {
                Log.i("MyATR [Response]", result.getResult());
                // Only a body of "1" counts as success; a body such as "0" or "true" shows the
                // generic error and keeps the dialog open.
                if (result.getResult().equalsIgnoreCase("1")) {
                    Toast.makeText(getActivity(), horseName + " has been added to your tracker.", Toast.LENGTH_LONG).show();
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * DialogFragments need a public no-arg constructor so the system can recreate them.
     */
    public TrackerDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tracker_dialog_fragment, container);

        comment = (EditText) v.findViewById(R.id.editText1);
        trackCount = (Spinner) v.findViewById(R.id.spinner1);
        cancelButton = (Button) v.findViewById(R.id.button1);
        okButton = (Button) v.findViewById(R.id.button2);

        cancelButton.setOnClickListener((
                View v1) -> dismiss()
        );
        okButton.setOnClickListener((View v1) -> {
            TrackedHorse th = new TrackedHorse();

            th.RowKey = horseID;
            th.Name = horseName;
            th.Comment = comment.getText().toString();

            // Spinner positions map to counters: 0 gives "1", 1 gives "3" and 2 gives "-1". Any
            // other position leaves NotificationCounter at whatever TrackedHorse starts with.
            switch (trackCount.getSelectedItemPosition()) {
                case 0:
                    th.NotificationCounter = "1";
                    break;
                case 1:
                    th.NotificationCounter = "3";
                    break;
                case 2:
                    th.NotificationCounter = "-1";
                    break;
            }

            Account[] accounts = AccountUtils.getAccounts(getActivity());
            // The account can be gone by now: there is no one to track the horse for.
            if (accounts == null || accounts.length < 1) {
                Toast.makeText(getActivity(), getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                return;
            }
            // The first account's name is sent as the email that the horse is tracked for.
            th.Email = accounts[0].name;

            Gson gson = new Gson();
            String s = gson.toJson(th, TrackedHorse.class);

            Log.i("MyATR", s);

            // Using Ion lib
            pd = ProgressDialog.show(getActivity(), "", "Adding to tracker...", true);
            if (getActivity() != null)
                Ion.with(getActivity())
                        .load("POST", "http://tracker.example//api/ATRTracker")
                        .setLogging("MyATR API", Log.VERBOSE)
                        .setHeader("Content-Type", "application/json")
                        .setHeader("accept", "application/json")
                        .setStringBody(s)
                        .asString()
                        .withResponse()
                        .setCallback(trackHorseFuture);
        });

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title is set on the dialog here because the inflated layout does not provide one.
        dialog.setTitle("Track Horse");
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Each key is read only when it is present, so a bundle without it leaves the earlier
        // value in place.
        if (args.containsKey("horseid")) {
            horseID = args.getString("horseid");
        }
        if (args.containsKey("horsename")) {
            horseName = args.getString("horsename");
        }
    }

}
