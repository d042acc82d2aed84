/*
 * Queries the SonarQube issues web service through a WsClient and turns its facet counts into maps
 * from rule key (or author, project or issue type) to unresolved issue count, sorted by descending
 * count. Most public methods are thin overloads that wrap a single project key in a list or fill
 * in default branch, author or date values, then reach one of a few private helpers that build a
 * SearchRequest and run it. getIssueBreakdown combines the counts for all five severities with
 * security hotspot counts from SonarQubeHotspotManager, looks each rule up through
 * SonarQubeRuleManager, and files it by type and severity into a SonarQubeIssueBreakdown together
 * with a locale-formatted count and a browser URL. The two list-returning searches page through
 * results 500 at a time and stop after 20 pages. The only per-instance state is the client and the
 * locale, so calls do not depend on each other's order.
 */
package es.lornelio.managers;

import es.lornelio.api.SonarQubeIssueBreakdown;
import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.exceptions.SonarQubeException;
import es.lornelio.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Common;
import org.sonarqube.ws.Issues;
import org.sonarqube.ws.Rules;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.HttpException;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.issues.SearchRequest;

/**
 * Instances hold nothing beyond a client and a locale, and the protected static helpers below
 * create a fresh one for every call instead of sharing an instance.
 */
public class SonarQubeIssueManager {
    /**
     * Severity strings sent as the severities filter of a search and matched against a rule's
     * severity when hotspot counts are filed; these three are public, unlike BLOCKER and CRITICAL
     * below.
     */
    public static final String MAJOR = "MAJOR";
    public static final String MINOR = "MINOR";
    public static final String INFO = "INFO";

    private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeIssueManager.class);
    private static final String BLOCKER = "BLOCKER";
    private static final String CRITICAL = "CRITICAL";
    /**
     * Issue type names, matched against Rules.Rule.getType().name() in the breakdown switches and,
     * for getIssuesForType, against the values of the types facet; a rule type matching none of
     * BUG, VULNERABILITY or SECURITY_HOTSPOT is filed as a code smell.
     */
    private static final String BUG = "BUG";
    private static final String VULNERABILITY = "VULNERABILITY";
    private static final String CODE_SMELL = "CODE_SMELL";
    private static final String SECURITY_HOTSPOT = "SECURITY_HOTSPOT";
    /**
     * Used by every query, and its connector's base URL is the root of every link built in this
     * class.
     */
    private final WsClient wsClient;
    /**
     * Only used to format counts in the breakdown and passed on to the project manager lookups; it
     * never changes a search filter.
     */
    private final Locale userLocale;

    /**
     * Filled with the project keys, the severity and the error content or exception, in that
     * order.
     */
    private static final String ERROR_GETTING_ISSUE_FROM_SEVERITY = "Error getting issues from projects (%s) from severity (%s), error -> %s";
    /**
     * SLF4J patterns with {} placeholders, reused by each rule loop of getIssueBreakdown.
     */
    private static final String RULE_RETRIEVED = "Rule retrieved: {}";
    private static final String ISSUES_FOR_RULE = "Number of issues for rule: {}";
    private static final String RULE_CATEGORIZED_AS_HOTSPOT = "Rule is categorized as HOTSPOT";

    /**
     * Wraps a client built elsewhere; the static helpers use this form so they can reuse the
     * caller's client.
     */
    public SonarQubeIssueManager(WsClient wsClient, Locale userLocale) {
        this.wsClient = wsClient;
        this.userLocale = userLocale;
    }

    public SonarQubeIssueManager(String url, String token, Locale userLocale) {
        this.userLocale = userLocale;
        // The connector carries the base URL that is later read back through
        // wsConnector().baseUrl() when links are built.
        wsClient = WsClientFactories.getDefault()
                .newClient(HttpConnector.newBuilder()
                        .url(url)
                        .token(token)
                        .build());
    }

    /**
     * Builds a throwaway manager from the supplied client and locale and delegates; being in the
     * same class, it can reach the private list-and-branch overload of getIssueBreakdown.
     */
    protected static SonarQubeIssueBreakdown getIssueBreakdown(WsClient wsClient, List<String> projectKeys, String branch, Locale userLocale) throws SonarQubeException {
        SonarQubeIssueManager sonarQubeIssueManager = new SonarQubeIssueManager(wsClient, userLocale);
        return sonarQubeIssueManager.getIssueBreakdown(projectKeys, branch);
    }

    /**
     * Delegates to the two-argument instance method, which searches without a branch and sends an
     * empty severity.
     */
    protected static List<Issues.Issue> getIssuesForRule(WsClient wsClient, String projectKey, String rule, Locale userLocale) throws SonarQubeException {
        SonarQubeIssueManager sonarQubeIssueManager = new SonarQubeIssueManager(wsClient, userLocale);
        return sonarQubeIssueManager.getIssuesForRule(projectKey, rule);

    }

    /**
     * Delegates to the public list overload, which sends an empty branch, so the counts are not
     * limited to a branch.
     */
    protected static Map<String, Long> getBlockerRules(WsClient wsClient, List<String> projectKeys, Locale userLocale) throws SonarQubeException {
        SonarQubeIssueManager sonarQubeIssueManager = new SonarQubeIssueManager(wsClient, userLocale);
        return sonarQubeIssueManager.getBlockerRules(projectKeys);
    }

    protected static Map<String, Long> getCriticalRules(WsClient wsClient, List<String> projectKeys, Locale userLocale) throws SonarQubeException {
        SonarQubeIssueManager sonarQubeIssueManager = new SonarQubeIssueManager(wsClient, userLocale);
        return sonarQubeIssueManager.getCriticalRules(projectKeys);
    }

    /**
     * Delegates to searchIssuesByAuthor, which may look up the project's main branch when exactly
     * one project and no branch are given.
     */
    protected static List<Issues.Issue> searchIssuesByAuthor(WsClient wsClient, List<String> authors, List<String> projectKeys, String branch, Locale userLocale) throws SonarQubeException {
        SonarQubeIssueManager sonarQubeIssueManager = new SonarQubeIssueManager(wsClient, userLocale);
        return sonarQubeIssueManager.searchIssuesByAuthor(authors, projectKeys, branch);
    }

    /**
     * Gets the blocker rules and the number of unresolved issues associated to each one
     *
     * @param projectKeys SonarQube project names or list of them
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getBlockerRules(List<String> projectKeys) throws SonarQubeException {
        // The empty branch fails the non-empty check in searchIssuesForRules, so no branch filter
        // is sent, and the null authors list is left out of the request.
        return getIssuesForSeverity(projectKeys, null, BLOCKER, "");
    }

    /**
     * Gets the blocker rules and the number of unresolved issues associated to each one
     *
     * @param projectKey SonarQube project name
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getBlockerRules(String projectKey, String branch) throws SonarQubeException {
        // Forwards the branch; null or empty still means no branch filter.
        return getIssuesForSeverity(Collections.singletonList(projectKey), null, BLOCKER, branch);
    }

    /**
     * Gets all the critical rules and the number of unresolved issues associated to each one.
     *
     * @param projectKeys: Project names as a list
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getCriticalRules(List<String> projectKeys) throws SonarQubeException {
        // Like the blocker list form, the empty branch means no branch filter and null means no
        // author filter.
        return getIssuesForSeverity(projectKeys, null, CRITICAL, "");
    }

    /**
     * Gets all the critical rules and the number of unresolved issues associated to each one.
     *
     * @param projectKey: Project name
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getCriticalRules(String projectKey, String branch) throws SonarQubeException {
        return getIssuesForSeverity(Collections.singletonList(projectKey), null, CRITICAL, branch);
    }

    /**
     * Gets the issues from resolution for a list of project keys and resolution,
     *
     * @param projectKeys list of String project keys
     * @param resolution  String resolution
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesForResolution(List<String> projectKeys, String resolution, String branch) {
        // Plain HashMap because the final order is set only by sortByValue at the end.
        Map<String, Long> rulesByValue = new HashMap<>();
        SearchRequest request = new SearchRequest();
        request.setFacets(Collections.singletonList("rules"));
        // Filters by the given resolution instead of setting resolved=false, so unlike the other
        // facet queries here the counts are not limited to unresolved issues.
        request.setResolutions(Collections.singletonList(resolution));
        request.setProjects(projectKeys);
        // Null and empty branch both skip the branch filter; every request builder in this class
        // uses the same check.
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        // No try block surrounds this call, so an HttpException from the client reaches the caller
        // as is instead of being turned into a SonarQubeException, and the method declares no
        // checked exception.
        Issues.SearchWsResponse response = wsClient.issues().search(request);
        // Only the rules facet was requested, so each facet value is a rule key with its issue
        // count; a key seen twice would keep the later count.
        for (Common.Facet facet : response.getFacets().getFacetsList()) {
            for (Common.FacetValue value : facet.getValuesList()) {
                rulesByValue.put(value.getVal(), value.getCount());
            }
        }
        return sortByValue(rulesByValue);
    }

    /**
     * Passes a null branch, so the search spans no particular branch.
     */
    public Map<String, Long> getIssuesForResolution(List<String> projectKeys, String resolution) {
        return getIssuesForResolution(projectKeys, resolution, null);
    }

    /**
     * Gets the issues from resolution for project key and filtering by resolution,
     *
     * @param projectKey String project key
     * @param resolution String resolution
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesForResolution(String projectKey, String resolution) {
        return getIssuesForResolution(Collections.singletonList(projectKey), resolution, null);
    }

    /**
     * Gets the issues from resolution for project key and filtering by resolution,
     *
     * @param projectKey String project key
     * @param resolution String resolution
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesForResolution(String projectKey, String resolution, String branch) {
        return getIssuesForResolution(Collections.singletonList(projectKey), resolution, branch);
    }

    /**
     * Gets the unresolved issues facet per rule for a list of projects
     *
     * @param projectKeys list of String project keys
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesByRule(List<String> projectKeys, String branch) {
        // Same shape as getIssuesForResolution, but counts unresolved issues of every
        // resolution-free kind through resolved=false.
        Map<String, Long> rulesByValue = new HashMap<>();
        SearchRequest request = new SearchRequest();
        request.setFacets(Collections.singletonList("rules"));
        request.setResolved("false");
        request.setProjects(projectKeys);
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        // Failures are not wrapped here either; an HttpException propagates unchanged.
        Issues.SearchWsResponse response = wsClient.issues().search(request);
        for (Common.Facet facet : response.getFacets().getFacetsList()) {
            for (Common.FacetValue value : facet.getValuesList()) {
                rulesByValue.put(value.getVal(), value.getCount());
            }
        }
        return sortByValue(rulesByValue);
    }

    /**
     * Gets the unresolved issues facet per rule for a list of projects
     *
     * @param projectKeys list of String project keys
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesByRule(List<String> projectKeys) {
        // Null branch: no branch filter is sent.
        return getIssuesByRule(projectKeys, null);
    }

    /**
     * Gets the unresolved issues facet per rule for a project key,
     *
     * @param projectKey String project key
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesByRule(String projectKey) {
        return getIssuesByRule(Collections.singletonList(projectKey), null);
    }

    /**
     * Gets the unresolved issues facet per rule for a project key and branch,
     *
     * @param projectKey String project key
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    public Map<String, Long> getIssuesByRule(String projectKey, String branch) {
        return getIssuesByRule(Collections.singletonList(projectKey), branch);
    }

    /**
     * Method used to get a Map of unresolved issues given a list of projectKeys, filtered by type and branch
     *
     * @param projectKeys List of String
     * @param type        String type
     * @return Map of rule key and number of issues, sorted by descending count
     */
    public Map<String, Long> getIssuesTypeByRule(List<String> projectKeys, String type, String branch) {
        Map<String, Long> rulesByValue = new HashMap<>();
        SearchRequest request = new SearchRequest();
        request.setFacets(Collections.singletonList("rules"));
        request.setResolved("false");
        request.setProjects(projectKeys);
        // Only the one given type is sent; a null type still becomes a one-element list holding
        // null rather than skipping the filter.
        request.setTypes(Arrays.asList(type));
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        Issues.SearchWsResponse response = wsClient.issues().search(request);
        for (Common.Facet facet : response.getFacets().getFacetsList()) {
            for (Common.FacetValue value : facet.getValuesList()) {
                rulesByValue.put(value.getVal(), value.getCount());
            }
        }
        return sortByValue(rulesByValue);
    }

    /**
     * Gets a Map of rules by number of unresolved issues for the given severity
     *
     * @param projectKey Name of the project
     * @param severity   severity
     * @return Map of sonar rules by the number of issues that it has, sorted by descending count
     */
    public Map<String, Long> getIssuesForSeverity(String projectKey, String severity) throws SonarQubeException {
        // Null authors and null branch, so only the project and the severity narrow the search.
        return getIssuesForSeverity(Collections.singletonList(projectKey), null, severity, null);
    }

    /**
     * Gets a Map of rules by number of unresolved issues for the given severity
     *
     * @param projectKey Name of the project
     * @param severity   severity
     * @return Map of sonar rules by the number of issues that it has, sorted by descending count
     */
    public Map<String, Long> getIssuesForSeverity(String projectKey, String severity, String branch) throws SonarQubeException {
        return getIssuesForSeverity(Collections.singletonList(projectKey), null, severity, branch);
    }

    /**
     * Counts unresolved issues of one type rather than per rule: the search asks for the types
     * facet and only the facet value equal to type is kept, keyed by the type itself. For example,
     * facet values BUG=12 and CODE_SMELL=40 with type BUG give {BUG=12}, and a type missing from
     * the facet gives an empty map. Null or empty projectKeys or authors drop that filter.
     */
    public Map<String, Long> getIssuesForType(List<String> projectKeys, List<String> authors, String type, String branch) throws SonarQubeException {
        Map<String, Long> rulesByValue = new HashMap<>();
        try {
            searchIssuesForTypeByAuthor(projectKeys, authors, branch).getFacets()
                    .getFacetsList()
                    .forEach(facet -> facet.getValuesList()
                            .forEach(value -> {
                                // equals is called on the facet value, so a null type matches
                                // nothing and the map stays empty.
                                if (value.getVal().equals(type)) {
                                    rulesByValue.put(value.getVal(), value.getCount());
                                }
                            }));
        } catch (HttpException e) {
            // The SonarQubeException is built from the HTTP response body through ExceptionUtils;
            // an exception thrown from a catch clause is not caught by the next clause of the same
            // try, so it reaches the caller as built.
            LOGGER.debug(String.format("Error getting issues from projects (%s) from type (%s), error -> %s", projectKeys, type, e.content()));
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            // Any other failure inside the try, including one raised while walking the response,
            // is wrapped in a SonarQubeException that keeps only the message.
            LOGGER.error(String.format("Error getting issues from projects (%s) from type (%s), error -> %s", projectKeys, type, e));
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
        return sortByValue(rulesByValue);
    }

    /**
     * Per-rule count query behind every blocker, critical, major, minor and info helper:
     * searchIssuesForRules returns the rules facet of unresolved issues of one severity, with an
     * empty rule so no rule filter is sent. Null or empty projectKeys or authors are left out of
     * the request, which is how the ByAuthor helpers search with no project filter.
     */
    public Map<String, Long> getIssuesForSeverity(List<String> projectKeys, List<String> authors, String severity, String branch) throws SonarQubeException {
        Map<String, Long> rulesByValue = new HashMap<>();
        try {
            searchIssuesForRules(projectKeys, authors, severity, "", branch).getFacets()
                    .getFacetsList()
                    .forEach(facet -> facet.getValuesList()
                            .forEach(value -> {
                                // Each facet value becomes one entry; a repeated key keeps the
                                // later count.
                                Long oldValue = rulesByValue.put(value.getVal(), value.getCount());
                            }));
        } catch (HttpException e) {
            LOGGER.debug(String.format(ERROR_GETTING_ISSUE_FROM_SEVERITY, projectKeys, severity, e.content()));
            // Same conversion as in getIssuesForType: the response body drives the
            // SonarQubeException built by ExceptionUtils.
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.error(String.format(ERROR_GETTING_ISSUE_FROM_SEVERITY, projectKeys, severity, e));
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
        return sortByValue(rulesByValue);
    }

    /**
     * Adds a creation-date window; fromDate and toDate are passed unchanged to createdAfter and
     * createdBefore, with no parsing or checking here.
     */
    public Map<String, Long> getIssuesForSeverity(String resourceId, String severity, String branch, String fromDate, String toDate) throws SonarQubeException {
        return getIssuesForSeverity(Collections.singletonList(resourceId), severity, branch, fromDate, toDate);
    }

    /**
     * Date-bounded counterpart of the author variant above: no author filter, and the project list
     * is always passed to the request rather than only when non-empty.
     */
    public Map<String, Long> getIssuesForSeverity(List<String> projectKeys, String severity, String branch, String fromDate, String toDate) throws SonarQubeException {
        Map<String, Long> rulesByValue = new HashMap<>();
        try {
            searchIssuesForRules(projectKeys, severity, "", branch, fromDate, toDate).getFacets()
                    .getFacetsList()
                    .forEach(facet -> facet.getValuesList()
                            .forEach(value -> {
                                Long oldValue = rulesByValue.put(value.getVal(), value.getCount());
                            }));
        } catch (HttpException e) {
            LOGGER.debug(String.format(ERROR_GETTING_ISSUE_FROM_SEVERITY, projectKeys, severity, e.content()));
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.debug(String.format(ERROR_GETTING_ISSUE_FROM_SEVERITY, projectKeys, severity, e));
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
        return sortByValue(rulesByValue);
    }

    /**
     * The result is keyed by author, taken from the "author" facet, not by rule.
     */
    public Map<String, Long> getIssuesForSeverityByAuthors(List<String> projectKeys, String severity, String branch, String fromDate, String toDate) throws SonarQubeException {
        // Facet values here are authors, so each entry maps an author to the number of unresolved
        // issues attributed to them within the severity and date window.
        Map<String, Long> authorsByValue = new HashMap<>();
        try {
            searchIssuesForAuthors(projectKeys, severity, branch, fromDate, toDate).getFacets()
                    .getFacetsList()
                    .forEach(facet -> facet.getValuesList()
                            .forEach(value -> {
                                Long oldValue = authorsByValue.put(value.getVal(), value.getCount());

                            }));
        } catch (HttpException e) {
            // The exception is passed as an extra final argument after the three placeholder
            // values, which SLF4J logs as a throwable with its stack trace.
            LOGGER.error("Error HTTP getting issues from projects ({}) from severity ({}), error -> {}", projectKeys, severity, e.getMessage(), e);
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.error("Error getting issues from projects ({}) from severity ({}), error -> {}", projectKeys, severity, e.getMessage(), e);
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
        return sortByValue(authorsByValue);
    }

    /**
     * Per-project counterpart: the projects facet keys each entry by the facet's project value,
     * counted within the severity and date window and sorted by descending count.
     */
    public Map<String, Long> getIssuesForSeverityByProjects(List<String> projectKeys, String severity, String branch, String fromDate, String toDate) throws SonarQubeException {
        Map<String, Long> projectsByValue = new HashMap<>();
        try {
            searchIssuesForProjects(projectKeys, severity, branch, fromDate, toDate).getFacets()
                    .getFacetsList()
                    .forEach(facet -> facet.getValuesList()
                            .forEach(value -> {
                                Long oldValue = projectsByValue.put(value.getVal(), value.getCount());
                            }));
        } catch (HttpException e) {
            LOGGER.error("Error HTTP getting issues from projects ({}) from severity ({}), error -> {}", projectKeys, severity, e.getMessage(), e);
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.error("Error getting issues from projects ({}) from severity ({}), error -> {}", projectKeys, severity, e.getMessage(), e);
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
        return sortByValue(projectsByValue);
    }

    /**
     * Searches and returns the unresolved issues for a given sonar rule
     *
     * @param resourceId Name of the project
     * @param rule       sonarRule
     * @return List of issues
     */
    public List<Issues.Issue> getIssuesForRule(String resourceId, String rule) throws SonarQubeException {
        try {
            // Sends an empty severity and no branch; searchIssues adds the rule filter only when
            // rule is non-empty, so an empty rule returns unresolved issues of every rule, up to
            // the paging cap.
            return searchIssues(Collections.singletonList(resourceId), "", rule);
        } catch (HttpException e) {
            LOGGER.error(String.format("Error getting issues from project (%s) with sonar rule (%s), error -> %s", resourceId, rule, e.content()));
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.error(String.format("Error getting issues from project (%s) with sonar rule (%s), error -> %s", resourceId, rule, e));
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
    }

    /**
     * Searches and returns the unresolved issues for a given sonar rule
     *
     * @param resourceId Name of the project
     * @param rule       sonarRule
     * @return List of issues
     */
    public List<Issues.Issue> getIssuesForRule(String resourceId, String rule, String branch) throws SonarQubeException {
        try {
            // Same as the two-argument form, but forwards the branch.
            return searchIssues(Collections.singletonList(resourceId), "", rule, branch);
        } catch (HttpException e) {
            LOGGER.error(String.format("Error getting issues from project (%s) with sonar rule (%s), error -> %s", resourceId, rule, e.content()));
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.error(String.format("Error getting issues from project (%s) with sonar rule (%s), error -> %s", resourceId, rule, e));
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
    }

    /**
     * Searches and returns the unresolved issues for a given sonar rule
     *
     * @param resourceId   Name of the project
     * @param severityType severity
     * @param rule         sonarRule
     * @return List of issues
     */
    public List<Issues.Issue> getIssuesForRule(String resourceId, String severityType, String rule, String branch) throws SonarQubeException {
        try {
            // Lets the caller pick the severity; the other overloads send the empty string here.
            return searchIssues(Collections.singletonList(resourceId), severityType, rule, branch);
        } catch (HttpException e) {
            LOGGER.error(String.format("Error getting issues from project (%s) with sonar rule (%s), error -> %s", resourceId, rule, e.content()));
            throw ExceptionUtils.getSonarQubeException(e.content());
        } catch (Exception e) {
            LOGGER.error(String.format("Error getting issues from project (%s) with sonar rule (%s), error -> %s", resourceId, rule, e));
            throw new SonarQubeException(String.format("Error getting issues: %s", e.getMessage()));
        }
    }

    public SonarQubeIssueBreakdown getIssueBreakdown(String resourceId) throws SonarQubeException {
        // A one-element list also makes the breakdown use single-project URLs.
        return getIssueBreakdown(Collections.singletonList(resourceId), null);
    }

    public SonarQubeIssueBreakdown getIssueBreakdown(String resourceId, String branch) throws SonarQubeException {
        return getIssueBreakdown(Collections.singletonList(resourceId), branch);
    }

    public SonarQubeIssueBreakdown getIssueBreakdown(List<String> projectKeys) throws SonarQubeException {
        return getIssueBreakdown(projectKeys, null);
    }

    /**
     * Builds the breakdown in fixed steps: five severity facet queries, hotspot counts per
     * project, one loop per map that fetches each rule, files its count and records the rule
     * object, formatted count and URL, and finally a re-sort of every bucket. Each loop makes one
     * rule lookup per entry, so the number of server calls grows with the number of rules. A
     * SonarQubeException from any facet query ends the method before anything is filed.
     */
    private SonarQubeIssueBreakdown getIssueBreakdown(List<String> projectKeys, String branch) throws SonarQubeException {
        // The full version string is handed to the URL builders unchanged.
        String version = SonarQubeServerManager.getSonarQubeVersion(wsClient);
        SonarQubeIssueBreakdown sonarQubeIssueBreakdown = new SonarQubeIssueBreakdown();
        // Major number is the text before the first dot, so a string starting with "8." gives 8; a
        // non-numeric prefix makes parseInt throw NumberFormatException.
        int sonarQubeVersion = Integer.parseInt(SonarQubeServerManager.getSonarQubeVersion(wsClient).split("\\.")[0]);
        // Each of these five calls is one server search returning rule-to-count sorted descending,
        // and they use the private branch-aware overloads.
        Map<String, Long> blockerRules = getBlockerRules(projectKeys, branch);
        Map<String, Long> criticalRules = getCriticalRules(projectKeys, branch);
        Map<String, Long> majorRules = getMajorRules(projectKeys, branch);
        Map<String, Long> minorRules = getMinorRules(projectKeys, branch);
        Map<String, Long> infoRules = getInfoRules(projectKeys, branch);
        Map<String, Long> hotSpotsByRule = new HashMap<>();
        SonarQubeHotspotManager hotspotManager = new SonarQubeHotspotManager(wsClient);
        // Hotspot counts are summed across projects per rule: 2 for a rule in project A and 3 in
        // project B give 5, and getOrDefault starts an unseen rule at zero.
        for (String resourceId : projectKeys) {
            for (Map.Entry<String, Long> entry : hotspotManager.getAllSecurityHotspots(resourceId, branch).entrySet()) {
                Long numberOfIssues = hotSpotsByRule.getOrDefault(entry.getKey(), 0L) + entry.getValue();
                hotSpotsByRule.put(entry.getKey(), numberOfIssues);
            }
        }
        // Project UUIDs are fetched only when the major number is 6 or less, e.g. 6 triggers a
        // lookup and 7 gives an empty list; they are only used in multi-project URLs.
        List<String> uuids = sonarQubeVersion > 6 ? Collections.emptyList() : SonarQubeProjectManager.getUuids(wsClient, projectKeys, userLocale);
        // Blocker loop: the rule's type, not its severity, picks the bucket, and any type other
        // than BUG, VULNERABILITY or SECURITY_HOTSPOT falls into code smells.
        for (Map.Entry<String, Long> entry : blockerRules.entrySet()) {
            String rule = entry.getKey();
            Long value = entry.getValue();
            // One lookup per entry; the returned rule drives the type switch, the rules map and
            // the URL choice.
            Rules.Rule issueRule = SonarQubeRuleManager.getRule(wsClient, rule);
            LOGGER.debug(RULE_RETRIEVED, rule);
            // The locale-formatted text goes into rulesValues while the raw Long goes into the
            // severity bucket.
            String formattedValue = FormatUtils.getNumber(userLocale).format(value);
            LOGGER.debug(ISSUES_FOR_RULE, formattedValue);
            switch (issueRule.getType().name()) {
                case BUG:
                    LOGGER.debug("Rule is categorized as BUG");
                    sonarQubeIssueBreakdown.getBlockerBugs().put(rule, value);
                    break;
                case VULNERABILITY:
                    LOGGER.debug("Rule is categorized as VULNERABILITY");
                    sonarQubeIssueBreakdown.getBlockerVulnerabilities().put(rule, value);
                    break;
                case SECURITY_HOTSPOT:
                    LOGGER.debug(RULE_CATEGORIZED_AS_HOTSPOT);
                    sonarQubeIssueBreakdown.getBlockerHotspots().put(rule, value);
                    break;
                default:
                    LOGGER.debug("Rule is categorized as CODE SMELL");
                    sonarQubeIssueBreakdown.getBlockerCodeSmells().put(rule, value);
                    break;
            }
            // These three maps are shared by all severities and keyed only by rule, so a rule key
            // met again in a later loop has its entries replaced by the later values.
            sonarQubeIssueBreakdown.getRulesObjects().put(rule, issueRule);
            sonarQubeIssueBreakdown.getRulesValues().put(rule, formattedValue);
            // getUrl picks a hotspot, single-project or multi-project link for this rule.
            sonarQubeIssueBreakdown.getRulesUrls().put(rule, getUrl(projectKeys, branch, version, uuids, rule, issueRule));
        }
        // Same filing as the blocker loop, written with arrow cases, which never fall through, so
        // no break is needed.
        for (Map.Entry<String, Long> entry : criticalRules.entrySet()) {
            String rule = entry.getKey();
            Long value = entry.getValue();
            Rules.Rule issueRule = SonarQubeRuleManager.getRule(wsClient, rule);
            LOGGER.debug(RULE_RETRIEVED, rule);
            String formattedValue = FormatUtils.getNumber(userLocale).format(value);
            LOGGER.debug(ISSUES_FOR_RULE, formattedValue);
            switch (issueRule.getType().name()) {
                case BUG -> sonarQubeIssueBreakdown.getCriticalBugs().put(rule, value);
                case VULNERABILITY -> sonarQubeIssueBreakdown.getCriticalVulnerabilities().put(rule, value);
                case SECURITY_HOTSPOT -> {
                    LOGGER.debug(RULE_CATEGORIZED_AS_HOTSPOT);
                    sonarQubeIssueBreakdown.getCriticalHotspots().put(rule, value);
                }
                default -> sonarQubeIssueBreakdown.getCriticalCodeSmells().put(rule, value);
            }
            sonarQubeIssueBreakdown.getRulesObjects().put(rule, issueRule);
            sonarQubeIssueBreakdown.getRulesValues().put(rule, formattedValue);
            sonarQubeIssueBreakdown.getRulesUrls().put(rule, getUrl(projectKeys, branch, version, uuids, rule, issueRule));
        }

        // Major loop, identical in shape to the critical one.
        for (Map.Entry<String, Long> entry : majorRules.entrySet()) {
            String rule = entry.getKey();
            Long value = entry.getValue();
            Rules.Rule issueRule = SonarQubeRuleManager.getRule(wsClient, rule);
            LOGGER.debug(RULE_RETRIEVED, rule);
            String formattedValue = FormatUtils.getNumber(userLocale).format(value);
            LOGGER.debug(ISSUES_FOR_RULE, formattedValue);
            switch (issueRule.getType().name()) {
                case BUG -> sonarQubeIssueBreakdown.getMajorBugs().put(rule, value);
                case VULNERABILITY -> sonarQubeIssueBreakdown.getMajorVulnerabilities().put(rule, value);
                case SECURITY_HOTSPOT -> {
                    LOGGER.debug(RULE_CATEGORIZED_AS_HOTSPOT);
                    sonarQubeIssueBreakdown.getMajorHotspots().put(rule, value);
                }
                default -> sonarQubeIssueBreakdown.getMajorCodeSmells().put(rule, value);
            }
            sonarQubeIssueBreakdown.getRulesObjects().put(rule, issueRule);
            sonarQubeIssueBreakdown.getRulesValues().put(rule, formattedValue);
            sonarQubeIssueBreakdown.getRulesUrls().put(rule, getUrl(projectKeys, branch, version, uuids, rule, issueRule));
        }

        // Minor loop, identical in shape to the critical one.
        for (Map.Entry<String, Long> entry : minorRules.entrySet()) {
            String rule = entry.getKey();
            Long value = entry.getValue();
            Rules.Rule issueRule = SonarQubeRuleManager.getRule(wsClient, rule);
            LOGGER.debug(RULE_RETRIEVED, rule);
            String formattedValue = FormatUtils.getNumber(userLocale).format(value);
            LOGGER.debug(ISSUES_FOR_RULE, formattedValue);
            switch (issueRule.getType().name()) {
                case BUG -> sonarQubeIssueBreakdown.getMinorBugs().put(rule, value);
                case VULNERABILITY -> sonarQubeIssueBreakdown.getMinorVulnerabilities().put(rule, value);
                case SECURITY_HOTSPOT -> {
                    LOGGER.debug(RULE_CATEGORIZED_AS_HOTSPOT);
                    sonarQubeIssueBreakdown.getMinorHotspots().put(rule, value);
                }
                default -> sonarQubeIssueBreakdown.getMinorCodeSmells().put(rule, value);
            }
            sonarQubeIssueBreakdown.getRulesObjects().put(rule, issueRule);
            sonarQubeIssueBreakdown.getRulesValues().put(rule, formattedValue);
            sonarQubeIssueBreakdown.getRulesUrls().put(rule, getUrl(projectKeys, branch, version, uuids, rule, issueRule));
        }

        // Info loop uses colon cases again; each break is needed, since without one the rule would
        // also be put into the next bucket.
        for (Map.Entry<String, Long> entry : infoRules.entrySet()) {
            String rule = entry.getKey();
            Long value = entry.getValue();
            Rules.Rule issueRule = SonarQubeRuleManager.getRule(wsClient, rule);
            LOGGER.debug(RULE_RETRIEVED, rule);
            String formattedValue = FormatUtils.getNumber(userLocale).format(value);
            LOGGER.debug(ISSUES_FOR_RULE, formattedValue);
            switch (issueRule.getType().name()) {
                case BUG:
                    sonarQubeIssueBreakdown.getInfoBugs().put(rule, value);
                    break;
                case VULNERABILITY:
                    sonarQubeIssueBreakdown.getInfoVulnerabilities().put(rule, value);
                    break;
                case SECURITY_HOTSPOT:
                    LOGGER.debug(RULE_CATEGORIZED_AS_HOTSPOT);
                    sonarQubeIssueBreakdown.getInfoHotspots().put(rule, value);
                    break;
                default:
                    sonarQubeIssueBreakdown.getInfoCodeSmells().put(rule, value);
                    break;
            }
            sonarQubeIssueBreakdown.getRulesObjects().put(rule, issueRule);
            sonarQubeIssueBreakdown.getRulesValues().put(rule, formattedValue);
            sonarQubeIssueBreakdown.getRulesUrls().put(rule, getUrl(projectKeys, branch, version, uuids, rule, issueRule));
        }

        // Hotspots come from a separate source, so they are filed by the rule's severity instead
        // of its type: a rule with severity MAJOR lands in the major hotspot bucket. Because this
        // loop runs last, its formatted value and URL replace any entry the severity loops wrote
        // for the same rule.
        for (Map.Entry<String, Long> entry : hotSpotsByRule.entrySet()) {
            String rule = entry.getKey();
            Long value = entry.getValue();
            Rules.Rule issueRule = SonarQubeRuleManager.getRule(wsClient, rule);
            LOGGER.debug(RULE_RETRIEVED, rule);
            String formattedValue = FormatUtils.getNumber(userLocale).format(value);
            LOGGER.debug(ISSUES_FOR_RULE, formattedValue);
            // An unknown severity only logs a warning; the rule object and formatted count are
            // still recorded below, but no bucket gets the count.
            switch (issueRule.getSeverity()) {
                case BLOCKER:
                    sonarQubeIssueBreakdown.getBlockerHotspots().put(rule, value);
                    break;
                case CRITICAL:
                    sonarQubeIssueBreakdown.getCriticalHotspots().put(rule, value);
                    break;
                case MAJOR:
                    sonarQubeIssueBreakdown.getMajorHotspots().put(rule, value);
                    break;
                case MINOR:
                    sonarQubeIssueBreakdown.getMinorHotspots().put(rule, value);
                    break;
                case INFO:
                    sonarQubeIssueBreakdown.getInfoHotspots().put(rule, value);
                    break;
                default:
                    LOGGER.warn("Rule without categorized severity");
                    break;
            }
            sonarQubeIssueBreakdown.getRulesObjects().put(rule, issueRule);
            sonarQubeIssueBreakdown.getRulesValues().put(rule, formattedValue);
            // The link is chosen here rather than through getUrl: one project gives the hotspots
            // page, several projects the multi-project issues page for the rule.
            if (projectKeys.size() == 1) {
                sonarQubeIssueBreakdown.getRulesUrls().put(rule, SonarQubeURLManager.getHotSpotsUrl(wsClient.wsConnector().baseUrl(), projectKeys.get(0), version, branch));
            } else {
                sonarQubeIssueBreakdown.getRulesUrls().put(rule, SonarQubeURLManager.getIssuesMultiProjectUrl(wsClient.wsConnector().baseUrl(), projectKeys, uuids, version, rule));
            }
        }

        // Re-sorts every bucket by descending count, since the hotspot buckets can hold entries
        // from both the severity loops and the hotspot loop; each bucket is passed back through
        // its setter as a sorted copy.
        sonarQubeIssueBreakdown.setBlockerBugs(sortByValue(sonarQubeIssueBreakdown.getBlockerBugs()));
        sonarQubeIssueBreakdown.setBlockerVulnerabilities(sortByValue(sonarQubeIssueBreakdown.getBlockerVulnerabilities()));
        sonarQubeIssueBreakdown.setBlockerCodeSmells(sortByValue(sonarQubeIssueBreakdown.getBlockerCodeSmells()));
        sonarQubeIssueBreakdown.setBlockerHotspots(sortByValue(sonarQubeIssueBreakdown.getBlockerHotspots()));
        sonarQubeIssueBreakdown.setCriticalBugs(sortByValue(sonarQubeIssueBreakdown.getCriticalBugs()));
        sonarQubeIssueBreakdown.setCriticalVulnerabilities(sortByValue(sonarQubeIssueBreakdown.getCriticalVulnerabilities()));
        sonarQubeIssueBreakdown.setCriticalCodeSmells(sortByValue(sonarQubeIssueBreakdown.getCriticalCodeSmells()));
        sonarQubeIssueBreakdown.setCriticalHotspots(sortByValue(sonarQubeIssueBreakdown.getCriticalHotspots()));
        sonarQubeIssueBreakdown.setMajorBugs(sortByValue(sonarQubeIssueBreakdown.getMajorBugs()));
        sonarQubeIssueBreakdown.setMajorVulnerabilities(sortByValue(sonarQubeIssueBreakdown.getMajorVulnerabilities()));
        sonarQubeIssueBreakdown.setMajorHotspots(sortByValue(sonarQubeIssueBreakdown.getMajorHotspots()));
        sonarQubeIssueBreakdown.setMajorCodeSmells(sortByValue(sonarQubeIssueBreakdown.getMajorCodeSmells()));
        sonarQubeIssueBreakdown.setMinorBugs(sortByValue(sonarQubeIssueBreakdown.getMinorBugs()));
        sonarQubeIssueBreakdown.setMinorVulnerabilities(sortByValue(sonarQubeIssueBreakdown.getMinorVulnerabilities()));
        sonarQubeIssueBreakdown.setMinorHotspots(sortByValue(sonarQubeIssueBreakdown.getMinorHotspots()));
        sonarQubeIssueBreakdown.setMinorCodeSmells(sortByValue(sonarQubeIssueBreakdown.getMinorCodeSmells()));
        sonarQubeIssueBreakdown.setInfoBugs(sortByValue(sonarQubeIssueBreakdown.getInfoBugs()));
        sonarQubeIssueBreakdown.setInfoVulnerabilities(sortByValue(sonarQubeIssueBreakdown.getInfoVulnerabilities()));
        sonarQubeIssueBreakdown.setInfoHotspots(sortByValue(sonarQubeIssueBreakdown.getInfoHotspots()));
        sonarQubeIssueBreakdown.setInfoCodeSmells(sortByValue(sonarQubeIssueBreakdown.getInfoCodeSmells()));
        return sonarQubeIssueBreakdown;
    }

    /**
     * Chooses a link by project count and rule type: with one project a SECURITY_HOTSPOT rule
     * links to the hotspots page and any other rule to that project's issues for the rule and
     * branch; with several projects the multi-project link is used, which takes the uuids but no
     * branch.
     */
    private String getUrl(List<String> resources, String branch, String version, List<String> uuids, String rule, Rules.Rule issueRule) {
        if (resources.size() == 1) {
            if (SECURITY_HOTSPOT.equals(issueRule.getType().name())) {
                return SonarQubeURLManager.getHotSpotsUrl(wsClient.wsConnector().baseUrl(), resources.get(0), version, branch);
            } else {
                return SonarQubeURLManager.getIssuesUrl(wsClient.wsConnector().baseUrl(), resources.get(0), version, rule, branch);
            }
        }
        return SonarQubeURLManager.getIssuesMultiProjectUrl(wsClient.wsConnector().baseUrl(), resources, uuids, version, rule);
    }

    /**
     * Method used to search and return the unresolved issues found
     *
     * @param projectKeys SonarQube project names or list of them
     * @param severity    severity, MAJOR, CRITICAL...
     * @param rule        rule sonar:typescript:sonar.S117 or java:SXXXX
     * @return list of issues from the SonarQube API
     */
    private List<Issues.Issue> searchIssues(List<String> projectKeys, String severity, String rule) {
        return searchIssues(projectKeys, severity, rule, null);
    }
    /**
     * Collects the unresolved issues themselves for an optional rule and branch. The severity is
     * always sent as a one-element list, even when it is the empty string passed by
     * getIssuesForRule.
     */
    private List<Issues.Issue> searchIssues(List<String> projectKeys, String severity, String rule, String branch) {

        SearchRequest request = new SearchRequest();
        request.setSeverities(Collections.singletonList(severity));
        request.setProjects(projectKeys);
        request.setResolved("false");
        request.setFacets(Collections.singletonList("rules"));
        request.setAdditionalFields(Collections.singletonList("rules"));
        // Page size 500; with the 20-page cap below this bounds the result at 10,000 issues, the
        // limit the warning refers to.
        request.setPs("500");
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        if (rule != null && !rule.isEmpty()) {
            request.setRules(Collections.singletonList(rule));
        }
        Issues.SearchWsResponse response = wsClient.issues().search(request);
        List<Issues.Issue> issues = new ArrayList<>();
        issues.addAll(response.getIssuesList());
        //Sonarqube limit for issues retrieved is 10000 issues, so we'll return only the first 10000 and inform that in the logs.
        if (response.getTotal() > 10000) {
            LOGGER.warn("Found {} issues and SonarQube limit is 10000 issues. We will only return the first 10000 issues!", response.getTotal());
        }
        // Extra pages are fetched only when the total exceeds the response's page size. The page
        // count is floor(total / pageSize) + 1 capped at 20: a total of 1234 with page size 500
        // gives floor(2.468) + 1 = 3, so pages 2 and 3 are requested, while 25000 gives 51, capped
        // to 20.
        if (response.getTotal() > response.getPs()) {
            //First page is already included, +1 page for modulo
            int numberOfPages = Math.min((int) Math.floor((double) response.getTotal() / response.getPs()) + 1, 20);
            for (int page = 2; page <= numberOfPages; page++) {
                // The same request is reused, so every filter stays and only the page number
                // changes; each page's issues are appended after the earlier ones.
                request.setP("" + page);
                issues.addAll(wsClient.issues().search(request).getIssuesList());
            }
        }
        return issues;
    }

    /**
     * Asks for the types facet instead of rules; projects, authors and branch are each added only
     * when present.
     */
    private Issues.SearchWsResponse searchIssuesForTypeByAuthor(List<String> projectKeys, List<String> authors, String branch) {
        SearchRequest request = new SearchRequest();
        request.setResolved("false");
        request.setFacets(Collections.singletonList("types"));
        if ((projectKeys != null) && (!projectKeys.isEmpty())) {
            request.setProjects(projectKeys);
        }
        if ((authors != null) && (!authors.isEmpty())) {
            request.setAuthor(authors);
        }
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        return wsClient.issues().search(request);
    }

    /**
     * Builds the rules-facet query for getIssuesForSeverity. rule must be non-null because
     * isEmpty() is called on it directly, and callers here pass the empty string to mean no rule
     * filter.
     */
    private Issues.SearchWsResponse searchIssuesForRules(List<String> projectKeys, List<String> authors, String severity, String rule, String branch) {

        SearchRequest request = new SearchRequest();
        request.setSeverities(Collections.singletonList(severity));
        request.setResolved("false");
        request.setFacets(Collections.singletonList("rules"));
        request.setAdditionalFields(Collections.singletonList("rules"));
        if ((projectKeys != null) && (!projectKeys.isEmpty())) {
            request.setProjects(projectKeys);
        }
        if ((authors != null) && (!authors.isEmpty())) {
            request.setAuthor(authors);
        }
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        if (!rule.isEmpty()) {
            request.setRules(Collections.singletonList(rule));
        }
        return wsClient.issues().search(request);
    }

    /**
     * Date-bounded builder used by the five-argument getIssuesForSeverity; there is no author
     * filter, and rule has the same non-null precondition.
     */
    private Issues.SearchWsResponse searchIssuesForRules(List<String> projectKeys, String severity, String rule, String branch, String fromDate, String toDate) {
        SearchRequest request = new SearchRequest();
        request.setSeverities(Collections.singletonList(severity));
        request.setProjects(projectKeys);
        request.setResolved("false");
        request.setFacets(Collections.singletonList("rules"));
        request.setAdditionalFields(Collections.singletonList("rules"));
        request.setCreatedAfter(fromDate);
        request.setCreatedBefore(toDate);
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        if (!rule.isEmpty()) {
            request.setRules(Collections.singletonList(rule));
        }
        return wsClient.issues().search(request);
    }

    /**
     * Asks for the author facet and sets no rule filter, so the counts are per author rather than
     * per rule.
     */
    private Issues.SearchWsResponse searchIssuesForAuthors(List<String> projectKeys, String severity, String branch, String fromDate, String toDate) {
        SearchRequest request = new SearchRequest();
        request.setSeverities(Collections.singletonList(severity));
        request.setProjects(projectKeys);
        request.setResolved("false");
        request.setFacets(Collections.singletonList("author"));
        request.setCreatedAfter(fromDate);
        request.setCreatedBefore(toDate);
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        return wsClient.issues().search(request);
    }

    /**
     * Returns the unresolved issues themselves rather than counts, with the same 500-per-page and
     * 20-page limits as searchIssues. Authors are set as given.
     */
    public List<Issues.Issue> searchIssuesByAuthor(List<String> authors, List<String> projectKeys, String branch) throws SonarQubeException {
        LOGGER.debug("Searching issues by author: ({}) and branch ({})", authors, branch);
        SearchRequest request = new SearchRequest();
        //Not getting resolved issues
        request.setResolved("false");
        request.setAuthor(authors);
        request.setPs("500");

        // With null or empty project keys, neither a project nor a branch filter is sent.
        if ((projectKeys != null) && (!projectKeys.isEmpty())) {
            request.setProjects(projectKeys);
            //The branch is only set when a single project is passed
            if (projectKeys.size() == 1) {
                if (branch != null && !branch.isEmpty()) {
                    request.setBranch(branch);
                } else {
                    // For a single project with no branch given, its branch list is fetched and
                    // the main branch's name is used, which costs extra server calls before the
                    // search.
                    request.setBranch(SonarQubeProjectManager.getProjectMainBranch(wsClient, SonarQubeProjectManager.getProjectBranches(wsClient, projectKeys.get(0), userLocale), userLocale).getName());
                }
            }
        }

        // The search call is outside any try block, so a client HttpException propagates as is
        // rather than as the declared SonarQubeException.
        Issues.SearchWsResponse response = wsClient.issues().search(request);
        final List<Issues.Issue> issues = new ArrayList<>();
        issues.addAll(response.getIssuesList());
        //Sonarqube limit for issues retrieved is 10000 issues, so we'll return only the first 10000 and inform that in the logs.
        if (response.getTotal() > 10000) {
            LOGGER.warn("Found {} issues and SonarQube limit is 10000 issues. We will only return the first 10000 issues!", response.getTotal());
        }
        if (response.getTotal() > response.getPs()) {
            //First page is already included, +1 page for modulo
            int numberOfPages = Math.min((int) Math.floor((double) response.getTotal() / response.getPs()) + 1, 20);
            for (int page = 2; page <= numberOfPages; page++) {
                request.setP("" + page);
                issues.addAll(wsClient.issues().search(request).getIssuesList());
            }
        }
        return issues;
    }

    /**
     * Asks for the projects facet, so counts come back per project within the severity and date
     * window.
     */
    private Issues.SearchWsResponse searchIssuesForProjects(List<String> projectKeys, String severity, String branch, String fromDate, String toDate) {
        SearchRequest request = new SearchRequest();
        request.setSeverities(Collections.singletonList(severity));
        request.setProjects(projectKeys);
        //Not getting resolved issues
        request.setResolved("false");
        request.setFacets(Collections.singletonList("projects"));
        request.setCreatedAfter(fromDate);
        request.setCreatedBefore(toDate);
        if (branch != null && !branch.isEmpty()) {
            request.setBranch(branch);
        }
        return wsClient.issues().search(request);
    }

    /**
     * Gets the blocker rules and the number of unresolved issues associated to each one
     *
     * @param projectKeys SonarQube project names or list of them
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    private Map<String, Long> getBlockerRules(List<String> projectKeys, String branch) throws SonarQubeException {
        // Private branch-aware form used by getIssueBreakdown; unlike the public list form, it
        // forwards the branch.
        return getIssuesForSeverity(projectKeys, null, BLOCKER, branch);
    }

    /**
     * Null project keys make searchIssuesForTypeByAuthor leave out the project filter, so only
     * authors and branch narrow the search; the result holds at most a BUG entry.
     */
    public Map<String, Long> getBugRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForType(null, authors, BUG, branch);
    }

    public Map<String, Long> getBugRulesFromResourceIdsByAuthor(List<String> resourceIds, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForType(resourceIds, authors, BUG, branch);
    }

    /**
     * Same as the bug form, with at most a VULNERABILITY entry in the result.
     */
    public Map<String, Long> getVulnerabilityRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForType(null, authors, VULNERABILITY, branch);
    }

    public Map<String, Long> getVulnerabilityRulesFromResourceIdsByAuthor(List<String> projectKeys, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForType(projectKeys, authors, VULNERABILITY, branch);
    }

    /**
     * Same as the bug form, with at most a CODE_SMELL entry in the result.
     */
    public Map<String, Long> getCodeSmellsRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForType(null, authors, CODE_SMELL, branch);
    }

    public Map<String, Long> getCodeSmellsRulesFromResourceIdsByAuthor(List<String> projectKeys, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForType(projectKeys, authors, CODE_SMELL, branch);
    }

    /**
     * Null project keys: the blocker counts are narrowed only by authors and branch.
     */
    public Map<String, Long> getBlockerRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(null, authors, BLOCKER, branch);
    }

    public Map<String, Long> getBlockerRulesFromResourceIdsByAuthor(List<String> projectKeys, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, authors, BLOCKER, branch);
    }

    /**
     * Gets all the critical rules and the number of unresolved issues associated to each one.
     *
     * @param projectKeys: Project names or list of them
     * @return Map, key sonar rule and value number of associated issues, sorted by descending count
     */
    private Map<String, Long> getCriticalRules(List<String> projectKeys, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, null, CRITICAL, branch);
    }

    /**
     * Null project keys, so only authors and branch narrow the critical counts.
     */
    public Map<String, Long> getCriticalRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(null, authors, CRITICAL, branch);
    }

    public Map<String, Long> getCriticalRulesFromResourceIdsByAuthor(List<String> projectKeys, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, authors, CRITICAL, branch);
    }

    /**
     * Private branch-aware helper used only by getIssueBreakdown.
     */
    private Map<String, Long> getMajorRules(List<String> projectKeys, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, null, MAJOR, branch);
    }

    public Map<String, Long> getMajorRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(null, authors, MAJOR, branch);
    }

    public Map<String, Long> getMajorRulesFromResourceIdsByAuthor(List<String> projectKeys, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, authors, MAJOR, branch);
    }

    /**
     * Private branch-aware helper used only by getIssueBreakdown.
     */
    private Map<String, Long> getMinorRules(List<String> projectKeys, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, null, MINOR, branch);
    }

    public Map<String, Long> getMinorRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(null, authors, MINOR, branch);
    }

    public Map<String, Long> getMinorRulesFromResourceIdsByAuthor(List<String> resourceIds, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(resourceIds, authors, MINOR, branch);
    }

    /**
     * Public, unlike the other branch-aware severity helpers used by getIssueBreakdown; a null or
     * empty branch means no branch filter.
     */
    public Map<String, Long> getInfoRules(List<String> projectKeys, String branch) throws SonarQubeException {
        return getIssuesForSeverity(projectKeys, null, INFO, branch);
    }

    public Map<String, Long> getInfoRulesFromResourceIdsByAuthor(List<String> resourceIds, List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(resourceIds, authors, INFO, branch);
    }

    public Map<String, Long> getInfoRulesByAuthor(List<String> authors, String branch) throws SonarQubeException {
        return getIssuesForSeverity(null, authors, INFO, branch);
    }

    /**
     * Returns a new LinkedHashMap ordered by descending count, e.g. {a=3, b=7, c=1} becomes {b=7,
     * a=3, c=1}. The stream sort is stable, so equal counts keep the input map's iteration order,
     * which for a HashMap is unspecified. The merge function never runs because the keys come from
     * one map, and the input map is left unchanged.
     */
    private Map<String, Long> sortByValue(Map<String, Long> rulesByValue) {
        return rulesByValue.entrySet()
                .stream()
                .sorted((Map.Entry.<String, Long>comparingByValue().reversed()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1, LinkedHashMap::new));
    }

}
