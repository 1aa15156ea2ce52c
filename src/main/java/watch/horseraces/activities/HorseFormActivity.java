/*
 * Pages through the form of a race's runners, one page per horse. launchActivity passes the
 * racecard JSON and the starting index in a parcelable model. onCreate hands the racecard to
 * HorseFormFragmentAdapter, which builds the pages through the support fragment manager. Only on
 * first creation does it jump to the requested page. Up finishes the screen.
 */
package watch.horseraces.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.adapter.HorseFormFragmentAdapter;
import watch.horseraces.ui_models.HorseFormModel;

/**
 * The form of each runner of a race, one page per horse; swiping moves to the next runner.
 */
public class HorseFormActivity extends BaseActivity {

    /**
     * racecard is the racecard as JSON; position is the horse's index in its horse list, the page
     * opened first.
     */
    public static void launchActivity(Context context, String racecard, int position) {
        // The racecard stays as JSON so that the pager adapter can split it into pages.
        HorseFormModel data = HorseFormModel.builder()
                .raceCard(racecard)
                .position(position).build();
        Intent intent = new Intent(context, HorseFormActivity.class);
        intent.putExtras(ATRAplication.toBundle(data));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horse_form);
        initActionBar();

        HorseFormModel data = getIntent().getExtras().getParcelable(ATRAplication.BUNDLE_KEY);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set on every creation, since an adapter is not part of a pager's saved
        // state.
        pager.setAdapter(new HorseFormFragmentAdapter(getSupportFragmentManager(), data.raceCard()));
        // Only a fresh start jumps to the chosen horse; after recreation the pager restores the
        // page the user was on.
        if (savedInstanceState == null) {
            pager.setCurrentItem(data.position());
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
