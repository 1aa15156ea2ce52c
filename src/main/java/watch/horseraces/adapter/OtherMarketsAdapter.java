/*
 * Drives an expandable list in which each group is a market tab and its children are the horses
 * priced in that market. Horse odds are fetched only when a group is clicked open: onGroupClick
 * requests them by the tab's file name, stores them on the tab and calls notifyDataSetChanged,
 * after which getChildrenCount and getChildView read them. getChildView draws each horse with its
 * best price and a silk image, taken from the shown racecard or loaded by URL. onChildClick
 * reloads the racecard and opens the bookmaker selector for the tapped horse.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.fragment.racecard.RacecardMarketsFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.othermarkets.HorseForOdds;
import watch.horseraces.model.othermarkets.Markettab;
import watch.horseraces.model.othermarkets.OtherMarketsOddsResponse;
import watch.horseraces.model.othermarkets.Selection;
import watch.horseraces.rx.ATRClient;

public class OtherMarketsAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * Shared with the caller; onGroupClick writes fetched horse lists into its tabs.
	 */
	private List<Markettab> markettabsList;
	private Context context;
	/**
	 * raceId, racecardTime and courseAbbr identify the race for odds requests, silk URLs and the
	 * data passed on child clicks.
	 */
	private String raceId;
	private String racecardTime;
	private String courseAbbr;

	public OtherMarketsAdapter(Context context, List<Markettab> markettabsList,
			String raceId, String racecardTime, String courseAbbr) {
		this.markettabsList = markettabsList;
		this.context = context;
		this.raceId = raceId;
		this.racecardTime = racecardTime;
		this.courseAbbr = courseAbbr;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The view methods read items straight from markettabsList, so getChild and getGroup
		// return null and every id is 0.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A tab that has not been loaded yet has a null horse list and so zero children.
		return markettabsList.get(groupPosition).getHorseForOddsList() != null ? markettabsList
				.get(groupPosition).getHorseForOddsList().size()
				: 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return markettabsList.isEmpty() ? 0 : markettabsList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.othermarkets_list_item, parent, false);
			holder.text = (TextView) v.findViewById(R.id.othermarketstext);
			ProgressBar pb = (ProgressBar) v.findViewById(R.id.progress);
			holder.groupIndicator = (ImageView) v
					.findViewById(R.id.groupindicator);
			// The progress bar is tagged with the label of the group it was first inflated for;
			// the tag is not updated when the row is recycled.
			pb.setTag(markettabsList.get(groupPosition).getMarkettablabel());
			holder.pb = pb;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The indicator shows expand-less when open and expand-more when closed, and is reset on
		// every call because rows are recycled.
		if (isExpanded) {
			holder.groupIndicator.setImageResource(R.drawable.ic_action_navigation_expand_less);
		} else {
			holder.groupIndicator.setImageResource(R.drawable.ic_action_navigation_expand_more);
		}
		holder.text.setText(markettabsList.get(groupPosition)
				.getMarkettablabel());

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Child rows are inflated fresh on every call; convertView is not reused.
		View v = inflater.inflate(R.layout.othermarkets_child_item, parent, false);

		TextView horse = (TextView) v.findViewById(R.id.horsenametext);
		TextView price = (TextView) v.findViewById(R.id.price);
		ImageView silk = (ImageView) v.findViewById(R.id.silk);
		HorseForOdds selectionHorse = markettabsList.get(groupPosition)
				.getHorseForOddsList().get(childPosition);
		String name = selectionHorse.getName();
		horse.setText(name);
		// Picks the selection with the largest pd, compared as floats, whose pf is shown later;
		// e.g. pd values "2.5" and "4.0" pick the second. The selection list must be non-empty, or
		// Collections.max throws.
		Selection sel = Collections.max(selectionHorse.getSelection(),
				(Selection o1, Selection o2) -> Float.compare(
						Float.valueOf(o1.getPd()), Float.valueOf(o2.getPd())));
		Date racecardTimeDate = DateUtils.parseAtomDate(racecardTime);
		Bitmap silkBitmap = null;
		// Matches the horse id case-insensitively against the racecard held by the markets
		// fragment; the loop does not stop early, so with duplicate ids the last match wins.
		Racecard racecard = RacecardMarketsFragment.getRacecard();
		Horse selectedHorse = null;
		String horseId = selectionHorse.getId();
		if (racecard != null && horseId != null
				&& racecard.mHorses != null) {
			for (Horse h : racecard.mHorses.horseList) {
				if (horseId.equalsIgnoreCase(h.horseId)) {
					selectedHorse = h;
				}
			}
		}
		if (selectedHorse != null) {
			// Only runners decode their Base64 silk; a non-runner, a null bitmap or a decode error
			// all fall back to the blank silk.
			if (selectedHorse.isRunner()) {
				String silkBase64 = selectedHorse.silkBase64;
				try {
					byte[] decodedString = Base64.decode(silkBase64,
							Base64.DEFAULT);
					silkBitmap = BitmapFactory.decodeByteArray(decodedString, 0,
							decodedString.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (silkBitmap != null) {
				silk.setImageBitmap(silkBitmap);
			} else {
				silk.setImageResource(R.drawable.blank_silk);
			}
		} else {
			// A horse missing from the racecard gets its silk by URL from the race date, the
			// lower-cased course and the cloth number, with the blank silk shown if Ion's load
			// fails.
			String urlImage = Horse.getSilkURL(context, racecardTimeDate,
					courseAbbr.toLowerCase(), selectionHorse.getCloth())
					+ ".png?cach=234";
			Ion.with(silk).error(R.drawable.blank_silk).load(urlImage);
		}
		price.setText(sel.getPf());
		return v;
	}

	private static class ViewHolder {
		TextView text;
		ImageView groupIndicator;
		ProgressBar pb;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			final int groupPosition, long id) {
		// A click on a closed group fetches its odds and expands it; a click on an open group, or
		// one with no row view, collapses it.
		if (v != null && !parent.isGroupExpanded(groupPosition)) {
			final ProgressBar pb = (ProgressBar) v
					.findViewById(R.id.progress);
			String filename = markettabsList.get(groupPosition)
					.getFilename();
			// A tab with no file name is neither fetched nor expanded.
			if (!TextUtils.isEmpty(filename)) {
				pb.setVisibility(View.VISIBLE);
				ATRClient atrClient = new ATRClient(context);

				// Every opening sends a new request, and a non-null response replaces any list
				// stored before.
				atrClient
						.getOtherMarketsOdds(raceId, filename)
						.subscribe(
								new Subscriber<OtherMarketsOddsResponse>() {
									@Override
									public void onCompleted() {
									}

									@Override
									public void onError(
											Throwable e) {
										// On failure only the spinner is hidden; the tab keeps
										// whatever list it had.
										pb.setVisibility(View.INVISIBLE);
									}

									@Override
									public void onNext(
											OtherMarketsOddsResponse response) {
										if (response != null) {
											List<HorseForOdds> horsesForOdds = response
													.getHorseForOdds();
											// Stores the list on the tab, then
											// notifyDataSetChanged makes the list re-read
											// getChildrenCount and draw the new children.
											markettabsList.get(groupPosition)
													.setHorseForOddsList(
															horsesForOdds);
											pb.setVisibility(View.INVISIBLE);
											notifyDataSetChanged();
										}
									}
								});
				// The group expands at once, before the response arrives, and shows no children
				// until onNext stores the list.
				parent.expandGroup(groupPosition);
			}
		} else {
			parent.collapseGroup(groupPosition);
		}
		// Returning true consumes the click so the list view does not also toggle the group
		// itself.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, final int childPosition, long id) {
		// In the lite app the click is not consumed and no bookmaker screen opens.
		if (AppTypeHelper.isLiteApp()) return false;
		final Markettab markettab = markettabsList.get(groupPosition);
		final HorseForOdds horseForOdds = markettab.getHorseForOddsList().get(
				childPosition);
		// The racecard is fetched again, and the bookmaker screen opens only after a 200 response;
		// errors and other codes do nothing.
		Racecard.load(context, raceId, new FutureCallback<Response<byte[]>>() {
			@Override
			public void onCompleted(Exception e, Response<byte[]> result) {
				if (e == null && result.getHeaders().code() == 200) {
					// Empty RETURNS, VERDICTS and HORSES elements are removed from the XML before
					// parsing, and the result is kept in the activity's static racecard field.
					BookmakerSelectorActivity.racecard = (Racecard) Racecard.createObjectFromXml(new String(result.getResult()).replace("<RETURNS />", "").replace("<VERDICTS />","").replace("<HORSES />", ""), Racecard.class);
					// A racecard without runners, or without this one, opens nothing either.
					Horse selectedHorse = BookmakerSelectorActivity.racecard.mHorses == null ? null
							: BookmakerSelectorActivity.racecard.mHorses.getHorseById(horseForOdds.getId());
					if (selectedHorse == null) {
						return;
					}
					String time;
					// The race time is parsed and formatted in London time at medium length, then
					// followed by a space and the course abbreviation as given.
					Date date = DateUtils.parseAtomDate(
							racecardTime, DateUtils.TZ_LONDON);
					time = DateUtils.formatTime(date, DateFormat.MEDIUM, DateUtils.TZ_LONDON);
					time += " " + courseAbbr;
					// Passes the horse as JSON along with the race id, comments, lower-cased
					// course, the tab's file name and the odds entry.
					BookmakerSelectorActivity.launchActivity(context, selectedHorse.toJson(), time, raceId, horseForOdds.getComments(), courseAbbr.toLowerCase(), markettab.getFilename(), horseForOdds);
				}
			}
		});
		
		// The click is consumed at once, before the racecard arrives.
		return true;
	}

}
