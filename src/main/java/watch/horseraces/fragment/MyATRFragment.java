/*
 * Shows the signed-in user's name and the horses they track. onViewCreated finds the views and
 * calls populateTracker. populateTracker takes the first device account, shows its user name and
 * requests that account's tracked horses as JSON. Horses with a non-zero notification counter fill
 * the list; when there are none, the tracked block is hidden. The adapter receives populateTracker
 * as a callback, so it can reload the list.
 */
package watch.horseraces.fragment;

import android.accounts.Account;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.adapter.TrackedHorseAdapter;
import watch.horseraces.model.MyATRTrackedHorses;
import watch.horseraces.util.AccountUtils;

/**
 * Shows the signed-in MyATR user and their tracked horses.
 */

public class MyATRFragment extends BaseFragment {

    private TextView userName;
    private View loggedInBlock;
    private ListView horsesList;
    private View trackedBlock;

    public static MyATRFragment newInstance() {
        return new MyATRFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_atr, container, false);
        return v;
    }

    private void populateTracker() {
        final Account[] accounts = AccountUtils.getAccounts(getActivity());
        // With no account the method returns before any request, leaving the logged-in block as
        // the layout defines it.
        if (accounts.length < 1){
            return;
        }
        final Account account = accounts[0];
        userName.setText(AccountUtils.getUserName(getContext(), accounts[0]));
        loggedInBlock.setVisibility(View.VISIBLE);
        // The request asks for JSON from the account's user address; the callback ignores the
        // result once the fragment is detached or the body is null.
        Ion.with(this).load(AccountUtils.getUserAdress(getContext(), account)).setLogging("MyATR", Log.VERBOSE).setHeader("Accept", "application/json").asString().setCallback((e, s) -> {
            if ( !isAdded() || s == null){
                return;
            }
            MyATRTrackedHorses[] horses = null;
            try {
                horses = new Gson().fromJson(s, MyATRTrackedHorses[].class);
            } catch (JsonSyntaxException ex) {
                // A refused request (401) answers with a message object, not a list: no horses.
                ex.printStackTrace();
            }
            ArrayList<MyATRTrackedHorses> horseslist = new ArrayList<>();
            if (horses != null){
                for (MyATRTrackedHorses horse : horses) {
                    // Entries whose notificationCounter is zero are left out of the list.
                    if (horse.notificationCounter != 0){
                        horseslist.add(horse);
                    }
                }
            }
            if (horseslist.size() > 0){
                // When tracked entries exist, the name from the first entry replaces the account
                // name set above.
                userName.setText(horseslist.get(0).usersName);
                MyATRTrackedHorses[] tracked = new MyATRTrackedHorses[horseslist.size()];
                horseslist.toArray(tracked);
                // Passing this::populateTracker lets the adapter trigger a full reload of the
                // account and its list.
                TrackedHorseAdapter adapter = new TrackedHorseAdapter(getActivity(), tracked, AccountUtils.getUserId(getContext(), account), this::populateTracker);
                horsesList.setAdapter(adapter);
                trackedBlock.setVisibility(View.VISIBLE);
            }else {
                // With nothing to show, the account's own user name is restored and the list block
                // is hidden.
                userName.setText(AccountUtils.getUserName(getContext(), accounts[0]));
                trackedBlock.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userName = (TextView) view.findViewById(R.id.textView3);
        loggedInBlock = view.findViewById(R.id.logged_in_block);
        horsesList = (ListView) view.findViewById(R.id.listView1);
        trackedBlock = view.findViewById(R.id.tracked_lock);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("MyATR");
        populateTracker();
    }
}
