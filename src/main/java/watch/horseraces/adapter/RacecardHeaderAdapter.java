/*
 * Shows one header page per race in a meeting, with venue, race title, start time and a detail
 * line from FullResultFragment.getRaceHeaderDetailTxt. Each page is a freshly inflated view added
 * to the container. That view is also the key object returned to the pager, so isViewFromObject
 * compares identity and destroyItem removes that same view. getCount returns 0 when the meeting or
 * its races are null, so instantiateItem is only called when both exist.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import watch.horseraces.R;
import watch.horseraces.fragment.FullResultFragment;
import watch.horseraces.model.Meeting;

/**
 * HeaderAdapter for Racecard
 *
 */
public class RacecardHeaderAdapter extends PagerAdapter {

    private Meeting mMeeting;
    private LayoutInflater mInflater;

    public RacecardHeaderAdapter(final Context context, final Meeting meeting){
        mMeeting = meeting;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(mMeeting != null && mMeeting.races != null) {
            return mMeeting.races.size();

        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // A new view is inflated for every page, because a PagerAdapter has no recycled view to
        // reuse.
        final View convertView = mInflater.inflate(R.layout.racecard_header_item, container, false);

        TextView venueName, raceName, raceDetail, startTime;

        venueName = (TextView) convertView.findViewById(R.id.venueName);
        raceName = (TextView) convertView.findViewById(R.id.raceName);
        raceDetail = (TextView) convertView.findViewById(R.id.raceDetails);
        startTime = (TextView) convertView.findViewById(R.id.time);

        venueName.setText(mMeeting.courseName);
        // A null title or time shows an empty string rather than leaving stale text.
        raceName.setText(mMeeting.races.get(position).title != null ? mMeeting.races.get(position).title : "");
        startTime.setText(mMeeting.races.get(position).time != null ? mMeeting.races.get(position).time : "");


        raceDetail.setText(FullResultFragment.getRaceHeaderDetailTxt(mMeeting.races.get(position)));

        // Index 0 places the page first among the container's children; the pager positions pages
        // itself, so child order does not set what is shown.
        container.addView(convertView, 0);

        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
