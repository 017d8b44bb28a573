/*
 * Robolectric tests for two things: settings built from a measurement config, and the
 * register-then-initialize contract between components and their parent. The settings tests check
 * which config field ends up in which settings field, and which defaults hold when the config or a
 * bundle key is missing. The component tests count parent callbacks to show that initialization
 * runs once and must happen before a check passes.
 */
package com.google.android.gms.measurement.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    /**
     * Concrete component whose onInitialize always succeeds, so only the base-class bookkeeping is
     * exercised.
     */
    static class TestComponent extends InitializableComponent {
        TestComponent(ComponentParent parent) {
            super(parent);
        }

        @Override
        protected boolean onInitialize() {
            return true;
        }
    }

    @Test
    public void configKeepsApplicationContextAndValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MeasurementConfig config = new MeasurementConfig();
        config.c = false;
        config.d = "d";
        config.e = "e";
        config.f = "f";
        config.g = new Bundle();
        // Stores false so that a copied value can be told apart from the default.
        config.g.putBoolean("dataCollectionDefaultEnabled", false);

        MeasurementSettings measurement = new MeasurementSettings(activity, config);
        assertSame(activity.getApplicationContext(), measurement.context);
        // The fields cross over: config f becomes b and e becomes c, while d stays d.
        assertEquals("f", measurement.b);
        assertEquals("e", measurement.c);
        assertEquals("d", measurement.d);
        assertFalse(measurement.e);
        assertEquals(Boolean.FALSE, measurement.dataCollectionDefaultEnabled);
    }

    @Test
    public void missingConfigOrKeyKeepsDefaults() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MeasurementSettings none = new MeasurementSettings(activity, null);
        assertTrue(none.e);
        assertNull(none.dataCollectionDefaultEnabled);

        // A bundle that is present but lacks the key gives TRUE, while a null config gives null.
        MeasurementConfig config = new MeasurementConfig();
        config.g = new Bundle();
        assertEquals(Boolean.TRUE, new MeasurementSettings(activity, config).dataCollectionDefaultEnabled);
    }

    @Test
    public void componentRegistersAndInitialisesOnce() {
        ComponentParent parent = new ComponentParent();
        TestComponent component = new TestComponent(parent);
        // Construction alone registers the component, before any initialize call.
        assertEquals(1, parent.registered);

        component.initialize();
        assertTrue(component.isInitialized());
        assertEquals(1, parent.initialized);
        component.checkInitialized();

        // The second initialize throws before it reaches the parent, so the count stays at 1.
        assertThrows(IllegalStateException.class, component::initialize);
        assertEquals(1, parent.initialized);
    }

    @Test
    public void checkBeforeInitialisationThrows() {
        assertThrows(IllegalStateException.class, new TestComponent(new ComponentParent())::checkInitialized);
    }
}
