/*
 * Builds browser links into a SonarQube or SonarCloud web interface for issue lists, hotspots,
 * measures and project pages, and sends no request itself. Every builder first makes sure the
 * server URL ends in a slash, and most then pick a path and parameter style by testing prefixes of
 * the version string. Versions 5.x and 6.0–6.3 get the older pages, whose filters sit in a hash
 * fragment separated by '|'; other versions get query-string pages joined by '&'. The
 * multi-project and author builders split off 6.4–6.7 as a third tier that filters by project UUID
 * rather than key. Where a branch is accepted, a null or empty one is left out, except in
 * getIssuesByAuthorUrl.
 */
package es.lornelio.managers;

import java.util.List;

public class SonarQubeURLManager {
    /**
     * This is the old multi-project form: a hash fragment whose filters are joined by '|', so
     * callers add further filters with '|' rather than '&'.
     */
    private static final String MULTIPROJECT_ISSUES = "issues/search#resolved=false|rules=";
    /**
     * Both of these are ordinary query-string forms. The 6.4–6.7 one takes project UUIDs and the
     * later one takes project keys, which matches how getIssuesMultiProjectUrl and the author
     * builders choose between them.
     */
    private static final String MULTIPROJECT_ISSUES_6_5 = "issues?projectUuids=";
    private static final String MULTIPROJECT_ISSUES_7_9 = "issues?projects=";
    /**
     * ISSUES serves 5.x and 6.0–6.3 servers and is followed by a fragment. ISSUES_6_5 serves every
     * other version and is followed by query parameters.
     */
    private static final String ISSUES = "component_issues?id=";
    private static final String ISSUES_6_5 = "project/issues?id=";
    private static final String MEASURES = "component_measures/metric/";
    /**
     * HOTSPOTS is used for 5.x and 6.0–6.3 servers and HOTSPOTS_6_5 for all later ones.
     */
    private static final String HOTSPOTS =  "component_security_hotspots?id=";
    private static final String HOTSPOTS_6_5 = "security_hotspots?id=";
    /**
     * This path is used whenever the server URL mentions sonarcloud.io, whatever the version.
     */
    private static final String SONARCLOUD_HOTSPOTS = "project/security_hotspots?id=";

    /**
     * The class has only static builders and is never instantiated.
     */
    private SonarQubeURLManager() {}

    public static String getIssuesUrl(String serverUrl, String projectKey,
                                      String sonarQubeVersion, String rulesKey) {
        // An empty branch takes the no-branch return in the five-argument overload.
        return getIssuesUrl(serverUrl, projectKey, sonarQubeVersion, rulesKey, "");
    }

    public static String getIssuesUrl(String serverUrl, String projectKey,
                                      String sonarQubeVersion, String rulesKey,
                                      String branch) {
        // The base is normalised so it always ends in a slash before a relative path is appended;
        // a URL that already ends in '/' is left as it is.
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);

        // The version is matched by prefix, so sonarQubeVersion must not be null. For example,
        // 6.3.1 starts with 6.3 and gets the fragment form, while 6.4, 7.9 or 9.x fall to the else
        // branch. A null branch and an empty branch are treated alike.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|rules=" + rulesKey + "&branch=" + branch;
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|rules=" + rulesKey;
        } else {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&rules=" + rulesKey + "&branch=" + branch;
            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&rules=" + rulesKey;
        }
    }

    public static String getHotSpotsUrl(String serverUrl, String projectKey,
                                        String sonarQubeVersion, String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        // SonarCloud is detected from the URL text alone, and this check runs before the version
        // is read. For such URLs the version is never looked at and may even be null.
        if (sonarCodeUrl.contains("sonarcloud.io")) {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + SONARCLOUD_HOTSPOTS + projectKey + "&branch=" + branch;
            } else {
                return sonarCodeUrl + SONARCLOUD_HOTSPOTS + projectKey;
            }
        } else {
            // For other servers, the same 5.x and 6.0–6.3 prefix test used by the issue builders
            // picks the older path.
            if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                    sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                    sonarQubeVersion.startsWith("6.0")) {
                if (branch != null && !branch.isEmpty()) {
                    return sonarCodeUrl + HOTSPOTS + projectKey + "&branch=" + branch;
                } else {
                    return sonarCodeUrl + HOTSPOTS + projectKey;
                }
            } else {
                if (branch != null && !branch.isEmpty()) {
                    return sonarCodeUrl + HOTSPOTS_6_5 + projectKey + "&branch=" + branch;
                } else {
                    return sonarCodeUrl + HOTSPOTS_6_5 + projectKey;
                }
            }
        }
    }

    /**
     * Branches the same way as getIssuesUrl but filters by issue type instead of rules. The type
     * is inserted verbatim, so a comma-separated list passes through unchanged.
     */
    public static String getIssuesUrlByType(String serverUrl, String projectKey,
                                            String sonarQubeVersion, String issueType,
                                            String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);

        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=" + issueType + "&branch=" + branch;
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=" + issueType;
        } else {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=" + issueType + "&branch=" + branch;
            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=" + issueType;
        }
    }

    /**
     * Same shape as getIssuesUrlByType with a severities filter. getUrlBySeverity builds identical
     * URLs, only with its arguments in a different order.
     */
    public static String getIssuesUrlBySeverity(String serverUrl, String projectKey,
                                                String sonarQubeVersion, String severity,
                                                String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);

        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|severities=" + severity + "&branch=" + branch;
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|severities=" + severity;
        } else {
            if (branch != null && !branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&severities=" + severity + "&branch=" + branch;

            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&severities=" + severity;
        }
    }

    /**
     * The older two formats filter by the project UUIDs under a projectUuids parameter, while
     * 7.x and later filter by project keys, so both lists must be given and kept in step by the
     * caller.
     */
    public static String getIssuesMultiProjectUrl(String sonarCodeUrl, List<String> projectKeys,
                                                  List<String> projectUuids, String sonarQubeVersion,
                                                  String rulesKey) {
        // The parameter is reassigned to its slash-terminated form. Both joined strings are built
        // up front, but each tier reads only one of them.
        sonarCodeUrl = addUrlForwardSlash(sonarCodeUrl);

        // The lists are joined with commas and no spaces. An empty list gives an empty string,
        // which leaves the project filter blank rather than removing it.
        String projectUuidsString = String.join(",", projectUuids);
        String projectKeysString = String.join(",", projectKeys);
        // There are three tiers here rather than two: 5.x and 6.0–6.3 use the fragment search
        // page, 6.4–6.7 use a query string with UUIDs, and every other version uses a query string
        // with keys.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            return sonarCodeUrl + MULTIPROJECT_ISSUES + rulesKey + "|projectUuids=" + projectUuidsString;
        } else if (sonarQubeVersion.startsWith("6.4") || sonarQubeVersion.startsWith("6.5") ||
                sonarQubeVersion.startsWith("6.6") || sonarQubeVersion.startsWith("6.7")) {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_6_5 + projectUuidsString + "&resolved=false&rules=" + rulesKey;
        } else {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_7_9 + projectKeysString + "&resolved=false&rules=" + rulesKey;
        }
    }

    public static String getBugsUrl(String serverUrl, String projectKey,
                                    String sonarQubeVersion) {
        // Delegates with an empty branch, which the four-argument overload treats the same as
        // null.
        return getBugsUrl(serverUrl, projectKey, sonarQubeVersion, "");
    }

    public static String getBugsUrl(String serverUrl, String projectKey,
                                    String sonarQubeVersion, String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        // The type BUG is fixed in the URL. Otherwise this matches getIssuesUrlByType with type
        // BUG, including where the branch is placed.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=BUG";
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=BUG&branch=" + branch;
        } else {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=BUG";
            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=BUG&branch=" + branch;
        }
    }

    public static String getVulnerabilitiesUrl(String serverUrl, String projectKey,
                                               String sonarQubeVersion) {
        // Delegates with an empty branch, so the no-branch URL is returned.
        return getVulnerabilitiesUrl(serverUrl, projectKey, sonarQubeVersion, "");
    }

    public static String getVulnerabilitiesUrl(String serverUrl, String projectKey,
                                               String sonarQubeVersion, String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        // Same as getBugsUrl, with the type fixed to VULNERABILITY.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=VULNERABILITY";
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=VULNERABILITY&branch=" + branch;
        } else {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=VULNERABILITY";
            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=VULNERABILITY&branch=" + branch;
        }
    }

    public static String getCodeSmellsUrl(String serverUrl, String projectKey,
                                          String sonarQubeVersion) {
        return getCodeSmellsUrl(serverUrl, projectKey, sonarQubeVersion, "");
    }

    public static String getCodeSmellsUrl(String serverUrl, String projectKey,
                                          String sonarQubeVersion, String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);

        // Same as getBugsUrl, with the type fixed to CODE_SMELL.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=CODE_SMELL";
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|types=CODE_SMELL&branch=" + branch;
        } else {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=CODE_SMELL";
            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&types=CODE_SMELL&branch=" + branch;
        }
    }

    public static String getMeasureUrl(String serverUrl, String projectKey,
                                       String metricKey) {
        // Delegates with an empty branch, so the no-branch URL is returned.
        return getMeasureUrl(serverUrl, projectKey, metricKey, "");
    }

    public static String getMeasureUrl(String serverUrl, String projectKey, String metricKey,
                                       String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        if (branch == null || branch.isEmpty()) {
            return sonarCodeUrl + MEASURES + metricKey + "/list?id=" + projectKey;
        }
        return sonarCodeUrl + MEASURES + metricKey + "/list?id=" + projectKey + "&branch=" + branch;
    }

    public static String getProjectUrl(String serverUrl, String projectKey,
                                       String sonarQubeVersion) {
        return getProjectUrl(serverUrl, projectKey, sonarQubeVersion, "");
    }

    public static String getProjectUrl(String serverUrl, String projectKey,
                                       String sonarQubeVersion, String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        // 5.x and 6.0–6.3 servers get the overview page and every other version gets the dashboard
        // page. In both cases a non-empty branch is added as a query parameter.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + "overview?id=" + projectKey;
            }
            return sonarCodeUrl + "overview?id=" + projectKey + "&branch=" + branch;
        } else {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + "dashboard?id=" + projectKey;
            }
            return sonarCodeUrl + "dashboard?id=" + projectKey + "&branch=" + branch;
        }
    }

    public static String getTotalIssuesByAuthorUrl(String serverUrl, String username,
                                                   List<String> projectKeys, List<String> projectUuids,
                                                   String sonarQubeVersion) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        String projectUuidsString = String.join(",", projectUuids);
        String projectKeysString = String.join(",", projectKeys);

        // Only the key list is checked for emptiness. With no keys, the URL filters by author
        // alone on the issues page, whatever the version or UUID list.
        if (projectKeys.isEmpty()) {
            return sonarCodeUrl + "issues?authors=" + username + "&resolved=false";
        }

        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            return sonarCodeUrl + "issues/search#resolved=false|authors=" + username + "|projectUuids=" + projectUuidsString;
        } else if (sonarQubeVersion.startsWith("6.4") || sonarQubeVersion.startsWith("6.5") ||
                sonarQubeVersion.startsWith("6.6") || sonarQubeVersion.startsWith("6.7")) {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_6_5 + projectUuidsString + "&resolved=false&authors=" + username;
        } else {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_7_9 + projectKeysString + "&resolved=false&authors=" + username;
        }
    }

    public static String getTotalIssuesByAuthorAndSeverityUrl(String serverUrl,
                                                              List<String> projectKeys,
                                                              List<String> projectUuids, String username,
                                                              String sonarQubeVersion,
                                                              String severity) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        String projectUuidsString = String.join(",", projectUuids);
        String projectKeysString = String.join(",", projectKeys);

        // Uses the same empty-key shortcut as getTotalIssuesByAuthorUrl, keeping the severity
        // filter.
        if (projectKeys.isEmpty()) {
            return sonarCodeUrl + "issues?authors=" + username + "&severities=" + severity + "&resolved=false";
        }

        // In every tier the severity is added last, after the author and project filters.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            return sonarCodeUrl + "issues/search#resolved=false|authors=" + username + "|projectUuids=" + projectUuidsString +
                    "|severities=" + severity;
        } else if (sonarQubeVersion.startsWith("6.4") || sonarQubeVersion.startsWith("6.5") ||
                sonarQubeVersion.startsWith("6.6") || sonarQubeVersion.startsWith("6.7")) {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_6_5 + projectUuidsString + "&resolved=false&authors=" + username +
                    "&severities=" + severity;
        } else {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_7_9 + projectKeysString + "&resolved=false&authors=" +
                    username + "&severities=" + severity;
        }
    }

    public static String getTotalIssuesByAuthorAndTypeUrl(String serverUrl, List<String> projectKeys,
                                                          List<String> projectUuids, String username,
                                                          String sonarQubeVersion, String type) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        String projectUuidsString = String.join(",", projectUuids);
        String projectKeysString = String.join(",", projectKeys);

        // Uses the same empty-key shortcut, keeping the type filter.
        if (projectKeys.isEmpty()) {
            return sonarCodeUrl + "issues?authors=" + username + "&resolved=false&types=" + type;
        }

        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            return sonarCodeUrl + "issues/search#resolved=false|authors=" + username + "|projectUuids=" + projectUuidsString +
                    "|types=" + type;
        } else if (sonarQubeVersion.startsWith("6.4") || sonarQubeVersion.startsWith("6.5") ||
                sonarQubeVersion.startsWith("6.6") || sonarQubeVersion.startsWith("6.7")) {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_6_5 + projectUuidsString + "&resolved=false&authors=" + username +
                    "&types=" + type;
        } else {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_7_9 + projectKeysString + "&resolved=false&authors=" + username +
                    "&types=" + type;
        }
    }

    /**
     * Unlike the other author builders, this one has no empty-list shortcut. It appends every
     * filter (type, severity, rules and branch) in every tier, whatever their values.
     */
    public static String getIssuesByAuthorUrl(String serverUrl, List<String> projectKeys,
                                              List<String> projectUuids, String username,
                                              String sonarQubeVersion, String type,
                                              String severity, String rules,
                                              String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        String projectUuidsString = String.join(",", projectUuids);
        String projectKeysString = String.join(",", projectKeys);

        // In the fragment form the branch becomes one more '|' filter, whereas the single-project
        // builders add it with '&'.
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            return sonarCodeUrl + "issues/search#resolved=false|authors=" + username + "|projectUuids=" + projectUuidsString +
                    "|types=" + type + "|severities=" + severity + "|rules=" + rules + "|branch=" + branch;
        } else if (sonarQubeVersion.startsWith("6.4") || sonarQubeVersion.startsWith("6.5") ||
                sonarQubeVersion.startsWith("6.6") || sonarQubeVersion.startsWith("6.7")) {
            // In both query-string tiers, severities come before types, the reverse of the
            // fragment form.
            return sonarCodeUrl + MULTIPROJECT_ISSUES_6_5 + projectUuidsString + "&resolved=false&authors=" + username +
                    "&severities=" + severity + "&types=" + type + "&rules=" + rules + "&branch=" + branch;
        } else {
            return sonarCodeUrl + MULTIPROJECT_ISSUES_7_9 + projectKeysString + "&resolved=false&authors=" + username +
                    "&severities=" + severity + "&types=" + type + "&rules=" + rules + "&branch=" + branch;
        }
    }

    /**
     * The argument order differs from getIssuesUrlBySeverity (severity comes before version), but
     * the URLs built are the same.
     */
    public static String getUrlBySeverity(String serverUrl, String projectKey,
                                          String severity, String sonarQubeVersion,
                                          String branch) {
        String sonarCodeUrl = addUrlForwardSlash(serverUrl);
        if (sonarQubeVersion.startsWith("5.") || sonarQubeVersion.startsWith("6.3") ||
                sonarQubeVersion.startsWith("6.2") || sonarQubeVersion.startsWith("6.1") ||
                sonarQubeVersion.startsWith("6.0")) {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|severities=" + severity;
            }
            return sonarCodeUrl + ISSUES + projectKey + "#resolved=false|severities=" + severity + "&branch=" + branch;
        } else {
            if (branch == null || branch.isEmpty()) {
                return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&severities=" + severity;
            }
            return sonarCodeUrl + ISSUES_6_5 + projectKey + "&resolved=false&severities=" + severity + "&branch=" + branch;
        }
    }

    private static String addUrlForwardSlash(String serverUrl) {
        if (serverUrl != null && !serverUrl.endsWith("/")) {
            serverUrl += "/";
        }
        return serverUrl;
    }
}
