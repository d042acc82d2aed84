package es.lornelio.api;

import java.util.List;

/**
 * One page of the api/metrics/search answer, as Gson reads it.
 */
public class MetricResponse {
    /**
     * Null when the answer has no metrics member, because Gson leaves absent fields unset.
     */
    private List<Metric> metrics;
    private int total;
    private int ps;

    public List<Metric> getMetrics() {
        return metrics;
    }

    public int getTotal() {
        return total;
    }

    public int getPs() {
        return ps;
    }
}
