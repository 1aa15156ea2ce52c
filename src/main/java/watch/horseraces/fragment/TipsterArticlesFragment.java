/*
 * Lists tipster articles and blog snippets in one sticky-header RecyclerView and opens either one
 * full-screen when it is tapped. Both lists are fetched with Ion from URLs held by Startup. Their
 * callbacks fill a tip adapter and a blog adapter, which sit as sections of one
 * SectionParentAdapter, and then hide the loading bar. Tapping a tip, or creating the fragment
 * with an article id, fetches that article's XML through Article.load and replaces the activity's
 * container with a TipsterArticleDetailFragment. Tapping a blog opens a BlogDetailFragment the
 * same way. Each callback first checks isAdded(), so responses that arrive after the fragment is
 * detached are ignored.
 */
package watch.horseraces.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.adapter.TipsterArticleAdapter;
import watch.horseraces.adapter.recyclerview.BlogAdapter;
import watch.horseraces.adapter.recyclerview.OnItemClickedListener;
import watch.horseraces.adapter.recyclerview.SectionParentAdapter;
import watch.horseraces.model.Article;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Startup;
import watch.horseraces.model.TipsterArticles;
import watch.horseraces.model.blog.BlogResponse;

public class TipsterArticlesFragment extends BaseFragment {

    /**
     * This lives in a plain field rather than in the arguments, so a fragment that the system
     * recreates through the no-arg constructor starts with it empty.
     */
    public String articleId = "";

    protected TipsterArticles mArticles;
    private ProgressBar mLoading;
    /**
     * The adapters and mLoading are created in onViewCreated, and the load callbacks use them.
     */
    private SectionParentAdapter mParentAdapter;
    private TipsterArticleAdapter mTipsAdapter;
    private BlogAdapter mBlogAdapter;

    /**
     * Decodes the response bytes as UTF-8 and parses them into TipsterArticles. Any exception from
     * decoding, parsing, filtering or updating the views is printed, and the loading bar is left
     * as it is.
     */
    private FutureCallback<byte[]> tipsLoadedFuture = new FutureCallback<byte[]>() {
        @Override
        public void onCompleted(Exception e, byte[] result) {

            if (!isAdded())
                return;

            try {
                String xml = new String(result, "UTF-8");
                mArticles = (TipsterArticles) Racecard.createObjectFromXml(xml, TipsterArticles.class);
                // Filtering runs on mArticles before its articles list is handed to the adapter.
                mArticles.filterArticles();

                mTipsAdapter.setData(mArticles.articles);

                // Two notifications are sent: the section-level one for SectionParentAdapter's own
                // bookkeeping and the plain one for the RecyclerView.
                mParentAdapter.notifyAllSectionsDataSetChanged();
                mParentAdapter.notifyDataSetChanged();
                mLoading.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Set by loadArticle and dismissed by tipLoadedFuture once the article fetch finishes.
     */
    private ProgressDialog pd;

    /**
     * Turns a fetched article into a detail screen. The bytes are decoded as UTF-8, the XML
     * declaration is rewritten, and the result is passed to TipsterArticleDetailFragment, which
     * does the parsing.
     */
    private FutureCallback<byte[]> tipLoadedFuture = new FutureCallback<byte[]>() {
        @Override
        public void onCompleted(Exception e, byte[] result) {


            if (!isAdded())
                return;

            TipsterArticleDetailFragment fragment;
            try {
                String xml = new String(result, "UTF-8");

                // The response declares encoding="utf-16"; replace the declaration with a UTF-8 one.
                xml = xml.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
                // An empty article id is passed, so the detail fragment's upgrade-app check gets
                // "" and it builds the image URL from the template.
                fragment = TipsterArticleDetailFragment.newInstance(xml, "");

                // With no activity there is no fragment manager, so the transaction is skipped.
                if (getActivity() != null)
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack("tipsters")
                            .commit();

            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "There was an error loading the requested article.", Toast.LENGTH_LONG).show();
            }
            // The dismiss call has its own try so that a failure while closing the dialog cannot
            // escape the callback.
            if (pd != null)
                try {
                    pd.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    };

    public TipsterArticlesFragment() {
        super();
    }

    public static TipsterArticlesFragment newInstance() {
        TipsterArticlesFragment f = new TipsterArticlesFragment();
        return f;
    }

    /**
     * Stores the id to open once the fragment is created; see onCreate.
     */
    public static TipsterArticlesFragment newInstance(String articleId) {
        TipsterArticlesFragment f = new TipsterArticlesFragment();
        f.articleId = articleId;
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The article load starts in onCreate, before any views exist. It needs only the activity,
        // for the progress dialog and for Article.load.
        if (!TextUtils.isEmpty(articleId)) {
            loadArticle(articleId);
        }

        // onResume starts both list loads again each time the fragment resumes, so either list may
        // be requested more than once.
        try {
            loadArticles();
            loadBlogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tipster_articles, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mLoading = (ProgressBar) v.findViewById(R.id.loading);

        mParentAdapter = new SectionParentAdapter();

        // The tip adapter starts with no data; tipsLoadedFuture supplies the list later. A tap
        // opens the item by its hlID.
        mTipsAdapter = new TipsterArticleAdapter(getContext(), null, new OnItemClickedListener<Article>() {
            @Override
            public void onItemClicked(Article item) {
                String articleId = item.hlID;
                loadArticle(articleId);
            }
        });

        mBlogAdapter = new BlogAdapter(getContext(), new OnItemClickedListener<BlogResponse.BlogSnippet>() {
            @Override
            public void onItemClicked(BlogResponse.BlogSnippet item) {
                loadBlog(item);
            }
        });

        // setAdapter is called once per section adapter, first for tips and then for blogs.
        mParentAdapter.setAdapter(mTipsAdapter);
        mParentAdapter.setAdapter(mBlogAdapter);

        RecyclerView listView = (RecyclerView) v.findViewById(R.id.listView1);
        listView.setAdapter(mParentAdapter);
        // The sticky-header layout manager is what turns the section adapter's headers into pinned
        // headers.
        listView.setLayoutManager(new StickyHeaderLayoutManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("Tips");
        // The bar is shown on every resume, and the first load callback that succeeds hides it.
        mLoading.setVisibility(View.VISIBLE);

        loadBlogs();
        loadArticles();
    }

    /**
     * Opens a blog on top of this list, keyed by the snippet's trailing note, under the back-stack
     * name "blogs".
     */
    private void loadBlog(BlogResponse.BlogSnippet item) {
        BlogDetailFragment fragment = BlogDetailFragment.newInstance(item.getTrailingNote());

        if (getActivity() != null)
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack("blogs")
                    .commit();
    }

    /**
     * Ion turns the response into a BlogResponse, and the callback puts its articles into the blog
     * section.
     */
    private void loadBlogs() {

        Startup s = Startup.getInstance(getContext());

        Ion.with(getContext())
                .load(s.blogs)
                .setLogging("Blogs", Log.VERBOSE)
                .as(BlogResponse.class)
                .setCallback(new FutureCallback<BlogResponse>() {
                    @Override
                    public void onCompleted(Exception e, BlogResponse response) {
                        // An error, an empty response or a detached fragment ends the callback
                        // without touching any view.
                        if (e != null || response == null || !isAdded())
                            return;

                        Log.i("Blogs", "Size: " + response.getArticles().size());

                        mBlogAdapter.setData(response.getArticles());

                        mParentAdapter.notifyAllSectionsDataSetChanged();
                        mParentAdapter.notifyDataSetChanged();
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    private void loadArticles() {
        Startup s = Startup.getInstance(getActivity());
        // When Startup or its tips URL is missing, no request is made and the tip section stays
        // empty.
        if (s != null && s.tips != null)
            Ion.with(this)
                    .load(s.tips)
                    .asByteArray()
                    .setCallback(tipsLoadedFuture);
    }

    private void loadArticle(String articleId) {
        // The indeterminate dialog stays open until tipLoadedFuture dismisses it.
        pd = ProgressDialog.show(getActivity(), null, "Loading article...", true);
        try {
            Article.load(getActivity(), articleId, tipLoadedFuture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
