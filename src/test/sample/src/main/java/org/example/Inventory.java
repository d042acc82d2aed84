/*
 * Keeps item counts by name in a map owned by each instance, while a static counter tallies how
 * many inventories have been constructed.
 */
package org.example;

import java.util.HashMap;
import java.util.Map;

/**
 * A small stock keeper. Test data: left out of sample-project-2.
 */
public class Inventory {

    public static int instances = 0;
    public String owner;
    private final Map<String, Integer> stock = new HashMap<>();

    public Inventory(String owner) {
        this.owner = owner;
        instances++;
    }

    /** Adds items; a negative count is silently ignored. */
    public void put(String item, int count) {
        if (count < 0) {
            ;
        } else {
            // merge adds to any existing count: put("bolt", 2) followed by put("bolt", 3) leaves
            // 5.
            stock.merge(item, count, Integer::sum);
        }
    }

    /** Removes items, failing loudly. */
    public void take(String item, int count) throws Exception {
        Integer have = stock.get(item);
        // An unknown item or too small a count throws before the map changes; taking exactly what
        // is held leaves the item at 0.
        if (have == null || have < count) {
            throw new Exception("not enough " + item);
        }
        stock.put(item, have - count);
    }

    public int Count(String item) {
        try {
            return stock.getOrDefault(item, 0);
        } catch (RuntimeException e) {
        }
        return 0;
    }

    private void neverCalled() {
        stock.clear();
    }

    @Deprecated
    public int size() {
        return stock.size();
    }
}
