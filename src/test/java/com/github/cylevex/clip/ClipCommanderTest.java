package com.github.cylevex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beust.jcommander.Parameter;
import com.github.cylevex.clip.annotation.ClipProperty;

import org.junit.Test;

public class ClipCommanderTest {

    public static class Arguments {

        @Parameter(names = "--host")
        @ClipProperty("test.host")
        public String host;

        @Parameter(names = "--port", required = true)
        @ClipProperty("test.port")
        public String port;

        @Parameter(names = "--name")
        public String name;

        @Parameter(names = "--count")
        @ClipProperty("test.count")
        public int count;
    }

    /**
     * The defaults are themselves an annotated Arguments object. Only fields with a key and a
     * non-null value supply a value, so name stays unset.
     */
    private static ClipConfiguration defaults() {
        Arguments defaults = new Arguments();
        defaults.host = "default-host";
        defaults.port = "1";
        defaults.count = 3;
        return new ClipConfiguration(defaults);
    }

    @Test
    public void parseKeepsCommandLineValuesAndFillsTheRestFromConfiguration() {
        Arguments arguments = new Arguments();
        // Parsing with validation needs the required --port on the command line. Fields the
        // command line leaves unset are filled from the given configuration.
        new ClipCommander(arguments, defaults(), "--port", "8080");

        assertEquals("8080", arguments.port);
        assertEquals("default-host", arguments.host);
        assertNull(arguments.name);
        assertEquals(3, arguments.count);
    }

    @Test
    public void parseWithoutValidationFillsFromConfigurationWithRequiredParameterMissing() {
        Arguments arguments = new Arguments();
        // Without validation, the missing required --port is tolerated and filled from the
        // defaults. An explicit 0 for count is kept over the default 3.
        new ClipCommander(arguments, defaults()).parseWithoutValidation("--host", "cli-host", "--count", "0");

        assertEquals("cli-host", arguments.host);
        assertEquals("1", arguments.port);
        assertNull(arguments.name);
        assertEquals(0, arguments.count);
    }

    @Test
    public void systemPropertiesAreTheDefaultConfiguration() {
        // Set before parsing and cleared in finally, so later tests do not see it.
        System.setProperty("test.host", "system-host");
        try {
            Arguments arguments = new Arguments();
            new ClipCommander(arguments, "--port", "8080");

            assertEquals("system-host", arguments.host);
            assertEquals("8080", arguments.port);
        } finally {
            System.clearProperty("test.host");
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aValueThatDoesNotFitItsFieldIsReported() {
        // System properties are strings. The String "5" for the int field count is expected to
        // raise IllegalArgumentException.
        System.setProperty("test.count", "5");
        try {
            new ClipCommander(new Arguments(), "--port", "8080");
        } finally {
            System.clearProperty("test.count");
        }
    }
}
