package watch.horseraces.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Builds one view out of a content layout and a header layout, with the header above the content.
 * Both layouts' views are found on the view createView returns.
 * <p>
 * When the content is a ListView, or holds one with the id android.R.id.list, the header floats
 * over the list's top: it scrolls away with the list, and comes back as soon as the list is
 * scrolled up again. An empty first row of the header's height keeps the list's own rows below it.
 * Any other content is placed under the header, which then stays put.
 */
public class QuickReturnHeaderHelper {

    private final Context mContext;
    private final int mContentLayout;
    private final int mHeaderLayout;
    private final int mHeaderHeightDp;

    private View mHeader;
    private View mPlaceholder;
    private int mHeaderHeight;
    private float mTranslation;
    private int mLastFirstItem;
    private int mLastFirstTop;

    public QuickReturnHeaderHelper(Context context, int contentLayout, int headerLayout) {
        this(context, contentLayout, headerLayout, 0);
    }

    /**
     * headerHeightDp is the header's height in dp until it has been laid out, so that the list's
     * first row is not hidden under it before then.
     */
    public QuickReturnHeaderHelper(Context context, int contentLayout, int headerLayout, int headerHeightDp) {
        mContext = context;
        mContentLayout = contentLayout;
        mHeaderLayout = headerLayout;
        mHeaderHeightDp = headerHeightDp;
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        FrameLayout root = new FrameLayout(mContext);
        View content = inflater.inflate(mContentLayout, root, false);
        mHeader = inflater.inflate(mHeaderLayout, root, false);

        ListView list = content instanceof ListView ? (ListView) content
                : (ListView) content.findViewById(android.R.id.list);
        if (list == null) {
            LinearLayout stacked = new LinearLayout(mContext);
            stacked.setOrientation(LinearLayout.VERTICAL);
            stacked.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            stacked.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return stacked;
        }

        root.addView(content);
        root.addView(mHeader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mHeaderHeight = Math.round(mHeaderHeightDp * mContext.getResources().getDisplayMetrics().density);
        mPlaceholder = new View(mContext);
        mPlaceholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        list.addHeaderView(mPlaceholder, null, false);

        mHeader.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            if (height != mHeaderHeight) {
                mHeaderHeight = height;
                mPlaceholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScrolled(view, firstVisibleItem);
            }
        });
        return root;
    }

    /**
     * Scrolling down moves the header up by the same distance until it is out of sight; scrolling
     * up brings it back by the same distance. At the top of the list the header sits on its
     * placeholder row.
     */
    private void onListScrolled(AbsListView list, int firstItem) {
        View first = list.getChildAt(0);
        if (first == null) {
            return;
        }
        int top = first.getTop();
        int delta;
        if (firstItem == mLastFirstItem) {
            delta = mLastFirstTop - top;
        } else if (firstItem > mLastFirstItem) {
            delta = mHeaderHeight;
        } else {
            delta = -mHeaderHeight;
        }
        mLastFirstItem = firstItem;
        mLastFirstTop = top;

        mTranslation = Math.max(-mHeaderHeight, Math.min(0, mTranslation - delta));
        if (firstItem == 0) {
            // near the top the header is never above its placeholder row, so no gap opens
            mTranslation = Math.max(mTranslation, top);
        }
        mHeader.setTranslationY(mTranslation);
    }
}
