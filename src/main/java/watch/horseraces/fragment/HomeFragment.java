/*
 * Drives the home screen's three swipeable pagers: a news carousel, a video-series carousel and a
 * strip of upcoming races. On every resume it starts three independent asynchronous loads: news
 * plus promotions, the video series list, and today's fixtures. It also registers a minute-tick
 * receiver that reloads the races until the fragment pauses. Each load falls back to cached data
 * when the network result is missing or fails, and caches fresh responses. News articles and
 * promotions arrive separately and are merged by generateAndPopulateNews through static fields
 * shared by every instance, and tapping a race fetches its racecard and swaps in a tabbed racecard
 * fragment.
 */
package watch.horseraces.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

import util.android.util.DateUtils;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.BaseActivity;
import watch.horseraces.adapter.NewsFragmentAdapter;
import watch.horseraces.adapter.RaceFragmentAdapter;
import watch.horseraces.adapter.VideoPageAdapter;
import watch.horseraces.datasources.SharedPrefDataSource;
import watch.horseraces.fragment.racecard.RacecardTabsFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.Race;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Startup;
import watch.horseraces.model.mediamanager.LatestVideo;
import watch.horseraces.rx.ATRClient;
import watch.horseraces.util.Cache;

/**
 * Home Screen Fragment
 */
public class HomeFragment extends BaseFragment implements RaceItemFragment.OnRaceItemFragmentClickListener {

    /**
     * News state is static, so it outlives view recreation: mCoreArticles holds the parsed regular
     * feed, mCorePromotions the latest promotions, and mArticles the merged list actually shown.
     */
    protected static Newsfeed mArticles;
    protected static Newsfeed mCorePromotions;
    protected static Newsfeed mCoreArticles;
    /**
     * A non-null nfa means a news adapter was built earlier; onResume uses that to redisplay
     * mArticles at once while fresh news loads.
     */
    protected static NewsFragmentAdapter nfa;

    /**
     * Produces an eight-digit year-month-day string used both as the fixtures request parameter
     * and as the fixtures cache key.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.UK);

    private ViewPager pager;
    private ViewPager pager2;
    private ViewPager raceViewPager;
    private RaceFragmentAdapter raceFragmentAdapter;
    /**
     * Replaced wholesale on each successful fixtures parse rather than appended to.
     */
    private List<Race> races = new ArrayList<>();

    private ProgressBar loadVid2;
    private ProgressBar loadNews;
    private View newsNotLoaded;
    private View tvNotLoaded;
    private Button reloadNews;
    private Button reloadTV;

    /**
     * Last parsed fixtures; loadRaceTabsFragment reads it to look up a tapped race's meeting ID.
     */
    private Fixtures fixtures;

    /**
     * Registered in onResume and cleared in onPause, so the null check there stops a second
     * unregister.
     */
    private BroadcastReceiver mRec;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The banner is only shown when the host is ATRMainActivity; updateBanner and bannerAd are
        // inherited from the base fragment.
        if (getActivity() instanceof ATRMainActivity) {
            final SharedPrefDataSource sharedPrefDataSource = new SharedPrefDataSource(getContext());
            updateBanner(sharedPrefDataSource.isBannerEnabled1(), sharedPrefDataSource.getBannerImage1(), sharedPrefDataSource.getBannerRedirect1());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager2 = (ViewPager) view.findViewById(R.id.pager2);
        raceViewPager = (ViewPager) view.findViewById(R.id.pagerRaces);
        loadVid2 = (ProgressBar) view.findViewById(R.id.progressBar2);
        loadNews = (ProgressBar) view.findViewById(R.id.progressBar3);
        newsNotLoaded = view.findViewById(R.id.not_loaded);
        tvNotLoaded = view.findViewById(R.id.not_loaded2);
        reloadNews = (Button) view.findViewById(R.id.button1);
        reloadTV = (Button) view.findViewById(R.id.button12);
        bannerAd = (ImageView) view.findViewById(R.id.banner);

        // Retrying news shows its spinner, hides the error view and also refreshes the race strip.
        reloadNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadNews.setVisibility(View.VISIBLE);
                newsNotLoaded.setVisibility(View.GONE);
                loadNews();
                loadNextRace();
            }
        });
        // loadTV shows its own spinner, so only the error view is hidden here.
        reloadTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                tvNotLoaded.setVisibility(View.GONE);
                loadTV();
                loadNextRace();
            }
        });

        // Both pagers get empty adapters immediately because onResume calls
        // pager.getAdapter().notifyDataSetChanged() without a null check before any data arrives.
        NewsFragmentAdapter newsAdapter = new NewsFragmentAdapter(getChildFragmentManager(), null);
        pager.setAdapter(newsAdapter);
        // Keeps three pages on each side of the current one alive while swiping.
        pager.setOffscreenPageLimit(3);

        VideoPageAdapter videoPageAdapter = new VideoPageAdapter(getChildFragmentManager(), null);
        pager2.setAdapter(videoPageAdapter);

        // Passing this makes onRaceItemFragmentClick receive taps on race pages.
        raceFragmentAdapter = new RaceFragmentAdapter(getChildFragmentManager(), this);
        raceViewPager.setAdapter(raceFragmentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("Home");

        // Rebuilds the adapter from the static mArticles so news from an earlier visit appears
        // before the reload finishes.
        if (nfa != null) {
            nfa = new NewsFragmentAdapter(getChildFragmentManager(), mArticles);
            pager.setAdapter(nfa);
            pager.getAdapter().notifyDataSetChanged();
            newsNotLoaded.setVisibility(View.GONE);
        }
        // Each load has its own try so an exception in one still lets the others run and the tick
        // receiver get registered.
        try {
            loadNews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            loadTV();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            loadNextRace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // ACTION_TIME_TICK fires once a minute and can only be received by a receiver registered
        // at runtime like this.
        mRec = new TickReceiver();
        getActivity().registerReceiver(mRec, new IntentFilter(Intent.ACTION_TIME_TICK));

        pager.getAdapter().notifyDataSetChanged();

        PagerAdapter pagerAdapter2 = pager2.getAdapter();

        // pager2 is re-checked because loadTV replaces its adapter asynchronously.
        if (pagerAdapter2 != null) {
            pager2.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRec != null) {
            getActivity().unregisterReceiver(mRec);
            mRec = null;
        }
    }

    /**
     * Take our copy of the regular feed (mCoreArticles) and combine it with the latest promotions (mCorePromotions) (if promotions are needed)
     */
    private void generateAndPopulateNews() {
        // Stays null unless at least one promotion qualifies.
        List<Newsfeed.NewsArticle> promotionItems = null;

        // Promotions are considered only when AppTypeHelper allows them and a promotion feed has
        // arrived, and each one must pass Newsfeed.isValidPromotion.
        if (AppTypeHelper.shouldDisplayNewsPromoItem() && mCorePromotions != null && mCorePromotions.articles != null) {
            for (Newsfeed.NewsArticle article: mCorePromotions.articles) {

                if (Newsfeed.isValidPromotion(article)) {

                    if (promotionItems == null) {
                        promotionItems = new ArrayList<>();
                    }

                    promotionItems.add(article);
                }
            }
        }

        // Promotions go first, then the regular feed: with two valid promotions and ten articles
        // the list holds twelve items, with the promotions at positions 0 and 1.
        List<Newsfeed.NewsArticle> allItems = new ArrayList<>();

        if (promotionItems != null) {
            allItems.addAll(promotionItems);
        }

        if (mCoreArticles != null && mCoreArticles.articles != null) {
            allItems.addAll(mCoreArticles.articles);
        }

        // Writing into mArticles, a clone of the core feed, leaves mCoreArticles untouched so the
        // merge can be redone whenever either feed arrives. If promotions arrive before the feed
        // is parsed, nothing is shown yet and the feed callback repeats the merge; isAdded guards
        // use of the child fragment manager after detach.
        if (mArticles != null && isAdded()) {
            mArticles.articles = allItems;
            nfa = new NewsFragmentAdapter(getChildFragmentManager(), mArticles);
            pager.setAdapter(nfa);
            pager.setOffscreenPageLimit(3);
            // Jumps back to the first page so any promotions are what the user sees first.
            pager.setCurrentItem(0);

            final PagerAdapter pagerAdapter = pager.getAdapter();
            if (pagerAdapter != null) {
                pager.getAdapter().notifyDataSetChanged();
            }
            newsNotLoaded.setVisibility(View.GONE);
        }
    }


    /**
     * Download the article list and promo articles, combine into a list and populate the adapter
     */
    private void loadNews() {
        try {
            // News and promotions are requested in parallel; both callbacks call
            // generateAndPopulateNews, so whichever finishes last produces the complete list.
            Newsfeed.load(getActivity(), newsLoadedFuture);

            ATRClient atrClient = new ATRClient(getActivity());

            newsSubscriber = new Subscriber<Newsfeed>() {
                @Override
                public void onCompleted() {

                }

                // Promotion failures are ignored; the regular feed is still shown without
                // promotions.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Newsfeed newsfeed) {
                    mCorePromotions = newsfeed;
                    generateAndPopulateNews();
                }
            };

            // The subscriber is kept in a field so onDetach can cancel it.
            atrClient.getPromotionArticle().subscribe(newsSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            newsNotLoaded.setVisibility(View.VISIBLE);
        }
    }

    Subscriber<Newsfeed> newsSubscriber = null;

    @Override
    public void onDetach() {
        super.onDetach();
        if (newsSubscriber != null) {
            // Stops promotion callbacks from touching views after the fragment leaves its
            // activity.
            newsSubscriber.unsubscribe();
            newsSubscriber = null;
        }
    }

    /**
     * Success requires no exception, a non-null body and headers, and HTTP 200; the body is then
     * decoded as UTF-8.
     */
    private FutureCallback<Response<byte[]>> newsLoadedFuture = new FutureCallback<Response<byte[]>>() {

        @Override
        public void onCompleted(Exception e, Response<byte[]> result) {
            String sresult = null;

            final FragmentActivity fragmentActivity = getActivity();

            // Was our news retrieved correctly?
            if (result != null && e == null && result.getResult() != null
                    && result.getHeaders() != null
                    && result.getHeaders().code() == 200) {
                try {

                    sresult = new String(result.getResult(), "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }

            // Any failure shows the error view and tries the cached copy; generateAndPopulateNews
            // hides the view again if a feed ends up available.
            if (sresult == null) {
                newsNotLoaded.setVisibility(View.VISIBLE);

                // Try getting the news from cache
                if (fragmentActivity != null) {
                    sresult = Cache.getNews(fragmentActivity);
                }
            }

            if (sresult != null) {
                try {

                    // The clone lets mArticles receive merged promotions while mCoreArticles keeps
                    // the plain feed. The cache is written only after parsing succeeds, so a
                    // malformed response does not overwrite good cached news.
                    mCoreArticles = Racecard.gsonXml.fromXml(sresult, Newsfeed.class);
                    mArticles = (Newsfeed) mCoreArticles.clone();

                    // Put the article information that we parsed into our cache.
                    Cache.putNews(getActivity(), sresult);

                } catch (Exception e1) {
                    e1.printStackTrace();

                    // When parsing fails, both fields are rebuilt from the cached XML by two
                    // separate parses, giving two independent objects.
                    String s2 = Cache.getNews(getActivity());
                    if (s2 != null) {
                        mCoreArticles = (Newsfeed) Racecard
                                .createObjectFromXml(s2, Newsfeed.class);
                        mArticles = (Newsfeed) Racecard.createObjectFromXml(s2, Newsfeed.class);
                    }
                }

            }

            // Runs even when nothing new was parsed, so the pager shows whatever the static fields
            // still hold.
            generateAndPopulateNews();

            // The news spinner is hidden on every path.
            loadNews.setVisibility(View.GONE);
        }
    };


    private void loadTV() {
        loadVid2.setVisibility(View.VISIBLE);
        Ion.with(this).load(
                "https://videos.example/json/series.json?key=YOUR_API_KEY").as(LatestVideo.class)
                .setCallback(new FutureCallback<LatestVideo>() {

                    @Override
                    public void onCompleted(Exception e, LatestVideo result) {
                        // Ignores the result once the fragment is detached, since the views and
                        // child fragment manager are no longer usable.
                        if (isAdded()) {
                            if (e == null && result != null) {
                                try {
                                    // The result is re-serialised to JSON and cached for the
                                    // fallback branch below.
                                    String serialized = new Gson().toJson(result, LatestVideo.class);
                                    Cache.putLatestVideo(getActivity(), serialized);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    // Sorting a copy leaves result.seriesLinks in its original
                                    // order; with eight series the first five after sorting are
                                    // kept, and with three all are shown.
                                    List series = new ArrayList<>(result.seriesLinks);
                                    Collections.sort(series);
                                    // Show at most the first five series
                                    List firstFive = series;
                                    if (series.size() > 5) {
                                        firstFive = new ArrayList<>(series.subList(0, 5));
                                    }
                                    VideoPageAdapter v2 = new VideoPageAdapter(
                                            getChildFragmentManager(), firstFive);
                                    pager2.setAdapter(v2);
                                    tvNotLoaded.setVisibility(View.GONE);
                                    loadVid2.setVisibility(View.GONE);
                                    pager2.getAdapter().notifyDataSetChanged();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // Only show the not loaded view
                                    // if the pager has nothing to show
                                    if (pager2.getAdapter() == null
                                            || pager2.getAdapter().getCount() == 0) {
                                        tvNotLoaded.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // The cached fallback shows the full unsorted list with no
                                // five-item limit. With no cache entry Gson returns null, and the
                                // dereference below throws into the catch, which shows the error
                                // view if the pager is empty.
                                String s = Cache.getlatestVideo(getActivity());

                                LatestVideo latestVideo = new Gson().fromJson(s,
                                        LatestVideo.class);
                                try {
                                    VideoPageAdapter v = new VideoPageAdapter(getChildFragmentManager(),
                                            latestVideo.seriesLinks);
                                    pager2.setAdapter(v);
                                    tvNotLoaded.setVisibility(View.GONE);
                                    loadVid2.setVisibility(View.GONE);
                                    pager2.getAdapter().notifyDataSetChanged();
                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    if (pager2.getAdapter() == null
                                            || pager2.getAdapter().getCount() == 0) {
                                        tvNotLoaded.setVisibility(View.VISIBLE);
                                    }

                                    // Hides the spinner on this failure path too.
                                    loadVid2.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    private void loadNextRace() {

        // Offset zero gives today, whose formatted string keys both the request and the cache.
        final Date today = DateUtils.getTodayPlus(0);
        Fixtures.load(getActivity(), DATE_FORMAT.format(today), (e, result) -> {
            if (isAdded()) {
                final BaseActivity baseActivity = (BaseActivity) getActivity();
                // This preference decides whether meetings outside the UK and Ireland are included
                // in the race list.
                final boolean isWorldwide = Startup.getInstance(getContext()).showWorldwideRaces;

                // Were our fixtures retrieved correctly?
                if (e == null && result != null && result.getResult() != null
                        && result.getHeaders() != null
                        && result.getHeaders().code() == 200) {
                    try {
                        if (baseActivity != null) {
                            // Shares the raw fixtures XML with the host activity before parsing it
                            // here.
                            baseActivity.setFixtures(result.getResult(), -1);
                        }
                        fixtures = Fixtures.gsonXml.fromXml(result.getResult(), Fixtures.class);
                        // Cached under today's date string so a later failed request on the same
                        // day can fall back to it.
                        Cache.putFixtures(baseActivity, DATE_FORMAT.format(today), result.getResult());

                        // Get a list of the next races (up to 10)
                        races = fixtures.getNextRaces(fixtures.getRaceList(isWorldwide));

                        // On the network path the strip is replaced only when races remain, so an
                        // empty result keeps the previous races on screen.
                        if (races.size() > 0) {
                            raceFragmentAdapter.setData(races);
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // Retrieve from cache
                    String sresult2 = Cache.getFixtures(baseActivity,
                                DATE_FORMAT.format(today));

                    if (sresult2 != null) {
                        try {
                            if (baseActivity != null) {
                                baseActivity.setFixtures(sresult2, -1);
                            }
                            fixtures = Fixtures.gsonXml.fromXml(sresult2, Fixtures.class);
                            // Take out any non UK meetings if is the option is selected to only show UK and IRE fixtures.
                            if (!isWorldwide) {
                                // On the cache path the meetings are filtered as well as passing
                                // the flag to getRaceList, and the strip is updated even when the
                                // resulting list is empty.
                                fixtures.meetings = Fixtures.getUKFixtureList(fixtures.meetings);
                            }

                            races = fixtures.getNextRaces(fixtures.getRaceList(isWorldwide));
                            raceFragmentAdapter.setData(races);
                        } catch (JsonSyntaxException jse) {
                            jse.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRaceItemFragmentClick(int pos) {
        // pos indexes the adapter's current feed, whose items are Race objects.
        Race r = (Race) raceFragmentAdapter.getFeed().get(pos);

        Date today = DateUtils.getTodayPlus(0);

        // The date is taken at tap time and passed on to the racecard fragment.
        final String date = DATE_FORMAT.format(today);

        Racecard.load(getActivity(), r.raceId, (e, result) -> {
            // Get it, pass it to fragment
            if (e == null) {
                String racecard = null;
                try {
                    // Strip the empty RETURNS, VERDICTS and HORSES elements
                    racecard = new String(result.getResult()).replace("<RETURNS />", "")
                            .replace("<VERDICTS />", "").replace("<HORSES />", "");
                    // The cleaned racecard XML goes straight into the tabbed fragment.
                    loadRaceTabsFragment(r, racecard, date);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * The meeting ID comes from the fixtures last parsed by loadNextRace, using the same worldwide
     * flag so the lookup matches the races that were listed.
     */
    private void loadRaceTabsFragment(final Race raceNow, final String cardXml, final String date) {
        // If the activity is gone, fail silently
        final BaseActivity act = (BaseActivity) getActivity();
        if (act != null) {
            Fragment fragment = RacecardTabsFragment
                    .newInstance(fixtures.getMeetingID(raceNow.raceId, Startup.getInstance(getContext()).showWorldwideRaces), raceNow.raceId, cardXml, -1, date);

            // Adding to the back stack lets Back return from the racecard to the home screen.
            act.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, fragment).commit();
        }
    }

    /**
     * An inner, non-static class so it can call the enclosing fragment's loadNextRace every
     * minute.
     */
    class TickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent i) {

            // A null intent or action becomes an empty string, which never matches the tick
            // action, so such broadcasts are ignored.
            String action = (i == null) || (i.getAction() == null) ? "" : i.getAction();

            if (action.compareTo(Intent.ACTION_TIME_TICK) == 0) {

                try {
                    loadNextRace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
