package watch.horseraces.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;

import java.util.List;

import watch.horseraces.fragment.VideoItemsFragment;
import watch.horseraces.model.mediamanager.SeriesLink;

/**
 * Each page shows two consecutive programmes; an odd last one gets a page of its own.
 */
public class VideoPageAdapter extends FragmentStatePagerAdapter {

	private List<SeriesLink> content;

	public VideoPageAdapter(FragmentManager fm, List<SeriesLink> content) {
		super(fm);
		this.content = content;
	}

	@Override
	public int getCount() {
		return content != null ? (content.size() + 1) / 2 : 0;
	}

	@Override
	public Fragment getItem(int position) {
		Gson gson = new Gson();
		int second = position * 2 + 1;
		// VideoItemsFragment shows the second programme only when it is there.
		return VideoItemsFragment.newInstance(gson.toJson(content.get(position * 2), SeriesLink.class),
				second < content.size() ? gson.toJson(content.get(second), SeriesLink.class) : null);
	}
}
