/*
 * Builds a two-level list of a day's racing fixtures from an XML string. The top level mixes
 * region header rows with meeting rows, and each meeting expands to its races. The constructor
 * flattens the meetings into dataList, writing a region label before each region that has
 * meetings, in a fixed order: the GROUP_REGION entries first, then rest of world. getGroupType
 * tells headers from meetings by checking for a String, and the count, view and selection
 * callbacks all rely on it. Tapping a race notifies the listener, shows a shared progress dialog,
 * loads the racecard, caches it and opens the racecard tabs fragment.
 */
package watch.horseraces.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.fragment.racecard.RacecardTabsFragment;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Meeting;
import watch.horseraces.model.Race;
import watch.horseraces.model.Racecard;
import watch.horseraces.util.Cache;

public class FixtureExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Captures miles, furlongs and yards from text such as "1m 2f 0y"; getChildView then drops the
	 * parts that are zero.
	 */
	private static final String DISTANCE_REGEX = "([\\d]+)m ([\\d]+)f ([\\d]+)y";
	/**
	 * Order here is the order the regions appear in the list; index 0 is filled by the UK-specific
	 * filter and the rest are filtered by these names.
	 */
	private static final String[] GROUP_REGION = { "UK & Ireland", "France", "Dubai", "South Africa", "USA" };
	private static final int COUNTRY_NAME_GROUP_TYPE = 0;
	private static final int MEETING_GROUP_TYPE = 1;
	private LayoutInflater mInflater;
	private Fixtures fixtures;
	private Context mContext;
	/**
	 * Flat, mixed list with one group per entry: String region labels and Meeting objects. E.g.
	 * two UK meetings A and B and one France meeting C give [UK & Ireland, A, B, France, C], so
	 * groups 0 and 3 are headers.
	 */
	private ArrayList dataList = new ArrayList();
	private OnFixtureButtonClickListener mListener;
	/**
	 * Static, so it is shared by every instance; onItemClick assigns it and the load callback
	 * dismisses whichever dialog it holds at that moment.
	 */
	private static ProgressDialog pd = null;
	private final String formattedFixtureDate;
	/**
	 * Passed on unchanged to RacecardTabsFragment when a race is opened, together with
	 * formattedFixtureDate.
	 */
	private int position;

	public FixtureExpandableListAdapter(Context context, String xml, int position, OnFixtureButtonClickListener listener, String formattedFixtureDate) {
		mContext = context;
		this.position = position;
		// Parsed once here; showing changed data needs a new adapter.
		fixtures = Fixtures.gsonXml.fromXml(xml, Fixtures.class);
		this.mListener = listener;
		this.formattedFixtureDate = formattedFixtureDate;
		mInflater = LayoutInflater.from(mContext);
		List<Meeting> uKFixtureList = Fixtures.getUKFixtureList(fixtures.meetings);
		// A region label is added only when the region has at least one meeting, so no header
		// appears without meetings under it.
		if (!uKFixtureList.isEmpty()) {
			
			dataList.add(GROUP_REGION[0]);
			dataList.addAll(uKFixtureList);
		}
		// Starts at 1 because index 0 was filled from the UK list above.
		for (int i = 1; i < GROUP_REGION.length; i++) {
			List<Meeting> countryFixtureList = Fixtures.getCountryFixtureList(fixtures.meetings, GROUP_REGION[i]);
			if (!countryFixtureList.isEmpty()) {
				
				dataList.add(GROUP_REGION[i]);
				dataList.addAll(countryFixtureList);
			}
		}
		// The rest-of-world label comes from a string resource rather than GROUP_REGION, and this
		// group is always added last.
		List<Meeting> restOfWorldFixtureList = Fixtures.getROWFixtureList(mContext, fixtures.meetings);
		if (!restOfWorldFixtureList.isEmpty()) {
			
			dataList.add(context.getString(R.string.rest_of_world_text));
			dataList.addAll(restOfWorldFixtureList);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Header rows report zero children so they never expand; a meeting reports its race count.
		int count = 0;
		if (getGroupType(groupPosition) == COUNTRY_NAME_GROUP_TYPE) {
			return 0;
		}

		if (fixtures == null || fixtures.meetings == null) {
			return 0;
		}

		Meeting meeting = (Meeting) dataList.get(groupPosition);
		if (meeting != null) {
			// A null races list throws here, and the catch leaves count at 0.
			try {
				count = meeting.races.size();
			} catch (Exception e) {
				// NPE
			}
		}

		return count;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates the layout matching the row type, so no
		// check of the old view's type is needed.
		if (getGroupType(groupPosition) == COUNTRY_NAME_GROUP_TYPE) {
			View countryView = mInflater.inflate(R.layout.layout_countryname, parent, false);
			TextView tv = countryView.findViewById(R.id.countryname);
			tv.setText((String) dataList.get(groupPosition));
			return countryView;
		} else {

			View groupView = mInflater.inflate(R.layout.fixture_expandlist_group_view, parent, false);

			// The indicator icon follows the expansion state the list passes in.
			ImageView imageView = groupView.findViewById(R.id.groupindicator);
			if (isExpanded) {
				imageView.setImageResource(R.drawable.ic_action_navigation_expand_less);
			} else {
				imageView.setImageResource(R.drawable.ic_action_navigation_expand_more);
			}

			TextView titleView = (TextView) groupView.findViewById(R.id.title);
			TextView abandonedView = (TextView) groupView.findViewById(R.id.abandoned);
			Meeting meeting = (Meeting) dataList.get(groupPosition);
			String courseText = meeting.courseName;

			// Irish meetings get irish_race_text appended after a space.
			if (meeting.isCountryRace("Ireland")) {
				courseText = courseText.concat(" " + mContext.getString(R.string.irish_race_text));
			}
			titleView.setText(courseText);

			// Abandoned meetings show their reason and a dimmed title; the else branch restores
			// the normal title colour and hides the reason.
			if (meeting.isAbandoned()) {
				abandonedView.setText("Abandoned: " + meeting.abandonReason);
				abandonedView.setVisibility(View.VISIBLE);
				titleView.setTextColor(Color.parseColor("#b0b0b0"));
			} else {
				abandonedView.setVisibility(View.GONE);
				titleView.setTextColor(Color.WHITE);
			}

			return groupView;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (getGroupType(groupPosition) == COUNTRY_NAME_GROUP_TYPE) {
			return null;
		}

		View child = mInflater.inflate(R.layout.fixture_child_item, parent, false);

		TextView time = (TextView) child.findViewById(R.id.time);
		TextView title = (TextView) child.findViewById(R.id.title);
		TextView distance = (TextView) child.findViewById(R.id.distance);
		TextView runners = (TextView) child.findViewById(R.id.TextView1);
		ImageView tv = (ImageView) child.findViewById(R.id.imageView16);

		final Meeting meeting = (Meeting) dataList.get(groupPosition);
		// childPosition indexes races directly; it stays in range because getChildrenCount
		// returned races.size() for this group.
		final Race race = meeting.races.get(childPosition);
		final String meetingId = meeting.meetingId;

		if (race.tvFlag != null) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

		try {
			// The race date is read as an Atom date in the Europe/London zone and shown in the
			// medium time format; on failure the time view keeps the layout's text.
			Date parsedDate = DateUtils.parseAtomDate(race.raceDate, TimeZone.getTimeZone("Europe/London"));
			String raceTime = DateUtils.formatTime(parsedDate, DateFormat.MEDIUM);
			time.setText(raceTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		title.setText(race.title);

		// Keeps only the non-zero parts. E.g. "1m 2f 0y" gives "1m 2f " and "0m 5f 10y" gives "5f
		// 10y". Text that does not match is shown unchanged; a null distanceText throws inside the
		// outer try, leaving an empty string.
		String distanceText = "";
		try {
			Pattern regex = Pattern.compile(DISTANCE_REGEX);
			Matcher m = regex.matcher(race.distanceText);
			if (m.find()) {
				try {
					// The regex guarantees digits, so only a value too large for int reaches this
					// catch, and that part is skipped.
					if (Integer.valueOf(m.group(1)) > 0) {
						distanceText += m.group(1) + "m ";
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					if (Integer.valueOf(m.group(2)) > 0) {
						distanceText += m.group(2) + "f ";
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					if (Integer.valueOf(m.group(3)) > 0) {
						distanceText += m.group(3) + "y";
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				distanceText = race.distanceText;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		distance.setText(distanceText);
		// Races already run get dimmed time and title; the distance colour is the same in both
		// branches.
		if (race.hasRun()) {
			time.setTextColor(mContext.getResources().getColor(android.R.color.tertiary_text_light));
			title.setTextColor(mContext.getResources().getColor(android.R.color.tertiary_text_light));
			distance.setTextColor(mContext.getResources().getColor(android.R.color.holo_blue_light));
		} else {
			time.setTextColor(mContext.getResources().getColor(android.R.color.white));
			title.setTextColor(mContext.getResources().getColor(android.R.color.white));
			distance.setTextColor(mContext.getResources().getColor(android.R.color.holo_blue_light));
		}
		// An unknown runner count shows only the trailing glyph; otherwise the count, "Run" and
		// the glyph are shown.
		if (race.runners == null) {
			runners.setText("\u232A");
			runners.setVisibility(View.VISIBLE);
		} else {
			runners.setText(race.runners + " Run \u232A");
			runners.setVisibility(View.VISIBLE);
		}
		
		// An abandoned status replaces the runners text, whatever the count.
		if (race.status != null && race.status.equalsIgnoreCase("Abandoned")) {
			runners.setText("Abandoned \u232A");
		}
		
		// Races already run hide the label completely, overriding both cases above.
		if (race.hasRun()) {
			runners.setVisibility(View.GONE);
		}
		
		// The positions, race and meetingId are captured per row, so a click opens the race this
		// row was bound to.
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(groupPosition, childPosition, race, meetingId);
			}
		});

		return child;
	}


	/**
	 * The listener is told first, then a cancelable dialog covers the load. Cancelling it cancels
	 * the requests grouped under this context on the "json_loader" Ion instance. On success the
	 * bytes are decoded as UTF-8, three empty tags are stripped, the text is cached by race id,
	 * and the container is replaced with the racecard tabs, with a back-stack entry so Back
	 * returns here.
	 */
	private void onItemClick(int groupPosition, int childPosition, final Race race, final String meetingId) {
		if (null != mListener) {
			mListener.onFixtureButtonClick(groupPosition, childPosition);
		}

		pd = ProgressDialog.show(mContext, null, "Loading race details...", true, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					Ion.getInstance(mContext, "json_loader").cancelAll(mContext);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		
		Racecard.load(mContext, race.raceId, new FutureCallback<Response<byte[]>>() {
			@Override
			public void onCompleted(Exception e, Response<byte[]> result) {
				// The static pd may hold a dialog from a later tap, so this dismisses whatever
				// dialog is current.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				String racecardData = "";
				// Navigation still happens if decoding threw, with racecardData left empty.
				// mContext must be a FragmentActivity for the cast below. A null result or any
				// error shows a toast instead.
				if (result != null && e == null) {
					try {
						racecardData = new String(result.getResult(), "UTF-8");
						racecardData = racecardData.replace("<RETURNS />", "");
						racecardData = racecardData.replace("<VERDICTS />", "");
						racecardData = racecardData.replace("<HORSES />", "");
						Cache.putRacecard(mContext, race.raceId, racecardData);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null)
							.replace(R.id.container, RacecardTabsFragment.newInstance(meetingId, race.raceId, racecardData, position, formattedFixtureDate)).commit();
				} else {
					Toast.makeText(mContext, "There was an error loading the requested racecard.", Toast.LENGTH_LONG).show();
				}
			}
		});						
	}


	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return super.getChildType(groupPosition, childPosition);
	}

	@Override
	public int getChildTypeCount() {
		return super.getChildTypeCount();
	}

	/**
	 * getGroup and getChild return null; rows are built straight from dataList instead.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		if (dataList != null && !dataList.isEmpty()) {
			return dataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Region labels are the only Strings stored, so the entry's class decides the row type;
		// this must stay in step with getGroupTypeCount.
		if (dataList.get(groupPosition) instanceof String) {
			return COUNTRY_NAME_GROUP_TYPE;
		} else {
			return MEETING_GROUP_TYPE;
		}
	}

	@Override
	public int getGroupTypeCount() {
		// One type for region headers and one for meetings.
		return 2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Header rows have no children, so in practice this applies only to races under meetings.
		return (getGroupType(groupPosition) != COUNTRY_NAME_GROUP_TYPE);
	}

	/**
	 * Implemented by the host and called with the tapped row's positions before the racecard
	 * starts loading.
	 */
	public interface OnFixtureButtonClickListener {
		public void onFixtureButtonClick(int groupPosition, int childPosition);
	}

}
