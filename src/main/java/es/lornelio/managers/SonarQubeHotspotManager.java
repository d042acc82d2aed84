package es.lornelio.managers;

import es.lornelio.exceptions.SonarQubeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Common;
import org.sonarqube.ws.Hotspots;
import org.sonarqube.ws.Issues;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.hotspots.ShowRequest;
import org.sonarqube.ws.client.issues.SearchRequest;

/**
 * Counts and lists security hotspots per rule. The request path depends on the server: older
 * SonarQube servers are queried through the issues API, while SonarCloud and SonarQube 8.2 or
 * later use the hotspots API.
 */
public class SonarQubeHotspotManager {

    private static final String TO_REVIEW = "TO_REVIEW";
    private static final String RULES = "rules";
    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeHotspotManager.class);
    private final WsClient wsClient;

    public SonarQubeHotspotManager(WsClient wsClient) {
        this.wsClient = wsClient;
    }

    public SonarQubeHotspotManager(String hostUrl, String token) {
        this.wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder().url(hostUrl).token(token).build());
    }

    /**
     * Gets a map with the rule key and the count of HotSpots grouped by rule for the given project
     *
     * @param projectKey SonarQube project key
     * @return Map with rule key and count
     */
    public Map<String, Long> getSecurityHotspotsByRule(String projectKey) {
        return getSecurityHotspotsByRule(projectKey, null);
    }

    /**
     * Gets a map with the rule key and the count of HotSpots grouped by rule for the given project
     *
     * @param projectKey SonarQube project key
     * @param  branch Branch name for the given project
     * @return Map with rule key and count
     */
    public Map<String, Long> getSecurityHotspotsByRule(String projectKey, String  branch) {

        // Both code paths add into this map, and the result is sorted so the rules with the most
        // hotspots come first.
        Map<String, Long> responseMap = new HashMap<>();
        // Fallback when the version call fails. The issues-API path is then used, unless the URL
        // points to SonarCloud.
        String sonarQubeVersion = "7.9";
        try {
            sonarQubeVersion = SonarQubeServerManager.getSonarQubeVersion(wsClient);
        } catch (SonarQubeException e) {
            LOGGER.error("Unable to get SonarQube version from server: {}", e.getMessage(), e);
            LOGGER.warn("We will use {} LTS to retrieve hotsposts", sonarQubeVersion);
        }
        // A version needs at least a major and a minor part. A bare "8" gives an index error and a
        // non-numeric part throws NumberFormatException.
        String[] versionParts = sonarQubeVersion.split("\\.");
        int sonarQubeMajorVersion = Integer.parseInt(versionParts[0]);
        int sonarQubeMinorVersion = Integer.parseInt(versionParts[1]);

        String serverUrl = wsClient.wsConnector().baseUrl();
        boolean isSonarCloud = serverUrl.contains("sonarcloud.io");
        // The value is 0 before 8.2 and 1 from 8.2 on. For example, 8.1 gives 0, while 8.2 and 9.0
        // give 1.
        int versionNumber = sonarQubeMajorVersion <= 8 && (sonarQubeMajorVersion != 8 || sonarQubeMinorVersion < 2) ? 0 : 1;

        LOGGER.debug("Retrieving hotspots from SonarQube version: {} (major version {} minor version {})", sonarQubeVersion, sonarQubeMajorVersion, sonarQubeMinorVersion);

        if (versionNumber == 0 && !isSonarCloud) {
            // A server below major version 7 gets no request, and the result is empty.
            if (sonarQubeMajorVersion >= 7) {
                SearchRequest searchRequest = new SearchRequest();
                searchRequest.setComponentKeys(Collections.singletonList(projectKey));
                searchRequest.setTypes(Collections.singletonList("SECURITY_HOTSPOT"));
                searchRequest.setFacets(Collections.singletonList(RULES));
                // Only unresolved issues are counted, which matches the TO_REVIEW status used on
                // the hotspots path.
                searchRequest.setResolved("false");

                if(branch!=null && !branch.isEmpty()){
                    searchRequest.setBranch(branch);
                }

                Map<String, Long> sqHotSpots = getSecurityHotspotsForSonarQube7(searchRequest);
                responseMap.putAll(sqHotSpots);
                LOGGER.debug("Total hotspots rules with issues found:  {}", responseMap.size());
            } else {
                LOGGER.warn("SonarQube {} version doesn't support Security HotSpots. No HotSpots found.", sonarQubeVersion);
            }
        } else {
            //for SonarCloud and SonarQube >= 8.2
            List<Hotspots.SearchWsResponse.Hotspot> searchWsResponseHotspots = getSecurityHotspotsForSonarQubeHigherThan7(projectKey,branch);
            // Each hotspot costs one extra show call to get its rule key, so N hotspots mean N
            // more requests.
            for (Hotspots.SearchWsResponse.Hotspot hotspot : searchWsResponseHotspots) {
                String hotspotKey = hotspot.getKey();
                ShowRequest showRequest = new ShowRequest();
                showRequest.setHotspot(hotspotKey);
                Hotspots.ShowWsResponse showWsResponse = wsClient.hotspots().show(showRequest);
                String ruleKey = showWsResponse.getRule().getKey();
                Long ruleHotSpotCount = responseMap.getOrDefault(ruleKey, 0L);
                ruleHotSpotCount++;
                responseMap.put(ruleKey, ruleHotSpotCount);
            }

        }

        return sortByValue(responseMap);
    }

    /**
     * Reads the counts from the "rules" facet. Facet values map rule key to count, and other
     * facets are ignored. Without the facet in the request the map comes back empty.
     */
    protected Map<String, Long> getSecurityHotspotsForSonarQube7(org.sonarqube.ws.client.issues.SearchRequest searchRequest) {

        Map<String, Long> responseMap = new HashMap<>();
        Issues.SearchWsResponse responseHotspots = wsClient.issues().search(searchRequest);

        List<Common.Facet> listFacets = responseHotspots.getFacets().getFacetsList();

        for (Common.Facet facet : listFacets) {

            String propertyValue = facet.getProperty();
            if (RULES.equals(propertyValue)) {
                List<Common.FacetValue> rulesValues = facet.getValuesList();
                for (Common.FacetValue value : rulesValues) {
                    responseMap.put(value.getVal(), value.getCount());
                }
            }
        }

        return responseMap;
    }

    /**
     * Gets all SecurityHotspot details for the given project paged by 500 HostSpots
     *
     * @param projectKey SonarQube project key
     * @return Map with any rule and severity
     */
    public Map<String, Long> getAllSecurityHotspots(String projectKey) throws SonarQubeException {
        return getSecurityHotspotsForSeverity(projectKey, null, null);
    }

    /**
     * Gets all SecurityHotspot details for the given project paged by 500 HostSpots
     *
     * @param projectKey SonarQube project key
     * @param  branch Branch name for the given project
     * @return Map with any rule and severity
     */
    public Map<String, Long> getAllSecurityHotspots(String projectKey, String  branch) throws SonarQubeException {
        return getSecurityHotspotsForSeverity(projectKey, null, branch);
    }

    /**
     * Gets all SecurityHotspot details for the given project paged by 500 HostSpots
     *
     * @param projectKey     SonarQube project key
     * @param severityFilter Severity filter: BLOCKER, CRITICAL, MAJOR, MINOR, INFO
     * @return Map with any rule and severity
     */
    public Map<String, Long> getSecurityHotspotsForSeverity(String projectKey, String severityFilter) throws SonarQubeException {
        return getSecurityHotspotsForSeverity(projectKey, severityFilter, null);
    }
    /**
     * Gets all SecurityHotspot details for the given project paged by 500 HostSpots
     *
     * @param projectKey     SonarQube project key
     * @param severityFilter Severity filter: BLOCKER, CRITICAL, MAJOR, MINOR, INFO
     * @param  branch Branch name for the given project
     * @return Map with any rule and severity
     */
    public Map<String,Long> getSecurityHotspotsForSeverity(String projectKey, String severityFilter, String  branch) throws SonarQubeException {

        Map<String, Long> responseMap = new HashMap<>();
        String sonarQubeVersion = "7.9";

        try {
            sonarQubeVersion = SonarQubeServerManager.getSonarQubeVersion(wsClient);
        } catch (SonarQubeException e) {
            LOGGER.error("Unable to get SonarQube version from server: {}", e.getMessage(), e);
            LOGGER.warn("We will use {} LTS to retrieve hotsposts", sonarQubeVersion);
        }
        String[] versionParts = sonarQubeVersion.split("\\.");
        int sonarQubeMajorVersion = Integer.parseInt(versionParts[0]);
        int sonarQubeMinorVersion = Integer.parseInt(versionParts[1]);

        String serverUrl = wsClient.wsConnector().baseUrl();
        boolean isSonarCloud = serverUrl.contains("sonarcloud.io");
        int versionNumber = sonarQubeMajorVersion <= 8 && (sonarQubeMajorVersion != 8 || sonarQubeMinorVersion < 2) ? 0 : 1;

        LOGGER.debug(
                "Retrieving hotspots from SonarQube version for severity {}: {} (major version {} minor version {})",severityFilter, sonarQubeVersion, sonarQubeMajorVersion, sonarQubeMinorVersion);

        if (versionNumber == 0 && !isSonarCloud) {
            if (sonarQubeMajorVersion >= 7) {
                SearchRequest searchRequest = new SearchRequest();
                searchRequest.setComponentKeys(Collections.singletonList(projectKey));
                searchRequest.setTypes(Collections.singletonList("SECURITY_HOTSPOT"));
                // The severity filter is sent to the server here. On the hotspots path it is
                // checked on the client side instead.
                if(severityFilter != null)
                    searchRequest.setSeverities(Collections.singletonList(severityFilter));
                searchRequest.setFacets(Collections.singletonList(RULES));
                searchRequest.setResolved("false");
                if(branch!=null && !branch.isEmpty()){
                    searchRequest.setBranch(branch);
                }
                Map<String, Long>  sqHotSpots = getSecurityHotspotsForSonarQube7(searchRequest);
                responseMap.putAll(sqHotSpots);

                LOGGER.debug("Total hotspots rules with issues found for severity {}:  {}",severityFilter, responseMap.size());
            } else {
                LOGGER.warn("SonarQube {} version doesn't support Security HotSpots. No HotSpots found.", sonarQubeVersion);
            }
        } else {
            //for SonarCloud and SonarQube >= 8.2
            List<Hotspots.SearchWsResponse.Hotspot> searchWsResponseHotspots = getSecurityHotspotsForSonarQubeHigherThan7(projectKey, branch);

            for (Hotspots.SearchWsResponse.Hotspot hotspot : searchWsResponseHotspots) {
                String hotspotKey = hotspot.getKey();

                ShowRequest showRequest = new ShowRequest();
                showRequest.setHotspot(hotspotKey);
                Hotspots.ShowWsResponse showWsResponse = wsClient.hotspots().show(showRequest);

                String ruleKey = showWsResponse.getRule().getKey();
                // This makes one more rule lookup per hotspot, on top of the show call, so the
                // number of requests grows with the hotspot count.
                String severity = SonarQubeRuleManager.getRule(wsClient, ruleKey).getSeverity();
                //only filter by severity if parameter severity is set to something different from null
                if(severityFilter == null || severityFilter.equals(severity)) {
                    Long ruleHotSpotCount = responseMap.getOrDefault(ruleKey, 0L);
                    ruleHotSpotCount++;
                    responseMap.put(ruleKey, ruleHotSpotCount);
                }
            }
        }

        return sortByValue(responseMap);
    }

    /**
     * Gets all SecurityHotspot details for the given project inside the given rule
     *
     * @param projectKey SonarQube project key
     * @param ruleKey    Rule key
     * @return List of HostSpots
     */
    public List<Hotspots.ShowWsResponse> getSecurityHotspotsForRule(String projectKey, String ruleKey) {
        return getSecurityHotspotsForRule(projectKey, ruleKey, null);
    }

    /**
     * Gets all SecurityHotspot details for the given project and branch inside the given rule
     *
     * @param projectKey SonarQube project key
     * @param ruleKey Rule key
     * @param  branch Branch name for the given project
     * @return List of HostSpots
     */
    public List<Hotspots.ShowWsResponse> getSecurityHotspotsForRule(String projectKey, String ruleKey, String  branch) {
        // Always uses the hotspots API, whatever the server version. All open hotspots are fetched
        // and then filtered by rule on the client side, so the rule key must not be null.
        List<Hotspots.ShowWsResponse> responseList = new ArrayList<>();
        List<Hotspots.SearchWsResponse.Hotspot> searchWsResponseHotspots = getSecurityHotspotsForSonarQubeHigherThan7(projectKey, branch);
        for (Hotspots.SearchWsResponse.Hotspot hotspot : searchWsResponseHotspots) {
            String hotspotKey = hotspot.getKey();
            ShowRequest showRequest = new ShowRequest();
            showRequest.setHotspot(hotspotKey);
            Hotspots.ShowWsResponse showWsResponse = wsClient.hotspots().show(showRequest);
            if (ruleKey.equals(showWsResponse.getRule().getKey())) {
                responseList.add(showWsResponse);
            }
        }

        return responseList;
    }

    /**
     * Pages through the hotspots that are TO_REVIEW, 500 per page. For example, 1203 hotspots give
     * ceil(1203/500) = 3 pages: the first request plus pages 2 and 3.
     */
    protected List<Hotspots.SearchWsResponse.Hotspot> getSecurityHotspotsForSonarQubeHigherThan7(String projectKey, String branch) {

        org.sonarqube.ws.client.hotspots.SearchRequest searchRequest = new org.sonarqube.ws.client.hotspots.SearchRequest();
        String SONARCLOUD_RULES_RESULT_LIMIT = "500";
        searchRequest.setPs(SONARCLOUD_RULES_RESULT_LIMIT);
        searchRequest.setProjectKey(projectKey);
        searchRequest.setStatus(TO_REVIEW);
        if(branch!=null && !branch.isEmpty()){
            searchRequest.setBranch(branch);
        }
        Hotspots.SearchWsResponse firstHotspotsSearch = wsClient.hotspots().search(searchRequest);

        // Copied into a new list because the list from the response can't be changed, and more
        // pages get added to it.
        List<Hotspots.SearchWsResponse.Hotspot> hotspotList = new ArrayList<>(firstHotspotsSearch.getHotspotsList());

        boolean hasPaging = firstHotspotsSearch.hasPaging();
        if (hasPaging) {
            Integer hotspotCount = firstHotspotsSearch.getPaging().getTotal();
            LOGGER.debug("Total hotspots found: {}", hotspotCount);

            int hotspotsPerPage = Integer.parseInt(SONARCLOUD_RULES_RESULT_LIMIT);
            Double totalPagesDouble = Math.ceil(hotspotCount / (double) hotspotsPerPage);
            LOGGER.debug("Total hotspot pages:  {}", totalPagesDouble);
            int totalPages = totalPagesDouble.intValue();

            // The loop starts at 2 because page 1 was fetched by the first request.
            for (int page = 2; page <= totalPages; page++) {
                LOGGER.debug("Requesting hotspots page {} of {}", page, totalPagesDouble);
                org.sonarqube.ws.client.hotspots.SearchRequest request = new org.sonarqube.ws.client.hotspots.SearchRequest();
                request.setPs(SONARCLOUD_RULES_RESULT_LIMIT);
                request.setProjectKey(projectKey);
                request.setStatus(TO_REVIEW);
                request.setP(Integer.toString(page));
                if(branch!=null && !branch.isEmpty()){
                    request.setBranch(branch);
                }
                Hotspots.SearchWsResponse hotspotsSearch = wsClient.hotspots().search(request);
                hotspotList.addAll(hotspotsSearch.getHotspotsList());
            }

        }
        return hotspotList;
    }

    /**
     * Orders entries by count, highest first. LinkedHashMap keeps that order, and entries with
     * equal counts stay in the order the stream gives them.
     */
    private  Map<String, Long> sortByValue(Map<String, Long> unsortMap) {
        return unsortMap
                .entrySet()
                .stream()
                .sorted((e2, e1) -> e1.getValue().compareTo(e2.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1,
                        LinkedHashMap::new));
    }
}
