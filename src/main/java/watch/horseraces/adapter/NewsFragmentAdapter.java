/*
 * Pages through newsfeed articles, each page a news item fragment built from the article's HLHEAD,
 * LLSNIPPET, HLFIL1 and HLID fields. saveState drops the stored fragment states.
 */
package watch.horseraces.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import watch.horseraces.fragment.NewsItemFragment;
import watch.horseraces.model.Newsfeed;

public class NewsFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String LOGTAG = NewsFragmentAdapter.class.getName();

    private Newsfeed feed;
    
    public NewsFragmentAdapter(FragmentManager fm, Newsfeed feed) {
        super(fm);
        this.feed = feed;
    }

    @Override
    public Fragment getItem(int position) {
    	    
    		// When LLSNIPPET is null, a fixed HTML paragraph asking for a click takes the
    		// snippet's place.
    		return NewsItemFragment.newInstance(feed.articles.get(position).HLHEAD, (feed.articles.get(position).LLSNIPPET == null ? "<html><p>Click for more information</p></html>" : feed.articles.get(position).LLSNIPPET), feed.articles.get(position).HLFIL1, feed.articles.get(position).HLID);
    }

    @Override
    public int getCount() {
        // A null feed gives zero pages.
        if(feed != null) return feed.articles.size();
        return 0;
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
