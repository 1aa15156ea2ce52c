package watch.horseraces.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells an observer how far it has scrolled. A ListView moves its rows rather than
 * its own scroll position, so the distance is estimated from the first visible row: its position
 * times its height, plus how far its top has moved above the list.
 */
public class ObservableListView extends ListView {

    public interface ListViewObserver {
        void onScroll(float scrollY);
    }

    private ListViewObserver mObserver;
    private OnScrollListener mClientListener;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mClientListener != null) {
                    mClientListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mObserver != null) {
                    mObserver.onScroll(getEstimatedScrollY());
                }
                if (mClientListener != null) {
                    mClientListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * A listener set here still gets every scroll; the observer is told first.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mClientListener = l;
    }

    public void setObserver(ListViewObserver observer) {
        mObserver = observer;
    }

    private float getEstimatedScrollY() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        return getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }
}
