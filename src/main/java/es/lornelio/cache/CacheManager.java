package es.lornelio.cache;

/**
 * Holds the one cache that every manager shares.
 */
public class CacheManager {

    private static final Cache<Object, Object> CACHE = new Cache<>();

    private CacheManager() {
        //no instantiable class
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Cache<K, V> getCacheInstance() {
        // Unchecked cast: every caller shares one map, so a value stored as one type and read as
        // another fails only where it is used.
        return (Cache<K, V>) CACHE;
    }
}
