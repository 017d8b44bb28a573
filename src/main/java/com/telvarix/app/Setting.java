package com.telvarix.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Push settings; each switch is saved to the default SharedPreferences, which
 * MainActivity.onResume reads to subscribe or unsubscribe its topic.
 */
public class Setting extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference keys in R.xml.setting must match the keys MainActivity.onResume reads, or
        // a switch has no effect.
        addPreferencesFromResource(R.xml.setting);
    }
}
