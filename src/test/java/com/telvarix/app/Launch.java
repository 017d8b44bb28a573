package com.telvarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Starts the app from the launcher intent, as Android does, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * Makes no assertions; it prints the loaded URL and the menu titles to be read by hand.
     */
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so onResume has run before
        // anything is printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("Loaded URL: " + shadowOf(activity.webView).getLastLoadedUrl());
        // The action bar asks the activity for its menu as Android's window does.
        Menu menu = new RoboMenu(activity);
        // onCreatePanelMenu fills the menu, and its items are then listed in order.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
