package es.lornelio.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain in-memory cache; get returns null for a key that was never added.
 */
public class Cache<K, V> {

    /**
     * ConcurrentHashMap refuses null, so adding a null key or value, or getting a null key, throws
     * NullPointerException.
     */
    private final Map<K, V> entries = new ConcurrentHashMap<>();

    public V get(K key) {
        return entries.get(key);
    }

    public void add(K key, V value) {
        entries.put(key, value);
    }
}
