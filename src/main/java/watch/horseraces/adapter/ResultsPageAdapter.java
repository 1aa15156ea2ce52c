/*
 * Pages the results lists for the five previous days and today, one ResultsListFragment per date,
 * oldest first. Titles come from position, so the last two pages are Today and Yesterday.
 * destroyItem logs and swallows IllegalStateException from the base class. saveState drops the
 * saved fragment states.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Date;

import util.android.util.DateUtils;

import watch.horseraces.fragment.ResultsListFragment;

public class ResultsPageAdapter extends FragmentStatePagerAdapter {

	/**
	 * An instance field, so each new adapter recomputes the dates. Its six positions line up with
	 * ResultsHeaderAdapter's dates.
	 */
	private final Date[] CONTENT = { DateUtils.getTodayPlus(-5),
			DateUtils.getTodayPlus(-4), DateUtils.getTodayPlus(-3),
			DateUtils.getTodayPlus(-2), DateUtils.getTodayPlus(-1),
			DateUtils.getToday() };
	private final static String LOGTAG = ResultsPageAdapter.class.getName();

	public ResultsPageAdapter(FragmentManager fm, Context context) {
		super(fm);

	}

	@Override
	public String getPageTitle(int position) {

		// Titles are chosen by index, not by comparing dates. Index 5 is Today, index 4 is
		// Yesterday, and earlier pages use the weekday name.
		if (position == CONTENT.length - 1)
			return "Today";
		if (position == CONTENT.length - 2)
			return "Yesterday";

		return DateUtils.formatDateName(CONTENT[position]);
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public Fragment getItem(int position) {
		Log.i("MeetingListFragment", "getItem " + position);
		// A new fragment is made on each call. The base class keeps or destroys it as pages
		// scroll.
		return ResultsListFragment.newInstance(CONTENT[position], position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Log and swallow an IllegalStateException thrown by the base class
		try {
			super.destroyItem(container, position, object);
		} catch (IllegalStateException e) {
			Log.e(LOGTAG, e.getMessage(), e);
		}
	}

	@Override
	public Parcelable saveState() {
		// The cast expects the base class to return a Bundle or null. A null state is returned
		// unchanged.
		Bundle state = (Bundle) super.saveState();
		if (state != null) {
			// Never maintain any states from the base class, just make sure
			// we don't touch the framework fragments.
			state.putParcelableArray("states", null);
		}
		return state;
	}
}
