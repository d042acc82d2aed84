/*
 * Loads every metric definition from the server's metrics search service and returns them indexed
 * by metric key. The first JSON response is parsed with Gson into a MetricResponse. When its total
 * exceeds its page size, further pages are requested and their metrics are appended to the first
 * response's list before the map is built. HTTP failures become a SonarQubeException built from
 * the server's error body, and any other failure becomes one carrying a formatted message.
 */
package es.lornelio.managers;

import com.google.gson.Gson;

import es.lornelio.api.Metric;
import es.lornelio.api.MetricResponse;
import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.exceptions.SonarQubeException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.HttpException;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.metrics.SearchRequest;

public class SonarQubeMetricManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeMetricManager.class);
    private final WsClient wsClient;

    public SonarQubeMetricManager(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    public SonarQubeMetricManager(String hostUrl, String token) {
        this.wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder()
                .url(hostUrl)
                .token(token)
                .build());
    }

    /**
     * Static helper for callers in this package that hold only a client; it wraps that client in a
     * new manager on each call.
     */
    protected static Map<String, Metric> getMetrics(WsClient wsClient) throws SonarQubeException {
        return new SonarQubeMetricManager(wsClient).getMetrics();
    }

    /**
     * Returns a metrics map by metric key
     *
     * @return Map
     */
    public Map<String, Metric> getMetrics() throws SonarQubeException {

        Map<String, Metric> metricsMap = new HashMap<>();
        String errorFormatMsg = "Error getting metrics, error -> %s";

        try {

            LOGGER.debug("Getting metrics...");
            SearchRequest request = new SearchRequest();
            String searchResponse = wsClient.metrics().search(request);

            MetricResponse metricResponse = new Gson().fromJson(searchResponse, MetricResponse.class);
            if (metricResponse.getTotal() > metricResponse.getPs()) {
                LOGGER.debug("More than one page metrics found, getting all rest metrics...");
                // Page count from the first response: total 250 with page size 100 gives
                // floor(2.5)+1 = 3, so pages 2 and 3 are fetched.
                int totalPages = (int) Math.floor((double) metricResponse.getTotal() / metricResponse.getPs()) + 1; //add one more page
                for (int page = 2; page <= totalPages; page++) {
                    // The same request object is reused with only its page number changed.
                    request.setP("" + page);
                    searchResponse = wsClient.metrics().search(request);
                    MetricResponse partialMetricResponse = new Gson().fromJson(searchResponse, MetricResponse.class);
                    metricResponse.getMetrics().addAll(partialMetricResponse.getMetrics());
                }
            }
            LOGGER.debug("Total metrics founds: {}", metricResponse.getTotal());
            // If two metrics share a key, the later one replaces the earlier.
            metricResponse.getMetrics().forEach(m -> metricsMap.put(m.getKey(), m));
            return metricsMap;
        } catch (HttpException e) {
            LOGGER.debug(String.format(errorFormatMsg, e.content()));
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.debug(String.format(errorFormatMsg, e));
            throw new SonarQubeException(String.format(errorFormatMsg, e.getMessage()));
        }
    }
}
