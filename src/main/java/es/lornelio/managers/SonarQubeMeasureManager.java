/*
 * Fetches measures for SonarQube components through a web-service client and turns each raw server
 * value into display-ready SonarQubeMetric entries, formatted for the user's locale. Besides the
 * metric itself, it adds derived entries: per-period values, "_value" and "_rest" pairs for
 * percentages, and size, duplication and coverage ratings. The public and static overloads all end
 * in the private getMeasures(List, String, List), which sends one component request per key.
 * getAggregatedMeasures picks a branch for each project, reuses that path, parses the formatted
 * strings back into numbers, sums them across projects and recomputes ratios, averaged ratings and
 * rating distributions. Because those values are parsed back, formatting and parsing must use the
 * same userLocale.
 */
package es.lornelio.managers;

import com.google.common.util.concurrent.AtomicDouble;

import es.lornelio.api.Metric;
import es.lornelio.api.SonarQubeMeasure;
import es.lornelio.api.SonarQubeMetric;
import es.lornelio.exceptions.ExceptionUtils;
import es.lornelio.exceptions.SonarQubeException;
import es.lornelio.utils.FormatUtils;
import es.lornelio.utils.WorkDuration;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Measures;
import org.sonarqube.ws.ProjectBranches;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.HttpException;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.measures.ComponentRequest;

/**
 * Each instance holds only a client and a locale, both final, so one instance can serve any number
 * of calls; no results are cached between calls.
 */
public class SonarQubeMeasureManager {

  private static final Logger LOGGER = LoggerFactory.getLogger(SonarQubeMeasureManager.class);
  /**
   * Every server call goes through this client, including the branch and metric-definition lookups
   * handed to SonarQubeProjectManager and SonarQubeMetricManager.
   */
  private final WsClient wsClient;
  /**
   * Used to format numbers and percentages in results and, in aggregation, to parse those same
   * strings back; the "_value" and "_rest" entries use Locale.US instead.
   */
  private final Locale userLocale;

  /**
   * Reuses a client built elsewhere; the static helpers rely on this to wrap the caller's client
   * for a single call.
   */
  public SonarQubeMeasureManager(WsClient wsClient, Locale userLocale) {
    this.wsClient = wsClient;
    this.userLocale = userLocale;
  }

  /**
   * Builds its own client from the server URL and token with the default factory.
   */
  public SonarQubeMeasureManager(String url, String token, Locale userLocale) {
    this.userLocale = userLocale;
    wsClient = WsClientFactories.getDefault().newClient(
        HttpConnector.newBuilder()
            .url(url)
            .token(token)
            .build());
  }

  /**
   * Get the measures of one component and selected metrics.
   * @param wsClient client.
   * @param componentKey component key.
   * @param metricKeys metric keys.
   * @param userLocale user locale.
   * @return measures.
   */
  protected static List<SonarQubeMeasure> getMeasures(WsClient wsClient, String componentKey,
                                                      List<String> metricKeys, Locale userLocale) throws SonarQubeException {
    // Goes through the private single-key overload, then the public list overload, which passes a
    // null branch, so the component is measured on its default branch.
    return new SonarQubeMeasureManager(wsClient, userLocale).getMeasures(componentKey, metricKeys);
  }

  /**
   * Get the measures of several components and selected metrics.
   * @param wsClient client.
   * @param componentKeys components key.
   * @param metricKeys metric keys.
   * @param userLocale user locale.
   * @return measures.
   */
  protected static List<SonarQubeMeasure> getMeasures(WsClient wsClient, List<String> componentKeys,
                                                      List<String> metricKeys, Locale userLocale) throws SonarQubeException {
    // Passes no branch, so every listed component is measured on its default branch.
    return new SonarQubeMeasureManager(wsClient, userLocale).getMeasures(componentKeys, metricKeys);
  }

  /**
   * Get the aggregated measures of projects and selected metrics.
   * @param wsClient client.
   * @param projectKeys project keys.
   * @param metricKeys metric keys.
   * @param userLocale user locale.
   * @return measures.
   */
  protected static Map<String, Object> getAggregatedMeasures(WsClient wsClient, List<String> projectKeys,
                                                             List<String> metricKeys, Locale userLocale)
      throws SonarQubeException {
    // The two-list overload supplies an empty branch list, so the branch search finds nothing and
    // each project is measured on its default branch.
    return new SonarQubeMeasureManager(wsClient, userLocale).getAggregatedMeasures(projectKeys, metricKeys);
  }

  /**
   * <p>Get the measures of a component as a map of metric key to metric value.</p>
   * @param componentKey component key.
   * @param branchName branch name.
   * @param metricKeys metric keys.
   * @return measures map.
   */
  public Map<String, String> getMeasuresMap(String componentKey, String branchName, List<String> metricKeys)
      throws SonarQubeException {
    // Keys are metric keys, including derived ones such as "coverage_value" or "ncloc-period1"; if
    // a key occurs twice, the later put wins.
    Map<String, String> measuresMap = new HashMap<> ();
    // Wrapping the one key in a singleton list means at most one SonarQubeMeasure comes back, so
    // the map describes a single component.
    getMeasures(Collections.singletonList(componentKey), branchName, metricKeys)
        .forEach(measure -> {
          LOGGER.debug("Measure {}", measure.getComponentName());
          measure.getSonarQubeMetricList().forEach(m -> {
            LOGGER.debug("{}: {}", m.getKey(), m.getValue());
            measuresMap.put(m.getKey(), m.getValue());
          });
        });
    return measuresMap;
  }

  public List<SonarQubeMeasure> getMeasures(String componentKey, String branchName, List<String> metricKeys)
      throws SonarQubeException {
    // A null or empty branchName leaves the branch off the request.
    return getMeasures(Collections.singletonList(componentKey), branchName, metricKeys);
  }

  public List<SonarQubeMeasure> getMeasures(List<String> componentKeys, List<String> metricKeys)
      throws SonarQubeException {
    // A null branch means the request carries no branch parameter.
    return getMeasures(componentKeys, null, metricKeys);
  }

  public Map<String, Object> getAggregatedMeasures(List<String> componentKeys, List<String> metricKeys)
      throws SonarQubeException {
    // With no branch names, the per-project branch search is skipped and toMaster stays true for
    // every project.
    return getAggregatedMeasures(componentKeys, metricKeys, Collections.emptyList());
  }

  public Map<String, Object> getAggregatedMeasures(List<String> componentKeys, List<String> metricKeys,
                                                   String branchName)
      throws SonarQubeException {
    // Gives a one-element priority list; a project that lacks this branch falls back to its
    // default branch instead of failing.
    return getAggregatedMeasures(componentKeys, metricKeys, Arrays.asList(branchName));
  }

  /**
   * Returns one map that holds seven "*_distribution" maps of rating letter to project count, plus
   * the entry "aggregatedMeasuresMap" with the summed and derived values as strings. Counts are
   * summed over all projects, ratios are recomputed from those totals, and ratings are averaged
   * per project key. An HttpException becomes a SonarQubeException built from the response body;
   * any other failure, including one raised by getMeasures, is wrapped with the prefix "Error
   * getting aggregated measures".
   */
  public Map<String, Object> getAggregatedMeasures(List<String> componentKeys, List<String> metricKeys,
                                                   List<String> branchNames)
      throws SonarQubeException {
    // Read only when toMaster is false, which happens only after a branch in the current project
    // matched and set it.
    String reqBranch = null;
    List<SonarQubeMeasure> measuresList;

    Map<String, Object> distributionMap = new HashMap<>();
    Map<String, Object> aggregatedMeasuresMap = new HashMap<>();

    try {
      // Lambdas may only capture effectively final locals, so mutable AtomicDouble holders let the
      // nested forEach calls below add into these totals.
      AtomicDouble lines = new AtomicDouble(0);
      AtomicDouble linesPeriod = new AtomicDouble(0);
      AtomicDouble ncloc = new AtomicDouble(0);
      AtomicDouble newLinesPeriod = new AtomicDouble(0);
      AtomicDouble duplicatedLines = new AtomicDouble(0);
      AtomicDouble bugs = new AtomicDouble(0);
      AtomicDouble duplicatedLinesPeriod = new AtomicDouble(0);
      AtomicDouble commentLines = new AtomicDouble(0);
      AtomicDouble commentLinesPeriod = new AtomicDouble(0);
      AtomicDouble newBugsPeriod = new AtomicDouble(0);
      AtomicDouble bugsPeriod = new AtomicDouble(0);
      AtomicDouble vulnerabilities = new AtomicDouble(0);
      AtomicDouble vulnerabilitiesPeriod = new AtomicDouble(0);
      AtomicDouble newVulnerabilitiesPeriod = new AtomicDouble(0);
      AtomicDouble securityHotspots = new AtomicDouble(0);
      AtomicDouble securityHotspotsPeriod = new AtomicDouble(0);
      AtomicDouble newSecurityHotspotsPeriod = new AtomicDouble(0);
      AtomicDouble codeSmells = new AtomicDouble(0);
      AtomicDouble codeSmellsPeriod = new AtomicDouble(0);
      AtomicDouble newCodeSmellsPeriod = new AtomicDouble(0);
      AtomicDouble sqaleIndex = new AtomicDouble(0);
      AtomicDouble sqaleIndexPeriod = new AtomicDouble(0);
      AtomicDouble coverageRatio = new AtomicDouble(0);
      AtomicDouble coveragePeriodRatio = new AtomicDouble(0);
      AtomicDouble uncoveredConditions = new AtomicDouble(0);
      AtomicDouble conditionsToCover = new AtomicDouble(0);
      AtomicDouble linesToCover = new AtomicDouble(0);
      AtomicDouble uncoveredLines = new AtomicDouble(0);
      AtomicDouble newUncoveredConditionsPeriod = new AtomicDouble(0);
      AtomicDouble newConditionsToCoverPeriod = new AtomicDouble(0);
      AtomicDouble newLinesToCoverPeriod = new AtomicDouble(0);
      AtomicDouble newUncoveredLinesPeriod = new AtomicDouble(0);

      // Sums of ratingToDouble results; they are divided by the number of project keys further
      // down to get an average rating.
      AtomicDouble reliabilityRating = new AtomicDouble(0);
      AtomicDouble securityRating = new AtomicDouble(0);
      AtomicDouble securityReviewRating = new AtomicDouble(0);
      AtomicDouble sqaleRating = new AtomicDouble(0);

      // The maps are seeded with zero for every expected letter so that grades no project has
      // still appear with count 0; coverage has an extra NO_DATA bucket and size uses XL to XS.
      Map<String, Integer> reliabilityRatingMap = createDistributionMap(Arrays.asList("A", "B", "C", "D", "E"), 0);
      Map<String, Integer> securityRatingMap = createDistributionMap(Arrays.asList("A", "B", "C", "D", "E"), 0);
      Map<String, Integer> securityReviewRatingMap = createDistributionMap(Arrays.asList("A", "B", "C", "D", "E"), 0);
      Map<String, Integer> sqaleRatingMap = createDistributionMap(Arrays.asList("A", "B", "C", "D", "E"), 0);
      Map<String, Integer> sizeRatingMap = createDistributionMap(Arrays.asList("XL", "L", "M", "S", "XS"), 0);
      Map<String, Integer> duplicatedRatingMap = createDistributionMap(Arrays.asList("A", "B", "C", "D", "E"), 0);
      Map<String, Integer> coverageRatingMap = createDistributionMap(Arrays.asList("NO_DATA", "A", "B", "C", "D", "E"), 0);

      // Evaluates to "-period1", the suffix createPeriodMetric gives period index 1, so only
      // period 1 values are aggregated.
      String periodSuffix = "-period" + 1;
      // Output keys ending in "-diff" carry the summed "<metric>-period1" inputs, while output
      // "-period1" keys carry the summed "new_<metric>-period1" inputs.
      String diffPeriod = "-diff";

      LOGGER.debug("Getting info for {} projects...", componentKeys.size());

      for(String componentKey: componentKeys) {
        // Trimming lets keys with stray spaces still match on the server.
        componentKey = componentKey.trim();

        boolean toMaster = true;
        // A null list leaves toMaster true, so the project is measured on its default branch.
        List<ProjectBranches.Branch> branchList = SonarQubeProjectManager
            .getProjectBranches(wsClient, componentKey, userLocale);

        // branchNames is a priority order: the first name that exists in the project wins.
        // Example: names [develop, main] for a project that has only main make reqBranch "main".
        for (String branchName: branchNames) {
          if (branchList != null) {
            boolean exists = false;
            for (ProjectBranches.Branch branch: branchList) {
              if (branch.getName().equals(branchName)) {
                exists = true;
                break;
              }
            }
            if (exists) {
              toMaster = false;
              reqBranch = branchName;
              break;
            }
          }
        }

        // A null branch leaves the branch off the request, so the server answers for the default
        // branch.
        if (toMaster) {
          measuresList = getMeasures(componentKey, null, metricKeys);
        } else {
          measuresList = getMeasures(componentKey, reqBranch, metricKeys);
        }

        // Values here were already formatted by getMeasures with userLocale, grouping separators
        // included, so they are parsed with the same locale's number format. The ParseException
        // catch sits inside the per-metric lambda, so a bad value is logged and only that metric
        // is skipped.
        measuresList.forEach(measure -> {
          measure.getSonarQubeMetricList().forEach(m -> {
            try {
              if ("lines".equals(m.getKey())) {
                lines.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("lines" + periodSuffix).equals(m.getKey())) {
                linesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("ncloc".equals(m.getKey())) {
                ncloc.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_lines" + periodSuffix).equals(m.getKey())) {
                newLinesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("bugs".equals(m.getKey())) {
                bugs.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("bugs" + periodSuffix).equals(m.getKey())) {
                bugsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_bugs" + periodSuffix).equals(m.getKey())) {
                newBugsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("vulnerabilities".equals(m.getKey())) {
                vulnerabilities.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("vulnerabilities" + periodSuffix).equals(m.getKey())) {
                vulnerabilitiesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_vulnerabilities" + periodSuffix).equals(m.getKey())) {
                newVulnerabilitiesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("security_hotspots".equals(m.getKey())) {
                securityHotspots.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("security_hotspots" + periodSuffix).equals(m.getKey())) {
                securityHotspotsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_security_hotspots" + periodSuffix).equals(m.getKey())) {
                newSecurityHotspotsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("code_smells".equals(m.getKey())) {
                codeSmells.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("code_smells" + periodSuffix).equals(m.getKey())) {
                codeSmellsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_code_smells" + periodSuffix).equals(m.getKey())) {
                newCodeSmellsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              // The value is the text WorkDuration.format produced in getMeasures; decoding it
              // with the argument 8 and calling toMinutes turns it back into a number that can be
              // summed.
              if ("sqale_index".equals(m.getKey())) {
                if (m.getValue().equals("0")) {
                  // a bare 0 is decoded as "0d" so it follows the standard work duration format
                  sqaleIndex.getAndAdd(WorkDuration.decode("0d", 8).toMinutes());
                } else {
                  sqaleIndex.getAndAdd(WorkDuration.decode(m.getValue(), 8).toMinutes());
                }
              }
              if (("sqale_index" + periodSuffix).equals(m.getKey())) {
                // Same decoding as above for period 1, with the bare "0" case folded into the
                // ternary.
                sqaleIndexPeriod.getAndAdd(WorkDuration.decode(m.getValue().equals("0") ? "0d" : m.getValue(), 8).toMinutes());
              }
              if ("duplicated_lines".equals(m.getKey())) {
                duplicatedLines.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("duplicated_lines" + periodSuffix).equals(m.getKey())) {
                duplicatedLinesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("comment_lines".equals(m.getKey())) {
                commentLines.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("comment_lines" + periodSuffix).equals(m.getKey())) {
                commentLinesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              // The rating arrives as a letter, which is turned into a number for averaging and
              // also counted. processDistribution returns a one-entry map with the incremented
              // count, and putAll merges it in place. Example: a "B" changes {B=0} to {B=1}.
              if ("reliability_rating".equals(m.getKey())) {
                reliabilityRating.getAndAdd(FormatUtils.ratingToDouble(m.getValue()));
                reliabilityRatingMap.putAll(processDistribution(reliabilityRatingMap, m));
              }
              if ("security_rating".equals(m.getKey())) {
                securityRating.getAndAdd(FormatUtils.ratingToDouble(m.getValue()));
                securityRatingMap.putAll(processDistribution(securityRatingMap, m));
              }
              if (("security_review_rating").equals(m.getKey())) {
                securityReviewRating.getAndAdd(FormatUtils.ratingToDouble(m.getValue()));
                securityReviewRatingMap.putAll(processDistribution(securityReviewRatingMap, m));
              }
              if ("sqale_rating".equals(m.getKey())) {
                sqaleRating.getAndAdd(FormatUtils.ratingToDouble(m.getValue()));
                sqaleRatingMap.putAll(processDistribution(sqaleRatingMap, m));
              }
              // These three ratings were made up by getMeasures, not read from the server; here
              // they only feed the distributions, and their aggregated values are recomputed from
              // the totals later.
              if ("size_rating".equals(m.getKey())) {
                sizeRatingMap.putAll(processDistribution(sizeRatingMap, m));
              }
              if ("duplicated_lines_rating".equals(m.getKey())) {
                duplicatedRatingMap.putAll(processDistribution(duplicatedRatingMap, m));
              }
              if ("coverage_rating".equals(m.getKey())) {
                coverageRatingMap.putAll(processDistribution(coverageRatingMap, m));
              }
              // Raw condition and line counts are summed so that total coverage can be rebuilt
              // from totals instead of by averaging per-project percentages.
              if ("conditions_to_cover".equals(m.getKey())) {
                conditionsToCover.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("uncovered_conditions".equals(m.getKey())) {
                uncoveredConditions.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }

              if ("lines_to_cover".equals(m.getKey())) {
                linesToCover.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if ("uncovered_lines".equals(m.getKey())) {
                uncoveredLines.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_conditions_to_cover" + periodSuffix).equals(m.getKey())) {
                newConditionsToCoverPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_uncovered_conditions" + periodSuffix).equals(m.getKey())) {
                newUncoveredConditionsPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_lines_to_cover" + periodSuffix).equals(m.getKey())) {
                newLinesToCoverPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
              if (("new_uncovered_lines" + periodSuffix).equals(m.getKey())) {
                newUncoveredLinesPeriod.getAndAdd(FormatUtils.getNumber(userLocale).parse(m.getValue()).doubleValue());
              }
            } catch (ParseException e) {
              LOGGER.error("Error calculating aggregated measures : {}", e.getMessage());
            }
          });
        });
      }

      // Coverage is covered conditions plus covered lines over everything to cover. Example: 20
      // conditions with 5 uncovered and 80 lines with 20 uncovered give (15 + 60) / 100 = 0.75.
      coverageRatio.set((conditionsToCover.get() - uncoveredConditions.get() + linesToCover.get() - uncoveredLines.get())
          / (conditionsToCover.get() + linesToCover.get()));

      // With nothing to cover, 0/0 gives NaN, which is reported as 0 coverage.
      if (Double.isNaN(coverageRatio.get())) {
        coverageRatio.set(0.0);
      }

      // Same formula using only the new-code counts of period 1; NaN again falls back to 0 below.
      coveragePeriodRatio.set((newConditionsToCoverPeriod.get() - newUncoveredConditionsPeriod.get()
          + newLinesToCoverPeriod.get() - newUncoveredLinesPeriod.get())
          / (newConditionsToCoverPeriod.get() + newLinesToCoverPeriod.get()));

      if (Double.isNaN(coveragePeriodRatio.get())) {
        coveragePeriodRatio.set(0.0);
      }

      // Summed values go back out as strings in the user's locale, matching what getMeasures
      // produces for a single project.
      aggregatedMeasuresMap.put("lines", FormatUtils.getNumber(userLocale).format(lines.get()));
      aggregatedMeasuresMap.put("lines" + periodSuffix, FormatUtils.getNumber(userLocale).format(linesPeriod.get()));

      // Size rating is recomputed from total ncloc rather than taken from the counted per-project
      // ratings.
      aggregatedMeasuresMap.put("size_rating", FormatUtils.toSizeRating(ncloc.get()));

      aggregatedMeasuresMap.put("bugs", FormatUtils.getNumber(userLocale).format(bugs.get()));
      // As noted at diffPeriod, the "-diff" entry gets the bugs-period1 sum and the "-period1"
      // entry gets the new_bugs-period1 sum; the three metrics that follow use the same layout.
      aggregatedMeasuresMap.put("bugs" + diffPeriod, FormatUtils.getNumber(userLocale).format(bugsPeriod));
      aggregatedMeasuresMap.put("bugs" + periodSuffix, FormatUtils.getNumber(userLocale).format(newBugsPeriod));

      aggregatedMeasuresMap.put("vulnerabilities", FormatUtils.getNumber(userLocale).format(vulnerabilities));
      aggregatedMeasuresMap.put("vulnerabilities" + diffPeriod,
          FormatUtils.getNumber(userLocale).format(vulnerabilitiesPeriod));
      aggregatedMeasuresMap.put("vulnerabilities" + periodSuffix,
          FormatUtils.getNumber(userLocale).format(newVulnerabilitiesPeriod));

      aggregatedMeasuresMap.put("security_hotspots", FormatUtils.getNumber(userLocale).format(securityHotspots));
      aggregatedMeasuresMap.put("security_hotspots" + diffPeriod,
          FormatUtils.getNumber(userLocale).format(securityHotspotsPeriod));
      aggregatedMeasuresMap.put("security_hotspots" + periodSuffix,
          FormatUtils.getNumber(userLocale).format(newSecurityHotspotsPeriod));

      aggregatedMeasuresMap.put("code_smells", FormatUtils.getNumber(userLocale).format(codeSmells));
      aggregatedMeasuresMap.put("code_smells" + diffPeriod, FormatUtils.getNumber(userLocale).format(codeSmellsPeriod));
      aggregatedMeasuresMap.put("code_smells" + periodSuffix,
          FormatUtils.getNumber(userLocale).format(newCodeSmellsPeriod));

      // Debt ratio is total remediation minutes over ncloc times 30.0. Example: 600 minutes and
      // 100 ncloc give 600 / 3000 = 0.2. With ncloc 0 the double division yields NaN or Infinity,
      // which goes to the formatter unchanged.
      double sqaleDebtRatio = sqaleIndex.get() / (ncloc.get() * 30.0);
      aggregatedMeasuresMap.put("sqale_debt_ratio",
          FormatUtils.getPercentage(userLocale).format(sqaleDebtRatio));
      // The period ratio subtracts the ratio of code outside the period from the overall ratio.
      // Example: index 600, period index 60, ncloc 100 and 10 new lines give 0.2 - 540 / 2700 = 0.
      sqaleDebtRatio -= ((sqaleIndex.get() - sqaleIndexPeriod.get())
                          / ((ncloc.get() - newLinesPeriod.get()) * 30.0));

      aggregatedMeasuresMap.put("sqale_debt_ratio" + periodSuffix,
          FormatUtils.getPercentage(userLocale).format(sqaleDebtRatio));

      // The "-period1" entry for ncloc carries the new_lines-period1 sum.
      aggregatedMeasuresMap.put("ncloc", FormatUtils.getNumber(userLocale).format(ncloc.get()));
      aggregatedMeasuresMap.put("ncloc" + periodSuffix, FormatUtils.getNumber(userLocale).format(newLinesPeriod.get()));

      aggregatedMeasuresMap.put("duplicated_lines", FormatUtils.getNumber(userLocale).format(duplicatedLines.get()));
      aggregatedMeasuresMap.put("duplicated_lines" + periodSuffix,
          FormatUtils.getNumber(userLocale).format(duplicatedLinesPeriod.get()));

      // Density is measured against total lines, not ncloc. Example: 50 duplicated lines out of
      // 1000 gives 0.05, so the Locale.US value/rest entries are formatted from 5 and 95, and the
      // plain key from 0.05 as a percentage.
      double duplicatedDensity = duplicatedLines.get() / lines.get();
      double duplicatedDensityRest = 1 - duplicatedDensity;
      aggregatedMeasuresMap.put("duplicated_lines_density_value",
          FormatUtils.getNumber(Locale.US).format(duplicatedDensity * 100));
      aggregatedMeasuresMap.put("duplicated_lines_density_rest",
          FormatUtils.getNumber(Locale.US).format(duplicatedDensityRest * 100));

      aggregatedMeasuresMap.put("duplicated_lines_density",
          FormatUtils.getPercentage(userLocale).format(duplicatedDensity));

      // The period value is the overall density minus the density of the code outside the period.
      double duplicatedDensityPeriod = duplicatedDensity - (duplicatedLines.get() - duplicatedLinesPeriod.get())
          / (lines.get() - linesPeriod.get());
      // Formatted in the user's locale like the overall density; lines equal to linesPeriod gives
      // a zero denominator in the subtraction above.
      aggregatedMeasuresMap.put("duplicated_lines_density" + periodSuffix,
          FormatUtils.getPercentage(userLocale).format(duplicatedDensityPeriod));

      // Built the same way as the duplicated-lines density: a share of total lines, with a
      // Locale.US value/rest pair and a percentage in the user's locale.
      double commentLinesDensity = commentLines.get() / lines.get();
      double commentLinesDensityRest = 1 - commentLinesDensity;
      aggregatedMeasuresMap.put("comment_lines_density_value",
          FormatUtils.getNumber(Locale.US).format(commentLinesDensity * 100));
      aggregatedMeasuresMap.put("comment_lines_density_rest",
          FormatUtils.getNumber(Locale.US).format(commentLinesDensityRest * 100));

      aggregatedMeasuresMap.put("comment_lines_density",
          FormatUtils.getPercentage(userLocale).format(commentLinesDensity));

      // Subtracts the comment density of the code outside period 1. Example: 200 comments in 1000
      // lines with 20 and 100 in the period give 0.2 - 180 / 900 = 0.
      commentLinesDensity -= (commentLines.get() - commentLinesPeriod.get()) / (lines.get() - linesPeriod.get());
      aggregatedMeasuresMap.put("comment_lines_density" + periodSuffix,
          FormatUtils.getPercentage(userLocale).format(commentLinesDensity));

      // coverageRatio lies between 0 and 1, so it is scaled by 100 for the value/rest pair but
      // passed unscaled to the percentage format.
      double coverageValue = coverageRatio.get();
      double coverageRest = 1 - coverageValue;
      aggregatedMeasuresMap.put("coverage_value", FormatUtils.getNumber(Locale.US).format(coverageValue * 100));
      aggregatedMeasuresMap.put("coverage_rest", FormatUtils.getNumber(Locale.US).format(coverageRest * 100));
      aggregatedMeasuresMap.put("coverage", FormatUtils.getPercentage(userLocale).format(coverageRatio.get()));
      aggregatedMeasuresMap.put("coverage" + periodSuffix,
          FormatUtils.getPercentage(userLocale).format(coveragePeriodRatio.get()));

      // Sums are divided by the number of keys requested, so a project that reported no such
      // rating still counts in the divisor. Example: two projects whose ratings convert to 1.0 and
      // 3.0 average to 2.0, which doubleToRating turns back into a letter.
      reliabilityRating.set(reliabilityRating.get() / componentKeys.size());
      securityRating.set(securityRating.get() / componentKeys.size());
      securityReviewRating.set(securityReviewRating.get() / componentKeys.size());
      sqaleRating.set(sqaleRating.get() / componentKeys.size());

      aggregatedMeasuresMap.put("reliability_rating", FormatUtils.doubleToRating(reliabilityRating.get()));
      aggregatedMeasuresMap.put("security_rating", FormatUtils.doubleToRating(securityRating.get()));
      aggregatedMeasuresMap.put("security_review_rating", FormatUtils.doubleToRating(securityReviewRating.get()));
      aggregatedMeasuresMap.put("sqale_rating", FormatUtils.doubleToRating(sqaleRating.get()));

      // These two ratings come from the recomputed totals in percent, not from the counted
      // per-project ratings.
      aggregatedMeasuresMap.put("duplicated_lines_rating", FormatUtils.duplicatedLinesToRating(duplicatedDensity * 100));
      aggregatedMeasuresMap.put("coverage_rating", FormatUtils.coverageToRating(coverageValue * 100));

      // Distribution maps go in as top-level entries; the measures map is added under its own key
      // only after the try block ends without an exception.
      distributionMap.put("reliability_rating_distribution", reliabilityRatingMap);
      distributionMap.put("security_rating_distribution", securityRatingMap);
      distributionMap.put("security_review_rating_distribution", securityReviewRatingMap);
      distributionMap.put("sqale_rating_distribution", sqaleRatingMap);
      distributionMap.put("size_rating_distribution", sizeRatingMap);
      distributionMap.put("duplicated_lines_rating_distribution", duplicatedRatingMap);
      distributionMap.put("coverage_rating_distribution", coverageRatingMap);
    } catch (HttpException exception) {
      LOGGER.error("Error HTTP getting aggregated measures from ({}) with metrics ({}), error -> {}",
          componentKeys, metricKeys, exception.content(), exception);
      throw ExceptionUtils.getSonarQubeException(exception.content());
    } catch (Exception e) {
      LOGGER.error("Error getting aggregated measures from ({}) with metrics ({}), error -> {}",
          componentKeys, metricKeys, e.getMessage(), e);
      throw new SonarQubeException(String.format("Error getting aggregated measures: %s", e.getMessage()), e);
    }

    // Callers must read the measures under the key "aggregatedMeasuresMap" and the distributions
    // under their own keys, casting each Object value.
    distributionMap.put("aggregatedMeasuresMap", aggregatedMeasuresMap);
    return distributionMap;
  }

  /**
   * Get the measures of one component and selected metrics.
   *
   * @param componentKey    component key.
   * @param metricKeys metric keys.
   * @return measures.
   */
  private List<SonarQubeMeasure> getMeasures(String componentKey, List<String> metricKeys)
      throws SonarQubeException {
    // Routes through the public list overload, which passes a null branch.
    return getMeasures(Collections.singletonList(componentKey), metricKeys);
  }

  /**
   * Core fetch: one request per component key. For each returned measure it builds the main metric
   * plus its derived and per-period entries, and collects them into one SonarQubeMeasure per key.
   */
  private List<SonarQubeMeasure> getMeasures(List<String> componentKeys, String branchName, List<String> metricKeys)
      throws SonarQubeException {

    List<SonarQubeMeasure> measuresList = new ArrayList<>();
    Map<String, Metric> metricMap;

    // Called outside the try block, so whatever it throws passes to the caller without this
    // method's wrapping; the map gives each metric key its declared type.
    metricMap = SonarQubeMetricManager.getMetrics(wsClient);

    try {
      // Any exception thrown inside this lambda ends the loop, so remaining components are not
      // fetched and no partial list is returned.
      componentKeys.forEach(componentKey -> {
        SonarQubeMeasure sonarQubeMeasure;
        LOGGER.debug("getting measures for {}", componentKey);

        List<SonarQubeMetric> sonarQubeMetricsList = new ArrayList<>();

        ComponentRequest componentRequest = new ComponentRequest();
        // distinct() removes repeated metric keys before they are sent.
        componentRequest.setMetricKeys(metricKeys.stream().distinct().collect(Collectors.toList()));
        componentRequest.setComponent(componentKey);
        // Asking for "periods" makes the response carry period values, used for the "-periodN"
        // entries and as a fallback when the main value is empty.
        componentRequest.setAdditionalFields(Arrays.asList("periods"));

        // A null or empty branch leaves the parameter unset, so the server answers for the default
        // branch.
        if (!(null == branchName) && !branchName.isEmpty()) {
          componentRequest.setBranch(branchName);
        }

        LOGGER.debug("Component Request is ready...");
        Measures.ComponentWsResponse componentWsResponse = wsClient.measures().component(componentRequest);
        LOGGER.debug("Component Request done!");

        componentWsResponse.getComponent().getMeasuresList().forEach(measure -> {
          List<Measures.PeriodValue> periodValuesList = measure.getPeriods() == null ? Collections.emptyList()
              : measure.getPeriods().getPeriodsValueList();

          // The type from the metric definitions picks the switch branch below and is copied onto
          // every entry derived from this measure.
          String type = metricMap.get(measure.getMetric()).getType();
          SonarQubeMetric sonarQubeMetric = new SonarQubeMetric();
          sonarQubeMetric.setKey(measure.getMetric());
          sonarQubeMetric.setType(type);

          LOGGER.debug("Processing metric: {} ... type {}", measure.getMetric(), type);

          // Size rating is derived from the raw ncloc string and added before the ncloc entry
          // itself, carrying ncloc's type.
          if ("ncloc".equals(measure.getMetric())) {
            SonarQubeMetric sizeRatingMetric = new SonarQubeMetric();
            sizeRatingMetric.setKey("size_rating");
            sizeRatingMetric.setValue(FormatUtils.toSizeRating(measure.getValue()));
            sizeRatingMetric.setType(type);
            sonarQubeMetricsList.add(sizeRatingMetric);
          }

          // In each typed branch the main value comes from the measure, else from the first period
          // value, else a default (0, or "A" for ratings); every period value adds a
          // "<key>-period<index>" entry.
          switch (sonarQubeMetric.getType()) {
            case "PERCENT":
              // Percent values are on a 0 to 100 scale. Example: coverage "82.5" gives value 82.5
              // and rest 17.5, the "coverage_value" and "coverage_rest" entries, and a coverage
              // rating; a period value "3.0" is divided by 100 before percentage formatting.
              double value = 0;
              if (!measure.getValue().isEmpty()) {
                value = Double.parseDouble(measure.getValue());
              } else if (measure.getValue().isEmpty() && !periodValuesList.isEmpty()) {
                value = periodValuesList.get(0).getValue().isEmpty() ? 0 : Double.parseDouble(periodValuesList.get(0).getValue());
              }
              double valueRest = 100 - value;
              if ("duplicated_lines_density".equals(sonarQubeMetric.getKey())) {
                SonarQubeMetric duplicatedRatingMetric = new SonarQubeMetric();
                duplicatedRatingMetric.setKey("duplicated_lines_rating");
                duplicatedRatingMetric.setValue(FormatUtils.duplicatedLinesToRating(value));
                duplicatedRatingMetric.setType(type);
                sonarQubeMetricsList.add(duplicatedRatingMetric);
              }
              if ("coverage".equals(sonarQubeMetric.getKey())) {
                SonarQubeMetric coverageRatingMetric = new SonarQubeMetric();
                coverageRatingMetric.setKey("coverage_rating");
                coverageRatingMetric.setValue(FormatUtils.coverageToRating(value));
                coverageRatingMetric.setType(type);
                sonarQubeMetricsList.add(coverageRatingMetric);
              }
              // The main value uses the user's locale, while the "_value" and "_rest" entries use
              // Locale.US, which keeps the period as decimal separator whatever the user's locale.
              sonarQubeMetric.setValue(FormatUtils.getNumber(userLocale).format(value));
              SonarQubeMetric valueMetric = new SonarQubeMetric();
              valueMetric.setKey(sonarQubeMetric.getKey() + "_value");
              valueMetric.setValue(FormatUtils.getNumber(Locale.US).format(value));
              valueMetric.setType(sonarQubeMetric.getType());
              sonarQubeMetricsList.add(valueMetric);
              SonarQubeMetric restMetric = new SonarQubeMetric();
              restMetric.setKey(sonarQubeMetric.getKey() + "_rest");
              restMetric.setValue(FormatUtils.getNumber(Locale.US).format(valueRest));
              restMetric.setType(sonarQubeMetric.getType());
              sonarQubeMetricsList.add(restMetric);
              periodValuesList.forEach(periodValue -> {
                sonarQubeMetricsList.add(createPeriodMetric(
                    sonarQubeMetric.getKey(),
                    sonarQubeMetric.getType(),
                    FormatUtils.getPercentage(userLocale).format((periodValue.getValue().isEmpty() ? 0 : Double.parseDouble(periodValue.getValue())) / 100),
                    periodValue.getIndex()));
              });
              break;
            case "RATING":
              // "A" is kept when the measure has no value and no period values.
              sonarQubeMetric.setValue("A");
              if (!measure.getValue().isEmpty()) {
                sonarQubeMetric.setValue(FormatUtils.toRating(measure.getValue()));
              } else if (measure.getValue().isEmpty() && !periodValuesList.isEmpty()) {
                sonarQubeMetric.setValue(FormatUtils.toRating(periodValuesList.get(0).getValue()));
              }
              periodValuesList.forEach(periodValue ->
                  sonarQubeMetricsList.add(createPeriodMetric(sonarQubeMetric.getKey(), sonarQubeMetric.getType(),
                      FormatUtils.toRating(periodValue.getValue()), periodValue.getIndex())));
              break;
            case "WORK_DUR":
              // The raw server number goes to WorkDuration.create and is rendered with
              // WorkDuration.format; aggregation later decodes that text back to minutes.
              long durationValue = 0;
              if (!measure.getValue().isEmpty()) {
                durationValue = Long.parseLong(measure.getValue());
              } else if (measure.getValue().isEmpty() && !periodValuesList.isEmpty()) {
                durationValue = Long.parseLong(periodValuesList.get(0).getValue());
              }
              WorkDuration workDuration = WorkDuration.create(durationValue);
              sonarQubeMetric.setValue(WorkDuration.format(workDuration));
              periodValuesList.forEach(periodValue -> {
                long duration = Long.parseLong(periodValue.getValue());
                WorkDuration durationPeriod = WorkDuration.create(duration);
                sonarQubeMetricsList.add(createPeriodMetric(sonarQubeMetric.getKey(), sonarQubeMetric.getType(),
                    WorkDuration.format(durationPeriod), periodValue.getIndex()));
              });
              break;
            case "INT":
              // An empty period value counts as 0 here, while the main value falls back to the
              // first period value.
              int valueInt = 0;
              if (!measure.getValue().isEmpty()) {
                valueInt = Integer.parseInt(measure.getValue());
              } else if (measure.getValue().isEmpty() && !periodValuesList.isEmpty()) {
                valueInt = Integer.parseInt(periodValuesList.get(0).getValue());
              }
              sonarQubeMetric.setValue(FormatUtils.getNumber(userLocale).format(valueInt));
              periodValuesList.forEach(periodValue -> {
                int valueIntPeriod = periodValue.getValue().isEmpty() ? 0 : Integer.parseInt(periodValue.getValue());
                sonarQubeMetricsList.add(createPeriodMetric(
                    sonarQubeMetric.getKey(),
                    sonarQubeMetric.getType(),
                    FormatUtils.getNumber(userLocale).format(valueIntPeriod),
                    periodValue.getIndex()));
              });
              break;
            case "FLOAT":
              // Same fallbacks as INT, parsed as double and formatted in the user's locale.
              double valueFloat = 0;
              if (!measure.getValue().isEmpty()) {
                valueFloat = Double.parseDouble(measure.getValue());
              } else if (measure.getValue().isEmpty() && !periodValuesList.isEmpty()) {
                valueFloat = Double.parseDouble(periodValuesList.get(0).getValue());
              }
              sonarQubeMetric.setValue(FormatUtils.getNumber(userLocale).format(valueFloat));
              periodValuesList.forEach(periodValue -> {
                double valueFloatPeriod = periodValue.getValue().isEmpty() ? 0 : Double.parseDouble(periodValue.getValue());
                sonarQubeMetricsList.add(createPeriodMetric(
                    sonarQubeMetric.getKey(),
                    sonarQubeMetric.getType(),
                    FormatUtils.getNumber(userLocale).format(valueFloatPeriod),
                    periodValue.getIndex()));
              });
              break;
            default:
              // Other types keep the raw server string and get no period entries.
              sonarQubeMetric.setValue(measure.getValue());
              break;
          }
          // The main metric is added after its derived entries, so derived entries come first in
          // the list.
          sonarQubeMetricsList.add(sonarQubeMetric);
        });

        // One SonarQubeMeasure per key, named from the response, holding every entry built above.
        sonarQubeMeasure = new SonarQubeMeasure();
        sonarQubeMeasure.setComponentKey(componentKey);
        sonarQubeMeasure.setComponentName(componentWsResponse.getComponent().getName());
        sonarQubeMeasure.setSonarQubeMetricList(sonarQubeMetricsList);

        measuresList.add(sonarQubeMeasure);
      });

    } catch (HttpException exception) {
      // The HttpException body becomes a specific SonarQubeException; the log is at debug level.
      LOGGER.debug(String.format("Error getting measures from (%s), with metrics (%s), error -> %s"
          , componentKeys, metricKeys, exception.content()));
      throw ExceptionUtils.getSonarQubeException(exception.content());
    } catch (Exception e) {
      // Only the message is passed on to the new SonarQubeException; the original exception is not
      // attached as its cause.
      LOGGER.debug(String.format("Error getting measures from (%s), with metrics (%s), error -> %s"
          , componentKeys, metricKeys, e));
      throw new SonarQubeException(String.format("Error getting measures: %s", e.getMessage()));
    }

    // Logs every key and value of the finished list at debug level.
    printMeasuresMap(measuresList);

    return measuresList;
  }

  /**
   * Does not change the map it is given: it returns a new one-entry map with the count for this
   * metric's value plus one, and the caller merges it with putAll. A value that was not seeded
   * starts from 0, so it is added as a new key with count 1.
   */
  private Map<String, Integer> processDistribution(Map<String, Integer> distributionMap, SonarQubeMetric sonarQubeMetric) {
    Map<String, Integer> resultMap = new HashMap<>();
    int currentCount = distributionMap.get(sonarQubeMetric.getValue()) == null ? 0 : distributionMap.get(sonarQubeMetric.getValue());
    resultMap.put(sonarQubeMetric.getValue(),currentCount + 1);
    return resultMap;
  }

  /**
   * Every key starts at defaultValue, so all expected grades are present before any project is
   * counted.
   */
  private Map<String, Integer> createDistributionMap(List<String> listKeys, int defaultValue) {
    Map<String, Integer> distributionMap = new HashMap<>();
    listKeys.forEach(key -> distributionMap.put(key, defaultValue));
    return distributionMap;
  }

  /**
   * Builds one entry and logs its key and value at debug level.
   */
  private SonarQubeMetric createSonarQubeMetric(String key, String type, String value) {
    SonarQubeMetric sonarQubeMetric = new SonarQubeMetric();
    sonarQubeMetric.setKey(key);
    sonarQubeMetric.setValue(value);
    sonarQubeMetric.setType(type);
    LOGGER.debug("{}   value: {}", sonarQubeMetric.getKey(), sonarQubeMetric.getValue());
    return sonarQubeMetric;
  }

  /**
   * Example: key "coverage" with period 1 gives "coverage-period1", the same key that periodSuffix
   * matches in aggregation.
   */
  private SonarQubeMetric createPeriodMetric(String key, String type, String value, int period) {
    return createSonarQubeMetric(key + "-period" + period, type, value);
  }

  /**
   * Static because it only reads the list it is given and logs, at debug level, one line per
   * metric of every measure.
   */
  private static void printMeasuresMap(List<SonarQubeMeasure> measuresList) {
    measuresList.forEach(measure -> {
      measure.getSonarQubeMetricList().forEach(sonarQubeMetric -> {
        LOGGER.debug("Metric Key: {} ... Metric Value: {}", sonarQubeMetric.getKey(), sonarQubeMetric.getValue());
      });
    });
  }
}
