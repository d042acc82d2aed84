/*
 * Integration tests run the SonarQube client managers against a live server and compare their
 * answers with the counts and values of the sample analysis. One WsClient is built before all
 * tests from SONAR_URL and SONAR_TOKEN, and each test creates fresh managers on it. Where a value
 * cannot be fixed in advance, such as the metric total or a component id, a test reads the raw web
 * API through the same connector. Some tests reshape the client itself to reach cases this server
 * does not produce: an unreachable server for the rule cache, or a proxy whose measures service
 * injects period values.
 */
package es.lornelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import es.lornelio.api.Metric;
import es.lornelio.api.SonarQubeIssueBreakdown;
import es.lornelio.api.SonarQubeMeasure;
import es.lornelio.api.SonarQubeProject;
import es.lornelio.exceptions.SonarQubeException;
import es.lornelio.managers.SonarQubeHotspotManager;
import es.lornelio.managers.SonarQubeIssueManager;
import es.lornelio.managers.SonarQubeMeasureManager;
import es.lornelio.managers.SonarQubeMetricManager;
import es.lornelio.managers.SonarQubeProjectManager;
import es.lornelio.managers.SonarQubeRuleManager;
import es.lornelio.managers.SonarQubeServerManager;
import es.lornelio.managers.SonarQubeSettingsManager;
import es.lornelio.managers.SonarQubeUserManager;

import java.lang.reflect.Proxy;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.sonarqube.ws.Common;
import org.sonarqube.ws.Hotspots;
import org.sonarqube.ws.Issues;
import org.sonarqube.ws.Measures;
import org.sonarqube.ws.ProjectBranches.Branch;
import org.sonarqube.ws.Qualitygates.ProjectStatusResponse.Status;
import org.sonarqube.ws.Rules;
import org.sonarqube.ws.client.GetRequest;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.measures.ComponentRequest;
import org.sonarqube.ws.client.measures.MeasuresService;

/**
 * The client library against the local SonarQube 9.9 of src/test/sonar/with-sonar.sh, which has
 * analysed src/test/sample as sample-project (45 issues, 4 hotspots) and, without Inventory.java,
 * as sample-project-2 (73 issues, 40 of them external, 4 hotspots), and holds 500 empty projects
 * sample-project-extra-NNN and the users user-01 to user-60. Expected values come from that
 * analysis.
 */
class SonarQubeClientTest {

    /**
     * The second key starts with the first, so a free-text search for the first project also
     * matches the second.
     */
    private static final String P1 = "sample-project";
    private static final String P2 = "sample-project-2";
    /**
     * English locale, so formatted numbers use ASCII digits and a '.' decimal point as the
     * expected strings assume.
     */
    private static final Locale EN = Locale.ENGLISH;
    /**
     * Metrics requested by the measure tests; the results also carry derived keys such as
     * size_rating and coverage_rating that are not in this list.
     */
    private static final List<String> METRICS = List.of("lines", "ncloc", "bugs", "vulnerabilities", "code_smells",
            "security_hotspots", "sqale_index", "duplicated_lines", "duplicated_lines_density", "comment_lines",
            "coverage", "lines_to_cover", "uncovered_lines", "reliability_rating", "security_rating",
            "security_review_rating", "sqale_rating", "alert_status");

    /**
     * Set once in connect and read by every test; url also builds the expected links.
     */
    private static String url;
    private static WsClient client;

    /**
     * Runs before any test, and fails the class at once with a hint when either variable is
     * missing, before any test uses a null URL.
     */
    @BeforeAll
    static void connect() {
        url = System.getenv("SONAR_URL");
        String token = System.getenv("SONAR_TOKEN");
        assertTrue(url != null && token != null,
                "SONAR_URL and SONAR_TOKEN must be set: run the tests under src/test/sonar/with-sonar.sh");
        client = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder().url(url).token(token).build());
    }

    /**
     * A plain GET through the shared connector that returns the body as text, so tests can read
     * with Gson the fields that the managers do not expose.
     */
    private static String raw(String path, String param, String value) {
        return client.wsConnector().call(new GetRequest(path).setParam(param, value)).content();
    }

    /**
     * Totals the counts of one map, for example issues per rule, so the total can be compared with
     * an issue count.
     */
    private static long sum(Map<String, Long> counts) {
        return counts.values().stream().mapToLong(Long::longValue).sum();
    }

    @Test
    void serverVersionAndWhetherAuthenticationIsRequired() throws Exception {
        // The version is reported as the full build number; the manager with a null token further
        // down makes its calls anonymously.
        assertEquals("9.9.8.100196", new SonarQubeServerManager(client).getSonarQubeVersion());
        // The shared client carries a token, so from its side authentication is not reported as
        // required.
        assertFalse(new SonarQubeServerManager(client).isAuthenticationRequired());
        // 9.9 forces authentication: a call without a token is not valid
        assertTrue(new SonarQubeServerManager(url, null).isAuthenticationRequired());
    }

    @Test
    void settingsAreLookedUpGloballyAndForAProject() {
        SonarQubeSettingsManager settings = new SonarQubeSettingsManager(client);
        // The global and the project-scoped lookups both read true, and an unset server base URL
        // comes back as an empty string.
        assertEquals("true", settings.get("sonar.forceAuthentication"));
        assertEquals("true", settings.get(P1, "sonar.forceAuthentication"));
        assertEquals("", settings.get("sonar.core.serverBaseURL"));
    }

    @Test
    void metricCatalogueHoldsEveryPage() throws Exception {
        // Asks for one metric per page only to learn the total, which must exceed 100 so that
        // reading a single page of 100 would come up short.
        int total = JsonParser.parseString(raw("api/metrics/search", "ps", "1")).getAsJsonObject().get("total").getAsInt();
        assertTrue(total > 100, "one page of 100 is not enough: " + total);

        Map<String, Metric> metrics = new SonarQubeMetricManager(client).getMetrics();

        // The map holds one entry per key, so equal sizes show that every page was read with no
        // key lost.
        assertEquals(total, metrics.size());
        assertEquals("INT", metrics.get("ncloc").getType());
        assertEquals("WORK_DUR", metrics.get("sqale_index").getType());
        assertEquals("RATING", metrics.get("sqale_rating").getType());
    }

    @Test
    void rulesAreLookedUpOnceInTheSharedCache() throws Exception {
        // Each lookup uses a new manager, so the cache they share outlives any one instance.
        Rules.Rule rule = new SonarQubeRuleManager(client).getRule("java:S2095");
        assertEquals("Resources should be closed", rule.getName());
        assertEquals(Common.RuleType.BUG, rule.getType());
        assertEquals("BLOCKER", rule.getSeverity());

        // An unknown rule gives a placeholder named after its key with '-' as its language, not an
        // error.
        Rules.Rule unknown = new SonarQubeRuleManager(client).getRule("java:NoSuchRule");
        assertEquals("java:NoSuchRule", unknown.getName());
        assertEquals("-", unknown.getLang());

        // a manager on a server that cannot be reached still answers both from the cache
        SonarQubeRuleManager offline = new SonarQubeRuleManager("http://127.0.0.1:1", "none");
        assertSame(rule, offline.getRule("java:S2095"));
        assertSame(unknown, offline.getRule("java:NoSuchRule"));
        assertThrows(SonarQubeException.class, () -> offline.getRule("java:S4144")); // not cached: asks the server
    }

    @Test
    void usersAreLookedUpByLoginAndName() {
        SonarQubeUserManager users = new SonarQubeUserManager(client);
        // An unknown login gives a user with an empty login rather than an exception.
        assertEquals("Administrator", users.getUserByLogin("admin").getName());
        assertEquals("", users.getUserByLogin("nobody-here").getLogin());
        // A name lookup returns a list, here holding only the admin account.
        assertEquals(List.of("admin"), users.getUsersByName("Administrator").stream().map(u -> u.getLogin()).toList());
        // admin and user-01 to user-60: more than one page of 50
        assertEquals(61, users.getUsers().stream().map(u -> u.getLogin()).distinct().count());
        // the search for "user-0" finds user-01 to user-09, none of which is that login
        assertEquals("", users.getUserByLogin("user-0").getLogin());
        // An email lookup finds the numbered user whose address it is.
        assertEquals("user-07", users.getUserByEmail("user-07@example.com").getLogin());
    }

    @Test
    void projectInformationAsTheReportReadsIt() throws Exception {
        SonarQubeProjectManager projects = new SonarQubeProjectManager(client, EN);
        // Expected dates are compared as ISO year-month-day strings, the form LocalDate.toString
        // produces.
        String today = LocalDate.now().toString();

        // the free-text query for sample-project also finds sample-project-2; only the exact key is kept
        SonarQubeProject project = projects.getProjectInformation(P1, List.of("ncloc"));
        assertEquals("Sample Project", project.getName());
        assertEquals("1.0.0", project.getVersion());
        assertEquals(today, project.getLastAnalysis());
        // The project link uses the dashboard path with the same base URL the client was given.
        assertEquals(url + "/dashboard?id=" + P1, project.getUrl());
        // Tags are compared as sets, so their order in the response does not matter.
        assertEquals(Set.of("sample", "demo"), Set.copyOf(project.getTags().getTagsList()));
        assertEquals(Status.OK, project.getQualityGate().getStatus());
        assertEquals("main", project.getMainBranch().getName());
        assertEquals(1, project.getSonarQubeBranchList().size());
        // The first measure block carries ncloc 270, the metric asked for in the call.
        assertTrue(project.getSonarQubeMeasureList().get(0).getSonarQubeMetricList().stream()
                .anyMatch(m -> "ncloc".equals(m.getKey()) && "270".equals(m.getValue())));

        // 500 more projects match sample-project: later pages keep the exact key alone, and the
        // next key's search starts again at page 1
        assertEquals(List.of(P1, P2), projects.getProjectInformation(List.of(P1, P2), List.of("ncloc")).stream()
                .map(SonarQubeProject::getKey).toList());

        // The basic lookup still reports the name and analysis date of the second project.
        SonarQubeProject basic = projects.getBasicProjectInformation(P2);
        assertEquals("Sample Project 2", basic.getName());
        assertEquals(today, basic.getLastAnalysis());

        // The expected UUID is the id field that the navigation API returns, so the test does not
        // depend on a value the server generates.
        String id = JsonParser.parseString(raw("api/navigation/component", "component", P1)).getAsJsonObject().get("id").getAsString();
        assertEquals(List.of(id), projects.getUuids(List.of(P1)));
    }

    @Test
    void projectBranchesVersionDateTagsAndQualityGate() throws Exception {
        SonarQubeProjectManager projects = new SonarQubeProjectManager(client, EN);

        // The branch list, the main-branch pick and each per-branch lookup all rely on the one
        // branch, main, of the sample analysis.
        List<Branch> branches = projects.getProjectBranches(P1);
        assertEquals(List.of("main"), branches.stream().map(Branch::getName).toList());
        assertEquals("main", projects.getProjectMainBranch(branches).getName());
        assertEquals("1.0.0", projects.getProjectVersion(P1, "main"));
        assertEquals(LocalDate.now().toString(), projects.getProjectAnalysisDate(P1, "main"));
        assertEquals(Status.OK, projects.getProjectStatusResponse(P1, "main").getProjectStatus().getStatus());

        // only sample-project carries the tags sample and demo
        assertEquals(List.of(P1), projects.getProjectsWithOnlyResourceIdsByTags(List.of("demo")).stream()
                .map(SonarQubeProject::getKey).toList());
        // The tag search with metric details returns full projects; only the first project carries
        // the sample tag.
        List<SonarQubeProject> tagged = projects.getProjectInformationByTags(List.of("sample"), List.of("ncloc"));
        assertEquals(List.of("Sample Project"), tagged.stream().map(SonarQubeProject::getName).toList());
    }

    @Test
    void measuresAreFormattedByMetricType() throws Exception {
        SonarQubeMeasureManager measures = new SonarQubeMeasureManager(client, EN);
        // A null branch reads the default branch; the map holds formatted strings keyed by metric
        // name, along with derived keys.
        Map<String, String> map = measures.getMeasuresMap(P1, null, METRICS);

        assertEquals("270", map.get("ncloc"));                    // INT
        assertEquals("XS", map.get("size_rating"));               // under 1,000 lines of code
        assertEquals("4h 9min", map.get("sqale_index"));          // WORK_DUR: 249 min
        assertEquals("14.2", map.get("duplicated_lines_density")); // PERCENT, with its value, rest and rating
        // The rest is 100 minus the density: 100 - 14.2 = 85.8.
        assertEquals("85.8", map.get("duplicated_lines_density_rest"));
        // 14.2 lies in the band that opens at 10 and ends before 20, hence D.
        assertEquals("D", map.get("duplicated_lines_rating"));
        assertEquals("0", map.get("coverage"));
        // Zero coverage is below 30, hence E.
        assertEquals("E", map.get("coverage_rating"));
        assertEquals("E", map.get("reliability_rating"));         // RATING 5.0
        assertEquals("A", map.get("sqale_rating"));               // RATING 1.0
        assertEquals("OK", map.get("alert_status"));              // LEVEL, as the server wrote it

        // The test expects one result per key, in the order the keys were given, each carrying its
        // component name.
        List<SonarQubeMeasure> both = measures.getMeasures(List.of(P1, P2), METRICS);
        assertEquals(List.of("Sample Project", "Sample Project 2"),
                both.stream().map(SonarQubeMeasure::getComponentName).toList());
    }

    @Test
    void measuresAreAggregatedOverTwoProjects() throws Exception {
        // The totals sit under aggregatedMeasuresMap, next to distribution maps that count
        // projects per rating letter.
        Map<String, Object> result = new SonarQubeMeasureManager(client, EN).getAggregatedMeasures(List.of(P1, P2), METRICS);
        @SuppressWarnings("unchecked")
        Map<String, Object> total = (Map<String, Object>) result.get("aggregatedMeasuresMap");

        assertEquals("677", total.get("lines"));              // 366 + 311
        assertEquals("500", total.get("ncloc"));              // 270 + 230
        assertEquals("16", total.get("bugs"));                // 8 + 8
        assertEquals("94", total.get("code_smells"));         // 33 + 61
        assertEquals("8", total.get("security_hotspots"));    // 4 + 4
        // 381 / 15000 is 2.54%, which prints rounded to a whole percent.
        assertEquals("3%", total.get("sqale_debt_ratio"));    // (249 + 132) min / (500 * 30)
        assertEquals("15%", total.get("duplicated_lines_density")); // 104 / 677
        // 104 / 677 = 0.15362: the density prints as a rounded percent, while the _value entry
        // keeps it times 100 with three decimals.
        assertEquals("15.362", total.get("duplicated_lines_density_value"));
        // 15.362 falls in the band from 10 to 20, hence D.
        assertEquals("D", total.get("duplicated_lines_rating"));
        assertEquals("9%", total.get("comment_lines_density")); // 63 / 677
        assertEquals("0%", total.get("coverage"));
        assertEquals("E", total.get("coverage_rating"));
        assertEquals("E", total.get("security_rating"));
        assertEquals("A", total.get("sqale_rating"));
        // Both projects rate E for reliability, so E counts 2 and every other letter 0; for
        // duplication both rate D.
        assertEquals(Map.of("A", 0, "B", 0, "C", 0, "D", 0, "E", 2), result.get("reliability_rating_distribution"));
        assertEquals(Map.of("A", 0, "B", 0, "C", 0, "D", 2, "E", 0), result.get("duplicated_lines_rating_distribution"));
        // Both projects are below 1000 lines of code, 270 and 230 ncloc, so XS counts 2.
        assertEquals(2, ((Map<?, ?>) result.get("size_rating_distribution")).get("XS"));

        // a branch that no project has falls back to each project's main branch
        Map<String, Object> fallBack = new SonarQubeMeasureManager(client, EN)
                .getAggregatedMeasures(List.of(P1, P2), METRICS, "no-such-branch");
        // The fallback must yield exactly the totals of the default-branch run above.
        assertEquals(total, fallBack.get("aggregatedMeasuresMap"));
    }

    /**
     * Older servers sent period values (the change over the period) with plain measures too. This
     * client adds them to the real measures: in each project 100 new lines hold all 52 duplicated
     * lines, 3 code smells and 90 minutes of debt are new, and coverage has an empty value.
     */
    @Test
    void periodValuesAreAggregatedInTheUserLocale() throws Exception {
        // The same period values go to both projects, so every period total is twice these
        // numbers; the empty coverage value must not stop the aggregation.
        Map<String, String> period = Map.of("lines", "100", "duplicated_lines", "52", "code_smells", "3",
                "sqale_index", "90", "coverage", "");
        // Wraps the real measures service: each component response is fetched from the server and
        // then rebuilt with a first period value on the metrics listed above.
        MeasuresService withPeriods = new MeasuresService(client.wsConnector()) {
            @Override
            public Measures.ComponentWsResponse component(ComponentRequest request) {
                Measures.ComponentWsResponse.Builder response = super.component(request).toBuilder();
                // Edits the measure builders in place before build; measures not named in the
                // period map get no period.
                response.getComponentBuilder().getMeasuresBuilderList().stream()
                        .filter(m -> period.containsKey(m.getMetric()))
                        .forEach(m -> m.setPeriods(Measures.PeriodsValue.newBuilder().addPeriodsValue(
                                Measures.PeriodValue.newBuilder().setIndex(1).setValue(period.get(m.getMetric())))));
                return response.build();
            }
        };
        // A dynamic proxy of WsClient hands out the wrapped service for measures() and passes
        // every other method to the real client.
        WsClient oldServer = (WsClient) Proxy.newProxyInstance(WsClient.class.getClassLoader(), new Class<?>[] {WsClient.class},
                (proxy, method, args) -> "measures".equals(method.getName()) ? withPeriods : method.invoke(client, args));
        // a locale whose digits differ from those of the JVM default
        Locale thai = Locale.forLanguageTag("th-TH-u-nu-thai");

        // The Thai-digit locale shows that the totals are formatted in the locale given to the
        // manager, not in the JVM default.
        @SuppressWarnings("unchecked")
        Map<String, Object> total = (Map<String, Object>) new SonarQubeMeasureManager(oldServer, thai)
                .getAggregatedMeasures(List.of(P1, P2), METRICS).get("aggregatedMeasuresMap");

        // Three new code smells in each project make 6, printed with Thai digits.
        assertEquals(NumberFormat.getNumberInstance(thai).format(6), total.get("code_smells-diff"));
        // all duplication is new: the code outside the period (677 - 200 lines) has none
        assertEquals(NumberFormat.getPercentInstance(thai).format(104.0 / 677), total.get("duplicated_lines_density-period1"));
        // the debt ratio of the period: 2 x 90 min over 500 ncloc x 30
        assertEquals(NumberFormat.getPercentInstance(thai).format(180.0 / 15000), total.get("sqale_debt_ratio-period1"));
    }

    @Test
    void issueCountsByRuleSeverityTypeResolutionAuthorProjectAndDate() throws Exception {
        SonarQubeIssueManager issues = new SonarQubeIssueManager(client, EN);

        // A null branch reads the default branch; the test expects java:S112 with 3 issues as the
        // first entry.
        Map<String, Long> byRule = issues.getIssuesByRule(P1, null);
        assertEquals(45, sum(byRule));
        assertEquals(Map.entry("java:S112", 3L), byRule.entrySet().iterator().next());
        assertEquals(Map.of("java:S2095", 1L, "java:S2755", 1L), issues.getIssuesForSeverity(P1, "BLOCKER", null));
        // The branch and no-branch overloads count the same, and the five severities add up to the
        // 45 issues: 2 + 8 + 20 + 13 + 2.
        assertEquals(8, sum(issues.getIssuesForSeverity(P1, "CRITICAL", "main")));
        assertEquals(20, sum(issues.getIssuesForSeverity(P1, "MAJOR")));
        assertEquals(13, sum(issues.getIssuesForSeverity(P1, "MINOR")));
        assertEquals(2, sum(issues.getIssuesForSeverity(P1, "INFO")));
        // The type lookup takes a project list; its 8 bugs match the first project's bugs measure.
        assertEquals(8, sum(issues.getIssuesTypeByRule(List.of(P1), "BUG", null)));
        // The type lookup also filters by author, and all four vulnerabilities carry that author.
        assertEquals(Map.of("VULNERABILITY", 4L),
                issues.getIssuesForType(List.of(P1), List.of("author@example.com"), "VULNERABILITY", null));
        assertEquals(Map.of(), issues.getIssuesForResolution(P1, "FIXED"));  // nothing is resolved yet

        // every issue was created on 2024-01-15 by author@example.com
        assertEquals(Map.of("author@example.com", 20L),
                issues.getIssuesForSeverityByAuthors(List.of(P1), "MAJOR", null, "2024-01-01", "2024-01-31"));
        // Counts are grouped by project key: two blocker issues in each project.
        assertEquals(Map.of(P1, 2L, P2, 2L),
                issues.getIssuesForSeverityByProjects(List.of(P1, P2), "BLOCKER", null, null, null));
        // The date arguments bound the creation date: a window around the creation day finds all 8
        // critical issues, and one that starts a day later finds none.
        assertEquals(8, sum(issues.getIssuesForSeverity(P1, "CRITICAL", null, "2024-01-15", "2024-01-16")));
        assertEquals(Map.of(), issues.getIssuesForSeverity(P1, "CRITICAL", null, "2024-01-16", null));
        // The author search returns the issues themselves, here all 45 of the first project.
        assertEquals(45, issues.searchIssuesByAuthor(List.of("author@example.com"), List.of(P1), null).size());
    }

    @Test
    void issuesOfARuleAndTheBreakdown() throws Exception {
        SonarQubeIssueManager issues = new SonarQubeIssueManager(client, EN);

        // The rule lookup returns whole issues, each of them for that rule.
        List<Issues.Issue> s112 = issues.getIssuesForRule(P1, "java:S112");
        assertEquals(3, s112.size());
        assertTrue(s112.stream().allMatch(i -> "java:S112".equals(i.getRule())));
        // The longer overload adds severity and branch filters, and all three S112 issues are
        // MAJOR on main.
        assertEquals(3, issues.getIssuesForRule(P1, "MAJOR", "java:S112", "main").size());

        // The breakdown splits rule counts into one map per type and severity; a null branch reads
        // the default branch.
        SonarQubeIssueBreakdown breakdown = issues.getIssueBreakdown(P1, null);
        assertEquals(Map.of("java:S2095", 1L), breakdown.getBlockerBugs());
        assertEquals(Map.of("java:S2755", 1L), breakdown.getBlockerVulnerabilities());
        // The bug maps over the five severities add up to the project's 8 bugs, and the code smell
        // maps to its 33.
        assertEquals(8, Stream.of(breakdown.getBlockerBugs(), breakdown.getCriticalBugs(), breakdown.getMajorBugs(),
                breakdown.getMinorBugs(), breakdown.getInfoBugs()).mapToLong(SonarQubeClientTest::sum).sum());
        assertEquals(Map.of("java:S4423", 1L, "java:S5542", 1L, "java:S5547", 1L), breakdown.getCriticalVulnerabilities());
        assertEquals(33, Stream.of(breakdown.getBlockerCodeSmells(), breakdown.getCriticalCodeSmells(),
                breakdown.getMajorCodeSmells(), breakdown.getMinorCodeSmells(), breakdown.getInfoCodeSmells())
                .mapToLong(SonarQubeClientTest::sum).sum());
        // hotspots sit under their rule's severity: S2068 BLOCKER, S2245 and S4790 CRITICAL, S1313 MINOR
        assertEquals(Map.of("java:S2068", 1L), breakdown.getBlockerHotspots());
        assertEquals(Map.of("java:S2245", 1L, "java:S4790", 1L), breakdown.getCriticalHotspots());
        assertEquals(Map.of("java:S1313", 1L), breakdown.getMinorHotspots());
        // Rule counts are also kept as strings for the report, with a link for each rule.
        assertEquals("3", breakdown.getRulesValues().get("java:S112"));
        // An issue rule links to the issues page, while a hotspot rule links to the project's
        // hotspots page; both are built from the client's base URL.
        assertEquals(url + "/project/issues?id=" + P1 + "&resolved=false&rules=java:S112",
                breakdown.getRulesUrls().get("java:S112"));
        assertEquals(url + "/security_hotspots?id=" + P1, breakdown.getRulesUrls().get("java:S2068"));
    }

    @Test
    void hotspotsByRuleBySeverityAndOfARule() throws Exception {
        SonarQubeHotspotManager hotspots = new SonarQubeHotspotManager(client);

        // Four hotspots, one per rule, match the 4 of the sample analysis; since severity follows
        // the rule, MAJOR is empty.
        assertEquals(Map.of("java:S2068", 1L, "java:S2245", 1L, "java:S1313", 1L, "java:S4790", 1L),
                hotspots.getSecurityHotspotsByRule(P1, null));
        assertEquals(Map.of("java:S2245", 1L, "java:S4790", 1L), hotspots.getSecurityHotspotsForSeverity(P1, "CRITICAL", "main"));
        assertEquals(Map.of(), hotspots.getSecurityHotspotsForSeverity(P1, "MAJOR", null));

        // The per-rule lookup returns the full hotspot detail, with its line and component key.
        List<Hotspots.ShowWsResponse> passwords = hotspots.getSecurityHotspotsForRule(P1, "java:S2068");
        assertEquals(1, passwords.size());
        assertEquals(50, passwords.get(0).getLine());
        assertEquals(P1 + ":src/main/java/org/example/CryptoHelper.java", passwords.get(0).getComponent().getKey());
    }

    @Test
    void anApiErrorBodyBecomesTheExceptionMessage() {
        // A missing component makes the server answer with an error body, and its msg becomes the
        // exception message unchanged, for measures as for UUIDs.
        SonarQubeException e = assertThrows(SonarQubeException.class,
                () -> new SonarQubeMeasureManager(client, EN).getMeasuresMap("no-such-project", null, METRICS));
        assertEquals("Component key 'no-such-project' not found", e.getMessage());
        e = assertThrows(SonarQubeException.class, () -> new SonarQubeProjectManager(client, EN).getUuids(List.of("no-such-project")));
        assertEquals("Component key 'no-such-project' not found", e.getMessage());
    }

    @Test
    void projectLookupsFailForUnknownProjectsAndBranches() {
        SonarQubeProjectManager projects = new SonarQubeProjectManager(client, EN);
        // Project information raises its own message naming the key.
        SonarQubeException e = assertThrows(SonarQubeException.class, () -> projects.getProjectInformation("no-such-project", METRICS));
        assertEquals("Error getting basic information. Project no-such-project not found!", e.getMessage());
        // An empty branch list has no main branch and raises rather than returning null.
        e = assertThrows(SonarQubeException.class, () -> projects.getProjectMainBranch(List.of()));
        assertEquals("Error: main Branch not found!", e.getMessage());
        e = assertThrows(SonarQubeException.class, () -> projects.getProjectVersion(P1, "no-such-branch"));
        // Only the start of the message is checked; it names the project.
        assertTrue(e.getMessage().startsWith("Error getting project (" + P1 + ") version"), e.getMessage());
        // portfolios exist only in paid editions: on Community every portfolio key is not found
        assertEquals(List.of("NOT_FOUND"), projects.getPortfolioResourcesId("no-such-portfolio"));
    }
}
