package watch.horseraces.activities;

import android.os.Bundle;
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
import watch.horseraces.fragment.HomeFragment;
import watch.horseraces.model.APIResponse;
import watch.horseraces.model.SettingsResponse;
import watch.horseraces.model.Startup;

/**
 * The launcher: a navigation drawer over the sections (Home, Racecard, Results, Tips, Watch,
 * My ATR, Settings), each shown in R.id.container. It opens on Home once the startup config and
 * the client settings have been fetched in the background, since the screens read both on the
 * main thread.
 */
public class ATRMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String SETTINGS_URL = "https://webapi.example/api/ClientSettings";

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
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

        if (savedInstanceState == null) {
            new Thread(() -> {
                Startup.getInstance(getApplicationContext());
                fetchClientSettings();
                runOnUiThread(() -> {
                    if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                        selectSection(0);
                    }
                });
            }, "startup").start();
        }
    }

    /** Saves the banner settings that Home reads. Runs off the main thread. */
    private void fetchClientSettings() {
        try {
            APIResponse<SettingsResponse> settings = Ion.with(getApplicationContext())
                    .load(SETTINGS_URL)
                    .as(new TypeToken<APIResponse<SettingsResponse>>() { })
                    .get();
            if (settings != null) {
                new SharedPrefDataSource(getApplicationContext()).saveClientSettings(settings.getResponse());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectSection(position);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void selectSection(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            setTitle(sections[position]);
            drawerList.setItemChecked(position, true);
        }
    }
}
