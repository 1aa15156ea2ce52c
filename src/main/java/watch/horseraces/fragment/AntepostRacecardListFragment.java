/*
 * Shows antepost racecards as an expandable list grouped by day and place, loaded through an Rx
 * client. The first load starts in onActivityCreated and each pull-to-refresh repeats it; both go
 * through requestAntepostData, which turns the refresh spinner on and subscribes for one response.
 * The response is grouped and handed to a fresh adapter that reports taps to onRaceClick, which
 * opens the racecard tabs for the tapped race. On failure a toast is shown and the not-loaded view
 * is revealed until the next refresh hides it.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import rx.Subscriber;

import watch.horseraces.R;
import watch.horseraces.activities.RacecardTabsActivity;
import watch.horseraces.adapter.AntepostExpandableListAdapter;
import watch.horseraces.model.AntepostRaceGroup;
import watch.horseraces.model.AntepostRacecard;
import watch.horseraces.model.AntepostResponse;
import watch.horseraces.rx.ATRClient;

public class AntepostRacecardListFragment extends BaseFragment implements
		AntepostExpandableListAdapter.OnRaceClickListener{

	/**
	 * Doubles as the loading indicator: showLoading and hideLoading only toggle its refreshing
	 * state.
	 */
	private SwipeRefreshLayout mPullToRefreshLayout;

	public static Fragment newInstance() {
		return new AntepostRacecardListFragment();
	}

	private ExpandableListView mRacesListView;
	private View notLoaded;

	/**
	 * Latest grouped races from a response; replaced on every successful load and read only by
	 * renderData.
	 */
	private List<AntepostRaceGroup> mGroupedRaces;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_racecard_list, container, false);

		mRacesListView = (ExpandableListView) root.findViewById(R.id.expandableListView1);
		notLoaded = root.findViewById(R.id.not_loaded);

		mPullToRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.ptr_layout);
		mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Toast.makeText(getContext(), "Refreshing...", Toast.LENGTH_SHORT)
						.show();
				// Clears a previous failure's placeholder before the retry; onError shows it again
				// if this attempt fails too.
				hideNotLoadedView();
				requestAntepostData();
			}
		});

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestAntepostData();
	}

	private void requestAntepostData() {
		showLoading();
		// A new client per request; each call subscribes once and no subscription is kept to
		// cancel later.
		ATRClient client = new ATRClient(getContext());
		client.getAntepostRacecards().subscribe(new Subscriber<AntepostResponse>() {
			@Override
			public void onCompleted() {
				hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				hideLoading();
				// Like onNext, the error can arrive after the fragment is detached, when there is no
				// context to show the message with.
				if (isAdded()) {
					showErrorMessage();
				}
				showNotLoadedView();
			}

			@Override
			public void onNext(AntepostResponse response) {
				// Skips rendering once detached, since the adapter needs a context and the list
				// view may be gone.
				if (isAdded()) {
					mGroupedRaces = response.getRacesGroupedByDayAndPlace();
					renderData();
				}
			}
		});
	}

	private void renderData() {
		// A new adapter each time, so every successful load replaces the whole list rather than
		// updating it.
		AntepostExpandableListAdapter adapter = new AntepostExpandableListAdapter(
				getContext(), mGroupedRaces, this);
		mRacesListView.setAdapter(adapter);
	}

	private void showNotLoadedView() {
		notLoaded.setVisibility(View.VISIBLE);
	}

	private void hideNotLoadedView() {
		notLoaded.setVisibility(View.GONE);
	}

	private void hideLoading() {
		// Posted to the view's queue so the change runs on the UI thread, whichever thread the
		// subscriber callback arrives on.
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

	private void showErrorMessage() {
		Toast.makeText(getContext(), "Something went wrong, try again later please.",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRaceClick(AntepostRacecard antepostRaceCard) {
		// A click delivered after detach would have no activity to start from, so it is dropped.
		if (isAdded()) {
			RacecardTabsActivity.newInstance(getActivity(),
					antepostRaceCard.getRaceid(), antepostRaceCard.getMeetingdate());
		}
	}
}
