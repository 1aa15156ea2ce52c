/*
 * Lists the result meetings of one date, grouped under region headers, and reloads them on every
 * resume, on pull to refresh and from the refresh menu item. Every load goes through Fixtures.load
 * into xmlCallback, which parses the XML, caches it in the activity under the date index and
 * refills the list. Tapping a meeting replaces this screen with ResultsFixturePagerFragment for
 * that meeting, its country group and the same date index, and that fragment reads the cached XML.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import watch.horseraces.R;
import watch.horseraces.activities.BaseActivity;
import watch.horseraces.adapter.FixtureListAdapter;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Meeting;

public class ResultsListFragment  extends BaseFragment implements AdapterView.OnItemClickListener{
	/**
	 * One formatter shared by all instances, turning the date into the year-month-day digits that
	 * Fixtures.load takes.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.UK);
	private Date listDate = new Date();
	private int datePosition;
	private ListView mList;
	private SwipeRefreshLayout mPullToRefreshLayout;
	private Fixtures fixtures;
	/**
	 * Section names in display order. Index 0 heads the UK list, and index 1 is shown with a
	 * string resource instead of its own text.
	 */
	String[] group_region = { "UK & Ireland", "IrelandPTP", "France", "Dubai",
			"South Africa", "USA" };
	/**
	 * Mixed String section headers and Meeting rows, which onItemClick tells apart by type.
	 */
	List<Object> dataList = new ArrayList<>();

	public static ResultsListFragment newInstance(Date eventDate, int position)
	{
		Bundle bundle = new Bundle();
		// The date travels as epoch milliseconds and is rebuilt in onResume.
		bundle.putLong("EVENT_DATE", eventDate.getTime());
		bundle.putInt("POSITION", position);
		ResultsListFragment myFragment = new ResultsListFragment();
		myFragment.setArguments(bundle);
		return myFragment;
	}

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
		setHasOptionsMenu(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		listDate = new Date(getArguments().getLong("EVENT_DATE"));
		datePosition = getArguments().getInt("POSITION");
		// The arguments are read again and the date reloaded on every resume, not only the first.
		Fixtures.load(getActivity(), DATE_FORMAT.format(listDate), xmlCallback);
	}

	private FutureCallback<Response<String>> xmlCallback = new FutureCallback<Response<String>>()
	{
		@Override
		public void onCompleted(Exception e, Response<String> response)
		{
			String xml = null;
			int httpResponseCode = -1;
			BaseActivity activity = (BaseActivity)getActivity();
			if (response!=null && response.getHeaders() != null)
			{
				httpResponseCode = response.getHeaders().code();
				if (response.getResult() != null)
				{
					// A UTF-16 declaration is rewritten to a UTF-8 one before parsing; a body with
					// any other declaration is left as it is.
					xml = response.getResult().replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>",
							"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
				}
			}
			// The response is dropped unless it is HTTP 200 with a non-empty body and the fragment
			// is still attached. A pull to refresh that gets no fixtures stops its spinner and says so.
			if (!isAdded() || (httpResponseCode != 200) || e != null || xml == null
					|| TextUtils.isEmpty(xml) || activity == null)
			{
				if (isAdded() && mPullToRefreshLayout.isRefreshing()) {
					mPullToRefreshLayout.setRefreshing(false);
					Toast.makeText(getActivity(), "Unable to load results", Toast.LENGTH_SHORT).show();
				}
				return;
			}

			mPullToRefreshLayout.setRefreshing(false);

			try {
				xml = new String(xml.getBytes(), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			try {
				fixtures = Fixtures.gsonXml.fromXml(xml, Fixtures.class);
				// Caches the XML under datePosition, which is where ResultsFixturePagerFragment
				// looks when it is opened from this list.
				activity.setFixtures(xml,datePosition);
				resetAndFillDataList();

				// If the view was not bound yet, the list is looked up again. Any failure while
				// parsing or filling is only printed and leaves the old list in place.
				if(mList==null) {
					mList = (ListView) getView().findViewById(R.id.listView1);
				}
				if(mList!=null)
				{
					mList.setAdapter(new FixtureListAdapter(getActivity(),
							dataList));
					mList.setOnItemClickListener(ResultsListFragment.this);
				}
				mList.setVisibility(View.VISIBLE);

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				mPullToRefreshLayout.setRefreshing(false);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
			}
	};

	/**
	 * Rebuilds dataList in this order: UK meetings, then the other five regions, then the rest of
	 * the world. Each section comes after its header and is left out when it has no meetings. With
	 * two UK meetings and one French one, for example, it holds the UK & Ireland header, both UK
	 * meetings, the France header and the French meeting.
	 */
	private void resetAndFillDataList() {
		if (!dataList.isEmpty()) {
			dataList.clear();
		}
		List<Meeting> list = Fixtures.getUKFixtureList(fixtures.meetings);
		if (!list.isEmpty()) {
			dataList.add(group_region[0]);
			dataList.addAll(list);
		}

		for (int i = 1; i < group_region.length; i++) {
			list = Fixtures.getCountryFixtureList(fixtures.meetings,
					group_region[i]);
			if (!list.isEmpty()) {
				String countryName = i == 1 ? getString(R.string.irish_race_result_text) : group_region[i];
				dataList.add(countryName);
				dataList.addAll(list);
			}
		}

		// The rest-of-world lookup needs a context, so that section is skipped while the fragment
		// is detached.
		if (getActivity() != null) {
			list = Fixtures.getROWFixtureList(getActivity(),fixtures.meetings);
			if (!list.isEmpty()) {
				dataList.add(getString(R.string.rest_of_world_text));
				dataList.addAll(list);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.refreshable_list_fragment,	container, false);
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.racecard_master, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_refresh) {
			// Reloads the same date; any other item goes to the superclass.
			Fixtures.load(getActivity(), DATE_FORMAT.format(listDate), xmlCallback);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		FixtureListAdapter adapter = (FixtureListAdapter) adapterView.getAdapter();
		// Header rows do nothing. A Meeting row opens the meeting pager on the back stack, so Back
		// returns to this list.
		if (adapter.getItem(index) instanceof String) {
			// section headers are not clickable
		} else if (adapter.getItem(index) instanceof Meeting) {
				Meeting event = (Meeting) adapter.getItem(index);

				String countryGroup = event.countryGroup;
				getActivity()
						.getSupportFragmentManager()
						.beginTransaction()
						.addToBackStack(null)
						.replace(R.id.container,
								ResultsFixturePagerFragment.newInstance(
										event.meetingId, countryGroup, datePosition)).commit();
			}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mList = (ListView) view.findViewById(R.id.listView1);
		mPullToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
		// Clears the spinner before wiring the listener. A pull reloads the same date into
		// xmlCallback, which stops the spinner.
		mPullToRefreshLayout.setRefreshing(false);
		mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Toast.makeText(getActivity(), "Refreshing...", Toast.LENGTH_SHORT).show();
				Fixtures.load(getActivity(), DATE_FORMAT.format(listDate), xmlCallback);
			}
		});
	}
}
