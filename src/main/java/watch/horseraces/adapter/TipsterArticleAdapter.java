/*
 * Binds a copy of the given articles into one header section of a sticky-header SectioningAdapter,
 * so the header shows even when the list is empty. Each bound row gets its title, its HTML-decoded
 * snippet, a click handler that passes the row's article to the listener, and a tipster image. The
 * image URL is built from a format string in the Startup data, and Ion loads it through a
 * rounded-corner transform. setData swaps the contents of the same list and then notifies every
 * section.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.Transform;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

import watch.horseraces.R;
import watch.horseraces.adapter.recyclerview.OnItemClickedListener;
import watch.horseraces.model.Article;
import watch.horseraces.model.Startup;

/**
 * Shows tipster articles as one section under a "Tips" header. Tapping a row passes its article to
 * the listener. The section index it is given is ignored, since it is one section of a parent.
 */
public class TipsterArticleAdapter extends SectioningAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<Article> mItems;
    private final OnItemClickedListener<Article> mListener;

    public TipsterArticleAdapter(Context context, List<Article> items, OnItemClickedListener<Article> listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Copies the list so later changes to the caller's list do not reach the adapter until
        // setData. A null list becomes an empty one, so the adapter shows just the header.
        mItems = items != null ? new ArrayList<Article>(items) : new ArrayList<Article>();
        mListener = listener;
    }

    /**
     * mItems is final, so the list is cleared and refilled in place. The notify call makes the
     * header and every row rebind.
     */
    public void setData(List<Article> data) {
        mItems.clear();
        mItems.addAll(data);
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return 1;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The sectionIndex is ignored because there is only ever section 0.
        return mItems.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // The header is always present, even with zero items, so "Tips" still appears above an
        // empty list.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.article_item, parent, false));
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.item_header_tips, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        ((TextView) viewHolder.itemView.findViewById(R.id.title)).setText("Tips");
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        View v = viewHolder.itemView;
        // itemIndex counts within the section. With a single section it indexes mItems directly.
        final Article article = mItems.get(itemIndex);

        // The listener is set again on each bind because rows are recycled. Capturing the final
        // article makes a tap report the article now bound, not one from an earlier bind.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(article);
            }
        });

        ImageView tipsterImage = (ImageView) v.findViewById(R.id.imageView1);
        TextView title = (TextView) v.findViewById(R.id.textView1);
        TextView snippetText = (TextView) v.findViewById(R.id.textView2);
        // A non-null banner wins over the headline, as for blogs.
        String head = article.llBann != null ? article.llBann : article.hlHead;
        // Null fields are set to empty text so a recycled row does not keep the previous article's
        // title or snippet.
        title.setText(head != null ? Html.fromHtml(head) : "");
        snippetText.setText(article.snippet != null ? Html.fromHtml(article.snippet) : "");

        // The startup tipsterImage string is the String.format pattern, and the article's file
        // path is its only argument. When hlfil1 is null, "/none.jpg" is used instead.
        String url = String.format(Startup.getInstance(mContext).tipsterImage, article.hlfil1 != null ? article.hlfil1 : "/none.jpg");
        // Resized and cropped to 75x75, then the corners are rounded by 4px.
        Ion.with(tipsterImage).resize(75, 75).centerCrop().error(R.drawable.missingimage).transform(new Transform() {
            @Override
            public Bitmap transform(Bitmap source) {
                // The output bitmap is the same size as the cropped source, 75x75 here. ARGB_8888
                // keeps an alpha channel so the cut-off corners can be transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
                paint.setAntiAlias(true);
                // Clears the canvas to fully transparent, so anything outside the rounded shape
                // stays see-through.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                // Draws the rounded mask with a radius of 4. With SRC_IN only the mask's alpha
                // matters, not its colour.
                canvas.drawRoundRect(new RectF(rect), 4, 4, paint);

                // SRC_IN keeps the source pixels only where the mask has been drawn, which trims
                // the four corners.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(source, rect, rect, paint);
                return output;
            }

            @Override
            public String key() {
                // Names this transform for Ion's bitmap cache, so results are reused for each URL
                // loaded with the same key.
                return "rounded4";
            }
        }).load(url);
    }
}
