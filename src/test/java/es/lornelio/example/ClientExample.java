/*
 * Connects to the SonarQube server named by the SONAR_URL and SONAR_TOKEN environment variables
 * and prints a console report on one project: the server version, the project's name, version,
 * last analysis and quality gate status, the open issue totals per severity, and a sorted list of
 * measures. One WsClient is built first and shared by the server, project, issue and measure
 * managers, each created where it is needed with that client and, where it takes one, an English
 * locale.
 */
package es.lornelio.example;

import es.lornelio.api.SonarQubeProject;
import es.lornelio.managers.SonarQubeIssueManager;
import es.lornelio.managers.SonarQubeMeasureManager;
import es.lornelio.managers.SonarQubeProjectManager;
import es.lornelio.managers.SonarQubeServerManager;

import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;

/**
 * Reads one project of a SonarQube server (SONAR_URL, SONAR_TOKEN) through the client library:
 * server version, project information, issue counts by severity and measures.
 * Argument: the project key (default sample-project).
 */
public class ClientExample {

    public static void main(String[] args) throws Exception {
        String url = System.getenv("SONAR_URL");
        String token = System.getenv("SONAR_TOKEN");
        // Both variables are required; if either is missing the program exits with status 2 before
        // any connection is made.
        if (url == null || token == null) {
            System.err.println("Set SONAR_URL and SONAR_TOKEN (src/test/sonar/with-sonar.sh does).");
            System.exit(2);
        }
        String projectKey = args.length > 0 ? args[0] : "sample-project";
        Locale locale = Locale.ENGLISH;
        WsClient wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder().url(url).token(token).build());
        // The same metric keys feed both the project lookup and the measure listing below.
        List<String> metrics = List.of("ncloc", "lines", "bugs", "vulnerabilities", "code_smells", "security_hotspots",
                "coverage", "duplicated_lines_density", "sqale_index", "reliability_rating", "security_rating", "sqale_rating");

        System.out.println("SonarQube " + new SonarQubeServerManager(wsClient).getSonarQubeVersion() + " at " + url);

        SonarQubeProject project = new SonarQubeProjectManager(wsClient, locale).getProjectInformation(projectKey, metrics);
        System.out.println("Project:       " + project.getName() + " (" + project.getKey() + ")");
        System.out.println("Version:       " + project.getVersion());
        System.out.println("Analysed on:   " + project.getLastAnalysis());
        System.out.println("Quality gate:  " + project.getQualityGate().getStatus());

        SonarQubeIssueManager issues = new SonarQubeIssueManager(wsClient, locale);
        System.out.println("Open issues by severity:");
        for (String severity : List.of("BLOCKER", "CRITICAL", "MAJOR", "MINOR", "INFO")) {
            // The per-severity result is a map whose Long values are added up, so an empty map
            // prints 0.
            long count = issues.getIssuesForSeverity(projectKey, severity).values().stream().mapToLong(Long::longValue).sum();
            System.out.printf("  %-9s %d%n", severity, count);
        }

        System.out.println("Measures:");
        // Copying into a TreeMap prints the measures sorted by key rather than in the map's own
        // order.
        new TreeMap<>(new SonarQubeMeasureManager(wsClient, locale).getMeasuresMap(projectKey, null, metrics))
                .forEach((key, value) -> System.out.printf("  %-30s %s%n", key, value));
    }
}
