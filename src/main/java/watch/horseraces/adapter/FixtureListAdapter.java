/*
 * Renders a flat list that mixes String region labels with Meeting rows, passed in already ordered
 * by the caller. getItemViewType picks the row type from each entry's class, and getView inflates
 * the matching layout. Header rows show the label. Meeting rows show the course name, with an
 * Irish suffix or a rest-of-world country group, and abandoned meetings are dimmed with their
 * reason.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import watch.horseraces.R;
import watch.horseraces.model.Meeting;

public class FixtureListAdapter extends BaseAdapter {
	private static final int COUNTRY_NAME_ITEM_TYPE = 0;
	private static final int MEETING_ITEM_TYPE = 1;
	/**
	 * The caller's list is held as given; changes to it show after notifyDataSetChanged.
	 */
	private List<Object> dataList;
	private LayoutInflater mInflater;
	private Context mContext;

	public FixtureListAdapter(Context context, List<Object> data) {
		mContext = context;
		dataList = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemViewType(int position) {
		// Strings are header rows; any other entry is cast to Meeting in getView.
		if (dataList.get(position) instanceof String) {
			return COUNTRY_NAME_ITEM_TYPE;
		} else {
			return MEETING_ITEM_TYPE;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (dataList == null || dataList.isEmpty()) {
			return null;
		}
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a fresh view of the right type.
		if (getItemViewType(position) == COUNTRY_NAME_ITEM_TYPE) {
			View countryView = mInflater.inflate(R.layout.layout_countryname, parent, false);
			TextView tv = countryView.findViewById(R.id.countryname);
			tv.setText((String) dataList.get(position));
			return countryView;
		} else {

			View child = mInflater.inflate(R.layout.fixture_group_view, parent, false);
			child.setTag(MEETING_ITEM_TYPE);

			TextView titleView = child.findViewById(R.id.title);
			TextView abandonedView = child.findViewById(R.id.abandoned);
			Meeting meeting = (Meeting) dataList.get(position);
			String courseText = meeting.courseName;
			if (meeting.isCountryRace("Ireland")) {
				courseText = courseText.concat(" " + mContext.getString(R.string.irish_race_text));
			}
			// Rest-of-world meetings with a country group get it in brackets after any Irish
			// suffix, e.g. course X in group Y shows "X (Y)".
			String meetingName = (meeting.isRestOfWorldCountry(mContext) && !TextUtils.isEmpty(meeting.countryGroup)) ? courseText.concat(" (" + meeting.countryGroup + ")") : courseText;
			
			
			titleView.setText(meetingName);

			// An abandoned meeting with an empty reason is drawn as a normal meeting.
			if (meeting.isAbandoned() && !TextUtils.isEmpty(meeting.abandonReason)) {
				abandonedView.setText("Abandoned: " + meeting.abandonReason);
				abandonedView.setVisibility(View.VISIBLE);
				titleView.setTextColor(Color.parseColor("#b0b0b0"));
			} else {
				abandonedView.setVisibility(View.GONE);
				titleView.setTextColor(Color.WHITE);
			}

			return child;
		}
	}
}
