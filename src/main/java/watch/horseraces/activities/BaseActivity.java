package watch.horseraces.activities;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. It sets no content view and no toolbar: each activity does. It
 * keeps the fixtures XML the screens loaded, keyed by date position (-1 = no date position), so
 * that the racecard and results screens opened from them can reuse it, also when the activity is
 * made again (a rotation, or the process ended in the background).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final SparseArray<String> fixtures = new SparseArray<>();

    public void setFixtures(String xml, int position) {
        fixtures.put(position, xml);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super, which makes the restored fragments again.
        if (savedInstanceState != null && savedInstanceState.containsKey("fixtures_positions")) {
            int[] positions = savedInstanceState.getIntArray("fixtures_positions");
            String[] xml = savedInstanceState.getStringArray("fixtures_xml");
            for (int i = 0; i < positions.length; i++) {
                fixtures.put(positions[i], xml[i]);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int[] positions = new int[fixtures.size()];
        String[] xml = new String[fixtures.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = fixtures.keyAt(i);
            xml[i] = fixtures.valueAt(i);
        }
        outState.putIntArray("fixtures_positions", positions);
        outState.putStringArray("fixtures_xml", xml);
    }

    /** Null when nothing was stored for that position. */
    public String getFixtures(int position) {
        return fixtures.get(position);
    }
}
