/*
 * Pages through the meetings of one fixtures list, with each page titled by its course name. Each
 * page is a results list fragment for that meeting id, sharing the list date and date position.
 * saveState drops the stored fragment states.
 */
package watch.horseraces.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.Date;

import watch.horseraces.fragment.FixtureResultsListFragment;
import watch.horseraces.model.Fixtures;

public class MeetingResultsPageAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = MeetingResultsPageAdapter.class.getSimpleName();
    private int mDatePosition;

    private Fixtures        content;
    private Date listDate;

    public MeetingResultsPageAdapter(FragmentManager fm, Fixtures content,Date listDate,int datePosition) {
        super(fm);
        this.content = content;
        this.listDate = listDate;
        this.mDatePosition =datePosition;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every current page as removed after a data
        // change and call getItem again for each one, instead of keeping existing fragments.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        return content.meetings.get(position).courseName;
    }

    @Override
    public int getCount() {
        return content.meetings.size();
    }

    @Override
    public Fragment getItem(int position) {

        if(content != null && content.meetings != null && content.meetings.get(position) != null) {
            String meetingID = content.meetings.get(position).meetingId;
            Log.v(TAG, "meeting id :" + meetingID);
            return FixtureResultsListFragment.newInstance(meetingID, listDate,mDatePosition);
        } else {
            // When there are no fixtures or no meeting at that position, the page is still
            // created, with an empty meeting id.
            return FixtureResultsListFragment.newInstance("", listDate,mDatePosition);
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null);// discard the saved fragment states
        }
        return bundle;
    }

}
