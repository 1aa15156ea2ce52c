package watch.horseraces.activities;

import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. It sets no content view and no toolbar: each activity does. It
 * keeps the fixtures XML the screens loaded, keyed by date position (-1 = no date position), so
 * that the racecard and results screens opened from them can reuse it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final SparseArray<String> fixtures = new SparseArray<>();

    public void setFixtures(String xml, int position) {
        fixtures.put(position, xml);
    }

    /** Null when nothing was stored for that position. */
    public String getFixtures(int position) {
        return fixtures.get(position);
    }
}
