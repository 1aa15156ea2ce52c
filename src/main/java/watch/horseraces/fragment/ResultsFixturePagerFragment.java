/*
 * Shows the result meetings of one date in a paging view with a title indicator, under a second
 * pager of dates that has left and right arrows for picking the date. On first creation the
 * meetings come from XML cached in the activity under the date index. After recreation they are
 * fetched again for the saved index. Selecting a header page shows a progress dialog and calls
 * refresh, which downloads that date, filters it to the country group, caches it back in the
 * activity and swaps the meetings adapter.
 */
package watch.horseraces.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.viewpagerindicator.TitlePageIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.android.util.DateUtils;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.activities.BaseActivity;
import watch.horseraces.adapter.MeetingResultsPageAdapter;
import watch.horseraces.adapter.ResultsHeaderAdapter;
import watch.horseraces.helper.StylesHelper;
import watch.horseraces.model.Fixtures;
import watch.horseraces.ui_models.ResultsFixturePagerModel;

public class ResultsFixturePagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener
	{

		public static final String TAG = ResultsFixturePagerFragment.class
				.getSimpleName();
		/**
		 * Six dates, from five days ago at index 0 to today at index 5. Being static final, they
		 * are computed once when the class is initialized, so they stay fixed while the process
		 * lives. A date index of 2, for example, selects today minus 3.
		 */
		private static final Date[] CONTENT = new Date[] {DateUtils.getTodayPlus(-5), DateUtils.getTodayPlus(-4),
			DateUtils.getTodayPlus(-3), DateUtils.getTodayPlus(-2),
			DateUtils.getTodayPlus(-1), DateUtils.getToday() };

		private String meetingId;
		/**
		 * Opened in onPageSelected and dismissed by the refresh callback; it is still null for the
		 * refresh started from onCreate.
		 */
		private ProgressDialog pd;
		private ViewPager pager,header;
		private String countryGroup;
		private int datePosition;
		private Fixtures fixtures;
		private static final String SELECTED_PAGE_EXTRA = "SELECTED_PAGE_EXTRA";
		/**
		 * Date index last picked in the header, saved so that a recreated fragment reloads that
		 * date.
		 */
		private int currentPage;
		private TitlePageIndicator indicator;
		private TextView left,right;


		public static ResultsFixturePagerFragment newInstance(
				String meetingId, String countryGroup, int postition)
		{
			ResultsFixturePagerModel ch = ResultsFixturePagerModel.builder()
					.meetingId(meetingId).source("").countryGroup(countryGroup)
					.postition(postition).build();
			Bundle bundle = ATRAplication.toBundle(ch);

			ResultsFixturePagerFragment myFragment = new ResultsFixturePagerFragment();
			myFragment.setArguments(bundle);
			return myFragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);

			// Reads the model packed by newInstance; if nothing is stored under this key,
			// getParcelable returns null and the next line throws.
			ResultsFixturePagerModel fixturePagerModel = getArguments()
					.getParcelable("ATR_BUNDLE_KEY");
			this.meetingId = fixturePagerModel.meetingId();
			this.countryGroup = fixturePagerModel.countryGroup();
			this.datePosition = fixturePagerModel.postition();

			Log.v(TAG, "meeting id :" + meetingId + "countrygroup : "
					+ countryGroup + "dateposition: " + datePosition);
			// On recreation this reloads the last selected date from the network instead of
			// reading the activity's cached XML. Until it arrives, that date shows no meetings.
			if(savedInstanceState!=null && savedInstanceState.containsKey(SELECTED_PAGE_EXTRA))
			{
					this.datePosition = savedInstanceState.getInt(SELECTED_PAGE_EXTRA,0);
					this.fixtures = new Fixtures();
					this.fixtures.meetings = new java.util.ArrayList<>();
					this.refresh(this.datePosition);
			}else
			{
					String source = ((BaseActivity)getActivity()).getFixtures(datePosition);
					if(source!=null)
						Log.v(TAG,source);
					else
						Log.v(TAG,"fixturesSource was null");

					// The activity must already hold XML for datePosition, as ResultsListFragment
					// stores through setFixtures after each good load. The parsed meetings are
					// then narrowed to this country group.
					this.fixtures = Fixtures.gsonXml.fromXml(source,Fixtures.class);

					this.fixtures.meetings = Fixtures
							.getCountryFixturesResults(getContext(),fixtures.meetings, countryGroup);
					setRetainInstance(false);
					setHasOptionsMenu(true);
			}
			this.currentPage = this.datePosition;
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View content_view = inflater.inflate(
					R.layout.fragment_now_and_hext_tabs, container, false);

			pager = (ViewPager)content_view.findViewById(R.id.pager);
			header = (ViewPager)content_view.findViewById(R.id.header);
			left  = (TextView) content_view.findViewById(R.id.textView2);
			right  = (TextView) content_view.findViewById(R.id.textView1);
			indicator = (TitlePageIndicator)content_view
					.findViewById(R.id.indicator);
			pager.setOffscreenPageLimit(1);
			header.setVisibility(View.VISIBLE);
			StylesHelper.setTitlePageIndicatorStyle(getResources(), indicator);

			return content_view;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState)
		{
			super.onViewCreated(view, savedInstanceState);
			MeetingResultsPageAdapter adapter = new MeetingResultsPageAdapter(
					getChildFragmentManager(), fixtures, CONTENT[datePosition]
					, datePosition);
			Log.v(TAG, "date poisition on View created " + datePosition);
			pager.setAdapter(adapter);

			indicator.setViewPager(pager);
			// Opens the meetings pager on the tapped meeting, found by its id among the filtered
			// meetings.
			indicator.setCurrentItem(fixtures.getMeetingPositionByid(meetingId));

			header.setAdapter(new ResultsHeaderAdapter(getActivity(),
					countryGroup));
			// The listener is attached only after this move, so the initial date does not fire
			// onPageSelected and start a second load.
			header.setCurrentItem(this.datePosition);
			header.setOnPageChangeListener(this);

			// The left arrow hides on the first date and the right arrow on the header adapter's
			// last page; onPageSelected repeats this after each change.
			left.setVisibility(datePosition > 0 ? View.VISIBLE:View.GONE );
			right.setVisibility(datePosition >= header.getAdapter().getCount() - 1 ? View.GONE : View.VISIBLE);
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Moving the header by one page fires onPageSelected, which reloads for the
					// new date.
					header.setCurrentItem(header.getCurrentItem()-1,true);
			}
			});
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					header.setCurrentItem(header.getCurrentItem() + 1, true);
				}
			});

		}

		@Override
		public void onResume()
		{


			super.onResume();
			try
			{
				pager.setOffscreenPageLimit(1);
				pager.getAdapter().notifyDataSetChanged();
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			// From the first resume on, the instance is kept across configuration changes,
			// although onCreate set this to false.
			setRetainInstance(true);
		}

		@Override
		public void onSaveInstanceState(Bundle outState)
		{
			// currentPage starts at the date shown and changes in onPageSelected.
			outState.putInt(SELECTED_PAGE_EXTRA,currentPage);
			super.onSaveInstanceState(outState);

		}


	/**
	 * One formatter per thread, since SimpleDateFormat holds mutable state; it gives year, month
	 * and day as digits with no separators, as refresh passes to Fixtures.load.
	 */
	private static final ThreadLocal<SimpleDateFormat> sdf = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMdd", Locale.UK);
		}
	};

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position)
		{
			// This refresh the fixtures data
			this.currentPage = position ;
			left.setVisibility(position>0?View.VISIBLE:View.GONE);
			right.setVisibility(position >= header.getAdapter().getCount() - 1 ?View.GONE:View.VISIBLE);


			// The dialog can be cancelled by the user. Cancelling asks the Ion instance named
			// json_loader to cancel its requests for this activity, then dismisses the dialog.
			pd = ProgressDialog.show(getActivity(), null, "Loading results...",
					true, true, new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							try
							{
								Ion.getInstance(getActivity(),"json_loader").cancelAll(getActivity());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});

			// The header position indexes CONTENT directly, so the header must not offer more than
			// six pages.
			refresh(position);

		}

		private void refresh(final int position)
		{
			// The callback runs later. If the fragment is no longer added by then, it does
			// nothing, not even close the dialog.
			Fixtures.load(getActivity(),
					sdf.get().format(CONTENT[position]),
					new FutureCallback<Response<String>>() {

						@Override
						public void onCompleted(Exception e,
												Response<String> result) {

							if (isAdded()) {

								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								// On a failed or empty response, the pager keeps showing the
								// previous date's meetings.
								if (e != null || result == null
										|| result.getResult() == null) {
									return;
								}
								String xml = result.getResult();
								try {
									fixtures = Fixtures.gsonXml.fromXml(xml,
											Fixtures.class);
									fixtures.meetings = Fixtures
											.getCountryFixturesResults(
													getActivity(),
													fixtures.meetings,
													countryGroup);

									((BaseActivity)getActivity()).setFixtures(result.getResult(), position);
									// The raw XML has just been cached under this index, where a
									// new instance of this fragment reads it in onCreate. A fresh
									// adapter then rebuilds the meeting pages for the new date.
									pager.setAdapter(new MeetingResultsPageAdapter(
											getChildFragmentManager(), fixtures,
											CONTENT[position], position));
								} catch (JsonSyntaxException e1) {
									// Only a JsonSyntaxException from parsing is caught here; the
									// pager then keeps its old adapter.
									e1.printStackTrace();

								}
							}
						}
					});
		}
	}
