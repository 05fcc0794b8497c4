package com.elvevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the app in Robolectric as the launcher would, through the
 * manifest's MAIN/LAUNCHER activity, and prints what its screen shows. Run it with
 * mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Goes through JUnitCore so that Robolectric's runner sets up the Android environment; the
     * exit code is 0 only when the run passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("[" + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "]");
        print(activity.findViewById(android.R.id.content));
    }

    /** Prints each shown text, or its hint where it is empty, with the id of its view. */
    static void print(View view) {
        // A hidden view prints nothing, and neither do its children.
        if (!view.isShown()) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view without an id prints with an empty name.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        }
    }
}
