/*
 * Pages the day-by-day racecard lists, one page per date. The dates are fixed when the adapter is
 * created. The lite app gets five days, from today to today plus 4. The full app gets six, with an
 * extra first slot at today plus 5 that serves as the Ante-Post page. getItem and getPageTitle
 * both check that first slot. getTodayPosition gives the page to open on.
 */
package watch.horseraces.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.android.util.DateUtils;

import watch.horseraces.fragment.AntepostRacecardListFragment;
import watch.horseraces.fragment.racecard.RacecardListFragment;
import watch.horseraces.helper.AppTypeHelper;

/**
 * Page Adapter for the day-by-day racecard lists
 */
public class RacecardPageAdapter extends FragmentPagerAdapter {

	private static final int ANTEPOST_DAYS_AWAY = 5;
	/**
	 * Fixed at construction. An adapter kept past midnight keeps the old dates, and the Today and
	 * Tomorrow titles move to other pages.
	 */
	private Date[] CONTENT;

	// the days to use in the paged interface, from the day the adapter is made
	{
		if(AppTypeHelper.isLiteApp()){
			CONTENT = new Date[5];
			CONTENT[0] = DateUtils.getToday();
			CONTENT[1] = DateUtils.getTodayPlus(1);
			CONTENT[2] = DateUtils.getTodayPlus(2);
			CONTENT[3] = DateUtils.getTodayPlus(3);
			CONTENT[4] = DateUtils.getTodayPlus(4);

		}else{
			CONTENT = new Date[6];
			CONTENT[0] = DateUtils.getTodayPlus(ANTEPOST_DAYS_AWAY);
			CONTENT[1] = DateUtils.getToday();
			CONTENT[2] = DateUtils.getTodayPlus(1);
			CONTENT[3] = DateUtils.getTodayPlus(2);
			CONTENT[4] = DateUtils.getTodayPlus(3);
			CONTENT[5] = DateUtils.getTodayPlus(4);
		}
	}
	
	


	@SuppressLint("SimpleDateFormat")
	@Override
	public String getPageTitle(int position) {

		SimpleDateFormat df = new SimpleDateFormat("d MMM");
		// Titles are checked in this order: Today, Tomorrow, Ante-Post, then the weekday name,
		// each with the day and short month. Today plus 5 is never today or tomorrow, so the
		// Ante-Post slot reaches its own check.
		if (DateUtils.isToday(CONTENT[position]))
			return "Today, " + df.format(CONTENT[position]);
		if (DateUtils.isTomorrow(CONTENT[position]))
			return "Tomorrow, " + df.format(CONTENT[position]);
		if(isDayRelatedToAntepost(position))
				return "Ante-Post";
		String dayName = DateUtils.formatDateName(CONTENT[position]);

		return dayName + ",  " + df.format(CONTENT[position]);
	}

	public RacecardPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (isDayRelatedToAntepost(position))
			return AntepostRacecardListFragment.newInstance();
		return RacecardListFragment.newInstance(CONTENT[position], position);
	}

	/**
	 * True only for slot 0, and only while that date is still today plus 5 when the call is made.
	 * In the lite app slot 0 is today, so the check fails.
	 */
	private boolean isDayRelatedToAntepost(int position) {
		Date day = CONTENT[position];
		return position == 0 && DateUtils.isSameDay(day, DateUtils.getTodayPlus(ANTEPOST_DAYS_AWAY));
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Gives 0 in the lite app and 1 in the full app. It falls back to 0 when no date is today, for
	 * example after midnight.
	 */
	public int getTodayPosition() {
		for (int i = 0; i < CONTENT.length; i++) {
			Date date = CONTENT[i];
			if (DateUtils.isToday(date))
				return i;
		}
		return 0;
	}

}
