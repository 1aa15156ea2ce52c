/*
 * Shows one news item as a headline, a plain-text snippet and an image, and opens the full article
 * when the item is tapped. newInstance packs the four strings into a NewsItemModel in the
 * arguments, onCreate unpacks them into fields, onViewCreated finds the views, and onResume fills
 * those views and installs the click listener, so onResume depends on both earlier steps. A tap on
 * the upgrade-app article uses a local XML fixture; any other tap fetches the article bytes
 * through Article.load. Both paths end in loadTipsterFragment, which swaps in a
 * TipsterArticleDetailFragment.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.UnsupportedEncodingException;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.model.Article;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.Startup;
import watch.horseraces.ui_models.NewsItemModel;

public class NewsItemFragment extends BaseFragment
{
    private String mSnipet;
    private String mTitle;
    private String mImageUrl;
    private String mArticleId;

    private TextView headline;
    private TextView preview;
    private ImageView image;

    /**
     * Receives the article bytes fetched by the click handler. The isAdded check drops results
     * that arrive after the fragment has left its activity, when getActivity may be null and
     * neither the toast nor the transaction could run.
     */
    private FutureCallback<byte[]> tipLoadedFuture = new FutureCallback<byte[]>()
    {
        @Override
        public void onCompleted(Exception e, byte[] result)
        {
            if(isAdded())
            {
                if(result != null)
                {
                    try
                    {
                        // Decoding, the declaration swap and loadTipsterFragment share one try, so
                        // a failure in any of them shows the same error toast as a null result.
                        String xmlString = new String(result, "UTF-8");
                        //Replace the utf-16 XML declaration with a UTF-8 one
                        xmlString = xmlString.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");

                        loadTipsterFragment(xmlString);
                    }
                    catch (Exception e1)
                    {
                        Toast.makeText(getActivity(), "There was an error loading the requested article.", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "There was an error loading the requested article.", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Replaces whatever is in R.id.container with the detail fragment and records the transaction
     * on the back stack under "tipsters", so Back returns to the previous content.
     */
    private void loadTipsterFragment(String xml)
    {
        TipsterArticleDetailFragment f = TipsterArticleDetailFragment.newInstance(xml, mArticleId);

        getActivity()
            .getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, f)
            .addToBackStack("tipsters")
            .commit();
    }

    /**
     * The strings travel in the arguments as a NewsItemModel so they survive fragment recreation.
     * onCreate reads the model back under ATR_BUNDLE_KEY, so ATRAplication.toBundle and onCreate
     * must agree on that key.
     */
    public static NewsItemFragment newInstance(String headline, String snippet, String image, String articleId)
    {
        NewsItemModel newsItemModel = NewsItemModel.builder()
                .title(headline)
                .snipet(snippet)
                .imageUrl(image)
                .articleId(articleId)
                .build();

        NewsItemFragment f = new NewsItemFragment();
        f.setArguments(ATRAplication.toBundle(newsItemModel));

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        NewsItemModel newsItem = getArguments().getParcelable("ATR_BUNDLE_KEY");

        try
        {
            // The snippet is turned into bytes with the platform default charset and decoded again
            // as UTF-8. If UTF-8 were reported unsupported, the snippet falls back to empty and
            // onResume shows an empty preview.
            mSnipet = new String(newsItem.snipet().getBytes(),"UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            mSnipet = "";
        }

        mTitle = newsItem.title();
        mImageUrl = newsItem.imageUrl();
        mArticleId = newsItem.articleId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_news_item, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        headline = (TextView) view.findViewById(R.id.textView1);
        preview = (TextView) view.findViewById(R.id.textView2);
        image = (ImageView) view.findViewById(R.id.imageView1);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // A failure while setting the title is printed and the headline cleared, so onResume
            // carries on.
            headline.setText(mTitle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            headline.setText("");
        }

        // The snippet may hold HTML markup. fromHtml parses it and toString keeps only the text,
        // dropping styling such as bold or links.
        preview.setText(Html.fromHtml(mSnipet).toString());

        // Ion's default instance is reconfigured on every resume to log only errors, under the tag
        // "ATR News".
        Ion.getDefault(getActivity()).configure().setLogging("ATR News", Log.ERROR);

        // Upgrade-app articles carry a complete image URL. Other articles carry a value that is
        // inserted into the tipsterImage format string from Startup. Both fall back to the
        // missingimage drawable when loading fails.
        if(Newsfeed.isUpgradeAppArticle(mArticleId))
        {
            Ion.with(image)
                    .error(R.drawable.missingimage)
                    .load(mImageUrl);
        }
        else
        {
            Ion.with(image)
                    .error(R.drawable.missingimage)
                    .load(String.format(Startup.getInstance(getActivity()).tipsterImage, mImageUrl));
        }

        try
        {
            // getView is non-null only once onCreateView has returned a view. Each resume replaces
            // the previous listener on the root view, which makes the whole item tappable.
            if (getView() != null)
            {
                getView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (Newsfeed.isUpgradeAppArticle(mArticleId))
                        {
                            Newsfeed newsfeed = new Newsfeed();
                            // UpgradeAppNewsArticle is an inner class of Newsfeed, so it needs an
                            // enclosing instance. Its XML fixture is shown without a network
                            // request.
                            Newsfeed.UpgradeAppNewsArticle article = newsfeed.new UpgradeAppNewsArticle();

                            loadTipsterFragment(article.getXmlFixture(getActivity()));
                        }
                        else
                        {
                            try
                            {
                                // Fetches the article asynchronously, and the result arrives in
                                // tipLoadedFuture. Exceptions thrown while starting the load are
                                // only printed, so the tap then has no visible effect.
                                Article.load(getActivity(), mArticleId, tipLoadedFuture);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
