/*
 * Converts debt durations between a minute count and text such as "1d 2h 30min". create splits
 * minutes with a fixed eight-hour day, while decode takes the day length from the caller.
 * toMinutes recombines with whichever length the instance was built with, so a decode with 10
 * hours a day and a create disagree on what "1d" is worth.
 */
package es.lornelio.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A technical debt duration split into days, hours and minutes, written as "1d 2h 30min".
 */
public class WorkDuration {

    private static final int HOURS_IN_DAY = 8;
    private static final Pattern PART = Pattern.compile("\\s*(\\d+)(d|h|min)");

    private final long days;
    private final long hours;
    private final long minutes;
    private final int hoursInDay;

    private WorkDuration(long days, long hours, long minutes, int hoursInDay) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.hoursInDay = hoursInDay;
    }

    /**
     * Splits the minutes into days of eight hours, hours and minutes.
     */
    public static WorkDuration create(long durationInMinutes) {
        // For 630 minutes: 630 / 480 gives 1 day, 630 % 480 = 150, and 150 / 60 gives 2 hours, and
        // 630 % 60 gives 30 minutes.
        long minutesInDay = HOURS_IN_DAY * 60L;
        return new WorkDuration(durationInMinutes / minutesInDay, durationInMinutes % minutesInDay / 60,
                durationInMinutes % 60, HOURS_IN_DAY);
    }

    /**
     * Reads the text that format writes, such as "1d 2h 30min".
     */
    public static WorkDuration decode(String text, int hoursInDay) {
        long[] parts = new long[3];
        Matcher matcher = PART.matcher(text);
        int end = 0;
        // Each match must start where the last one ended, so "1d x 2h" stops after "1d" and then
        // fails the length check.
        while (matcher.find() && matcher.start() == end) {
            int part = switch (matcher.group(2)) {
                case "d" -> 0;
                case "h" -> 1;
                default -> 2;
            };
            // Repeated units add up ("1h 2h" is 3 hours), and parts are not carried over, so
            // "90min" stays 90 minutes.
            parts[part] += Long.parseLong(matcher.group(1));
            end = matcher.end();
        }
        // An end of 0 rejects empty text or text that does not start with a part; trailing spaces
        // also fail, because only leading whitespace is matched.
        if (end == 0 || end != text.length()) {
            throw new IllegalArgumentException("Invalid work duration: " + text);
        }
        return new WorkDuration(parts[0], parts[1], parts[2], hoursInDay);
    }

    /**
     * The non-zero parts, or "0" for no duration.
     */
    public static String format(WorkDuration duration) {
        StringBuilder sb = new StringBuilder();
        append(sb, duration.days, "d");
        append(sb, duration.hours, "h");
        append(sb, duration.minutes, "min");
        return sb.length() == 0 ? "0" : sb.toString();
    }

    private static void append(StringBuilder sb, long value, String unit) {
        if (value > 0) {
            sb.append(sb.length() == 0 ? "" : " ").append(value).append(unit);
        }
    }

    public long toMinutes() {
        // For 1d 2h 30min with 8 hours a day: (8 + 2) * 60 + 30 = 630.
        return (days * hoursInDay + hours) * 60 + minutes;
    }
}
