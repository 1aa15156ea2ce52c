/*
 * Shows blog snippets as a single sticky-header section titled "Blogs", with one row per snippet,
 * built on SectioningAdapter's section model. The constructor copies the given list, or starts
 * empty, and setData later replaces that copy's contents and refreshes every section, so rows
 * always read from the adapter's own list. Binding a row fills its title and snippet text and a
 * rounded 75×75 thumbnail loaded by Ion, and tapping the row passes the snippet to the listener
 * given at construction.
 */
package watch.horseraces.adapter.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.util.Log;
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
import watch.horseraces.model.Startup;
import watch.horseraces.model.blog.BlogResponse;

public class BlogAdapter extends SectioningAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<BlogResponse.BlogSnippet> mItems;
    private final OnItemClickedListener<BlogResponse.BlogSnippet> mListener;

    public BlogAdapter(Context context, OnItemClickedListener<BlogResponse.BlogSnippet> listener) {
        this(context, null, listener);
    }

    public BlogAdapter(Context context, List<BlogResponse.BlogSnippet> items, OnItemClickedListener<BlogResponse.BlogSnippet> listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Copies the caller's list so later changes to it don't reach the adapter; a null list
        // starts empty.
        mItems = items != null ? new ArrayList<BlogResponse.BlogSnippet>(items) : new ArrayList<BlogResponse.BlogSnippet>();
        mListener = listener;
    }

    /**
     * Replaces every row in place and refreshes all sections; data must not be null, because
     * addAll would throw.
     */
    public void setData(List<BlogResponse.BlogSnippet> data) {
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
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View insideView = mInflater.inflate(R.layout.article_item, parent, false);
        return new ViewHolder(insideView);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = mInflater.inflate(R.layout.item_header_tips, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        View v = viewHolder.itemView;

        TextView eventTitle = (TextView) v.findViewById(R.id.title);
        eventTitle.setText("Blogs");
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int itemType) {
        View v = viewHolder.itemView;

        // The listener captures itemIndex from this bind, so each rebind after setData installs a
        // fresh one for the new position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(mItems.get(itemIndex));
            }
        });

        ImageView tipsterImage = (ImageView) v.findViewById(R.id.imageView1);
        TextView title = (TextView) v.findViewById(R.id.textView1);
        TextView snippetText = (TextView) v.findViewById(R.id.textView2);
        // Uses the banner as the title and falls back to the headline when there is no banner;
        // either may carry HTML markup.
        title.setText(Html.fromHtml(mItems.get(itemIndex).getBanner() != null ? mItems.get(itemIndex).getBanner() : mItems.get(itemIndex).getHeadLine()));
        // A NullPointerException while building the snippet text leaves that line empty instead of
        // failing the bind.
        try {
            snippetText.setText(Html.fromHtml(mItems.get(itemIndex).getSnippetText()));
        } catch (NullPointerException e) {
            snippetText.setText("");
        }

        // Fills the format string from Startup with the snippet's image path, or "/none.jpg" when
        // it has none, so a URL is always built.
        String url = String.format(Startup.getInstance(mContext).tipsterImage, mItems.get(itemIndex).getImage() != null ? mItems.get(itemIndex).getImage() : "/none.jpg");
        Log.i("Get pic", url);
        Ion.getDefault(mContext);
        // Ion scales the image to 75 by 75 with a center crop, shows missingimage on error, then
        // runs the transform below before display.
        Ion.with(tipsterImage).resize(75, 75).centerCrop().error(R.drawable.missingimage).transform(new Transform() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Draws onto a fresh, transparent ARGB_8888 bitmap of the source's size, so the
                // cut-away corners stay transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
                final RectF rectF = new RectF(rect);
                final float roundPx = 4;

                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(0xff424242);
                // The grey rounded rectangle, with a 4 px corner radius, only serves as a mask;
                // its color is replaced in the next step.
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                // SRC_IN keeps source pixels only where the mask is already drawn, so the picture
                // takes the rounded shape; for example, a 75×75 image loses its 4 px corners.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(source, rect, rect, paint);

                return output;
            }

            @Override
            public String key() {
                return null;
            }
        }).load(url);
    }

    public static class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolder extends SectioningAdapter.ItemViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
