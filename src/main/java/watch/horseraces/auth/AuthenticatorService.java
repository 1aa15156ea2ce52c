package watch.horseraces.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the system's AccountManager to the app's Authenticator (manifest: action
 * android.accounts.AccountAuthenticator, meta-data @xml/authenticator).
 */
public class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
