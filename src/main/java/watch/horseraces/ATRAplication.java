package watch.horseraces;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import com.pushwoosh.Pushwoosh;

import watch.horseraces.helper.PushWooshHelper;

/**
 * The application: starts the push tags once per process, and packs the screens' models into
 * argument bundles.
 */
public class ATRAplication extends Application {

    /** The key every screen reads its model back under. */
    public static final String BUNDLE_KEY = "ATR_BUNDLE_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        Pushwoosh.getInstance().setTags(PushWooshHelper.createTags());
    }

    public static Bundle toBundle(Parcelable model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY, model);
        return bundle;
    }
}
