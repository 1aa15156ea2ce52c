/*
 * Serves one RaceItemFragment per race in a feed given through setData, passing each fragment the
 * race fields, its index and a shared click listener. getCount returns 0 until data is set, so the
 * pager doesn't ask for pages before then. saveState drops the per-page saved states, so restored
 * pages start without their saved instance state.
 */
package watch.horseraces.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import watch.horseraces.fragment.RaceItemFragment;
import watch.horseraces.model.Race;

public class RaceFragmentAdapter extends FragmentStatePagerAdapter {

	private RaceItemFragment.OnRaceItemFragmentClickListener listener;
    private List<Race> feed;

	public RaceFragmentAdapter(FragmentManager fm, RaceItemFragment.OnRaceItemFragmentClickListener callbacks) {
		super(fm);
		this.listener = callbacks;
	}

	/**
	 * Called only for indexes below getCount, which means feed is non-null here.
	 */
	@Override
	public Fragment getItem(int index) {
		Race race= feed.get(index);
		RaceItemFragment f = RaceItemFragment.newInstance(race.raceId,  race.title, race.courseName, race.raceDate, index);
		// The listener is set on each new instance rather than passed through arguments, so a
		// fragment the system recreates on its own does not have it.
		f.setListener(listener);
		return f;
	}

	@Override
	public int getCount() {
		return feed != null ? feed.size() :0;
	}

    public void setData(List<Race> feed) {
        this.feed = feed;
        // Makes the pager call getCount again and rebuild its pages for the new list.
        notifyDataSetChanged();
    }

    public List<Race> getFeed() {
        return this.feed;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if(bundle!=null) {
                bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }
}
