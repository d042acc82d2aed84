/*
 * Finds the report's ODT template, reads the plugin version from packaged Maven metadata, and
 * formats an expiration date, using static methods with no state beyond a logger and message
 * formats. Template lookup treats the configured path as a URL and falls back to the template
 * bundled in the jar whenever the path is null or cannot be opened.
 */
package com.zalrolin.sonar.plugins.report.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReportUtils {

    private static final String URL_COULD_NOT_BE_OPENED = "URL %s could not be opened.";
    private static final String MALFORMED_TEMPLATE_URL = "Template file url %s is malformed. Using default...";
    private static final String ILLEGAL_ARGUMENT = "The path %s is incorrect. Using default...";
    private static final String DEFAULT_TEMPLATE_PATH_IN_JAR = "/static/templates/default-template.odt";

    private static final Logger LOGGER = LoggerFactory.getLogger(ReportUtils.class);

    private ReportUtils() {
    }

    /**
     * The path must be a full URL with a scheme such as file: or http:; a bare filesystem path has
     * no protocol, so it is malformed and yields the default. The caller owns the returned stream
     * and must close it.
     */
    public static InputStream getTemplateInputStream(String templateFilePath) {
        InputStream inputStream;
        if (templateFilePath == null) {
            inputStream = getDefaultTemplate();
        } else {
            try {
                inputStream = new URL(templateFilePath).openStream();
            } catch (final MalformedURLException ex) {
                LOGGER.warn(String.format(MALFORMED_TEMPLATE_URL, templateFilePath));
                inputStream = getDefaultTemplate();
            } catch (final IOException ioex) {
                LOGGER.warn(String.format(URL_COULD_NOT_BE_OPENED, templateFilePath), ioex);
                inputStream = getDefaultTemplate();
            } catch (final IllegalArgumentException e) {
                LOGGER.warn(String.format(ILLEGAL_ARGUMENT, templateFilePath), e);
                inputStream = getDefaultTemplate();
            }
        }
        return inputStream;
    }

    public static InputStream getDefaultTemplate(){
        // getResourceAsStream returns null if the bundled template is absent from the jar.
        return ReportUtils.class.getResourceAsStream(DEFAULT_TEMPLATE_PATH_IN_JAR);
    }

    public static String getVersion() {
        // Reads the version from the Maven build metadata inside the jar, returning "unknown" when
        // the key is missing or reading fails.
        try (InputStream stream = ReportUtils.class.getResourceAsStream("/META-INF/maven/com.zalrolin.sonar.plugins/zalrolin-sonarcloud-report/pom.properties")) {
            final Properties properties = new Properties();
            properties.load(stream);
            return properties.getProperty("version", "unknown");
        } catch (final IOException e) {
            LOGGER.warn("Unable to get version: {}",e.getMessage(),e);
            return "unknown";
        }
    }

    /**
     * Adds remainingDays to the current date in the default time zone; negative values go back in
     * time. The result reads month name, day, year, with the month always in English and the day
     * not zero-padded, so the seventh gives "7".
     */
    public static String getExpirationDateFromRemainingDays(final long remainingDays) {
        final Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, (int)remainingDays);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final String month = calendar.getDisplayName(GregorianCalendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        final int year = calendar.get(Calendar.YEAR);
        return month + ", " + dayOfMonth + ", " + year;
    }
}
