/*
 * Shows the tabs for a single race: Racecard, Predictor and Tips, plus Offers outside the lite
 * app. Fragments are created lazily in getItem and cached by position, so repeated calls return
 * the same instance. The racecard is parsed from the source XML when none is passed in. saveState
 * drops the fragment states saved by the base class.
 */
package watch.horseraces.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import util.android.util.DateUtils;

import watch.horseraces.fragment.OfferFragment;
import watch.horseraces.fragment.racecard.RacecardMarketsFragment;
import watch.horseraces.fragment.racecard.RacecardPredictorFragment;
import watch.horseraces.fragment.racecard.RacecardTipsFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Race;
import watch.horseraces.model.Racecard;

public class RacecardTabAdapter extends
		FragmentStatePagerAdapter {

	private Racecard racecard;
	/**
	 * Decided once when the class loads, so the tab count follows the app type for the whole
	 * process.
	 */
	private static final String[] CONTENT =  !AppTypeHelper.isLiteApp() ? new String[] { "Racecard",
			"Predictor", "Tips", "Offers" } : new String[] { "Racecard",
			"Predictor", "Tips"};
	private String raceId;
	private String source;
	private String meetingId;
	private String courseId;
	private Race race;
	/**
	 * Cache keyed by tab position. getItem returns a cached fragment before checking anything
	 * else.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	

	public RacecardTabAdapter(FragmentManager fm,
			Racecard racecard,Race race, String raceId,String source,String meetingId,String courseId) {
		super(fm);
		this.raceId = raceId;
		this.source = source;
		this.meetingId = meetingId;
		this.courseId = courseId;
		this.race = race;
		if(racecard==null) {
			// Parsed from source. If parsing yields null, getItem returns null for any tab not yet
			// cached.
			this.racecard = (Racecard) Racecard.createObjectFromXml(source, Racecard.class);
		} else {
			this.racecard = racecard;
		}
		
		

	}

	
	
	@Override
	public String getPageTitle(int position) {
		return CONTENT[position];
	}



	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment fragment = fragments.get(position);
		if(fragment!=null) {
			return fragment;
		}
			
		if (this.racecard == null) 
			return null;
	
		 
		switch (position) {
		case 0:
			fragment = RacecardMarketsFragment.newInstance(raceId, racecard.time,this.racecard.courseName,this.racecard.courseAbbr,
					source,racecard);
			break;
		case 1:
			// The current time is used when the race time throws IllegalStateException. Any other
			// exception propagates.
			Date date = new Date();
			try {
				date = DateUtils.parseAtomDate(this.racecard.time,DateUtils.TZ_LONDON);
			} catch(IllegalStateException e) {
				e.printStackTrace();
			}
			// The predictor title is the race time of day in London time followed by the course
			// name.
			fragment = RacecardPredictorFragment.newInstance(raceId,DateUtils.formatTime(date, DateFormat.MEDIUM,DateUtils.TZ_LONDON) + " " + this.racecard.courseName,source);
			break;
		case 2:
			fragment = RacecardTipsFragment.newInstance(source);
			break;
		case 3:
			// Only reached when the Offers tab exists. race must be non-null here, since its race
			// and track types are read.
			HashMap<String,String> offerParams = new HashMap<String, String>();
			offerParams.put("MEETINGID", meetingId);
			offerParams.put("RACEID", raceId);
			offerParams.put("COURSEID", courseId);
			offerParams.put("RACETYPE", race.raceType);
			offerParams.put("TRACKTYPE", race.trackType);
			fragment = OfferFragment.newInstance(offerParams);
			break;
		}

		// Only non-null fragments are cached, so a position above 3 returns null each time.
		if(fragment!=null)
			fragments.put(position,fragment);
		return fragment;
	}

	@Override
	public Parcelable saveState() {
		Bundle state = (Bundle) super.saveState();
		if (state != null) {
			// Never maintain any states from the base class, just make sure
			// we don't touch the framework fragments.
			state.putParcelableArray("states", null);
		}
		return state;
	}

	
}
