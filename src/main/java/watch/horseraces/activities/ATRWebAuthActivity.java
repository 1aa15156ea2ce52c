/*
 * Shows a sign-in or registration page in a fragment chosen by the Action extra. launchActivity is
 * the entry point and puts the url and the action into the intent. onCreate sets the bar title by
 * whether the action registers, then on a first create hands the url to the fragment as an
 * argument under the same key.
 */
package watch.horseraces.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import watch.horseraces.R;
import watch.horseraces.fragment.atr_auth.ATRBetfairWebLoginFragment;
import watch.horseraces.fragment.atr_auth.ATRBetfairWebRegisterFragment;
import watch.horseraces.fragment.atr_auth.ATRPaddyPowerWebLoginFragment;
import watch.horseraces.fragment.atr_auth.ATRPaddyPowerWebRegisterFragment;

/**
 * Hosts the web sign-in or registration page of Betfair or Paddy Power. The fragment chosen by the
 * action loads the url, keeps the ssoid the page sets and closes this activity.
 */
public class ATRWebAuthActivity extends BaseActivity {

    public enum Action {
        LOGIN_BETFAIR, REGISTER_BETFAIR, LOGIN_PADDY_POWER, REGISTER_PADDY_POWER
    }

    /**
     * The same key serves as the intent extra and as the fragment argument.
     */
    private static final String URL_K = "url";
    private static final String ACTION_K = "action";

    public static void launchActivity(Context context, String url, Action action) {
        Intent intent = new Intent(context, ATRWebAuthActivity.class);
        intent.putExtra(URL_K, url);
        // The enum travels as a Serializable and is read back with getSerializableExtra.
        intent.putExtra(ACTION_K, action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_auth);

        // launchActivity always sets this. A switch on a null enum throws NullPointerException, so
        // any other launch path must set it too.
        Action action = (Action) getIntent().getSerializableExtra(ACTION_K);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Only the two REGISTER_ actions get the register title; a null action shows the login
            // title.
            getSupportActionBar().setTitle(action == Action.REGISTER_BETFAIR || action == Action.REGISTER_PADDY_POWER
                    ? R.string.web_auth_register : R.string.web_auth_login);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On a recreate the fragment manager restores the fragment with its arguments, so a new
        // fragment is added only the first time.
        if (savedInstanceState == null) {
            Fragment fragment;
            switch (action) {
                case REGISTER_BETFAIR:
                    fragment = new ATRBetfairWebRegisterFragment();
                    break;
                case LOGIN_PADDY_POWER:
                    fragment = new ATRPaddyPowerWebLoginFragment();
                    break;
                case REGISTER_PADDY_POWER:
                    fragment = new ATRPaddyPowerWebRegisterFragment();
                    break;
                // LOGIN_BETFAIR falls through to here along with any unlisted action.
                default:
                    fragment = new ATRBetfairWebLoginFragment();
            }
            Bundle args = new Bundle();
            args.putString(URL_K, getIntent().getStringExtra(URL_K));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this screen, returning to whichever screen launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
