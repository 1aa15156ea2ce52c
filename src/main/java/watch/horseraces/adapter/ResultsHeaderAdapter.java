/*
 * Shows the header pages for the six results days, oldest first and ending today. Each page shows
 * the country group and the long form of its date. Pages are inflated on demand and added straight
 * to the container. The view itself is the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Date;

import util.android.util.DateUtils;

import watch.horseraces.R;

public class ResultsHeaderAdapter extends PagerAdapter {

	
	/**
	 * Static, so the dates are computed once when the class loads. After midnight "today" stays
	 * the earlier day for as long as the process lives.
	 */
	private static final Date[] CONTENT = {DateUtils.getTodayPlus(-5),DateUtils.getTodayPlus(-4),
		DateUtils.getTodayPlus(-3),DateUtils.getTodayPlus(-2),DateUtils.getTodayPlus(-1),DateUtils.getToday()	};
	LayoutInflater mInflater;	
    Context mContext;

	String countryGroup;

    public ResultsHeaderAdapter(Context context,String country) {
        mContext = context;
        // country must be non-null. Britain, matched in any case, and Ireland, matched in exact
        // case, both become the combined UK and Ireland label.
        countryGroup = country.trim();
		if(countryGroup.equalsIgnoreCase(mContext.getString(R.string.britain_text)) || countryGroup.equals(mContext.getString(R.string.ireland_text))){
			countryGroup = mContext.getString(R.string.uk_ireland_text);
		}
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

	

    /**
     * Create the page for the given position.
     * 
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	View view = mInflater.inflate(R.layout.results_header_item, container, false);
    	
    	 TextView venueName = ((TextView) view.findViewById(R.id.venueName));
		 TextView dateTxt =  ((TextView) view.findViewById(R.id.venuedate));
		 venueName.setText(countryGroup);
		 dateTxt.setText(DateUtils.formatLongDate(CONTENT[position]));
    	// The view is added at index 0, and the pager positions it by its own bookkeeping.
    	container.addView(view, 0);
        return view;
    }

   

    

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}



	

	

}
