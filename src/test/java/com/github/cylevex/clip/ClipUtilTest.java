/*
 * Tests ClipUtil.keyOf, which maps a field of a class to its @ClipProperty key and fails with a
 * RuntimeException when no usable key exists.
 */
package com.github.cylevex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.github.cylevex.clip.annotation.ClipProperty;

import org.junit.Test;

public class ClipUtilTest {

    public static class Keyed {

        @ClipProperty("keyed.value")
        public String value;

        /**
         * A whitespace-only key counts as unusable, so keyOf must reject it.
         */
        @ClipProperty(" ")
        public String blank;

        public String unkeyed;
    }

    @Test
    public void keyOfGivesTheAnnotationValue() {
        assertEquals("keyed.value", ClipUtil.keyOf(Keyed.class, "value"));
    }

    @Test
    public void keyOfThrowsWithoutAUsableKey() {
        // Covers three failure cases: no annotation, a blank key and a field that does not exist.
        for (String field : new String[] {"unkeyed", "blank", "missing"}) {
            try {
                ClipUtil.keyOf(Keyed.class, field);
                fail("no key expected for " + field);
            } catch (RuntimeException expected) {
                // There is no @ClipProperty key for this field.
            }
        }
    }
}
