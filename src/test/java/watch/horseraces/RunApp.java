/*
 * Runs the app once as a JUnit test from a plain main method. main hands RunApp to JUnitCore,
 * which runs run. run starts the main activity, waits until its window shows more than eight
 * texts, prints the visible view tree through dump and draws the decor view into a PNG. Failure
 * traces go to stderr, and the exit code is 0 only when the run passed, so a calling script can
 * tell the outcome.
 */
package watch.horseraces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import watch.horseraces.activities.ATRMainActivity;

/**
 * Starts the app outside surefire (README: mvn ... exec:exec@run-app): launches ATRMainActivity
 * under Robolectric against the stand-in servers, waits for Home, prints the visible view tree
 * and writes a screenshot to target/run-app.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTest {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("run-app: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        ATRMainActivity app = startApp();
        // More than eight texts in the decor view is the sign used for Home having loaded. Drawing
        // earlier would capture a part-built screen.
        idleUntil(() -> texts(app.getWindow().getDecorView()).size() > 8);
        View root = app.getWindow().getDecorView();
        dump(root, 0);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so the wait above must leave the window laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The run.app.png system property replaces the default output path.
        File png = new File(System.getProperty("run.app.png", "target/run-app.png"));
        // getParentFile is null for a bare file name, so the property needs a path that includes a
        // folder.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("run-app: screenshot " + png.getAbsolutePath());
    }

    private static void dump(View v, int depth) {
        // An invisible or gone view is skipped together with its whole subtree, so children of a
        // hidden group never print.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Each level adds two spaces, e.g. a view at depth 3 is indented by six.
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
