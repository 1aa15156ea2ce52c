/*
 * Shows the races of one meeting as swipeable pages, starting at a given page. The meeting arrives
 * as a JSON string together with the start position in the fragment arguments, and onCreate copies
 * both into fields. onViewCreated parses the JSON with Gson and hands its races to a
 * FullResultsPageAdapter.
 */
package watch.horseraces.fragment.result_pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.adapter.FullResultsPageAdapter;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Meeting;
import watch.horseraces.ui_models.ResultsPagerModel;

public class ResultsPagerFragment extends BaseFragment {

    @Nullable
    public static ResultsPagerFragment newInstance(String meeting, int position) {
        ResultsPagerModel model = ResultsPagerModel.builder().meeting(meeting).position(position).build();
        ResultsPagerFragment result = new ResultsPagerFragment();
        Bundle args = ATRAplication.toBundle(model);
        result.setArguments(args);
        return result;
    }

    private String meeting;
    /**
     * Stays at the first page when the arguments or the model are missing.
     */
    private int position = 0;

    public ResultsPagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ResultsPagerModel model = null;
        if (args != null) {
            model = args.getParcelable("ATR_BUNDLE_KEY");
        }
        if (model != null) {
            meeting = model.meeting();
            position = model.position();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_results_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

        // Without a meeting string, a parsed meeting or a races list, the pager gets no adapter
        // and stays empty.
        Meeting m = null;
        if (meeting != null) {
            m = new Gson().fromJson(meeting, Meeting.class);
        }
        if (m != null && m.races != null) {
            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            // ViewPager clamps the position into the page range, so an index past the end shows
            // the last page.
            pager.setAdapter(new FullResultsPageAdapter(getChildFragmentManager(), m.races));
            pager.setCurrentItem(position);
        }
    }
}
