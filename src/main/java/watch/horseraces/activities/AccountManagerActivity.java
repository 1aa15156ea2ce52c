/*
 * Keeps two parallel lists, entries and entryBookies, filled in the same order by addEntry, so
 * index i of either list, and child i of the entry row, name the same bookmaker. bookie holds the
 * bookmaker on show. showBookie sets it, replaces the account fragment and recolours the row
 * through markSelected. bookie is saved in onSaveInstanceState, so a recreate only restores it and
 * recolours. loginWithBookie and logoutFromBookMaker act on bookie; logout ends by removing the
 * stored keys and showing a fresh fragment.
 */
package watch.horseraces.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Subscriber;

import util.android.crypt.SecurePreferences;

import watch.horseraces.R;
import watch.horseraces.fragment.account_manager_fragments.Bet365Fragment;
import watch.horseraces.fragment.account_manager_fragments.BetfairFragment;
import watch.horseraces.fragment.account_manager_fragments.CoralFragment;
import watch.horseraces.fragment.account_manager_fragments.LadbrokesFragment;
import watch.horseraces.helper.Constants;
import watch.horseraces.model.local.AccountUiModel;
import watch.horseraces.rx.CoralClient;
import watch.horseraces.util.BookiesEnum;

/**
 * The bet-accounts screen: one entry per bookmaker (bet365, Coral, Ladbrokes, Betfair), each shown
 * by its account fragment below the row of entries. The fragments call back loginWithBookie and
 * logoutFromBookMaker for the bookmaker on show. A bookmaker key (a BookiesEnum name, any case)
 * picks the first entry shown; Paddy Power and William Hill have no account page, so their keys go
 * straight to their sign-in pages.
 */
public class AccountManagerActivity extends BaseActivity {

    /**
     * Used both as the extra key from launchActivity and as the saved-state key for bookie.
     */
    private static final String BOOKIE_K = "bookie";
    /**
     * A second extra key, read only when the first gives no known bookmaker.
     */
    private static final String BOOKMAKER_K = "bookmaker";

    private static final String BETFAIR_LOGIN_URL = "https://identitysso.betfair.com/view/login?product=56";
    private static final String PADDY_POWER_LOGIN_URL = "https://identitysso.paddypower.com/view/login?product=56";

    /**
     * Parallel to entryBookies: the same index names the same bookmaker.
     */
    private final List<AccountUiModel> entries = new ArrayList<>();
    private final List<BookiesEnum> entryBookies = new ArrayList<>();
    private LinearLayout entriesRow;
    private BookiesEnum bookie;

    /**
     * @param bookieKey a BookiesEnum name in any case ("CORAL", "paddy_power"); null or unknown
     *                  opens the first entry.
     */
    public static void launchActivity(Context context, String bookieKey) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        intent.putExtra(BOOKIE_K, bookieKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.account_manager_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The order here sets the order of the entries, and the first one added becomes the
        // default.
        addEntry(BookiesEnum.bet365, R.drawable.bet365);
        addEntry(BookiesEnum.coral, R.drawable.coral);
        addEntry(BookiesEnum.ladbrokes, R.drawable.ladbrokes);
        addEntry(BookiesEnum.betfair, R.drawable.betfair);
        entriesRow = (LinearLayout) findViewById(R.id.bookies);
        for (int i = 0; i < entries.size(); i++) {
            // Copied into a final local so that each click listener keeps its own bookmaker.
            final BookiesEnum entryBookie = entryBookies.get(i);
            TextView entryView = new TextView(this);
            entryView.setText(entries.get(i).getBookieName());
            entryView.setCompoundDrawablesWithIntrinsicBounds(0, entries.get(i).getIconRes(), 0, 0);
            entryView.setGravity(Gravity.CENTER);
            // setPadding takes pixels, not dp.
            entryView.setPadding(16, 8, 16, 8);
            entryView.setOnClickListener(v -> showBookie(entryBookie));
            // Width 0 with weight 1 gives each entry an equal share of the row.
            entriesRow.addView(entryView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        // The key is matched ignoring case; for example, "CORAL" gives coral and "paddy_power"
        // gives paddy_power.
        BookiesEnum requested = bookieFromKey(getIntent().getStringExtra(BOOKIE_K));
        if (requested == null) {
            requested = bookieFromKey(getIntent().getStringExtra(BOOKMAKER_K));
        }
        // These two keys have no entry. The activity opens their sign-in page and finishes at
        // once, so no fragment is shown and nothing below runs.
        if (requested == BookiesEnum.paddy_power || requested == BookiesEnum.william) {
            bookie = requested;
            loginWithBookie();
            finish();
            return;
        }
        if (savedInstanceState == null) {
            // A null request, or a bookmaker without an entry, falls back to the first entry.
            showBookie(entryBookies.contains(requested) ? requested : entryBookies.get(0));
        } else {
            // The restored fragment is already in the container, so only bookie and the colours
            // are brought back. entriesRow is already built at this point.
            bookie = (BookiesEnum) savedInstanceState.getSerializable(BOOKIE_K);
            markSelected();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(BOOKIE_K, bookie);
    }

    private void addEntry(BookiesEnum entryBookie, int iconRes) {
        entries.add(new AccountUiModel(entryBookie.getName(), iconRes));
        entryBookies.add(entryBookie);
    }

    /**
     * Compares the key against each enum constant name. Null, empty or unmatched keys give null.
     */
    private static BookiesEnum bookieFromKey(String key) {
        if (key == null) return null;
        for (BookiesEnum b : BookiesEnum.values()) {
            if (b.name().equalsIgnoreCase(key)) return b;
        }
        return null;
    }

    /** Shows a fresh account fragment for the bookmaker, so it starts from the stored login. */
    private void showBookie(BookiesEnum entryBookie) {
        bookie = entryBookie;
        Fragment fragment;
        // The default case covers the first entry and any value without its own case.
        switch (entryBookie) {
            case coral:
                fragment = new CoralFragment();
                break;
            case ladbrokes:
                fragment = new LadbrokesFragment();
                break;
            case betfair:
                fragment = new BetfairFragment();
                break;
            default:
                fragment = new Bet365Fragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        markSelected();
    }

    private void markSelected() {
        // Relies on the row's children having been added in entryBookies order.
        for (int i = 0; i < entriesRow.getChildCount(); i++) {
            boolean selected = entryBookies.get(i) == bookie;
            entriesRow.getChildAt(i).setBackgroundColor(ContextCompat.getColor(this,
                    selected ? R.color.accent : R.color.white));
        }
    }

    /** Opens the sign-in page of the bookmaker on show; the account page reads the token on return. */
    public void loginWithBookie() {
        // bookie must be set before this is called. onCreate sets it before the early call, and
        // showBookie sets it otherwise.
        switch (bookie) {
            case coral:
                LoginActivity.launchActivity(this, LoginActivity.LoginBookieNameEnum.CORAL);
                break;
            case ladbrokes:
                LoginActivity.launchActivity(this, LoginActivity.LoginBookieNameEnum.LADBROKES);
                break;
            case betfair:
                ATRWebAuthActivity.launchActivity(this, BETFAIR_LOGIN_URL, ATRWebAuthActivity.Action.LOGIN_BETFAIR);
                break;
            case paddy_power:
                ATRWebAuthActivity.launchActivity(this, PADDY_POWER_LOGIN_URL, ATRWebAuthActivity.Action.LOGIN_PADDY_POWER);
                break;
            case william:
                LoginActivity.launchActivity(this, LoginActivity.LoginBookieNameEnum.WILLIAM_HILL);
                break;
            default:
                LoginActivity.launchActivity(this, LoginActivity.LoginBookieNameEnum.BET365);
        }
    }

    /**
     * Ends the session of the bookmaker on show: Coral and Ladbrokes are told to end it, the stored
     * keys go, and the account page starts again logged out.
     */
    public void logoutFromBookMaker() {
        // Opens the same preference file with the same arguments as the deposit screen, so the
        // keys removed here are the ones the stored session uses.
        final SecurePreferences prefs = new SecurePreferences(this, Constants.SP_PREFERENCE_NAME, "android_id", true);
        switch (bookie) {
            case coral:
                // The Coral client reads the token when the request goes out, so the keys go after.
                CoralClient.getInstance(this).logout(this).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // The keys are removed on success and on error alike, so the local session
                        // ends even if the server call fails.
                        removeKeys(prefs, Constants.SP_CORAL_KEY, Constants.SP_CORAL_USER_KEY, "coral_signature");
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeKeys(prefs, Constants.SP_CORAL_KEY, Constants.SP_CORAL_USER_KEY, "coral_signature");
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
                // Returns instead of breaking, because removeKeys runs later from the callback.
                return;
            case ladbrokes:
                if (prefs.containsKey(Constants.SP_LADBROKES_KEY)) {
                    // The DELETE has no callback, so the keys below are removed without waiting
                    // for it. Its URL and bearer header read the keys before they are removed.
                    Ion.with(this)
                            .load("DELETE", "https://api.ladbrokes.com/v1/customer-api/customers/" +
                                    prefs.getString(Constants.SP_LADBROKES_USER_KEY) + "/access-tokens/" +
                                    prefs.getString(Constants.SP_LADBROKES_KEY) +
                                    "?accept=application/json&locale=en-GB&api-key=" + getString(R.string.ladbrokesKeyLong))
                            .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                            .setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
                            .setHeader("Authorization", "Bearer " + prefs.getString(Constants.SP_LADBROKES_KEY))
                            .asString();
                }
                removeKeys(prefs, Constants.SP_LADBROKES_KEY, Constants.SP_LADBROKES_USER_KEY);
                break;
            case betfair:
                removeKeys(prefs, Constants.SP_BETFAIR_KEY, Constants.SP_BETFAIR_USER_KEY);
                break;
            case paddy_power:
                removeKeys(prefs, Constants.SP_PADDY_POWER_KEY, Constants.SP_PADDY_POWER_USER_KEY);
                break;
            default:
                // The default case removes all five stored bet365 values.
                removeKeys(prefs, Constants.SP_BET365_KEY, Constants.SP_BET365_ACCESS_KEY, Constants.SP_BET365_USER_KEY,
                        Constants.SP_BET365_REFRESH_KEY, Constants.SP_BET365_EXPIRES_KEY);
        }
    }

    private void removeKeys(SecurePreferences prefs, String... keys) {
        for (String key : keys) {
            prefs.removeValue(key);
        }
        // removeKeys can run from a network callback after the activity has finished or saved its
        // state. Showing a fragment then would throw, so in that case only the keys are removed.
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            showBookie(bookie);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
