/*
 * Shows a race's markets as swipeable tabs, with pages supplied by a RacecardMarketAdapter.
 * newInstance puts the race id, time and course abbreviation in a parcelable model, adds a
 * separate RACECARD_SOURCE string, and stores the Racecard object in a static field that
 * getRacecard reads. onCreate unpacks the arguments. onViewCreated then builds the adapter on the
 * child fragment manager, attaches the tab indicator and opens the first tab.
 */
package watch.horseraces.fragment.racecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.adapter.RacecardMarketAdapter;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Racecard;
import watch.horseraces.ui_models.RaceCardMarketModel;

public class RacecardMarketsFragment extends BaseFragment {

    private RacecardMarketAdapter racecardMarketAdapter;
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    private String raceId;
    private String racecardTime;
    private String racecourseAbbr;
    private String raceCardSource;
    /**
     * Static and shared by every instance. Each newInstance call replaces it, and it is not stored
     * in the arguments.
     */
    private static Racecard racecard;

    /**
     * Returns the racecard stored by the most recent newInstance call, which may belong to a
     * different fragment instance.
     */
    public static Racecard getRacecard() {
        return racecard;
    }

    public static RacecardMarketsFragment newInstance(String raceId,
                                                      String raceCardTime,
                                                      String raceCourceName,
                                                      String raceCourceAbbr,
                                                      String raceCardSource,
                                                      Racecard racecard) {
        // Set before the fragment is built, so getRacecard already returns it by the time this
        // fragment is created.
        RacecardMarketsFragment.racecard = racecard;
        RaceCardMarketModel raceCardMarketModel = RaceCardMarketModel.builder().raceId(raceId)
                .raceCardTime(raceCardTime)
                .raceCourceName(raceCourceName)
                .raceCourceAbbr(raceCourceAbbr)
                .build();
        RacecardMarketsFragment fragment = new RacecardMarketsFragment();
        Bundle arguments = ATRAplication.toBundle(raceCardMarketModel);
        // Added to the same bundle after toBundle, so the source travels with the model under its
        // own key.
        arguments.putString("RACECARD_SOURCE", raceCardSource);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        RaceCardMarketModel raceCardMarketModel = bundle.getParcelable("ATR_BUNDLE_KEY");
        raceId = raceCardMarketModel.raceId();
        racecardTime = raceCardMarketModel.raceCardTime();
        racecourseAbbr = raceCardMarketModel.raceCourceAbbr();
        raceCardSource = bundle.getString("RACECARD_SOURCE");
        // Not retained across configuration changes. The arguments rebuild its state.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_racecard_markets, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.markettab);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the tab pages' fragments to this fragment's lifecycle.
        // The adapter is rebuilt each time the view is created.
        racecardMarketAdapter = new RacecardMarketAdapter(getChildFragmentManager(), raceId, racecardTime, racecourseAbbr, raceCardSource);
        viewPager.setAdapter(racecardMarketAdapter);
        indicator.setViewPager(viewPager);
        // Always opens on the first tab whenever the view is created.
        viewPager.setCurrentItem(0);
    }

}
