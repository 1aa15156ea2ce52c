/*
 * Runs the main screen. The drawer and the intent both pick a section by position; selectSection
 * builds the fragment, and showSection clears the back stack and puts the fragment in the
 * container. On a first create, a background thread loads the startup config and saves the client
 * settings. It then posts back to the main thread to open the section the launch intent names and
 * possibly show the rating prompt. openSection turns a push message or a data link into JSON with
 * a url and lets PushNotificationParser choose the position; onNewIntent repeats this for later
 * intents.
 */
package watch.horseraces.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import watch.horseraces.R;
import watch.horseraces.adapter.NavigationDrawerAdapter;
import watch.horseraces.datasources.SharedPrefDataSource;
import org.json.JSONObject;

import java.util.Collections;

import watch.horseraces.fragment.HomeFragment;
import watch.horseraces.fragment.MyATRFragment;
import watch.horseraces.fragment.ResultsPagerFragment;
import watch.horseraces.fragment.TipsterArticlesFragment;
import watch.horseraces.fragment.WatchFragment;
import watch.horseraces.fragment.racecard.RacecardPagerFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.helper.RateAppHelper;
import watch.horseraces.model.APIResponse;
import watch.horseraces.model.SettingsResponse;
import watch.horseraces.model.Startup;
import watch.horseraces.util.PushNotificationParser;

/**
 * The launcher: a navigation drawer over the sections (Home, Racecard, Results, Tips, Watch,
 * My ATR, Settings), each shown in R.id.container. It opens on Home once the startup config and
 * the client settings have been fetched in the background, since the screens read both on the
 * main thread. A push message (JSON with "url") or a VIEW link attheraces://app/&lt;section&gt;[/id]
 * opens the section it names.
 */
public class ATRMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** The push message, as the push service hands it on: JSON with the link under "url". */
    public static final String EXTRA_PUSH_MESSAGE = "push_message";

    /**
     * The client settings endpoint, fetched once per first create with a 5000 ms timeout.
     */
    private static final String SETTINGS_URL = "https://webapi.example/api/ClientSettings";

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * The drawer labels, also used as titles. Their order must match the positions handled in
     * selectSection.
     */
    private String[] sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atr_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sections = getResources().getStringArray(R.array.drawer_sections);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new NavigationDrawerAdapter(this, R.layout.drawer_list_item, R.id.drawer_text, sections));
        drawerList.setOnItemClickListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // On a recreate the fragment manager restores the section already shown, so the startup
        // work and openSection run only on a first create.
        if (savedInstanceState == null) {
            // Startup.getInstance and the blocking settings fetch run here, off the main thread.
            // They must finish before any section opens.
            new Thread(() -> {
                Startup.getInstance(getApplicationContext());
                fetchClientSettings();
                runOnUiThread(() -> {
                    // The activity may have finished or saved its state while the thread ran.
                    // Committing a fragment transaction after state is saved throws, so in that
                    // case nothing is opened.
                    if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                        openSection(getIntent());
                        if (RateAppHelper.shouldDisplayRateDialogs(this)) {
                            RateAppHelper.displayEnjoyDialog(this);
                        }
                    }
                });
            }, "startup").start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openSection(intent);
    }

    /** Opens the section a push message or a link names; Home when there is none. */
    private void openSection(Intent intent) {
        String message = intent.getStringExtra(EXTRA_PUSH_MESSAGE);
        // A link without a push extra is wrapped as a JSON object whose only key is "url", so the
        // parser sees the same shape as a push message.
        if (message == null && intent.getData() != null) {
            message = new JSONObject(Collections.singletonMap("url", intent.getDataString())).toString();
        }
        if (message == null || PushNotificationParser.leadsToHome(message)) {
            selectSection(0);
            return;
        }
        // The id is used only by the article case below.
        String id = PushNotificationParser.getIdFromUrl(PushNotificationParser.getUrlFromMessage(message));
        // The checks run in this order, so a message that matches several sections opens the first
        // match. Positions follow selectSection: 1 racecard, 2 results, 4 watch, 3 tips.
        if (PushNotificationParser.leadsToRacecards(message)) {
            selectSection(1);
        } else if (PushNotificationParser.leadsToResults(message)) {
            selectSection(2);
        } else if (PushNotificationParser.leadsToWatch(message)) {
            selectSection(4);
        } else if ((PushNotificationParser.leadsToTips(message) || PushNotificationParser.leadsToNews(message))
                && !TextUtils.isEmpty(id)) {
            // An article of the tips or the news, opened over the tips
            showSection(3, TipsterArticlesFragment.newInstance(id));
        } else if (PushNotificationParser.leadsToTips(message)) {
            // Tips without an id opens the plain tips list.
            selectSection(3);
        } else {
            // Anything else, including news without an id, opens Home.
            selectSection(0);
        }
    }

    /** Saves the banner settings that Home reads. Runs off the main thread. */
    private void fetchClientSettings() {
        try {
            // get() blocks this thread until the response arrives or the 5000 ms timeout passes. A
            // failure throws and is caught below, so startup goes on with whatever settings were
            // saved before.
            APIResponse<SettingsResponse> settings = Ion.with(getApplicationContext())
                    .load(SETTINGS_URL)
                    .setTimeout(5000)
                    .as(new TypeToken<APIResponse<SettingsResponse>>() { })
                    .get();
            // A null result leaves the stored settings as they were.
            if (settings != null) {
                new SharedPrefDataSource(getApplicationContext()).saveClientSettings(settings.getResponse());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row in the drawer list, which lines up with the sections array.
        selectSection(position);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void selectSection(int position) {
        // Stays null for position 6 and for any unknown position, so showSection then changes
        // nothing. Position 6 may instead start the account screen over the current section.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                fragment = new RacecardPagerFragment();
                break;
            case 2:
                fragment = new ResultsPagerFragment();
                break;
            case 3:
                fragment = TipsterArticlesFragment.newInstance();
                break;
            case 4:
                fragment = WatchFragment.newInstance();
                break;
            case 5:
                fragment = MyATRFragment.newInstance();
                break;
            case 6:
                if (AppTypeHelper.shouldDisplayBetAccountsScreen()) {
                    startActivity(new Intent(this, AccountManagerActivity.class));
                }
                break;
        }
        showSection(position, fragment);
    }

    private void showSection(int position, Fragment fragment) {
        if (fragment != null) {
            // Pops every back-stack entry, so no screen pushed inside the old section stays under
            // the new one.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            // position indexes sections, so an article opened at position 3 gets the tips label as
            // its title.
            setTitle(sections[position]);
            drawerList.setItemChecked(position, true);
        }
    }
}
