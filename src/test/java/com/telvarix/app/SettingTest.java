/*
 * Checks the push switches on the settings screen: all five start on, a change is written to the
 * default preferences, and the next MainActivity start subscribes the four topics still on and
 * leaves the like topic off.
 */
package com.telvarix.app;

import static com.telvarix.app.MainActivityTest.app;
import static com.telvarix.app.MainActivityTest.launcher;
import static com.telvarix.app.MainActivityTest.start;
import static com.telvarix.app.MainActivityTest.topics;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void switchesAreSavedAndTheirTopicsFollowOnResume() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        String[] keys = {"push_notice", "push_reply", "push_mention", "push_message", "push_like"};
        // Each key maps to the topic named after the part that follows push_.
        for (String key : keys) assertTrue(((SwitchPreference) setting.findPreference(key)).isChecked());

        ((SwitchPreference) setting.findPreference("push_like")).setChecked(false);
        // The switch change is written straight to the default preferences, before any save step.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("push_like", true));

        // Starting the activity runs onResume, which applies the saved switches to the topics.
        start(launcher());
        assertTrue(topics().containsAll(List.of("notice", "reply", "mention", "message")));
        assertFalse(topics().contains("like"));
    }
}
