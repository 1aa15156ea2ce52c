/*
 * Lists the races of one meeting, found by id in a Fixtures object. Each row shows time, title,
 * class and eligibility, and a replay icon; once results exist it also shows the top finishers
 * with odds. getView reuses rows through a view holder and looks the meeting up again on each
 * call, so updateItems only has to swap the Fixtures and notify the list. The horses are sorted
 * with HorseComparator. loadPosition then fills the text of places one to four, showOrHideHorse
 * bolds a first-place finisher, and showOrHideHorse4 decides whether the fourth place is shown at
 * all.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import util.android.commons.StringUtils;
import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Horse;
import watch.horseraces.model.HorseComparator;
import watch.horseraces.model.Meeting;
import watch.horseraces.model.Race;

public class FixtureResultsListAdapter extends BaseAdapter {

	private Fixtures fixtures;
	/**
	 * Fixed for the adapter's life; every lookup passes it to getMeetingById.
	 */
	private final String meetingId;
	private final LayoutInflater mInflater;
	private final Context mContext;

	public FixtureResultsListAdapter(Context context, Fixtures fixtures, String meetingId) {
		super();
		this.fixtures = fixtures;
		this.meetingId = meetingId;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Replaces the data and redraws; meetingId stays the same.
	 */
	public void updateItems(Fixtures fixtures) {
		this.fixtures = null;
		this.fixtures = fixtures;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero when there is no data, the meeting id is not found, or the meeting has no races
		// list.
		int count = 0;
		if (fixtures != null) {
			Meeting meeting = getMeeting();
			if (meeting != null && meeting.races != null) {
				count = meeting.races.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Needs non-null fixtures and a matching meeting; unlike getCount, it has no guards.
	 */
	public Race getRace(int index) {
		return fixtures.getMeetingById(meetingId).races.get(index);
	}
	
	public Meeting getMeeting() {
		return fixtures.getMeetingById(meetingId);
	}
	
	/**
	 * Stored in the row's tag, so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolderItem {
		TextView time;
		TextView title;
		TextView meta;
		ImageView videos;
		View resultsBlock;

		TextView horse1;
		TextView horse2;
		TextView horse3;
		TextView horse4;

		TextView horse1odds;
		TextView horse2odds;
		TextView horse3odds;
		TextView horse4odds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderItem viewHolder;

		// A recycled row still holds the previous race's contents, so the binding below has to
		// overwrite or hide what it shows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fixture_results_item, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.time = (TextView) convertView.findViewById(R.id.timeTextView);
			viewHolder.title = (TextView) convertView.findViewById(R.id.titleTextView);
			viewHolder.meta = (TextView) convertView.findViewById(R.id.subtitleTextView);
			viewHolder.videos = (ImageView) convertView.findViewById(R.id.watchImageView);
			viewHolder.resultsBlock = convertView.findViewById(R.id.resultsBlock);

			viewHolder.horse1 = (TextView) convertView.findViewById(R.id.horse1TextView);
			viewHolder.horse2 = (TextView) convertView.findViewById(R.id.horse2TextView);
			viewHolder.horse3 = (TextView) convertView.findViewById(R.id.horse3TextView);
			viewHolder.horse4 = (TextView) convertView.findViewById(R.id.horse4TextView);

			viewHolder.horse1odds = (TextView) convertView.findViewById(R.id.horse1OddsTextView);
			viewHolder.horse2odds = (TextView) convertView.findViewById(R.id.horse2OddsTextView);
			viewHolder.horse3odds = (TextView) convertView.findViewById(R.id.horse3OddsTextView);
			viewHolder.horse4odds = (TextView) convertView.findViewById(R.id.horse4OddsTextView);
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		if (viewHolder != null && fixtures != null) {
			String subTitle = "";
			Meeting meeting = getMeeting();

			// Out of range, only the results block is hidden; the title, time and meta text keep
			// what the row last showed.
			if (position < getCount() && meeting != null && meeting.races != null && meeting.races.size() > position) {
				Race race = meeting.races.get(position);
				// Class and eligibility together use the long format, eligibility alone uses the
				// short one, and anything else leaves the meta line empty.
				if (race.eligibility != null && race.raceClass != null && mContext != null) {
					subTitle = mContext.getString(R.string.fixtureResultsItemMetaLong, race.raceClass, race.eligibility);
				} else {
					if (race.eligibility != null && mContext != null) {
						subTitle = mContext.getString(R.string.fixtureResultsItemMetaShort, race.eligibility);
					} else {
						subTitle = "";
					}
				}

				viewHolder.title.setText(race.title);
				viewHolder.time.setText(race.time);
				viewHolder.meta.setText(subTitle);
				// The replay icon needs both the app-type setting and a non-null hasVideo flag on
				// the race.
				if (AppTypeHelper.shouldShowReplayVideosOnFormPage() && fixtures.getMeetingById(meetingId).races.get(position).hasVideo != null) {
					viewHolder.videos.setVisibility(View.VISIBLE);
				} else {
					viewHolder.videos.setVisibility(View.GONE);
				}
				if (mContext != null && race.hasResults()) {
					List<Horse> horses = race.horses;
					// Sorts the race's own horses list in place, so the new order stays in the
					// model.
					Collections.sort(horses, new HorseComparator());

					// Places one to four fill slots 0 to 3; a missing horse shows the place label
					// resource instead.
					loadPosition(horses, 0, viewHolder.horse1, viewHolder.horse1odds, R.string.first_one_text);
					loadPosition(horses, 1, viewHolder.horse2, viewHolder.horse2odds, R.string.second_one_text);
					loadPosition(horses, 2, viewHolder.horse3, viewHolder.horse3odds, R.string.third_one_text);
					loadPosition(horses, 3, viewHolder.horse4, viewHolder.horse4odds, R.string.forth_one_text);

					showOrHideHorse(0, viewHolder.horse1, viewHolder.horse1odds, horses);
					showOrHideHorse(1, viewHolder.horse2, viewHolder.horse2odds, horses);
					showOrHideHorse(2, viewHolder.horse3, viewHolder.horse3odds, horses);
					// Receives the race position, not a horse index, and looks the race up again
					// to read runners and handicap.
					showOrHideHorse4(viewHolder.horse4, viewHolder.horse4odds, position, horses);

					viewHolder.resultsBlock.setVisibility(View.VISIBLE);
				} else {
					viewHolder.resultsBlock.setVisibility(View.GONE);
				}
			} else {
				viewHolder.resultsBlock.setVisibility(View.GONE);
			}
			// A row is enabled, with a white title, only when its race has results.
			if (meeting != null && meeting.races != null && meeting.races.size() > position && meeting.races.get(position).hasResults()) {
				convertView.setEnabled(true);
				if (mContext != null) {
					viewHolder.title.setTextColor(mContext.getResources().getColor(android.R.color.white));
				}
			} else {
				convertView.setEnabled(false);
				if (mContext != null) {
					viewHolder.title.setTextColor(mContext.getResources().getColor(android.R.color.tertiary_text_light));
				}
			}
		}

		return convertView;
	}

	/**
	 * Sets bold when the horse in this slot finished first and normal weight otherwise; a
	 * non-numeric finish position counts as not first. With no horse at this index, the typeface
	 * is left as it was.
	 */
	private void showOrHideHorse(int index, TextView nameTxtView, TextView oddsTxtView, List<Horse> sortedHorses) {
		Horse horse = null;
		int pos = -1;
		if (sortedHorses != null && index < sortedHorses.size()) {
			horse = sortedHorses.get(index);
		}
		if (horse != null) {
			try {
				if (StringUtils.isNumeric(horse.getFinishPosition())) {
					pos = Integer.valueOf(horse.getFinishPosition());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pos == 1) {
				nameTxtView.setTypeface(null, Typeface.BOLD);
				oddsTxtView.setTypeface(null, Typeface.BOLD);
			} else {
				nameTxtView.setTypeface(null, Typeface.NORMAL);
				oddsTxtView.setTypeface(null, Typeface.NORMAL);
			}
		}
	}

	/**
	 * Shows the fourth place only for handicaps with at least 16 runners. E.g. runners "16" with
	 * handicap "TRUE" shows it; runners "12", a race that is not a handicap, or a missing or
	 * non-numeric count (which becomes -1) hides it.
	 */
	private void showOrHideHorse4(TextView nameTxtView, TextView oddsTxtView, int index, List<Horse> sortedHorses) {
		Race race = null;
		if (fixtures != null && meetingId != null && fixtures.getMeetingById(meetingId) != null && fixtures.getMeetingById(meetingId).races != null && index < fixtures.getMeetingById(meetingId).races.size()) {
			race = fixtures.getMeetingById(meetingId).races.get(index);
		}
		if (race != null) {
			Integer runners = null;
			try {
				if (StringUtils.isNumeric(race.runners)) {
					runners = Integer.valueOf(race.runners);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Integer pos = null;
			try {
				if (sortedHorses != null && 3 < sortedHorses.size() && StringUtils.isNumeric(sortedHorses.get(3).getFinishPosition())) {
					pos = Integer.valueOf(sortedHorses.get(3).getFinishPosition());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (runners == null) {
				runners = -1;
			}
			if (runners.intValue() >= 16 && race.handicap != null && race.handicap.equalsIgnoreCase("true")) {
				nameTxtView.setVisibility(View.VISIBLE);
				oddsTxtView.setVisibility(View.VISIBLE);
			} else {
				nameTxtView.setVisibility(View.GONE);
				oddsTxtView.setVisibility(View.GONE);
				if (runners.intValue() >= 16 && race.handicap != null && race.handicap.equalsIgnoreCase("true")) {
					if (pos != null && pos.intValue() == 1) {
						nameTxtView.setTypeface(null, Typeface.BOLD);
						oddsTxtView.setTypeface(null, Typeface.BOLD);
					} else {
						nameTxtView.setTypeface(null, Typeface.NORMAL);
						oddsTxtView.setTypeface(null, Typeface.NORMAL);
					}
				}
			}
		}
	}

	/**
	 * Fills a slot only when a horse exists there and has a favouritePosition; otherwise it shows
	 * the resource label and no odds. E.g. finish "2", cloth "7" and name N give "2", the result
	 * of getDaySuffix(2), a colon, two tabs, "7.", a tab and N.
	 */
	private void loadPosition(List<Horse> sortedHorses, int index, TextView nameTxtView, TextView oddsTxtView, int resId) {
		if (sortedHorses.size() > index && sortedHorses.get(index) != null && sortedHorses.get(index).favouritePosition != null) {
			Horse horse = sortedHorses.get(index);
			String suffix = null;
			try {
				if (StringUtils.isNumeric(horse.getFinishPosition())) {
					suffix = DateUtils.getDaySuffix(Integer.valueOf((horse.getFinishPosition())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A non-numeric finish position gets no suffix and is shown bare.
			if (suffix == null) {
				suffix = "";
			}
			nameTxtView.setText(horse.getFinishPosition() + suffix + ":\t\t" + horse.cloth + ".\t" + horse.horseName);
			oddsTxtView.setText(getOddsText(horse));
		} else {
			nameTxtView.setText(mContext.getString(resId));
			oddsTxtView.setText("");
		}
				
	}
	
	/**
	 * Formats the starting price with the favourite resource when favouritePosition is "1" and
	 * with the plain one otherwise; returns empty when there is no price.
	 */
	private String getOddsText(Horse horse) {
		String oddsText = "";					
		if (horse != null && horse.startingPrice != null && mContext != null) {
			if ("1".equalsIgnoreCase(horse.favouritePosition)) {						
				oddsText = mContext.getString(R.string.fixtureResultsItemOddsFavourite, horse.startingPrice);
			} else {
				oddsText = mContext.getString(R.string.fixtureResultsItemOdds, horse.startingPrice);
			}						
		}
		return oddsText;
	}
	
}
