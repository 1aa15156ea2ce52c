/*
 * Pages through race video events two at a time: each page is a RaceVideoItemsFragment built from
 * a pair of events serialized to JSON with Gson. Pages have empty titles. destroyItem logs an
 * IllegalStateException from the base class instead of letting it propagate. saveState drops the
 * per-page saved states.
 */
package watch.horseraces.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import java.util.List;

import watch.horseraces.fragment.RaceVideoItemsFragment;
import watch.horseraces.model.SMSEvents;

public class RaceVideoPageAdapter extends FragmentStatePagerAdapter  {

	private static final String LOGTAG = RaceVideoPageAdapter.class.getName();
	private List<SMSEvents.Event> content;

	public RaceVideoPageAdapter(FragmentManager fm,List<SMSEvents.Event> content) {
		super(fm);
		this.content = content;
	}

	@Override
	public int getCount() {
		// Integer division pairs the events, and a trailing odd event gets no page. Example: 5
		// events give 2 pages, and event 4 is never shown.
		return content != null ? content.size() / 2 : 0;
	}
	@Override
	public Fragment getItem(int position) {
		Gson gson = new Gson();
		// Page n takes events 2n and 2n+1; for page 1 that is events 2 and 3.
		return RaceVideoItemsFragment.newInstance(gson.toJson(content.get(position*2),SMSEvents.Event.class), gson.toJson(content.get((position*2)+1),SMSEvents.Event.class));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			super.destroyItem(container, position, object);
		} catch (IllegalStateException e) {
			Log.e(LOGTAG, e.getMessage(), e);
		}
	}

	@Override
	public Parcelable saveState() {
		Bundle bundle = (Bundle) super.saveState();

		if (bundle != null) {
			bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
		}

		return bundle;
	}

	@Override
	public String getPageTitle(int pos) {
		return "";
	}
}
