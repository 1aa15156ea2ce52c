/*
 * Shows one day's race fixtures as an expandable list, with pull-to-refresh, a refresh menu item
 * and a retry view. newInstance stores the day as epoch milliseconds along with a page position,
 * and onActivityCreated restores both. Each resume, swipe, retry tap or refresh item calls
 * requestFixtures. It formats the day, loads fixture XML, parses it, hands the data and position
 * to the BaseActivity, and sets a new list adapter. Group, child and fixture-button clicks record
 * openGroup and openChild, which showList uses to reselect the same row after a reload.
 */
package watch.horseraces.fragment.racecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import watch.horseraces.R;
import watch.horseraces.activities.BaseActivity;
import watch.horseraces.adapter.FixtureExpandableListAdapter;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Fixtures;

public class RacecardListFragment extends BaseFragment implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener,
        FixtureExpandableListAdapter.OnFixtureButtonClickListener {

    /**
     * Formats a day as four-digit year, two-digit month and two-digit day with no separators, in
     * the UK locale. That string is what Fixtures.load receives.
     */
    static final public SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.UK);
    private ExpandableListView mListView;
    private View notLoaded;
    /**
     * Holds the current time only until onActivityCreated replaces it with the EVENT_DATE
     * argument.
     */
    private Date listDate = new Date();
    private int position;
    private Fixtures fixtures;
    /**
     * -1 means no group is recorded. Click handlers set it and showList reads it.
     */
    private int openGroup = -1;
    /**
     * -1 means no child is recorded. The value only has meaning together with openGroup.
     */
    private int openChild = -1;

    private SwipeRefreshLayout mPullToRefreshLayout;
    private ProgressBar mLoadingIndicator;

    public static RacecardListFragment newInstance(Date date, int position) {
        Bundle bundle = new Bundle();
        // Stored as milliseconds since the epoch because a Bundle has no Date type;
        // onActivityCreated rebuilds the Date from it.
        bundle.putLong("EVENT_DATE", date.getTime());
        bundle.putInt("POSITION", position);
        RacecardListFragment fragment = new RacecardListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_racecard_list, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.expandableListView1);

        notLoaded = view.findViewById(R.id.not_loaded);
        mLoadingIndicator = view.findViewById(R.id.progressBar1);

        mPullToRefreshLayout = view.findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                Toast.makeText(getActivity(), "Refreshing...", Toast.LENGTH_SHORT).show();

                // The swipe gesture already shows the spinner; requestFixtures also posts
                // setRefreshing(true).
                requestFixtures();

            }
        });

        View retryButton = notLoaded.findViewById(R.id.button1);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry view and shows the progress bar before reloading, the same as
                // onResume does.
                notLoaded.setVisibility(View.GONE);
                mLoadingIndicator.setVisibility(View.VISIBLE);
                requestFixtures();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume, so the first request uses the argument date rather than the
        // default current time.
        listDate = new Date(getArguments().getLong("EVENT_DATE"));
        position = getArguments().getInt("POSITION");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads, so coming back to this page always fetches the day's fixtures
        // again.
        notLoaded.setVisibility(View.GONE);
        mLoadingIndicator.setVisibility(View.VISIBLE);

        showLoading();
        requestFixtures();
    }

    private void requestFixtures() {

        showLoading();

        final String dateStr = DATE_FORMAT.format(listDate);
        Fixtures.load(getActivity(), dateStr, (e, result) -> {
            // The load finishes later. If the fragment is no longer added by then, none of its
            // views or its activity are touched.
            if (!isAdded()) return;
            mLoadingIndicator.setVisibility(View.GONE);
            String res = null;
            // -1 stands for no response or no headers, so the status check below fails and the
            // retry view is shown.
            int status = -1;
            if (result != null && result.getHeaders() != null) {
                status = result.getHeaders().code();
                res = result.getResult();
            }
            if (e == null && status == 200 && res != null) {
                // Swaps the UTF-16 XML declaration for a UTF-8 one, so the declaration matches the
                // UTF-8 string built on the next line.
                res = res.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");

                try {
                    String data = new String(res.getBytes(), "UTF-8");
                    // Parses into the field first, then replaces its meetings with the list that
                    // getUKFixtureList returns for them.
                    this.fixtures = Fixtures.gsonXml.fromXml(data, Fixtures.class);
                    this.fixtures.meetings = Fixtures.getUKFixtureList(fixtures.meetings);

                    ((BaseActivity) getActivity()).setFixtures(data, this.position);

                    // The adapter gets the raw data string rather than the parsed fixtures, this
                    // fragment as its button listener, and the date string.
                    mListView.setAdapter(new FixtureExpandableListAdapter(getActivity(), data,
                            position, RacecardListFragment.this, dateStr));

                    // showList also reapplies openGroup and openChild, so the row last touched is
                    // selected again after the reload.
                    showList();

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                    // A JsonSyntaxException from parsing shows the retry view instead of the list.
                    notLoaded.setVisibility(View.VISIBLE);
                }

                // A parse failure shows the retry view instead of the list.
                hideLoading();
            } else {
                // error
                notLoaded.setVisibility(View.VISIBLE);
                // Both branches end by stopping the swipe spinner.
                hideLoading();
            }
        });
    }

    private void showList() {
        if (!isAdded()) {
            return;
        }
        // Fades the list from transparent to opaque over 600 ms. setFillAfter keeps it opaque once
        // the animation ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(600);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The list is made visible only when the fade has finished.
                mListView.setVisibility(View.VISIBLE);
            }
        });

        if (mListView != null) {
            mListView.startAnimation(fadeIn);

            // Selects and expands the last touched group again once the new adapter is set.
            if (openGroup != -1) {
                mListView.setSelectedGroup(openGroup);
                mListView.expandGroup(openGroup);
            }
            if (openChild != -1) {
                // Uses openGroup with openChild. onChildClick and onFixtureButtonClick always set
                // both, and onGroupClick resets openChild, so the pair always refers to one row.
                mListView.setSelectedChild(openGroup, openChild, true);
            }

            // These are set again on every successful load, once the new adapter is in place.
            mListView.setOnGroupClickListener(this);
            mListView.setOnChildClickListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        openGroup = groupPosition;
        openChild = -1;
        // Returning false lets the list still expand or collapse the group itself.
        return false;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        openGroup = groupPosition;
        openChild = childPosition;
        // Returning false keeps the list's default child click handling.
        return false;
    }

    /**
     * Callback from FixtureExpandableListAdapter's buttons. It records the row so the next reload
     * selects it again.
     */
    public void onFixtureButtonClick(int group, int child) {
        this.openGroup = group;
        this.openChild = child;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The refresh item reloads without changing the retry view or the progress bar, unlike the
        // retry button.
        if (id == R.id.menu_refresh) {
            requestFixtures();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideLoading() {

        // Posted to the layout's queue, so the show and hide calls run in the order they were
        // posted. A hide posted after a show always ends with the spinner stopped.
        mPullToRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void showLoading() {

        mPullToRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshLayout.setRefreshing(true);
            }
        });

    }
}
