/*
 * Checks that a template location given as a URL yields exactly that resource's bytes. An absent,
 * malformed or unopenable location must instead yield the default template bundled on the
 * classpath, compared byte for byte.
 */
package com.zalrolin.sonar.plugins.report.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** R1: the stream of a template URL, or the bundled default template. */
class ReportUtilsTest {

    @Test
    void templateStreamOfAUrlOrTheBundledDefault(@TempDir Path dir) throws Exception {
        byte[] own = "own template".getBytes(StandardCharsets.UTF_8);
        Path file = Files.write(dir.resolve("own.odt"), own);
        // A file URI in the temporary directory is the readable case, and the stream must hand
        // back the bytes written to it unchanged.
        try (InputStream in = ReportUtils.getTemplateInputStream(file.toUri().toString())) {
            assertArrayEquals(own, in.readAllBytes());
        }
        byte[] bundled;
        // Reads the bundled resource directly, to serve as the expected bytes for every fallback
        // case below.
        try (InputStream in = ReportUtils.class.getResourceAsStream("/static/templates/default-template.odt")) {
            bundled = in.readAllBytes();
        }
        // no URL, a malformed one, one that cannot be opened
        for (String url : Arrays.asList(null, "no-scheme/template.odt", dir.resolve("missing.odt").toUri().toString())) {
            try (InputStream in = ReportUtils.getTemplateInputStream(url)) {
                // The URL is the assertion message, so a failure names its case; Arrays.asList is
                // used above because List.of rejects a null element.
                assertArrayEquals(bundled, in.readAllBytes(), url);
            }
        }
    }
}
