/*
 * Shows the newest article by a blog author whose id is passed to newInstance. Each resume runs
 * two chained requests: the author's article list, then the full text of its first article, both
 * built from URL templates held by Startup. loadArticle then fills the header views, rewrites the
 * article HTML before loading it into a WebView, and styles the layout by whether a short text
 * exists. A byline picture with rounded corners is fetched when the article has an image.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.Transform;

import java.text.DateFormat;
import java.util.Date;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.Startup;
import watch.horseraces.model.blog.AuthorBlogResponse;
import watch.horseraces.model.blog.BlogDetailModel;
import watch.horseraces.widget.QuickReturnHeaderHelper;

public class BlogDetailFragment extends BaseFragment {
	/**
	 * Argument key under which newInstance stores the author id and onCreate reads it back.
	 */
	private static final String BLOG_ID = "param1";

	private String mBlogId;
	private TextView title;
	private TextView subtitle;
	private WebView body;
	private ImageView byline;
	private ProgressBar mLoading;

	public static BlogDetailFragment newInstance(String blogId) {
		BlogDetailFragment fragment = new BlogDetailFragment();
		Bundle args = new Bundle();
		args.putString(BLOG_ID, blogId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to be built through newInstance; any other construction leaves no
		// arguments to read.
		mBlogId = getArguments().getString(BLOG_ID);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen fetches the article again.
		loadLatestArticle();
	}

	private void loadLatestArticle() {
		// mLoading is assigned in onCreateView, which the lifecycle runs before onResume.
		mLoading.setVisibility(View.VISIBLE);
		Ion.with(getContext())
				.load(String.format(Startup.getInstance(getContext()).blogAuthorUrl, mBlogId))
				.as(AuthorBlogResponse.class)
				.setCallback((Exception e, AuthorBlogResponse blog) -> {
					if (e == null && blog != null && blog.getArticles() != null && !blog.getArticles().isEmpty()) {
						// Only the first article is used. An author with no articles gets the fail
						// message.
						Ion.with(getContext())
								.load(String.format(Startup.getInstance(getContext()).blogDetailUrl, blog.getArticles().get(0).getArticleId()))
								.as(BlogDetailModel.class)
								.setCallback((Exception exception, BlogDetailModel b) -> {
									if (exception == null && b != null) {
										loadArticle(b.getBlogArticle());
										mLoading.setVisibility(View.GONE);
									} else {
										showFailMessage();
									}
								});
					} else {
						showFailMessage();
					}
				});
	}

	private void showFailMessage() {
		Toast.makeText(getContext(), "Unable to find the latest article", Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = new QuickReturnHeaderHelper(getActivity(),
				R.layout.article_content, R.layout.article_header).createView();

		title = (TextView) view.findViewById(R.id.textView1);
		subtitle = (TextView) view.findViewById(R.id.textView2);
		body = (WebView) view.findViewById(R.id.WebView1);
		byline = (ImageView) view.findViewById(R.id.imageView1);
		mLoading = (ProgressBar) view.findViewById(R.id.loading);

		return view;
	}

	private void loadArticle(BlogDetailModel.BlogArticle blogArticle) {
		View root = getView();
		// Does nothing when the article is missing or the fragment's view has already been torn
		// down.
		if (blogArticle != null && root != null) {
			root.setBackgroundResource(R.drawable.window_background);
			title.setText(blogArticle.getHeadline());

			// If converting the short text throws, the subtitle is cleared and hidden; the
			// null-short-text branch below can still show it again with the date.
			try {
				subtitle.setText(Html.fromHtml(blogArticle.getShortText()));
			} catch (Exception e) {
				subtitle.setText("");
				subtitle.setVisibility(View.GONE);
			}
			// Without a short text the header switches to a date subtitle and the body gets the
			// remote stylesheet and later a transparent background; with one, the body and root
			// are made white.
			if (blogArticle.getShortText() == null) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				Date date = DateUtils.parseAtomDate(blogArticle.getArticleDate());
				subtitle.setText(DateUtils.formatLongDate(date) + ", " + DateUtils.formatTime(date, DateFormat.MEDIUM));
				subtitle.setVisibility(View.VISIBLE);
				subtitle.setGravity(Gravity.BOTTOM);
				blogArticle.setArticleText("<link rel=\"stylesheet\" type=\"text/css\" href=\"http://static.cdn-host.example/app/mobile/article.css\">" + blogArticle.getArticleText());
			} else {
				body.setBackgroundColor(Color.WHITE);
			}
			//remove img tags so they are not displayed
			blogArticle.setArticleText(blogArticle.getArticleText().replaceAll("<img[^>]*>", ""));
			//replace img tags so that they are not interpreted as images
			blogArticle.setArticleText(blogArticle.getArticleText().replaceAll("<img ", "<aaa"));
			// Closing img tags survive the removal above, so they are renamed to a tag with no
			// meaning in HTML. The link rewrite after this turns href="/races/1" into href="#"
			// no_href="/races/1", so site-relative links stay on the page while absolute links
			// keep their target.
			blogArticle.setArticleText(blogArticle.getArticleText().replaceAll("</img", "</aaa"));
			//disable all the links if they are for other pages
			blogArticle.setArticleText(blogArticle.getArticleText().replaceAll(" href=\"/", " href=\"#\" no_href=\"/"));

			WebSettings settings = body.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			// A null base URL leaves relative resources nothing to resolve against; the charset is
			// given both in the MIME type and as the encoding argument.
			body.loadDataWithBaseURL(null, blogArticle.getArticleText(), "text/html; charset=utf-8", "UTF-8", null);

			if (blogArticle.getShortText() == null) {
				body.setBackgroundColor(Color.TRANSPARENT);
			} else {
				root.setBackgroundColor(Color.WHITE);
			}
			//load byline if set
			if (blogArticle.getImage() != null && Startup.getInstance(getActivity()) != null) {
				String tipsterImageUrl = String.format(Startup.getInstance(getActivity()).tipsterImage, blogArticle.getImage());
				// Upgrade-app articles carry a full image URL; for the others the image value is
				// slotted into the tipster image template.
				String bylineUrl = Newsfeed.isUpgradeAppArticle(blogArticle.getArticleId()) ? blogArticle.getImage() : tipsterImageUrl;
				Ion.getDefault(getActivity());
				// Scaled and center-cropped to 160 by 160 before the rounding transform; a failed
				// load shows the missing-image drawable.
				Ion.with(byline)
						.resize(160, 160)
						.centerCrop()
						.transform(new Transform() {
							@Override
							public Bitmap transform(Bitmap b) {
								// Paints an opaque rounded rectangle with a 4-pixel corner radius,
								// then draws the bitmap with SRC_IN so only pixels inside that
								// shape are kept, giving rounded corners on a transparent
								// background.
								Bitmap output = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas canvas = new Canvas(output);
								Paint paint = new Paint();
								Rect rect = new Rect(0, 0, b.getWidth(), b.getHeight());
								RectF rectF = new RectF(rect);
								paint.setAntiAlias(true);
								canvas.drawARGB(0, 0, 0, 0);
								paint.setColor(0xff424242);
								canvas.drawRoundRect(rectF, 4f, 4f, paint);

								paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
								canvas.drawBitmap(b, rect, rect, paint);

								return output;
							}

							@Override
							public String key() {
								return null;
							}
						})
						.error(R.drawable.missingimage)
						.load(bylineUrl);
			} else {
				byline.setVisibility(View.GONE);
			}
		}
	}
}
