package org.example;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Arithmetic helpers of the sample application.
 * Test data: the defects below are deliberate.
 */
public class Calculator {

    private int unusedCounter;
    private int total;

    /** Adds a value to the running total. */
    public int add(int value) {
        total = total;
        total += value;
        return total;
    }

    /** Compares a label with a number: they can never be equal. */
    public boolean sameAs(String label, Integer number) {
        return label.equals(number);
    }

    /** Always true, whatever the argument. */
    public boolean isSelf(int a) {
        return a == a;
    }

    /** Reads the first byte of a file, and never closes it. */
    public int firstByte(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        return in.read();
    }

    /** Runs a task in the calling thread instead of a new one. */
    public void runWorker(Runnable task) {
        Thread worker = new Thread(task);
        worker.run();
    }

    /** Overflows: computed as int before being widened. */
    public long microsPerYear() {
        long micros = 365 * 24 * 3600 * 1000 * 1000;
        return micros;
    }

    /** Length of an optional text. */
    public int lengthOf(boolean present) {
        String text = null;
        if (present) {
            text = "present";
        }
        return text.length();
    }

    /**
     * Summary of a list of values (this block is duplicated in ReportPrinter).
     */
    public String summarize(List<Integer> values) {
        // Null entries are skipped and counted nowhere.
        int count = 0;
        int sum = 0;
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // A null list throws here; an empty list or one with only nulls gives count=0, sum=0,
        // min=2147483647 and max=-2147483648.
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
        // The count check keeps mean at 0.0 instead of NaN when nothing was counted. For [3, null,
        // 5]: count=2, sum=8, min=3, max=5, mean=4.0.
        double mean = count == 0 ? 0.0 : (double) sum / count;
        text.append(", mean=").append(mean);
        return text.toString();
    }
}
