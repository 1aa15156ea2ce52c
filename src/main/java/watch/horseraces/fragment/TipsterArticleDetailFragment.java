/*
 * Shows one tipster article that arrives as an XML string. newInstance packs the XML and an
 * article id into the arguments, onCreate parses the XML into a TipsterArticle, and onViewCreated
 * fills a title, a subtitle, an HTML body and a byline image from it. The view itself comes from
 * QuickReturnHeaderHelper. If parsing gives null, onCreate shows a toast and onViewCreated leaves
 * every view unfilled. The layout changes when the article has no summary text: the title shrinks,
 * the subtitle may show the article date, and the body gets the stylesheet link and a transparent
 * background.
 */
package watch.horseraces.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.Transform;

import java.text.DateFormat;
import java.util.Date;

import util.android.util.DateUtils;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Startup;
import watch.horseraces.model.TipsterArticle;
import watch.horseraces.ui_models.TipsterArticleDetailsModel;
import watch.horseraces.widget.QuickReturnHeaderHelper;

public class TipsterArticleDetailFragment extends BaseFragment {

    /**
     * HTML link element that is put in front of the body only in the no-summary layout, so the
     * WebView then loads that stylesheet while rendering.
     */
    private static final String STYLE = "<link rel=\"stylesheet\" type=\"text/css\" href=\"http://assets.example/atr/mobile/article.css\">";

    private String mFixtureXml;
    private String mArticleId;

    private WebView body;
    private TextView subtitle;
    private TextView title;
    private ImageView byline;
    /**
     * Null when the XML could not be parsed; onViewCreated checks it before touching any view.
     */
    private TipsterArticle article;


    /**
     * onCreate reads the model back under the key "ATR_BUNDLE_KEY", so the bundle built here must
     * hold it under that key.
     */
    public static TipsterArticleDetailFragment newInstance(String xml, String articleId) {

        final TipsterArticleDetailsModel model = TipsterArticleDetailsModel
                .builder()
                .fixtureXml(xml)
                .articleId(articleId)
                .build();

        TipsterArticleDetailFragment fragment = new TipsterArticleDetailFragment();
        fragment.setArguments(ATRAplication.toBundle(model));
        return fragment;
    }

    /**
     * Android recreates fragments through this no-arg constructor, which is why the inputs travel
     * in the arguments bundle and not as constructor parameters.
     */
    public TipsterArticleDetailFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This assumes the fragment was built by newInstance; with no arguments, getArguments()
        // returns null and this line throws.
        TipsterArticleDetailsModel detailsModel = getArguments().getParcelable("ATR_BUNDLE_KEY");

        mFixtureXml = detailsModel.fixtureXml();
        mArticleId = detailsModel.articleId();

        article = (TipsterArticle) Racecard.createObjectFromXml(mFixtureXml, TipsterArticle.class);
        // Only a toast is shown here; the fragment still goes on to create its view with a null
        // article.
        if (article == null) {
            Toast.makeText(getActivity(), R.string.error_article_malformed, Toast.LENGTH_LONG).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header and content layouts given here must contain the view ids that onViewCreated
        // looks up.
        QuickReturnHeaderHelper swh = new QuickReturnHeaderHelper(getActivity(),
                R.layout.article_content, R.layout.article_header);

        return swh.createView();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // These start as empty strings so that the later isEmpty checks and setText calls never
        // see null.
        String hlHead = "";
        String hlfil1 = "";
        String shorttext = "";
        String hlText = "";

        if (article != null && article.body != null) {
            TipsterArticle.ArticleBody body = article.body;
            if (body.hlHead != null)
                hlHead = body.hlHead;
            // A missing summary falls back to the headline. For example, shorttext null with
            // hlHead "Tips" gives "Tips", while shorttext null with hlHead null leaves "" and
            // chooses the compact layout below.
            if (body.shorttext != null)
                shorttext = body.shorttext;
            else
                shorttext = hlHead;
            if (body.hlText != null)
                hlText = body.hlText;
            if (body.hlfil1 != null)
                hlfil1 = body.hlfil1;
        }

        if (article != null) {
            v.setBackgroundResource(R.drawable.window_background);

            title = (TextView) v.findViewById(R.id.textView1);
            subtitle = (TextView) v.findViewById(R.id.textView2);
            body = (WebView) v.findViewById(R.id.WebView1);
            this.byline = (ImageView) v.findViewById(R.id.imageView1);

            title.setText(hlHead);

            // If the summary HTML cannot be rendered, the subtitle is hidden. The no-summary
            // branch below can show it again.
            try {
                subtitle.setText(Html.fromHtml(shorttext));
            } catch (Exception e) {
                subtitle.setText("");
                subtitle.setVisibility(View.GONE);
            }


            // This branch is chosen when both summary and headline gave nothing, or when the
            // summary was an empty string.
            if (shorttext.isEmpty()) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                // hlfil1 is non-empty only if article.body was non-null, so reading
                // article.body.hlDate here cannot hit a null body.
                if (!hlfil1.isEmpty()) {
                    Date date = DateUtils.parseAtomDate(article.body.hlDate);
                    shorttext = DateUtils.formatLongDate(date) + ", " + DateUtils.formatTime(date, DateFormat.MEDIUM);
                }

                // Plain text is set here, not HTML, and the view is made visible again in case the
                // catch above hid it.
                subtitle.setText(shorttext);
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setGravity(Gravity.BOTTOM);
                hlText = STYLE + hlText;

                // The transparent body lets the window background set on v above show through. The
                // other branch paints both the body and the root white.
                body.setBackgroundColor(Color.TRANSPARENT);
            } else {
                body.setBackgroundColor(Color.WHITE);
                v.setBackgroundColor(Color.WHITE);
            }

            body.getSettings().setDefaultTextEncodingName("utf-8");
            // With a null base URL only absolute URLs in the HTML resolve, and the STYLE link uses
            // an absolute one.
            body.loadDataWithBaseURL(null, hlText, "text/html; charset=utf-8", "UTF-8", null);

            Startup s = Startup.getInstance(getActivity());
            // Without a byline key or Startup data, the image view is hidden in the else branch
            // instead of being loaded.
            if (!hlfil1.isEmpty() && s != null) {

                // hlfil1 is substituted into the first format specifier of the tipsterImage
                // template.
                String url = String.format(s.tipsterImage, hlfil1);
                // For upgrade-app articles, hlfil1 is used directly as the full image URL and the
                // template result is dropped.
                if (Newsfeed.isUpgradeAppArticle(mArticleId))
                    url = hlfil1;

                // Ion resizes the image to 160×160 and centre-crops it, then runs the rounding
                // transform below. missingimage is shown if the load fails.
                Ion.with(byline)
                        .resize(160, 160)
                        .centerCrop()
                        .transform(new Transform() {
                            @Override
                            public Bitmap transform(Bitmap b) {
                                // A fresh ARGB_8888 bitmap of the same size starts fully
                                // transparent, which the rounded corners rely on.
                                Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(output);

                                final Paint paint = new Paint();
                                final Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
                                final RectF rectF = new RectF(rect);
                                final float roundPx = 4;

                                paint.setAntiAlias(true);
                                canvas.drawARGB(0, 0, 0, 0);
                                paint.setColor(0xFF424242);
                                // The rounded rectangle acts as an opaque mask with a 4 px corner
                                // radius; only its alpha matters, not its grey colour.
                                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                                // With SRC_IN, the photo is kept only where the mask is opaque, so
                                // the corners outside the rounded rectangle stay transparent.
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                canvas.drawBitmap(b, rect, rect, paint);
                                return output;
                            }
                            @Override public String key() { return null; }
                        }).error(R.drawable.missingimage)
                        .load(url);
            } else {
                byline.setVisibility(View.GONE);
            }
        }
    }
}
