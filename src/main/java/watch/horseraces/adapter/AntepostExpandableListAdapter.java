/*
 * Feeds an ExpandableListView with antepost races grouped by course and day. Each group row shows
 * the course, its formatted date and an expand or collapse arrow; each child row shows a race's
 * time and title. Views are inflated new on every call, and child rows carry their own click
 * listener, which hands the race to the OnRaceClickListener if one was given. Group and child ids
 * are plain positions.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import watch.horseraces.R;
import watch.horseraces.model.AntepostRaceGroup;
import watch.horseraces.model.AntepostRacecard;

/**
 * One group per course and day, its antepost races as children. A tap on a race goes to the
 * listener.
 */
public class AntepostExpandableListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private List<AntepostRaceGroup> mGroups;
	private OnRaceClickListener mListener;

	public AntepostExpandableListAdapter(Context context, List<AntepostRaceGroup> groups, OnRaceClickListener listener) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mListener = listener;
	}

	@Override
	public int getGroupCount() {
		// A null group list shows as empty rather than failing.
		return mGroups != null ? mGroups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group is expected to have a non-null race list; a group with no races still shows
		// as a header with no children.
		return mGroups.get(groupPosition).getAntepostRaces().size();
	}

	@Override
	public AntepostRaceGroup getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public AntepostRacecard getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).getAntepostRaces().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no recycled state
		// can leak between groups.
		View groupView = mInflater.inflate(R.layout.fixture_expandlist_group_view, parent, false);
		ImageView imageView = groupView.findViewById(R.id.groupindicator);
		// The arrow shows "less" for an open group and "more" for a closed one.
		imageView.setImageResource(isExpanded ? R.drawable.ic_action_navigation_expand_less
				: R.drawable.ic_action_navigation_expand_more);

		AntepostRaceGroup group = getGroup(groupPosition);
		((TextView) groupView.findViewById(R.id.title)).setText(group.getCourse());
		// The fixture layout's abandoned label is used for the date and is always made visible.
		TextView dateView = groupView.findViewById(R.id.abandoned);
		dateView.setText(group.getFormattedDate());
		dateView.setVisibility(View.VISIBLE);
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows use the fixture row layout too, so its distance field and extra image are
		// hidden below.
		View child = mInflater.inflate(R.layout.fixture_child_item, parent, false);
		final AntepostRacecard card = getChild(groupPosition, childPosition);

		((TextView) child.findViewById(R.id.time)).setText(card.getFormattedTime());
		((TextView) child.findViewById(R.id.title)).setText(card.getTitle());
		child.findViewById(R.id.distance).setVisibility(View.GONE);
		((TextView) child.findViewById(R.id.TextView1)).setText("\u232A");
		child.findViewById(R.id.imageView16).setVisibility(View.GONE);

		// The card is captured per row, so each click reports the race that row shows; a null
		// listener makes clicks do nothing.
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRaceClick(card);
				}
			}
		});
		return child;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the list to treat taps on child rows as clicks.
		return true;
	}

	/**
	 * Receives the antepost race whose row was tapped.
	 */
	public interface OnRaceClickListener {
		void onRaceClick(AntepostRacecard antepostRaceCard);
	}
}
