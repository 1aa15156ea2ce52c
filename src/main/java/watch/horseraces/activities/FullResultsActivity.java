/*
 * Opens one race's full result in a screen of its own. launch packs the race summary, the racecard
 * source and the race id into a parcelable model in the intent. On first creation onCreate reads
 * that model back and places a FullResultFragment built from it. The toolbar shows the logo in
 * place of a title, and Up finishes the screen.
 */
package watch.horseraces.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.fragment.FullResultFragment;
import watch.horseraces.ui_models.FullResultsModel;

/**
 * Shows one race's full result on its own, as opened from a past race on a horse's form page.
 */
public class FullResultsActivity extends BaseActivity {

    /**
     * race is the race summary as JSON, racecard the racecard XML.
     */
    public static void launch(Context context, String race, String racecard, String raceId) {
        // The race summary goes into raceCard and the racecard XML into source; they reach the
        // fragment in that order.
        FullResultsModel data = FullResultsModel.builder()
                .raceCard(race)
                .source(racecard)
                .raceId(raceId).build();
        Intent intent = new Intent(context, FullResultsActivity.class);
        intent.putExtras(ATRAplication.toBundle(data));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_results);
        initActionBar();

        // The fragment manager restores the fragment itself after a recreation.
        if (savedInstanceState == null) {
            // Reads the model that launch stored under ATRAplication.BUNDLE_KEY.
            FullResultsModel data = getIntent().getExtras().getParcelable(ATRAplication.BUNDLE_KEY);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FullResultFragment.newInstance(data.raceCard(), data.source(), data.raceId()))
                    .commit();
        }
    }

    /**
     * The logo replaces the title text in the action bar.
     */
    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setLogo(R.drawable.logo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
