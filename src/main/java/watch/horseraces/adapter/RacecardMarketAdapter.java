package watch.horseraces.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import watch.horseraces.fragment.racecard.OtherMarketsFragment;
import watch.horseraces.fragment.racecard.RacecardFragment;

/**
 * The market pages of the Racecard tab: the runners with their best win prices, then the race's
 * other markets. The titles feed the TabPageIndicator.
 */
public class RacecardMarketAdapter extends FragmentStatePagerAdapter {

	private static final String[] CONTENT = new String[] { "Win Market", "Other Markets" };

	private String raceId;
	private String racecardTime;
	private String racecourseAbbr;
	private String raceCardSource;

	public RacecardMarketAdapter(FragmentManager fm, String raceId, String racecardTime,
			String racecourseAbbr, String raceCardSource) {
		super(fm);
		this.raceId = raceId;
		this.racecardTime = racecardTime;
		this.racecourseAbbr = racecourseAbbr;
		this.raceCardSource = raceCardSource;
	}

	@Override
	public String getPageTitle(int position) {
		return CONTENT[position];
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	/**
	 * RacecardFragment keeps its XML in its arguments; it is made here, when the pager adds the
	 * page.
	 */
	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return RacecardFragment.newInstance(raceCardSource);
		}
		return OtherMarketsFragment.newInstance(raceId, racecardTime, racecourseAbbr);
	}
}
