package watch.horseraces.fragment.atr_auth;

import android.widget.Toast;

import util.android.crypt.SecurePreferences;

/**
 * Register variant: the ssoid from the page is discarded, so the user must still log in.
 */
public class ATRBetfairWebRegisterFragment extends ATRWebAuthFragment {

    @Override
    void saveProductToken(SecurePreferences prefs, String value) {

        // nothing is saved after registering; the user is asked to log in
        Toast.makeText(getContext(), "Please login to your account", Toast.LENGTH_SHORT).show();
    }

}
