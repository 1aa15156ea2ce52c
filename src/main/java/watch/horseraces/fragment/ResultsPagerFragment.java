/*
 * Hosts the pages of ResultsPageAdapter in a pager with a title indicator, hides the date header
 * container, and opens on page index 5.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TitlePageIndicator;

import watch.horseraces.R;
import watch.horseraces.adapter.ResultsPageAdapter;
import watch.horseraces.helper.StylesHelper;

public class ResultsPagerFragment extends BaseFragment
{
	private ViewPager pager;
	private TitlePageIndicator indicator;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_now_and_hext_tabs,	container, false);
		pager = (ViewPager)v.findViewById(R.id.pager);
		pager.setOffscreenPageLimit(1);
		indicator = (TitlePageIndicator)v.findViewById(R.id.indicator);
		StylesHelper.setTitlePageIndicatorStyle(getResources(), indicator);
		v.findViewById(R.id.headerContainer).setVisibility(View.GONE);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view,savedInstanceState);
		ResultsPageAdapter adapter = new ResultsPageAdapter(getChildFragmentManager(),getActivity());
		pager.setAdapter(adapter);

		indicator.setViewPager(pager);
		// Set after the indicator is bound to the pager, so that both start on the page at index
		// 5.
		pager.setCurrentItem(5);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// Redraws the pages on each resume and skips this while no adapter is set. From the
			// first resume on, the instance is kept across configuration changes.
			pager.setOffscreenPageLimit(1);
			if(pager.getAdapter()!=null)
				pager.getAdapter().notifyDataSetChanged();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		setRetainInstance(true);
	}

}
