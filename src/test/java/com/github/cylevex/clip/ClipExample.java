package com.github.cylevex.clip;

import com.beust.jcommander.Parameter;
import com.github.cylevex.clip.annotation.ClipProperty;

import java.util.Iterator;

/**
 * Parses its command line into {@link Arguments}, lets system properties fill what the command line leaves unset,
 * then shows the same object as a {@link ClipConfiguration}.
 */
public class ClipExample {

    /**
     * The example's command-line arguments, each with a configuration key.
     */
    public static class Arguments {

        /** The host to use, from {@code --host} or the system property {@code example.host}. */
        @Parameter(names = "--host")
        @ClipProperty("example.host")
        public String host;

        /** The port to use, from {@code --port} or the system property {@code example.port}. */
        @Parameter(names = "--port")
        @ClipProperty("example.port")
        public String port;
    }

    /**
     * Runs the example.
     *
     * @param args e.g. {@code --port 8080}, with {@code -Dexample.host=example.org}
     */
    public static void main(String[] args) {
        Arguments arguments = new Arguments();
        // Command-line values win. Fields the command line leaves unset take values from system
        // properties with the matching key.
        new ClipCommander(arguments, args);
        // Prints null when neither source sets the field.
        System.out.println("host = " + arguments.host);
        System.out.println("port = " + arguments.port);

        // Lists keys only for fields that are non-null after parsing.
        ClipConfiguration configuration = new ClipConfiguration(arguments);
        Iterator<String> keys = configuration.getKeys();
        while (keys.hasNext()) {
            String key = keys.next();
            System.out.println(key + " = " + configuration.getProperty(key));
        }
    }
}
