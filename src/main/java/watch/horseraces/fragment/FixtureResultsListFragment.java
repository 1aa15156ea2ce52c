/*
 * Lists one day's race fixtures for a meeting and opens the results pager for races that have
 * results. The fixtures XML is cached in the hosting BaseActivity by date position: onResume
 * renders from that cache, and only a pull-to-refresh fetches it again through Fixtures.load. The
 * reply's XML header is rewritten, the text is stored back under the same position, and it is
 * parsed into a Fixtures object for a reusable adapter. Tapping a race with results hands the
 * meeting as JSON to the pager, starting at that race's page.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.activities.BaseActivity;
import watch.horseraces.adapter.FixtureResultsListAdapter;
import watch.horseraces.fragment.result_pager.ResultsPagerFragment;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Meeting;
import watch.horseraces.ui_models.FixedResultsModel;

public class FixtureResultsListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private ListView mList;
	private FixtureResultsListAdapter mAdapter;
	private SwipeRefreshLayout mPullToRefreshLayout;

	// ///// ARGUMENTS
	private String meetingId;

	/**
	 * Rebuilt from the epoch milliseconds stored in the arguments, then formatted with DATE_FORMAT
	 * for each request.
	 */
	private Date listDate;
	/**
	 * Index of this list's date in the host activity's fixtures cache, used for both reads and
	 * writes.
	 */
	private int mDatePosition;

	/**
	 * Four-digit year, two-digit month and two-digit day with no separators, the form passed to
	 * Fixtures.load.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyyMMdd", Locale.UK);

	public static FixtureResultsListFragment newInstance(String meetingId,
			Date date, int position) {
		FixedResultsModel params = FixedResultsModel.builder()
				.meetingId(meetingId).source("").eventDate(date.getTime())
				.datePosition(position).build();

		FixtureResultsListFragment fragment = new FixtureResultsListFragment();
		fragment.setArguments(ATRAplication.toBundle(params));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the parcel that newInstance stored; a fragment created without those
		// arguments fails here.
		FixedResultsModel params = getArguments().getParcelable(
				"ATR_BUNDLE_KEY");
		meetingId = params.meetingId();
		mDatePosition = params.datePosition();
		listDate = new Date(params.eventDate());
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.refreshable_list_fragment, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mList = (ListView) view.findViewById(R.id.listView1);

		mPullToRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.ptr_layout);
		mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Toast.makeText(getActivity(), "Refreshing...",
						Toast.LENGTH_SHORT).show();
				requestData();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Draws only what the activity already holds for this date; no network request is made
		// until the user pulls to refresh.
		renderData();
	}

	private void requestData() {
		showLoading();
		Fixtures.load(getActivity(), DATE_FORMAT.format(listDate), xmlCallback);
	}

	/**
	 * Replaces the encoding header of the returned xml to Universal
	 */
	private final FutureCallback<Response<String>> xmlCallback = new FutureCallback<Response<String>>() {

		@Override
		public void onCompleted(Exception e, Response<String> response) {
			// Skips everything once detached, as the activity cast would have no host to work on.
			if (isAdded()) {
				if (e == null) {
					// The body is already a Java string, so a header declaring utf-16 is swapped
					// for a UTF-8 one before the XML parser sees it.
					String xml = response.getResult().replace(
							"<?xml version=\"1.0\" encoding=\"utf-16\"?>",
							"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");

					try {
						// Encodes with the platform default charset and decodes as UTF-8; with a
						// UTF-8 default the text comes out unchanged.
						String encodedXML = new String(xml.getBytes(), "UTF-8");
						// save it under this list's date, where renderData reads it
						((BaseActivity) getActivity()).setFixtures(
								encodedXML, mDatePosition);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

				}
				// Also runs after a failed request, so the spinner stops and the previously cached
				// fixtures stay on screen.
				renderData();
			}

		}
	};

	private void renderData() {
		hideLoading();

		String xml = ((BaseActivity) getActivity()).getFixtures(mDatePosition);
		Fixtures fixtures = Fixtures.gsonXml.fromXml(xml, Fixtures.class);

		if (fixtures != null) {
			// The adapter is created on the first successful render and updated in place on later
			// ones.
			if (mList.getAdapter() == null) {
				mAdapter = new FixtureResultsListAdapter(getActivity(),
						fixtures, meetingId);
				mList.setAdapter(mAdapter);
			} else {
				mAdapter.updateItems(fixtures);
			}
			mList.setOnItemClickListener(this);
		}
	}

	private void showLoading() {
		mPullToRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshLayout.setRefreshing(true);
			}
		});
	}

	private void hideLoading() {
		mPullToRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Only races with results open the pager. The meeting is passed as JSON, and the clicked
		// race picks the starting page. The back stack entry lets Back return to this list.
		if (mAdapter.getRace(position).hasResults()) {
			Meeting currentMeeting = mAdapter.getMeeting();
			final Gson gson = new Gson();
			String meetingString = gson.toJson(currentMeeting, Meeting.class);
			// The pager pages only the races with results, so the page counts those before it.
			int page = 0;
			// Assumes list position i matches races.get(i). Example: results exist for races 0, 2
			// and 3; tapping position 3 counts races 0 and 2, so the pager opens at page 2.
			for (int i = 0; i < position; i++) {
				if (currentMeeting.races.get(i).hasResults()) page++;
			}

			getActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.addToBackStack(null)
					.replace(R.id.container,
							ResultsPagerFragment.newInstance(meetingString, page))
					.commit();

		}

	}

}
