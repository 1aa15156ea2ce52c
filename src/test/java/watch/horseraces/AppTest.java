package watch.horseraces;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIn;
import watch.horseraces.activities.ATRMainActivity;


/**
 * Base of the tests: the app runs under Robolectric against the stand-in servers (stubs/standin).
 * The network libraries deliver on the main Looper, so the tests idle it until the screen shows
 * what they wait for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    /** Runs the main Looper's work until done holds; fails after 30 s. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as its launcher does and waits for its first screen. */
    public static ATRMainActivity startApp() {
        return startApp(new Intent(RuntimeEnvironment.getApplication(), ATRMainActivity.class));
    }

    /** Starts the main activity with intent (a push message or a link) and waits for its first screen. */
    public static ATRMainActivity startApp(Intent intent) {
        ATRMainActivity activity = Robolectric.buildActivity(ATRMainActivity.class, intent).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return activity;
    }

    /** Opens a drawer section as a tap on its row does (0 Home ... 6 Settings). */
    public static void openSection(ATRMainActivity app, int position) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether the activity shows a TextView holding text. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Waits until the activity shows text. */
    public static void waitFor(Activity activity, String text) {
        idleUntil(() -> shows(activity, text));
    }

    /** The shown TextView holding text, for a tap. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
