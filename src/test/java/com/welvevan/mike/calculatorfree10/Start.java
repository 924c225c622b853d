/*
 * Helpers that drive the app through Robolectric as a user would: launch resolves the manifest's
 * launcher intent, open builds and sets up whichever activity an intent resolves to, and tap
 * presses buttons found by their visible labels. The start test chains them to run the key
 * sequence from the keys system property and print the display, preview and warning views.
 */
package com.welvevan.mike.calculatorfree10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does, from the launcher activity that the manifest names, taps the
 * keys given by their labels in -Dkeys, and prints what the calculator shows then:
 * mvn -q test -Dtest=Start -Dkeys="7 x 6 ="
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = launch().get();
        // Without the property the default empty string taps nothing, so the start screen itself
        // is printed.
        tap(activity, System.getProperty("keys", ""));
        System.out.println("display: " + ((TextView) activity.findViewById(R.id.window)).getText());
        System.out.println("preview: " + ((TextView) activity.findViewById(R.id.info)).getText());
        System.out.println("warning: " + ((TextView) activity.findViewById(R.id.warning)).getText());
    }

    /** Opens the screen that the intent resolves to, as Android would. */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // The class is loaded by the name the package manager resolves, so tests follow the
        // manifest rather than a class named in code.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // on screen and its views exist.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    /** Opens the activity that the manifest names as launcher. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps the keys whose labels are given, separated by spaces. */
    static void tap(Activity activity, String keys) {
        // Blank text taps nothing; otherwise labels split on runs of whitespace, so "1  2" taps 1
        // and then 2.
        for (String label : keys.trim().isEmpty() ? new String[0] : keys.trim().split("\\s+")) {
            // Searching from the decor view covers the whole window, not just the content layout.
            View key = find(activity.getWindow().getDecorView(), label);
            if (key == null) {
                // An unknown label fails the test at once instead of being skipped.
                throw new IllegalArgumentException("No key labelled " + label);
            }
            key.performClick();
        }
    }

    /**
     * Searches depth-first in child order, so when two buttons share a label the first one met
     * wins; only Button views match, and the label must equal their text exactly.
     */
    private static View find(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
