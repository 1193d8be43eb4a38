/*
 * Tests ClipConfiguration as a read-only view over an object's @ClipProperty fields. Keys exist
 * only for annotated fields that are currently non-null, values are read from the object, and
 * adding properties is refused.
 */
package com.github.cylevex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.cylevex.clip.annotation.ClipProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ClipConfigurationTest {

    public static class Settings {

        @ClipProperty("settings.host")
        public String host;

        @ClipProperty("settings.port")
        public String port;

        /**
         * This field is non-null but unannotated, so it must never appear as a key, as
         * keysCountOnlyNonNullFields checks.
         */
        public String name = "unkeyed";
    }

    @Test
    public void givesTheValuesOfSetFields() {
        Settings settings = new Settings();
        settings.host = "example.org";

        assertEquals("example.org", new ClipConfiguration(settings).getString("settings.host"));
    }

    @Test
    public void keysCountOnlyNonNullFields() {
        Settings settings = new Settings();
        ClipConfiguration configuration = new ClipConfiguration(settings);
        assertTrue(configuration.isEmpty());
        assertFalse(configuration.getKeys().hasNext());

        // The field is set after the configuration was built, and the assertions below show the
        // view reads fields live rather than copying them at construction.
        settings.port = "8080";
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = configuration.getKeys(); it.hasNext();) {
            keys.add(it.next());
        }
        assertEquals(Arrays.asList("settings.port"), keys);
        assertTrue(configuration.containsKey("settings.port"));
        // host is annotated but still null, so it is not a key.
        assertFalse(configuration.containsKey("settings.host"));
        assertFalse(configuration.containsKey("name"));
        assertFalse(configuration.isEmpty());
    }

    @Test
    public void unknownKeyGivesNull() {
        // name is a real field but has no @ClipProperty key, so lookup yields null rather than the
        // field's value.
        assertNull(new ClipConfiguration(new Settings()).getProperty("name"));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void addPropertyIsRefused() {
        new ClipConfiguration(new Settings()).addProperty("settings.host", "example.org");
    }
}
