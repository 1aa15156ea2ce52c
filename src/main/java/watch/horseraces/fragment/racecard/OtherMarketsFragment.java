/*
 * Displays a race's extra markets as an expandable list and implements the view callbacks given to
 * OtherMarketsPresenterImpl. newInstance packs the race id, racecard time and course abbreviation
 * into a parcelable model in the arguments, and onCreate unpacks them. onResume creates the
 * presenter with this fragment and the race id; one presenter exists per created view.
 * showOtherMarkets fills the list through a single adapter that also handles group and child
 * clicks. A null response, or a null or empty tab list, goes to showError instead.
 */
package watch.horseraces.fragment.racecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.adapter.OtherMarketsAdapter;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.othermarkets.Markettab;
import watch.horseraces.model.othermarkets.OtherMarketsResponse;
import watch.horseraces.presenter.OtherMaketsView;
import watch.horseraces.presenter.OtherMarketsPresenterImpl;
import watch.horseraces.ui_models.OtherMarketsModel;

public class OtherMarketsFragment extends BaseFragment implements OtherMaketsView{

    private ProgressBar progressBar;
    private TextView errorText;
    private ExpandableListView expandableListView;
    private OtherMarketsPresenterImpl otherMarketsPresenter;
    private String raceId;
    private String raceCardTime;
    private String courseAbbr;

    /**
     * The bundle built here must hold the model under "ATR_BUNDLE_KEY", because onCreate reads it
     * back from that key.
     */
    public static OtherMarketsFragment newInstance(String raceId, String racecardTime, String courseAbbr) {
        OtherMarketsModel otherMarketsModel = OtherMarketsModel.builder().raceId(raceId)
                .racecardTime(racecardTime)
                .courseAbbr(courseAbbr)
                .build();
        OtherMarketsFragment fragment = new OtherMarketsFragment();
        fragment.setArguments(ATRAplication.toBundle(otherMarketsModel));
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Relies on arguments set by newInstance. A fragment created any other way has no model
        // here.
        OtherMarketsModel model = bundle.getParcelable("ATR_BUNDLE_KEY");
        raceId = model.raceId();
        raceCardTime = model.racecardTime();
        courseAbbr = model.courseAbbr();
        // Not retained, so each configuration change recreates the fragment and reads the
        // arguments again.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_othermarkets, container, false);
        // New views need a load of their own, so the next resume builds a new presenter.
        otherMarketsPresenter = null;
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        errorText = (TextView) view.findViewById(R.id.error_text);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is built once per view. Later resumes of the same view keep the existing one.
        if (otherMarketsPresenter == null) {
            // The presenter receives this fragment as its view, so its callbacks use the views
            // bound in onCreateView.
            otherMarketsPresenter = new OtherMarketsPresenterImpl(getActivity(), this, raceId);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showOtherMarkets(OtherMarketsResponse otherMarketsResponse) {
        // showError only reveals the error text. It does not hide the list or the progress bar.
        if (otherMarketsResponse != null) {
            List<Markettab> markettabs = otherMarketsResponse.getMarkettabs();
            if (markettabs != null && !markettabs.isEmpty()) {
                expandableListView.setVisibility(View.VISIBLE);
                // One adapter is the list's data source and also both of its click listeners. It
                // carries the race id, time and course abbreviation.
                OtherMarketsAdapter otherMarketsAdapter = new OtherMarketsAdapter(getContext(), markettabs, raceId, raceCardTime, courseAbbr);
                expandableListView.setOnGroupClickListener(otherMarketsAdapter);
                expandableListView.setOnChildClickListener(otherMarketsAdapter);
                expandableListView.setAdapter(otherMarketsAdapter);
            } else {
                showError();
            }
        } else {
            showError();
        }

    }

    @Override
    public void showError() {
        errorText.setVisibility(View.VISIBLE);
    }
}
