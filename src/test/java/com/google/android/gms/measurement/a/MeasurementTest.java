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

    static class Component extends Ab {
        Component(Bb parent) {
            super(parent);
        }

        @Override
        protected boolean s() {
            return true;
        }
    }

    @Test
    public void configKeepsApplicationContextAndValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        m config = new m();
        config.c = false;
        config.d = "d";
        config.e = "e";
        config.f = "f";
        config.g = new Bundle();
        config.g.putBoolean("dataCollectionDefaultEnabled", false);

        Aa measurement = new Aa(activity, config);
        assertSame(activity.getApplicationContext(), measurement.a);
        assertEquals("f", measurement.b);
        assertEquals("e", measurement.c);
        assertEquals("d", measurement.d);
        assertFalse(measurement.e);
        assertEquals(Boolean.FALSE, measurement.f);
    }

    @Test
    public void missingConfigOrKeyKeepsDefaults() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Aa none = new Aa(activity, null);
        assertTrue(none.e);
        assertNull(none.f);

        m config = new m();
        config.g = new Bundle();
        assertEquals(Boolean.TRUE, new Aa(activity, config).f);
    }

    @Test
    public void componentRegistersAndInitialisesOnce() {
        Bb parent = new Bb();
        Component component = new Component(parent);
        assertEquals(1, parent.registered);

        component.t();
        assertTrue(component.q());
        assertEquals(1, parent.initialized);
        component.r();

        assertThrows(IllegalStateException.class, component::t);
        assertEquals(1, parent.initialized);
    }

    @Test
    public void checkBeforeInitialisationThrows() {
        assertThrows(IllegalStateException.class, new Component(new Bb())::r);
    }
}
