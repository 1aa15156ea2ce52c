package watch.horseraces.util;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the system bars over a full-screen view (the player's video) and tells a
 * listener each time, so the activity can show or hide its own controls with them. The flags say
 * which bars go: {@link #FLAG_FULLSCREEN} the status bar, {@link #FLAG_HIDE_NAVIGATION} the
 * navigation bar as well. While hidden, a swipe from the edge shows the bars for a moment only.
 */
public class SystemUiHider {
	public static final int FLAG_FULLSCREEN = 0x2;
	public static final int FLAG_HIDE_NAVIGATION = 0x4;

	public interface OnVisibilityChangeListener {
		void onVisibilityChange(boolean visible);
	}

	private static final OnVisibilityChangeListener NO_LISTENER = visible -> { };

	private final View anchorView;
	private final int flags;
	private OnVisibilityChangeListener listener = NO_LISTENER;
	private boolean visible = true;

	public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
		return new SystemUiHider(anchorView, flags);
	}

	private SystemUiHider(View anchorView, int flags) {
		this.anchorView = anchorView;
		this.flags = flags;
	}

	/** Lays the content out under the bars, so showing or hiding them never moves the video. */
	public void setup() {
		anchorView.setSystemUiVisibility(layoutFlags());
	}

	public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
		this.listener = listener != null ? listener : NO_LISTENER;
	}

	public boolean isVisible() {
		return visible;
	}

	public void hide() {
		int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		if ((flags & FLAG_FULLSCREEN) != 0) {
			hidden |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if ((flags & FLAG_HIDE_NAVIGATION) != 0) {
			hidden |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		anchorView.setSystemUiVisibility(layoutFlags() | hidden);
		changeVisibility(false);
	}

	public void show() {
		anchorView.setSystemUiVisibility(layoutFlags());
		changeVisibility(true);
	}

	public void toggle() {
		if (visible) {
			hide();
		} else {
			show();
		}
	}

	private int layoutFlags() {
		int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if ((flags & FLAG_FULLSCREEN) != 0) {
			layout |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		if ((flags & FLAG_HIDE_NAVIGATION) != 0) {
			layout |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		return layout;
	}

	private void changeVisibility(boolean nowVisible) {
		if (visible != nowVisible) {
			visible = nowVisible;
			listener.onVisibilityChange(nowVisible);
		}
	}
}
