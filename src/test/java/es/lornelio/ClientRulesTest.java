/*
 * Tests static helpers of the client with literal inputs and exact expected strings. The helpers
 * build SonarQube web links from a version string, map numbers to letter and size ratings, write
 * and read work durations in eight-hour days, and turn a JSON error body into an exception. The
 * expected values record the link formats and where each rating band begins.
 */
package es.lornelio;

import static es.lornelio.managers.SonarQubeURLManager.getHotSpotsUrl;
import static es.lornelio.managers.SonarQubeURLManager.getIssuesByAuthorUrl;
import static es.lornelio.managers.SonarQubeURLManager.getIssuesMultiProjectUrl;
import static es.lornelio.managers.SonarQubeURLManager.getIssuesUrl;
import static es.lornelio.managers.SonarQubeURLManager.getIssuesUrlBySeverity;
import static es.lornelio.managers.SonarQubeURLManager.getMeasureUrl;
import static es.lornelio.managers.SonarQubeURLManager.getProjectUrl;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.utils.FormatUtils;
import es.lornelio.utils.WorkDuration;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The parts of the client that need no server: web links, rating bands, work durations, error bodies. */
class ClientRulesTest {

    /**
     * Base URL without a trailing slash; one case appends a slash to show that the link does not
     * double it.
     */
    private static final String SERVER = "http://sq";

    /**
     * The version string picks the link shape: 9.9.8 gives project/issues with '&' parameters,
     * while 6.3.1 and 5.6 give component_issues with filters after '#'; the four-argument overload
     * leaves the branch out.
     */
    @Test
    void webLinksFollowTheServerVersion() {
        assertEquals("http://sq/project/issues?id=p&resolved=false&rules=java:S1&branch=b",
                getIssuesUrl(SERVER, "p", "9.9.8.100196", "java:S1", "b"));
        // old servers: filters after the fragment are separated with '|', the branch with '&'
        assertEquals("http://sq/component_issues?id=p#resolved=false|rules=java:S1",
                getIssuesUrl(SERVER + "/", "p", "6.3.1", "java:S1"));
        assertEquals("http://sq/component_issues?id=p#resolved=false|severities=MAJOR&branch=b",
                getIssuesUrlBySeverity(SERVER, "p", "5.6", "MAJOR", "b"));
        // A null branch drops the branch parameter entirely.
        assertEquals("http://sq/security_hotspots?id=p", getHotSpotsUrl(SERVER, "p", "9.9", null));
        // With the SonarCloud base URL the hotspots link gains a /project prefix and keeps the
        // branch, even though the version given is 8.0.
        assertEquals("https://sonarcloud.io/project/security_hotspots?id=p&branch=b",
                getHotSpotsUrl("https://sonarcloud.io", "p", "8.0", "b"));
        assertEquals("http://sq/dashboard?id=p&branch=b", getProjectUrl(SERVER, "p", "9.9", "b"));
        assertEquals("http://sq/component_measures/metric/coverage/list?id=p", getMeasureUrl(SERVER, "p", "coverage"));
        // With no UUIDs on 9.9 the projects are listed by key, but on 6.7 the UUID list is used
        // instead, which is why the call takes both lists.
        assertEquals("http://sq/issues?projects=a,b&resolved=false&rules=java:S1",
                getIssuesMultiProjectUrl(SERVER, List.of("a", "b"), List.of(), "9.9", "java:S1"));
        assertEquals("http://sq/issues?projectUuids=u1,u2&resolved=false&rules=java:S1",
                getIssuesMultiProjectUrl(SERVER, List.of("a", "b"), List.of("u1", "u2"), "6.7", "java:S1"));
    }

    @Test
    void linksOfA63ServerUseItsOldPagesWithEveryFilter() {
        // 6.0 to 6.3 have the overview page and the fragment filters, for projects as for issues
        assertEquals("http://sq/overview?id=p", getProjectUrl(SERVER, "p", "6.3.0"));
        // On 6.3 the author search puts every filter after the fragment, joined with '|', and the
        // branch is joined that way too, unlike the '&' branch of component_issues.
        assertEquals("http://sq/issues/search#resolved=false|authors=ann|projectUuids=u1|types=BUG|severities=MAJOR"
                        + "|rules=java:S1|branch=main",
                getIssuesByAuthorUrl(SERVER, List.of("a"), List.of("u1"), "ann", "6.3", "BUG", "MAJOR", "java:S1", "main"));
    }

    @Test
    void ratingBands() {
        // Letters map to the numbers 1.0 (A) through 5.0 (E) and back, and a number between two
        // letters goes to the nearest one: 1.5 rounds up to B, 1.4 down to A.
        assertEquals("A", FormatUtils.toRating("1.0"));
        assertEquals("E", FormatUtils.toRating("5.0"));
        assertEquals(3.0, FormatUtils.ratingToDouble("C"));
        assertEquals("B", FormatUtils.doubleToRating((1.0 + 2.0) / 2)); // mean of A and B
        assertEquals("A", FormatUtils.doubleToRating(1.4));

        // Size bands by lines of code: 999 is XS, and each of 1000, 10000, 100000 and 500000 opens
        // the next band; the String overload parses its number first.
        assertEquals("XS", FormatUtils.toSizeRating(999));
        assertEquals("S", FormatUtils.toSizeRating("1000"));
        assertEquals("M", FormatUtils.toSizeRating(10000));
        assertEquals("L", FormatUtils.toSizeRating(100000));
        assertEquals("XL", FormatUtils.toSizeRating(500000));

        // Duplication density bands open at 3, 5, 10 and 20 percent, so 2.9 still rates A.
        assertEquals("A", FormatUtils.duplicatedLinesToRating(2.9));
        assertEquals("B", FormatUtils.duplicatedLinesToRating(3));
        assertEquals("C", FormatUtils.duplicatedLinesToRating(5));
        assertEquals("D", FormatUtils.duplicatedLinesToRating(10));
        assertEquals("E", FormatUtils.duplicatedLinesToRating(20));

        // Coverage runs the other way: 80 or more is A, 79.9 drops to B, 50 is C, 30 is D and
        // anything below 30 is E.
        assertEquals("A", FormatUtils.coverageToRating(80));
        assertEquals("B", FormatUtils.coverageToRating(79.9));
        assertEquals("C", FormatUtils.coverageToRating(50));
        assertEquals("D", FormatUtils.coverageToRating(30));
        assertEquals("E", FormatUtils.coverageToRating(29.9));

        // The locale's percent format takes a fraction, so 0.02 prints as 2%.
        assertEquals("2%", FormatUtils.getPercentage(Locale.ENGLISH).format(0.02));
    }

    @Test
    void workDurationsAreWrittenInEightHourDaysAndReadBack() {
        // 249 minutes stay under one eight-hour day and print as 4h 9min, while 630 minutes split
        // into 480 + 120 + 30, giving 1d 2h 30min. Decoding that with 8 hours a day gives back
        // 630.
        assertEquals("4h 9min", WorkDuration.format(WorkDuration.create(249)));
        assertEquals("1d 2h 30min", WorkDuration.format(WorkDuration.create(630)));
        assertEquals(630, WorkDuration.decode("1d 2h 30min", 8).toMinutes());
        // no debt is written "0", which does not read back: the aggregation reads it as "0d"
        assertEquals("0", WorkDuration.format(WorkDuration.create(0)));
        assertThrows(IllegalArgumentException.class, () -> WorkDuration.decode("0", 8));
        assertEquals(0, WorkDuration.decode("0d", 8).toMinutes());
    }

    @Test
    void errorBodiesJoinTheirMessages() {
        // The msg fields of the errors array are joined with commas; an empty array gives an empty
        // message instead of a failure.
        assertEquals("a,b", ExceptionUtils.getSonarQubeException("{\"errors\":[{\"msg\":\"a\"},{\"msg\":\"b\"}]}").getMessage());
        assertEquals("", ExceptionUtils.getSonarQubeException("{\"errors\":[]}").getMessage());
    }
}
