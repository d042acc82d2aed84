/*
 * Holds the report file-name prefix and the largest footer logo height.
 */
package com.zalrolin.sonar.plugins.report.util;

public final class ReportConstants {

    // Define file name
    public static final String FILE_PREFIX = "ODT_Report_";

    public static final Integer MAX_FOOTER_LOGO_HEIGHT = 25;

    private ReportConstants() {
    }
}
