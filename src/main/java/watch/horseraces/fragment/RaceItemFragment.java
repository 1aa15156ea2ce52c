/*
 * Shows one upcoming race as its title, course name and start time, and reports taps to a listener
 * by the race's position. newInstance stores a RaceItemModel in the arguments and onCreate reads
 * it back. onViewCreated finds the text views, and onResume fills them and registers the fragment
 * as the click listener of its root view.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;

import util.android.util.DateUtils;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.ui_models.RaceItemModel;

public class RaceItemFragment extends BaseFragment implements View.OnClickListener
{
    private RaceItemModel raceItem;

    private TextView headline;
    private TextView preview;
    private TextView time;

    private OnRaceItemFragmentClickListener listener;

    public interface OnRaceItemFragmentClickListener
    {
        void onRaceItemFragmentClick(int position);
    }

    public static RaceItemFragment newInstance(String raceId, String raceTitle, String raceCourseName, String raceDate, int position)
    {
        RaceItemModel raceItemModel = RaceItemModel.builder()
                                                .raceId(raceId)
                                                .raceTitle(raceTitle)
                                                .raceCourseName(raceCourseName)
                                                .raceDate(raceDate)
                                                .position(position)
                                                .build();

        RaceItemFragment f = new RaceItemFragment();
        f.setArguments(ATRAplication.toBundle(raceItemModel));

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        raceItem = getArguments().getParcelable("ATR_BUNDLE_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.next_race_item, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        headline = (TextView) view.findViewById(R.id.textView5);
        preview = (TextView) view.findViewById(R.id.textView7);
        time = (TextView) view.findViewById(R.id.textView6);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        headline.setText(raceItem.raceTitle());
        preview.setText(raceItem.raceCourseName());
        // raceDate is parsed as an Atom date and formatted as a medium-length time in the London
        // time zone, so the shown time does not follow the device's zone.
        String dateString = DateUtils.formatTime(DateUtils.parseAtomDate(raceItem.raceDate()), DateFormat.MEDIUM, DateUtils.TZ_LONDON);
        time.setText(dateString);

        getView().setOnClickListener(this);
    }

    /**
     * setListener must be called before the user taps the item, because onClick calls listener
     * without a null check. The listener is a plain field and is not in the arguments, so a
     * recreated fragment starts without one.
     */
    public void setListener(OnRaceItemFragmentClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Passes back the position given to newInstance rather than the race id, so the listener
        // has to map it to its own data.
        listener.onRaceItemFragmentClick(raceItem.position());
    }
}
