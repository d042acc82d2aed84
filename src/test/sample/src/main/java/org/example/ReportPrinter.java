/*
 * Formats and prints small text reports. Lines go to standard output, status codes and kinds
 * become labels, and lists of marks or values are turned into a score or a one-line summary. The
 * methods keep no state between calls.
 */
package org.example;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Prints reports to the console.
 * Test data: full of code smells on purpose.
 */
public class ReportPrinter {

    static final int maxWidth = 80;

    // TODO print to a file as well
    public void print(List<String> lines) {
        int unused = lines.size();
        for (String line : lines) {
            System.out.println(line);
        }
    }

    // FIXME the header is never printed
    public void printHeader() {
    }

    /**
     * Codes 0, 1 and 2 map to ok, warning and error; any other code, such as -1 or 3, yields
     * unknown.
     */
    public String status(int code) {
        if (code == 0) {
            return "status: ok";
        } else if (code == 1) {
            return "status: warning";
        } else if (code == 2) {
            return "status: error";
        }
        return "status: unknown";
    }

    /**
     * A null kind throws NullPointerException; "sub" gives "total (sub)" and any other unmatched
     * kind gives "total (other)".
     */
    public String label(String kind) {
        if (kind.equals("total")) {
            return "total";
        }
        if (kind.equals("sub")) {
            return "total" + " (sub)";
        }
        return "total" + " (other)";
    }

    // int oldWidth = maxWidth * 2;
    // System.out.println(oldWidth);

    public void fail(String reason) {
        throw new RuntimeException(reason);
    }

    public boolean isEmpty(List<String> lines) {
        if (lines.size() == 0 == true) {
            return true;
        }
        return false;
    }

    /**
     * Only non-null marks above 10 count. Without strict, the mark itself is added. With strict, i
     * runs from 0 to mark-1, adding 1 for even i, adding 2 for odd multiples of 3 and subtracting
     * 1 otherwise. A mark of 11 gives 11, or 6 + 4 - 3 = 7 when strict.
     */
    public int score(Map<String, Integer> marks, int bonus, boolean strict) {
        int score = 0;
        for (Map.Entry<String, Integer> e : marks.entrySet()) {
            if (e.getValue() != null) {
                if (e.getValue() > 10) {
                    if (strict) {
                        for (int i = 0; i < e.getValue(); i++) {
                            if (i % 2 == 0) {
                                score++;
                            } else if (i % 3 == 0) {
                                score += 2;
                            } else {
                                score--;
                            }
                        }
                    } else {
                        score += e.getValue();
                    }
                }
            }
        }
        return score;
    }

    /**
     * Summary of a list of values (this block is duplicated in Calculator).
     */
    public String summarize(List<Integer> values) {
        int count = 0;
        int sum = 0;
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // Null entries are skipped. For [4, null, 2] the result is count=2, sum=6, min=2, max=4,
        // mean=3.0; an empty list keeps min and max at their starting extremes and mean at 0.0.
        for (Integer value : values) {
            if (value == null) {
                continue;
            }
            count++;
            sum += value;
            if (value < min) {
                min = value;
            }
            if (value > max) {
                max = value;
            }
        }
        StringBuilder text = new StringBuilder();
        text.append("count=").append(count);
        text.append(", sum=").append(sum);
        text.append(", min=").append(min);
        text.append(", max=").append(max);
        double mean = count == 0 ? 0.0 : (double) sum / count;
        text.append(", mean=").append(mean);
        return text.toString();
    }

    public ArrayList<String> copy(List<String> lines) {
        return new ArrayList<>(lines);
    }
}
