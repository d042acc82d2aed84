/*
 * Starts the packaged jar in a child JVM taken from the current java.home, with a temporary
 * directory as its working directory, and checks the combined output and exit code. Options that
 * begin with -D go before -jar as system properties, and the rest go after the jar as program
 * arguments. The cases cover help and argument errors, missing configuration, a property file
 * overridden by -D options with the token masked, and licence refusal for an expired trial, a
 * missing licence file and an unreadable one.
 */
package com.zalrolin.sonar.plugins.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the packaged jar as a user does: java -Dname=value ... -jar zalrolin-sonarcloud-report-1.0.1.jar
 */
class CommandLineIT {

    /**
     * Resolved against the test JVM's working directory, so the jar must already be built into
     * target; the path is made absolute because the child runs in another directory.
     */
    private static final String JAR = new File("target/zalrolin-sonarcloud-report-1.0.1.jar").getAbsolutePath();

    @TempDir
    Path dir;

    private int exitCode;
    private String output;

    private void run(String... options) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        List<String> args = new ArrayList<>();
        for (String option : options) {
            (option.startsWith("-D") ? command : args).add(option);
        }
        command.add("-jar");
        command.add(JAR);
        command.addAll(args);
        // Stderr is merged into stdout so a single read captures every message, and reading it all
        // before waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exitCode = process.waitFor();
    }

    @Test
    void oneArgumentPrintsTheHelpAndTwoPrintTheSuggestion() throws Exception {
        // One bare argument prints the usage with the version and exits 0.
        run("a");
        assertTrue(output.contains("Command Line usage:"), output);
        assertTrue(output.contains("(1.0.1)"), output);
        assertEquals(0, exitCode);

        // Two arguments are reported as wrong and echoed in a "java a b ... -jar" form, without
        // the usage text.
        run("a", "b");
        assertTrue(output.contains("Found wrong additional arguments:"), output);
        assertTrue(output.contains("java a b ... -jar"), output);
        assertFalse(output.contains("Command Line usage:"), output);
    }

    @Test
    void withoutConfigurationItPrintsTheHelpAndFails() throws Exception {
        run();
        assertTrue(output.contains("No configuration found."), output);
        assertTrue(output.contains("Command Line usage:"), output);
        // Failure shows as exit code 255, the same code the licence cases expect.
        assertEquals(255, exitCode);
    }

    @Test
    void configFileIsReadOverriddenByOptionsAndTheTokenHidden() throws Exception {
        Path config = dir.resolve("report.properties");
        Files.writeString(config, "sonar.token=secret-token\nsonar.projectKey=from-file\nreport.type=1\n");

        // The -D value must win over the file's, and the file's token may appear only masked.
        run("-Dconfig.file=" + config, "-Dsonar.projectKey=from-cli");

        assertTrue(output.contains("sonar.projectKey = from-cli"), output);
        assertTrue(output.contains("report.type = 1"), output);
        assertTrue(output.contains("sonar.token = ******** (value is hidden for security reasons)"), output);
        assertFalse(output.contains("secret-token") || output.contains("from-file"), output);

        // A missing config file is reported but processing goes on, so the -D property is still
        // listed.
        run("-Dconfig.file=" + dir.resolve("missing.properties"), "-Dsonar.projectKey=demo");
        assertTrue(output.contains("Configuration file not found"), output);
        assertTrue(output.contains("sonar.projectKey = demo"), output);
    }

    @Test
    void withoutLicenceTheExpiredTrialIsRefused() throws Exception {
        // With no licence file the trial is expired with 0 days left, and report generation must
        // never start.
        run("-Dsonar.projectKey=demo", "-Dsonar.organizationKey=org");

        assertTrue(output.contains("-----------------< License Information >------------------"), output);
        assertTrue(output.matches("(?s).*Status: +EVALUATION_EXPIRED.*"), output);
        assertTrue(output.matches("(?s).*Remaining Days: +0\\s.*"), output);
        assertTrue(output.contains("License is not valid"), output);
        assertFalse(output.contains("Generating SonarCloud Report"), output);
        assertEquals(255, exitCode);
    }

    @Test
    void aMissingOrUnreadableLicenceFileIsRefused() throws Exception {
        // A licence path that does not exist stops the run before any licence information is
        // printed.
        run("-Dsonar.projectKey=demo", "-Dlicense.file=" + dir.resolve("none.lic"));
        assertTrue(output.contains("License file not found"), output);
        assertFalse(output.contains("License Information"), output);
        assertEquals(255, exitCode);

        Path licence = dir.resolve("garbage.lic");
        // A file that exists but does not hold a usable licence must get as far as the status,
        // INVALID_LICENSE.
        Files.writeString(licence, "bm90IGEgbGljZW5jZQ==");
        run("-Dsonar.projectKey=demo", "-Dlicense.file=" + licence);
        assertTrue(output.matches("(?s).*Status: +INVALID_LICENSE.*"), output);
        assertTrue(output.contains("License is not valid"), output);
        assertEquals(255, exitCode);
    }
}
