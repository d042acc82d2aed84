package es.lornelio.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats measure values: numbers and percentages for a locale, and the letter ratings.
 */
public class FormatUtils {

    private static final String RATINGS = "ABCDE";

    private FormatUtils() {
        //no instantiable class
    }

    /**
     * Uses the default locale of the JVM, so the output follows that setting.
     */
    public static NumberFormat getNumber() {
        return NumberFormat.getNumberInstance();
    }

    public static NumberFormat getNumber(Locale locale) {
        return NumberFormat.getNumberInstance(locale);
    }

    /**
     * A fraction as a percentage: 0.02 gives "2%".
     */
    public static NumberFormat getPercentage(Locale locale) {
        return NumberFormat.getPercentInstance(locale);
    }

    /**
     * A rating value of the web API ("1.0" to "5.0") as its letter ("A" to "E").
     */
    public static String toRating(String value) {
        // Text that is not a number throws NumberFormatException, and null throws
        // NullPointerException.
        return doubleToRating(Double.parseDouble(value));
    }

    public static double ratingToDouble(String rating) {
        // A letter outside A to E gives indexOf -1, so 0.0; a substring such as "BC" gives 2.0.
        return RATINGS.indexOf(rating) + 1.0;
    }

    /**
     * The letter of the nearest rating; anything below 1.5 is "A".
     */
    public static String doubleToRating(double value) {
        // Math.round rounds halves up, so 1.5 gives "B" and 1.49 gives "A"; anything above 5 is
        // clamped to "E".
        int index = (int) Math.round(value) - 1;
        return String.valueOf(RATINGS.charAt(Math.max(0, Math.min(RATINGS.length() - 1, index))));
    }

    public static String toSizeRating(String ncloc) {
        return toSizeRating(Double.parseDouble(ncloc));
    }

    /**
     * Upper bounds are exclusive: 999 lines is XS, 1000 is S and 500000 is XL.
     */
    public static String toSizeRating(double ncloc) {
        if (ncloc < 1000) {
            return "XS";
        } else if (ncloc < 10000) {
            return "S";
        } else if (ncloc < 100000) {
            return "M";
        } else if (ncloc < 500000) {
            return "L";
        }
        return "XL";
    }

    /**
     * The bands of the duplication rating, in percent.
     */
    public static String duplicatedLinesToRating(double percent) {
        // Upper bounds are exclusive, so exactly 3.0 percent is already B.
        if (percent < 3) {
            return "A";
        } else if (percent < 5) {
            return "B";
        } else if (percent < 10) {
            return "C";
        } else if (percent < 20) {
            return "D";
        }
        return "E";
    }

    /**
     * The bands of the coverage rating, in percent.
     */
    public static String coverageToRating(double percent) {
        // Lower bounds are inclusive and higher is better: 80 is A, 79.9 is B.
        if (percent >= 80) {
            return "A";
        } else if (percent >= 70) {
            return "B";
        } else if (percent >= 50) {
            return "C";
        } else if (percent >= 30) {
            return "D";
        }
        return "E";
    }
}
