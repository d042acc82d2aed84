/*
 * Builds PDF quality reports for one SonarQube project and branch by drawing data onto pages taken
 * from two template PDFs. The constructor does all of the up-front server work: it fetches project
 * details, measures, the issue breakdown and per-rule counts for each severity of issues and
 * hotspots, and it loads the footer image, icons and message bundle into fields. Each of the three
 * public generate methods then writes pages into the output document from that stored data. The
 * two breakdown reports also ask the server for single rules and their issue lists while they
 * write. All three methods start by swapping the document's first page for the summary template
 * page and end with the optional watermark overlay, while shared helpers keep headers, footers,
 * page numbers and rule rows at the same positions across reports.
 */
package com.zalrolin.sonar.plugins.report.pdf;

import com.zalrolin.sonar.plugins.report.util.PdfUtils;
import com.zalrolin.sonar.plugins.report.util.ReportConstants;

import es.lornelio.api.SonarQubeIssueBreakdown;
import es.lornelio.api.SonarQubeProject;
import es.lornelio.exceptions.SonarQubeException;
import es.lornelio.managers.SonarQubeHotspotManager;
import es.lornelio.managers.SonarQubeIssueManager;
import es.lornelio.managers.SonarQubeMeasureManager;
import es.lornelio.managers.SonarQubeProjectManager;
import es.lornelio.managers.SonarQubeRuleManager;
import es.lornelio.managers.SonarQubeServerManager;
import es.lornelio.utils.FormatUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;

import org.apache.pdfbox.multipdf.Overlay;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.Hotspots;
import org.sonarqube.ws.Issues;
import org.sonarqube.ws.Rules;
import org.sonarqube.ws.client.WsClient;

/**
 * An instance is tied to the document, templates and project given to its constructor. Every
 * generate method begins with document.removePage(0), so the document must hold at least one page
 * before the call. The maps fetched at construction are read by all the generate methods, and
 * generateIssuesByRuleSection and generateOverallSection also change two of them.
 */
public class ReportEngine {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReportEngine.class);

    /**
     * Lower-case forms of the rule type enum names, as produced by getType().name().toLowerCase().
     * They are the keys of iconIssueTypeMap and the middle part of the rule header message keys,
     * so each type drawn needs both an icon and a message entry.
     */
    private static final String BUG = "bug";
    private static final String CODE_SMELL = "code_smell";
    private static final String HOTSPOT = "hotspot";
    private static final String SECURITY_HOTSPOT = "security_hotspot";
    private static final String VULNERABILITY = "vulnerability";

    /**
     * Upper-case severity names passed to the managers' per-severity queries and used as the
     * switch labels in the constructor. Their lower-case forms are the keys of iconSeverityMap.
     */
    private static final String BLOCKER = "BLOCKER";
    private static final String CRITICAL = "CRITICAL";
    private static final String MAJOR = "MAJOR";
    private static final String MINOR = "MINOR";
    private static final String INFO = "INFO";

    /**
     * Output document. Every page written ends up here, either added directly from templateSummary
     * or imported from templateIssues.
     */
    private final PDDocument document;
    /**
     * templateSummary supplies page 0 for the summary page. templateIssues supplies page 0 for the
     * three section pages, page 1 for the first page of each rule, and page 2 for continuation
     * pages of the full report.
     */
    private final PDDocument templateSummary;
    private final PDDocument templateIssues;
    private final SonarQubeProject sonarQubeProject;
    private final SonarQubeIssueBreakdown sonarQubeIssueBreakdown;
    /**
     * Metric key to display string. generateOverallSection adds default values to this map with
     * putIfAbsent, so those defaults stay in it for any later call on the same instance.
     */
    private final Map<String, String> projectMeasures;
    private final Fonts fonts;
    private final Locale userLocale;
    /**
     * Footer size in points after the image is scaled down to the logo height limit. It is
     * computed once in the constructor and reused by every generateFooter call.
     */
    private final int footerScaledWidth;
    private final int footerScaledHeight;
    private final PDImageXObject pdFooterImage;
    /**
     * May be null. When it is, generateHeader shows the name of the project's main branch instead.
     */
    private final String branch;

    private final SonarQubeIssueManager sonarQubeIssueManager;
    private final SonarQubeRuleManager sonarQubeRuleManager;
    private final SonarQubeHotspotManager sonarQubeHotspotManager;
    private final SonarQubeServerManager sonarQubeServerManager;

    /**
     * Rule key to issue count over all severities. generateIssuesByRuleSection removes the keys
     * found in none of the five issue severity maps, so the contents of this map change on its
     * first use.
     */
    private final Map<String, Long> totalIssues;
    /**
     * Rule key to hotspot count. On 7.x servers the constructor also files each of these keys into
     * one of the hotspot severity maps.
     */
    private final Map<String, Long> totalHotspots;

    /**
     * Per-severity maps from rule key to count. The breakdown loops walk them in map order, one
     * rule per page, and getActiveSeverityForIssue checks them from blocker down.
     */
    private final Map<String, Long> blockerIssues;
    private final Map<String, Long> criticalIssues;
    private final Map<String, Long> majorIssues;
    private final Map<String, Long> minorIssues;
    private final Map<String, Long> infoIssues;

    /**
     * Hotspot counterparts of the issue severity maps. The constructor may put entries into them
     * on 7.x servers, so the maps returned by the manager must be modifiable.
     */
    private final Map<String, Long> blockerHotspots;
    private final Map<String, Long> criticalHotspots;
    private final Map<String, Long> majorHotspots;
    private final Map<String, Long> minorHotspots;
    private final Map<String, Long> infoHotspots;

    /**
     * Keyed by the lower-case type names. Both hotspot keys hold images made from the same file,
     * so either enum name finds an icon.
     */
    private final Map<String, PDImageXObject> iconIssueTypeMap;
    /**
     * Keyed by the lower-case severity names plus multiple and none. These match what the severity
     * lookups return after toLowerCase.
     */
    private final Map<String, PDImageXObject> iconSeverityMap;

    /**
     * Drawn before each issue row (resource) and before the tag line of a rule header (tags).
     */
    private final PDImageXObject iconResource;
    private final PDImageXObject iconTags;

    /**
     * Localised labels looked up by key. getString throws MissingResourceException for an absent
     * key, so each message key built from a rule type needs an entry in the bundle.
     */
    private final ResourceBundle messages;

    /**
     * The first page of a rule shows at most 16 rows under the rule header, and each continuation
     * page shows up to 21. For 50 issues this gives 16 rows on the first page, then ceil(34 / 21)
     * = 2 more pages starting at indexes 16 and 37.
     */
    private static final int MAX_ISSUES_IN_RULE_BODY = 16;
    private static final int MAX_ISSUES_IN_FULL_PAGE = 21;
    /**
     * When true, the watermark overlay is applied to every page at the end of each generate
     * method.
     */
    private final boolean trialLicense;

    /**
     * Set from the constructor flags. disableSections paints over these areas of the summary page.
     */
    private final boolean qualityGateSectionDisabled;
    private final boolean coverageSectionDisabled;

    /**
     * Makes every up-front server call of the report in sequence and lets a SonarQubeException
     * from any of them propagate, so no instance exists unless each fetch returned. footerImageUrl
     * must not be null, and an empty string selects the bundled footer image.
     */
    public ReportEngine(final PDDocument document, final PDDocument templateSummary,
                        final PDDocument templateIssues, final String projectKey, final String branch,
                        final Locale userLocale, final boolean qualityGateSectionDisabled, final boolean coverageSectionDisabled,
                        final String footerImageUrl, final WsClient wsClient, final boolean trialLicense)
            throws IOException, SonarQubeException {
        this.document = document;
        this.templateSummary = templateSummary;
        this.templateIssues = templateIssues;

        // Initialize Specific Info
        this.branch = branch;
        this.fonts = new Fonts(document);
        this.userLocale = userLocale;
        this.trialLicense = trialLicense;

        LOGGER.debug("Creating managers to retrieve information...");

        // The issue, hotspot, rule and server managers are kept in fields because the generate
        // methods fetch rules, issue lists and the server version again later. The project manager
        // is used only in this constructor.
        this.sonarQubeIssueManager = new SonarQubeIssueManager(wsClient, userLocale);
        this.sonarQubeHotspotManager = new SonarQubeHotspotManager(wsClient);
        this.sonarQubeRuleManager = new SonarQubeRuleManager(wsClient);
        this.sonarQubeServerManager = new SonarQubeServerManager(wsClient);
        final SonarQubeProjectManager sonarQubeProjectManager = new SonarQubeProjectManager(wsClient, userLocale);

        LOGGER.debug("Managers created!");
        LOGGER.info("");

        // Each fetch below is timed. start is reset after each log line, and the elapsed
        // milliseconds are divided by 1000 as a double, so 1534 ms is logged as 1.534 s.
        Instant start = Instant.now();

        // Get project summary information
        this.sonarQubeProject = sonarQubeProjectManager.getProjectInformation(projectKey, PdfUtils.METRIC_KEYS);
        // The analysis date and quality gate status are read for the given branch and set on the
        // project object. generateHeader reads both, and it calls getStatus on the quality gate,
        // so the quality gate must be set.
        this.sonarQubeProject.setLastAnalysis(sonarQubeProjectManager.getProjectAnalysisDate(projectKey, branch));
        this.sonarQubeProject.setQualityGate(sonarQubeProjectManager.getProjectStatusResponse(projectKey, branch).getProjectStatus());

        Double timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("Project information retrieved ( {} s )",timeElapsed);
        start = Instant.now();

        // Get project issue summary breakdown
        this.sonarQubeIssueBreakdown = sonarQubeIssueManager.getIssueBreakdown(projectKey, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("Issues breakdown retrieved ( {} s )",timeElapsed);
        start = Instant.now();

        // Get project summary measures information
        final SonarQubeMeasureManager sonarQubeMeasureManager = new SonarQubeMeasureManager(wsClient, userLocale);
        // Values come back as strings ready to print. generateOverallSection parses only coverage
        // and duplication density, and it uses the user's locale to do so.
        this.projectMeasures = sonarQubeMeasureManager.getMeasuresMap(projectKey, branch, PdfUtils.METRIC_KEYS);
        timeElapsed= Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("Measures retrieved ( {} s )",timeElapsed);
        start = Instant.now();

        // Get project detailed breakdown
        this.totalIssues = sonarQubeIssueManager.getIssuesByRule(projectKey, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("Issues by rule retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        // Each severity call returns its own map from rule to count. A rule with issues at two
        // severities appears in both maps, which is the case hasMultipleSeverities detects.
        this.blockerIssues = sonarQubeIssueManager.getIssuesForSeverity(projectKey, BLOCKER, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Blocker issues retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.criticalIssues = sonarQubeIssueManager.getIssuesForSeverity(projectKey, CRITICAL, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Critical issues retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.majorIssues = sonarQubeIssueManager.getIssuesForSeverity(projectKey, MAJOR, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Major issues retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.minorIssues = sonarQubeIssueManager.getIssuesForSeverity(projectKey, MINOR, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Minor issues retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.infoIssues = sonarQubeIssueManager.getIssuesForSeverity(projectKey, INFO, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Info issues retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        // The hotspot calls mirror the issue ones: first totals per rule, then one map per
        // severity.
        this.totalHotspots = sonarQubeHotspotManager.getSecurityHotspotsByRule(projectKey, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("Security hotspots by rule retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.blockerHotspots = sonarQubeHotspotManager.getSecurityHotspotsForSeverity(projectKey, BLOCKER, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Blocker hotspots retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.criticalHotspots = sonarQubeHotspotManager.getSecurityHotspotsForSeverity(projectKey, CRITICAL, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Critical hotspots retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.majorHotspots = sonarQubeHotspotManager.getSecurityHotspotsForSeverity(projectKey, MAJOR, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Major hotspots retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.minorHotspots = sonarQubeHotspotManager.getSecurityHotspotsForSeverity(projectKey, MINOR, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Minor hotspots retrieved ( {} s )",timeElapsed);
        start = Instant.now();
        this.infoHotspots = sonarQubeHotspotManager.getSecurityHotspotsForSeverity(projectKey, INFO, branch);
        timeElapsed = Long.valueOf(Duration.between(start, Instant.now()).toMillis()).doubleValue()/1000;
        LOGGER.info("  Info hotspots retrieved ( {} s )",timeElapsed);

        // On SonarQube 7.x, sort hotspot rules into the severity maps by their active severity
        if (this.sonarQubeServerManager.getSonarQubeVersion().charAt(0) == '7') {
            // Putting entries into the severity maps does not change totalHotspots, so iterating
            // its entry set here is not disturbed by the puts.
            for (Map.Entry<String, Long> hotspot : this.totalHotspots.entrySet()) {
                final String key = hotspot.getKey();
                final Long value = hotspot.getValue();

                // getActiveSeverityForHotSpot looks at the severity maps before it asks the
                // server. A rule that is already in a hotspot severity map keeps its per-severity
                // count there; only a rule found in none of them gets the count from totalHotspots.
                switch(this.getActiveSeverityForHotSpot(key)) {
                    // A severity string other than the five names, such as none when the rule
                    // lookup failed, matches no case, and the rule then stays out of every hotspot
                    // severity map.
                    case BLOCKER:
                        this.blockerHotspots.putIfAbsent(key, value);
                        break;
                    case CRITICAL:
                        this.criticalHotspots.putIfAbsent(key, value);
                        break;
                    case MAJOR:
                        this.majorHotspots.putIfAbsent(key, value);
                        break;
                    case MINOR:
                        this.minorHotspots.putIfAbsent(key, value);
                        break;
                    case INFO:
                        this.infoHotspots.putIfAbsent(key, value);
                        break;
                }
            }
        }

        // Set summary measures sections status
        this.qualityGateSectionDisabled = qualityGateSectionDisabled;
        this.coverageSectionDisabled = coverageSectionDisabled;

        // Generate footer image
        BufferedImage bufferImage;

        // footerImageUrl must not be null, because isEmpty is called on it directly.
        if (footerImageUrl.isEmpty()) {
            LOGGER.debug("Loading default footer image from classpath");

            // getResource returns null for a missing resource, and ImageIO.read then throws
            // IllegalArgumentException. The bundled images must therefore be on the classpath or
            // the constructor fails.
            bufferImage = ImageIO.read(ReportEngine.class.getResource("/static/zalrolin.png"));
        } else {
            LOGGER.debug("Loading footer image URL from settings: {}", footerImageUrl);

            BufferedImage temp = null;
            String imgUrl = footerImageUrl;
            try {
                // new URL throws MalformedURLException for a malformed string, and ImageIO.read
                // throws IIOException when it cannot read the stream. Both fall back to the error
                // image, and other exceptions propagate out of the constructor.
                temp = ImageIO.read( new URL(imgUrl));
            }catch (IIOException | MalformedURLException e) {
                LOGGER.error("Error loading custom footer image: {}", footerImageUrl);
                LOGGER.error("Error: {}", e.getMessage());
                LOGGER.debug("Loading footer error image from classpath");

                temp = ImageIO.read(ReportEngine.class.getResource("/static/images/footer-error.png"));
            }

            bufferImage = temp;
        }

        // ImageIO.read returns null rather than throwing when no installed reader recognises the
        // data, so a readable URL with non-image content also ends up here.
        if(null == bufferImage) {
            LOGGER.error("Error loading custom footer image: {}", footerImageUrl);
            LOGGER.debug("Loading footer error image from classpath");

            bufferImage = ImageIO.read(ReportEngine.class.getResource("/static/images/footer-error.png"));
        }

        // The footer is only ever scaled down, and it keeps its aspect ratio: new width = width
        // times limit divided by height, in integer arithmetic with the multiplication first. With
        // a limit of 40, a 300 by 120 image becomes 100 by 40, while an image no taller than the
        // limit keeps its own size.
        this.footerScaledWidth = bufferImage.getHeight() > ReportConstants.MAX_FOOTER_LOGO_HEIGHT.intValue() ?
                bufferImage.getWidth() * ReportConstants.MAX_FOOTER_LOGO_HEIGHT.intValue() / bufferImage.getHeight() : bufferImage.getWidth();
        this.footerScaledHeight = bufferImage.getHeight() > ReportConstants.MAX_FOOTER_LOGO_HEIGHT.intValue() ?
                ReportConstants.MAX_FOOTER_LOGO_HEIGHT.intValue() : bufferImage.getHeight();

        // The image is re-encoded as PNG bytes so that PDFBox can build the image object from a
        // byte array whatever the source format was.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(bufferImage, "PNG", bos);
        bos.flush();
        final byte[] imageInByte = bos.toByteArray();
        bos.close();

        // The same image object is passed to every footer call, so each page draws this one
        // object.
        this.pdFooterImage = PDImageXObject.createFromByteArray(document, imageInByte, "footer");

        // Icons are built from bundled PNG files when the engine is constructed, using
        // generatePDImage for each one.
        this.iconIssueTypeMap = new HashMap<>();
        this.iconIssueTypeMap.put(BUG,
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/icon-bug.png")),
                        "icon-bug"));
        this.iconIssueTypeMap.put(CODE_SMELL,
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/icon-code_smell.png")),
                        "icon-code_smell"));
        this.iconIssueTypeMap.put(HOTSPOT,
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/icon-hotspot.png")),
                        "icon-hotspot"));
        this.iconIssueTypeMap.put(SECURITY_HOTSPOT,
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/icon-hotspot.png")),
                        "icon-security_hotspot"));
        this.iconIssueTypeMap.put(VULNERABILITY,
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/icon-vulnerability.png")),
                        "icon-vulnerability"));

        // Besides the five severities, multiple is chosen by the by-rule pages when a rule appears
        // in more than one severity map. none is what the severity lookups return for a rule found
        // in no map.
        this.iconSeverityMap = new HashMap<>();
        this.iconSeverityMap.put(BLOCKER.toLowerCase(),
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-blocker.png")),
                        "icon-blocker"));
        this.iconSeverityMap.put(CRITICAL.toLowerCase(),
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-critical.png")),
                        "icon-critical"));
        this.iconSeverityMap.put(MAJOR.toLowerCase(),
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-major.png")),
                        "icon-major"));
        this.iconSeverityMap.put(MINOR.toLowerCase(),
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-minor.png")),
                        "icon-minor"));
        this.iconSeverityMap.put(INFO.toLowerCase(),
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-info.png")),
                        "icon-info"));
        this.iconSeverityMap.put("multiple",
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-multiple.png")),
                        "icon-multiple"));
        this.iconSeverityMap.put("none",
                generatePDImage(document,
                        ImageIO.read(ReportEngine.class
                                .getResource("/static/images/severity-none.png")),
                        "icon-none"));

        this.iconResource = generatePDImage(document,
                ImageIO.read(ReportEngine.class
                        .getResource("/static/images/resource.png")),
                "icon-resource");

        this.iconTags = generatePDImage(document,
                ImageIO.read(ReportEngine.class
                        .getResource("/static/images/icon-tag.png")),
                "icon-tags");

        // No fallback to the JVM's default locale: a user locale with no bundle gets the base
        // bundle, which is English, and not the host's locale.
        this.messages = ResourceBundle.getBundle("org.sonar.l10n.zalrolinReport", this.userLocale,
                ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
    }

    /**
     * Writes only the single summary page, with no page number. The first page of the document is
     * removed and the template's first summary page is added in its place, so the document must
     * have at least one page before the call.
     */
    public void generateExecutiveReport() throws IOException {
        final PDPage firstSummaryPage = templateSummary.getPage(0);
        document.removePage(0);
        document.addPage(firstSummaryPage);

        // APPEND keeps the template's own content and draws on top of it, with compression on. The
        // stream is closed by try-with-resources before the watermark step runs over the finished
        // pages.
        try (PDPageContentStream contentStream = new PDPageContentStream(document, firstSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            // The order matters. generateHeader sets the fill colour back to black at its end, and
            // disableSections runs last so that its white rectangles cover whatever the earlier
            // calls drew in those areas.
            generateHeader(contentStream, this.sonarQubeProject, this.projectMeasures, this.branch, this.fonts);
            generateMainRatings(contentStream, this.projectMeasures, this.fonts);
            generateOverallSection(contentStream, this.projectMeasures, this.fonts, this.userLocale);
            generateIssuesBySeveritySection(contentStream, this.sonarQubeIssueBreakdown, this.userLocale, this.fonts);
            generateFooter(contentStream, this.pdFooterImage, this.footerScaledWidth, this.footerScaledHeight);
            disableSections(contentStream);
        }

        // Runs after every page exists, because the overlay maps each page number of the document
        // to the watermark.
        generateLicenseWaterMark(document, this.trialLicense);
    }

    /**
     * Writes the summary page, then three section pages (top issues by rule, issues by severity,
     * top hotspots by rule), then one page per rule per severity that lists at most 16 of the
     * rule's issues or hotspots. Page numbers start at 1, and rule pages start at 5 in the order
     * blocker issues, blocker hotspots, critical issues and so on down to info hotspots.
     */
    public void generateIssuesBreakdownReport() throws SonarQubeException, IOException {
        // First page summary
        final PDPage firstSummaryPage = templateSummary.getPage(0);

        document.removePage(0);
        document.addPage(firstSummaryPage);

        try (PDPageContentStream contentStream = new PDPageContentStream(document, firstSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            generateHeader(contentStream, this.sonarQubeProject, this.projectMeasures, this.branch, this.fonts);
            generateMainRatings(contentStream, this.projectMeasures, this.fonts);
            generateOverallSection(contentStream, this.projectMeasures, this.fonts, this.userLocale);
            generateIssuesBySeveritySection(contentStream, this.sonarQubeIssueBreakdown, this.userLocale, this.fonts);
            generateFooter(contentStream, this.pdFooterImage, this.footerScaledWidth, this.footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 1);
            disableSections(contentStream);
        }

        // Issues and Hotspots breakdown by rule
        // Second and third pages summary
        final PDPage secondSummaryPage = document.importPage(templateIssues.getPage(0));

        try (PDPageContentStream contentStream = new PDPageContentStream(document, secondSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            // The section title is drawn near the top of the page. PDF coordinates grow upward
            // from the bottom left, so y 802 is high on the page.
            PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.issues.header"), 515, 802);
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);
            // This call first removes rules with no issue severity from totalIssues, then lists
            // the rules that remain.
            generateIssuesByRuleSection(contentStream);
            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 2);
        }

        // Issues by Severity
        final PDPage thirdSummaryPage = document.importPage(templateIssues.getPage(0));

        try (PDPageContentStream contentStream = new PDPageContentStream(document, thirdSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.issues.header"), 515, 802);
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);
            // The one-argument overload lists rules per severity map. The four-argument overload
            // fills the table on the summary page.
            generateIssuesBySeveritySection(contentStream);
            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 3);
        }

        // Hotspots by Rule
        final PDPage fourthSummaryPage = document.importPage(templateIssues.getPage(0));

        try (PDPageContentStream contentStream = new PDPageContentStream(document, fourthSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.hotspots.header"), 515, 802);
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);
            generateHotspotByRuleSection(contentStream);
            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 4);
        }

        // Rule pages are numbered from 5, after the summary page and the three section pages.
        // Every loop below increments this one counter once per page it writes.
        int pageNumber = 5;

        // Generate BLOCKER issues breakdown
        for(Map.Entry<String, Long> rule : this.blockerIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            // Each rule page is a fresh import of template page 1, so every rule gets its own page
            // with the header layout.
            final PDPage blockerPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, blockerPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                // getRule is called once per page, so each rule page costs one server request for
                // the rule and another for its issue list.
                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), issues, "BLOCKER", false);

                // Lists up to 16 of the rule's issues at this severity, and adds a row of dots
                // when the rule has more.
                generateRuleSummaryIssuesBody(contentStream, ruleKey, "BLOCKER");

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                // pageNumber++ draws the current number and then advances it, so the next rule
                // page gets the next number.
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate BLOCKER hotspots breakdown
        for(Map.Entry<String, Long> rule : this.blockerHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            final PDPage blockerPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, blockerPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                // true keeps a hotspot-type rule shown as a hotspot in the header instead of as a
                // vulnerability.
                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), hotspots, "BLOCKER", true);

                // Fetches the rule's hotspots itself. On 7.x servers they come from the issue API
                // and are filtered by type.
                generateRuleSummaryHotspotsBody(contentStream, ruleKey);

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate CRITICAL issues breakdown
        for(Map.Entry<String, Long> rule : this.criticalIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final PDPage issuesPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, issuesPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), issues, "CRITICAL", false);

                generateRuleSummaryIssuesBody(contentStream, ruleKey, "CRITICAL");

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate CRITICAL hotspots breakdown
        for(Map.Entry<String, Long> rule : this.criticalHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            final PDPage criticalPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, criticalPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), hotspots, "CRITICAL", true);

                generateRuleSummaryHotspotsBody(contentStream, ruleKey);

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate MAJOR issues breakdown
        for(Map.Entry<String, Long> rule : this.majorIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final PDPage issuesPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, issuesPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), issues, "MAJOR", false);

                generateRuleSummaryIssuesBody(contentStream, ruleKey, "MAJOR");

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate MAJOR hotspots breakdown
        for(Map.Entry<String, Long> rule : this.majorHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            final PDPage majorPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, majorPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), hotspots, "MAJOR", true);

                generateRuleSummaryHotspotsBody(contentStream, ruleKey);

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate MINOR issues breakdown
        for(Map.Entry<String, Long> rule : this.minorIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final PDPage issuesPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, issuesPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), issues, "MINOR", false);

                generateRuleSummaryIssuesBody(contentStream, ruleKey, "MINOR");

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate MINOR hotspots breakdown
        for(Map.Entry<String, Long> rule : this.minorHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            final PDPage minorPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, minorPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), hotspots, "MINOR", true);

                generateRuleSummaryHotspotsBody(contentStream, ruleKey);

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate INFO issues breakdown
        for(Map.Entry<String, Long> rule : this.infoIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final PDPage issuesPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, issuesPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), issues, "INFO", false);

                generateRuleSummaryIssuesBody(contentStream, ruleKey, "INFO");

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Generate INFO hotspots breakdown
        for(Map.Entry<String, Long> rule : this.infoHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            final PDPage infoPage = document.importPage(templateIssues.getPage(1));

            try (PDPageContentStream contentStream = new PDPageContentStream(document, infoPage, PDPageContentStream.AppendMode.APPEND, true)) {
                // Add base font to the PDF
                contentStream.setFont(fonts.getRegularFont(), 10);

                PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), hotspots, "INFO", true);

                generateRuleSummaryHotspotsBody(contentStream, ruleKey);

                generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
            }
        }

        // Applied last, so the overlay covers every page written above.
        generateLicenseWaterMark(document, this.trialLicense);
    }

    /**
     * Writes the same first four pages as the breakdown report, but then gives each rule every one
     * of its issues or hotspots: a first page with up to 16 rows, plus as many 21-row continuation
     * pages as the rest needs. Each rule's list is fetched once and passed to both page methods,
     * and the page number they return carries on to the next rule.
     */
    public void generateFullIssuesBreakdownReport() throws SonarQubeException, IOException {
        // First page summary
        final PDPage firstSummaryPage = templateSummary.getPage(0);

        document.removePage(0);
        document.addPage(firstSummaryPage);

        try (PDPageContentStream contentStream = new PDPageContentStream(document, firstSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            generateHeader(contentStream, this.sonarQubeProject, this.projectMeasures, this.branch, this.fonts);
            generateMainRatings(contentStream, this.projectMeasures, this.fonts);
            generateOverallSection(contentStream, this.projectMeasures, this.fonts, this.userLocale);
            generateIssuesBySeveritySection(contentStream, this.sonarQubeIssueBreakdown, this.userLocale, this.fonts);
            generateFooter(contentStream, this.pdFooterImage, this.footerScaledWidth, this.footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 1);
            disableSections(contentStream);
        }

        // Issues and Hotspots breakdown by rule
        // Second and third pages summary
        final PDPage secondSummaryPage = document.importPage(templateIssues.getPage(0));

        try (PDPageContentStream contentStream = new PDPageContentStream(document, secondSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.issues.header"), 515, 802);
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);
            generateIssuesByRuleSection(contentStream);
            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 2);
        }

        // Issues by Severity
        final PDPage thirdSummaryPage = document.importPage(templateIssues.getPage(0));

        try (PDPageContentStream contentStream = new PDPageContentStream(document, thirdSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.issues.header"), 515, 802);
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);
            generateIssuesBySeveritySection(contentStream);
            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 3);
        }

        // Hotspots by Rule
        final PDPage fourthSummaryPage = document.importPage(templateIssues.getPage(0));

        try (PDPageContentStream contentStream = new PDPageContentStream(document, fourthSummaryPage, PDPageContentStream.AppendMode.APPEND, true)) {
            PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.hotspots.header"), 515, 802);
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);
            generateHotspotByRuleSection(contentStream);
            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), 4);
        }

        int pageNumber = 5;

        // Generate BLOCKER issues breakdown detail
        for(Map.Entry<String, Long> rule : this.blockerIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            // The list fetched here is the one both page methods read. The count in the header is
            // the map value, not the size of this list.
            final List<Issues.Issue> issuesBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), "BLOCKER", ruleKey, branch);

            // The inner call writes the first page and returns the next page number. The outer
            // call uses that number for continuation pages and returns it advanced past them.
            // Starting at 5 with 50 issues, this writes pages 5, 6 and 7 and returns 8.
            pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                    ruleKey, issues, issuesBreakdown, "BLOCKER", false), ruleKey, issuesBreakdown, false);
        }

        // Generate BLOCKER hotspots breakdown detail
        for(Map.Entry<String, Long> rule : this.blockerHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            // On a 7.x server, hotspots are read through the issue API: the rule's issue list is
            // fetched without a severity and cut down to hotspot types. Other versions use the
            // hotspot API and its own page methods.
            if(this.sonarQubeServerManager.getSonarQubeVersion().substring(0,1).equals("7")) {
                final List<Issues.Issue> hotspotsBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                // Looping over an array copy lets hotspotsBreakdown.remove run without a
                // ConcurrentModificationException. The list returned by the manager must support
                // remove.
                for (Issues.Issue hotspot : hotspotsBreakdown.toArray(new Issues.Issue[0])) {
                    // getType().name() gives the enum constant name, for example SECURITY_HOTSPOT,
                    // which is lower-cased to compare with the constants.
                    final String hotspotType = hotspot.getType().name().toLowerCase();
                    if(!HOTSPOT.equals(hotspotType) && !SECURITY_HOTSPOT.equals(hotspotType)) {
                        hotspotsBreakdown.remove(hotspot);
                    }
                }

                // Here the header count is the size of the filtered list. For example, if 12
                // issues come back and 9 of them are hotspots, the header shows 9.
                pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                        ruleKey, (long) hotspotsBreakdown.size(), hotspotsBreakdown, "BLOCKER", true), ruleKey, hotspotsBreakdown, true);

            }else{
                // Hotspot pages use the ShowWsResponse variants of the page methods, which take
                // the component path from the hotspot or, failing that, from its project.
                final List<Hotspots.ShowWsResponse> hotspotsBreakdown  = this.sonarQubeHotspotManager.getSecurityHotspotsForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                pageNumber = generateFullHotspotsBreakdownPages(generateFullHotspotsBreakdownFirstPage(pageNumber,
                        ruleKey, hotspots, hotspotsBreakdown, "BLOCKER"), ruleKey, hotspotsBreakdown);
            }
        }

        // Generate CRITICAL issues breakdown detail
        for(Map.Entry<String, Long> rule : this.criticalIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            // Issue lists are fetched per severity, so a rule with issues at several severities
            // gets a separate set of pages under each of them.
            final List<Issues.Issue> issuesBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), "CRITICAL", ruleKey, branch);

            pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                    ruleKey, issues, issuesBreakdown, "CRITICAL", false), ruleKey, issuesBreakdown, false);
        }

        // Generate CRITICAL hotspots breakdown detail
        for(Map.Entry<String, Long> rule : this.criticalHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            // Same split by server version as in the blocker hotspot loop.
            if(this.sonarQubeServerManager.getSonarQubeVersion().substring(0,1).equals("7")) {
                final List<Issues.Issue> hotspotsBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                for (Issues.Issue hotspot : hotspotsBreakdown.toArray(new Issues.Issue[0])) {
                    final String hotspotType = hotspot.getType().name().toLowerCase();
                    if(!HOTSPOT.equals(hotspotType) && !SECURITY_HOTSPOT.equals(hotspotType)) {
                        hotspotsBreakdown.remove(hotspot);
                    }
                }

                pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                        ruleKey, (long) hotspotsBreakdown.size(), hotspotsBreakdown, "CRITICAL", true), ruleKey, hotspotsBreakdown, true);

            }else{
                final List<Hotspots.ShowWsResponse> hotspotsBreakdown  = this.sonarQubeHotspotManager.getSecurityHotspotsForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                pageNumber = generateFullHotspotsBreakdownPages(generateFullHotspotsBreakdownFirstPage(pageNumber,
                        ruleKey, hotspots, hotspotsBreakdown, "CRITICAL"), ruleKey, hotspotsBreakdown);
            }
        }

        // Generate MAJOR issues breakdown detail
        for(Map.Entry<String, Long> rule : this.majorIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final List<Issues.Issue> issuesBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), "MAJOR", ruleKey, branch);

            pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                    ruleKey, issues, issuesBreakdown, "MAJOR", false), ruleKey, issuesBreakdown, false);
        }

        // Generate MAJOR hotspots breakdown detail
        for(Map.Entry<String, Long> rule : this.majorHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            if(this.sonarQubeServerManager.getSonarQubeVersion().substring(0,1).equals("7")) {
                final List<Issues.Issue> hotspotsBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                for (Issues.Issue hotspot : hotspotsBreakdown.toArray(new Issues.Issue[0])) {
                    final String hotspotType = hotspot.getType().name().toLowerCase();
                    if(!HOTSPOT.equals(hotspotType) && !SECURITY_HOTSPOT.equals(hotspotType)) {
                        hotspotsBreakdown.remove(hotspot);
                    }
                }

                pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                        ruleKey, (long) hotspotsBreakdown.size(), hotspotsBreakdown, "MAJOR", true), ruleKey, hotspotsBreakdown, true);

            }else{
                final List<Hotspots.ShowWsResponse> hotspotsBreakdown  = this.sonarQubeHotspotManager.getSecurityHotspotsForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                pageNumber = generateFullHotspotsBreakdownPages(generateFullHotspotsBreakdownFirstPage(pageNumber,
                        ruleKey, hotspots, hotspotsBreakdown, "MAJOR"), ruleKey, hotspotsBreakdown);
            }
        }

        // Generate MINOR issues breakdown detail
        for(Map.Entry<String, Long> rule : this.minorIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final List<Issues.Issue> issuesBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), "MINOR", ruleKey, branch);

            pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                    ruleKey, issues, issuesBreakdown, "MINOR", false), ruleKey, issuesBreakdown, false);
        }

        // Generate MINOR hotspots breakdown detail
        for(Map.Entry<String, Long> rule : this.minorHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            if(this.sonarQubeServerManager.getSonarQubeVersion().substring(0,1).equals("7")) {
                final List<Issues.Issue> hotspotsBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                for (Issues.Issue hotspot : hotspotsBreakdown.toArray(new Issues.Issue[0])) {
                    final String hotspotType = hotspot.getType().name().toLowerCase();
                    if(!HOTSPOT.equals(hotspotType) && !SECURITY_HOTSPOT.equals(hotspotType)) {
                        hotspotsBreakdown.remove(hotspot);
                    }
                }

                pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                        ruleKey, (long) hotspotsBreakdown.size(), hotspotsBreakdown, "MINOR", true), ruleKey, hotspotsBreakdown, true);

            }else{
                final List<Hotspots.ShowWsResponse> hotspotsBreakdown  = this.sonarQubeHotspotManager.getSecurityHotspotsForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                pageNumber = generateFullHotspotsBreakdownPages(generateFullHotspotsBreakdownFirstPage(pageNumber,
                        ruleKey, hotspots, hotspotsBreakdown, "MINOR"), ruleKey, hotspotsBreakdown);
            }
        }


        // Generate INFO issues breakdown detail
        for(Map.Entry<String, Long> rule : this.infoIssues.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long issues = rule.getValue();

            final List<Issues.Issue> issuesBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), "INFO", ruleKey, branch);

            pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                    ruleKey, issues, issuesBreakdown, "INFO", false), ruleKey, issuesBreakdown, false);
        }

        // Generate INFO hotspots breakdown detail
        for(Map.Entry<String, Long> rule : this.infoHotspots.entrySet()) {
            final String ruleKey = rule.getKey();
            final Long hotspots = rule.getValue();

            if(this.sonarQubeServerManager.getSonarQubeVersion().substring(0,1).equals("7")) {
                final List<Issues.Issue> hotspotsBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                for (Issues.Issue hotspot : hotspotsBreakdown.toArray(new Issues.Issue[0])) {
                    final String hotspotType = hotspot.getType().name().toLowerCase();
                    if(!HOTSPOT.equals(hotspotType) && !SECURITY_HOTSPOT.equals(hotspotType)) {
                        hotspotsBreakdown.remove(hotspot);
                    }
                }

                pageNumber = generateFullIssuesBreakdownPages(generateFullIssuesBreakdownFirstPage(pageNumber,
                        ruleKey, (long) hotspotsBreakdown.size(), hotspotsBreakdown, "INFO", true), ruleKey, hotspotsBreakdown, true);

            }else{
                final List<Hotspots.ShowWsResponse> hotspotsBreakdown  = this.sonarQubeHotspotManager.getSecurityHotspotsForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

                pageNumber = generateFullHotspotsBreakdownPages(generateFullHotspotsBreakdownFirstPage(pageNumber,
                        ruleKey, hotspots, hotspotsBreakdown, "INFO"), ruleKey, hotspotsBreakdown);
            }
        }

        generateLicenseWaterMark(document, this.trialLicense);
    }

    // Generate Full breakdown first page (with 16 issues)
    private int generateFullIssuesBreakdownFirstPage(final int pageNumberIn, final String ruleKey,
                                                     final Long issues, final List<Issues.Issue> issuesBreakdownIn, final String severity, final boolean security_hotspot)
            throws IOException, SonarQubeException{
        // Draws one page from template page 1 with the rule header and the first 16 entries of the
        // list, and returns pageNumberIn + 1. The list is not changed.
        final PDPage firstIssuesPage = document.importPage(templateIssues.getPage(1));
        int pageNumber = pageNumberIn;

        try (PDPageContentStream contentStream = new PDPageContentStream(document, firstIssuesPage, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

            generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), issues, severity, security_hotspot);

            generateRuleFullIssuesBody(contentStream, issuesBreakdownIn);

            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
        }

        return pageNumber;
    }

    // Generate Full breakdown first page (with 16 hotspots)
    private int generateFullHotspotsBreakdownFirstPage(final int pageNumberIn, final String ruleKey,
                                                       final Long hotspots, final List<Hotspots.ShowWsResponse> hotspotsBreakdownIn, final String severity)
            throws IOException, SonarQubeException{
        // Hotspot version of the issue first page. The header always takes the hotspot form,
        // because security_hotspot is passed as true.
        final PDPage firstHotspotsPage = document.importPage(templateIssues.getPage(1));
        int pageNumber = pageNumberIn;

        try (PDPageContentStream contentStream = new PDPageContentStream(document, firstHotspotsPage, PDPageContentStream.AppendMode.APPEND, true)) {
            // Add base font to the PDF
            contentStream.setFont(fonts.getRegularFont(), 10);

            PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

            generateRuleHeader(contentStream, sonarQubeRuleManager.getRule(ruleKey), hotspots, severity, true);

            generateRuleFullHotspotsBody(contentStream, hotspotsBreakdownIn);

            generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
            generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
        }

        return pageNumber;
    }

    // Generate Full issues breakdown pages if needed (21 issues per page)
    private int generateFullIssuesBreakdownPages(final int pageNumberIn, final String ruleKey,
                                                 final List<Issues.Issue> issuesBreakdownIn, final boolean security_hotspot) throws IOException{
        // When the list has 16 entries or fewer, nothing is added and pageNumberIn is returned
        // unchanged, since the first page already showed every entry.
        int pageNumber = pageNumberIn;

        if(issuesBreakdownIn.size() > MAX_ISSUES_IN_RULE_BODY) {
            // Pages needed for the rest of the list: ceil((size - 16) / 21). For 38 entries that
            // is ceil(22 / 21) = 2, and for 37 entries exactly 1. The cast to double keeps the
            // division from truncating before ceil.
            int numberOfPages = (int) Math.ceil((issuesBreakdownIn.size() - MAX_ISSUES_IN_RULE_BODY) / (double) MAX_ISSUES_IN_FULL_PAGE);

            for (int i = 0; i < numberOfPages; i++) {
                // Continuation pages come from template page 2. Their rule key and type label are
                // drawn here, at the same positions generateRuleHeader uses.
                final PDPage secondIssuesPage = document.importPage(templateIssues.getPage(2));

                try (PDPageContentStream contentStream = new PDPageContentStream(document, secondIssuesPage, PDPageContentStream.AppendMode.APPEND, true)) {
                    // Add base font to the PDF
                    contentStream.setFont(fonts.getRegularFont(), 10);

                    PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                    // Only the text after the first colon is shown, so java:S1234 gives S1234.
                    // With no colon, indexOf returns -1 and the whole key is kept.
                    PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, ruleKey.substring(ruleKey.indexOf(':') + 1), 515, 802);
                    // Fetched from the server again on each continuation page. A failed lookup
                    // yields none.
                    String ruleType = getRuleType(ruleKey);
                    // Same type rewrite as in generateRuleHeader, so a rule's continuation pages
                    // carry the same label as its first page.
                    if (!security_hotspot && (HOTSPOT.equals(ruleType) || (SECURITY_HOTSPOT.equals(ruleType)))) {
                        ruleType = VULNERABILITY;
                    }
                    // The message key is built from the rule type. For example, "bug" gives
                    // "reporting.pdf.breakdown.rule.bug.header". The "unknown" type of the
                    // placeholder rule (an external rule, which the rule search does not return)
                    // and the "none" returned when the rule lookup fails have a plain label too.
                    PdfUtils.drawRightAlignedText(contentStream, fonts.getRegularFont(), 8, this.messages.getString("reporting.pdf.breakdown.rule." + ruleType + ".header"), 515, 807);

                    // Page i starts at index 16 + 21 * i, that is 16, 37, 58 and so on, which
                    // follows on from the 16 rows of the first page.
                    generateRuleFullIssuesPage(contentStream, issuesBreakdownIn, (i * MAX_ISSUES_IN_FULL_PAGE) + MAX_ISSUES_IN_RULE_BODY);

                    generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                    generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
                }
            }
        }

        return pageNumber;
    }

    // Generate Full hotspots breakdown pages if needed (21 hotspots per page)
    private int generateFullHotspotsBreakdownPages(final int pageNumberIn, final String ruleKey,
                                                   final List<Hotspots.ShowWsResponse> hotspotsBreakdownIn) throws IOException{

        int pageNumber = pageNumberIn;

        if(hotspotsBreakdownIn.size() > MAX_ISSUES_IN_RULE_BODY) {
            int numberOfPages = (int) Math.ceil((hotspotsBreakdownIn.size() - MAX_ISSUES_IN_RULE_BODY) / (double) MAX_ISSUES_IN_FULL_PAGE);

            for (int i = 0; i < numberOfPages; i++) {
                final PDPage secondHotspotsPage = document.importPage(templateIssues.getPage(2));

                try (PDPageContentStream contentStream = new PDPageContentStream(document, secondHotspotsPage, PDPageContentStream.AppendMode.APPEND, true)) {
                    // Add base font to the PDF
                    contentStream.setFont(fonts.getRegularFont(), 10);

                    PdfUtils.generateSimpleHeader(contentStream, sonarQubeProject, this.branch, this.fonts);

                    PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, ruleKey.substring(ruleKey.indexOf(':') + 1), 515, 802);
                    // The type is used exactly as returned, with no rewrite to vulnerability.
                    String ruleType = getRuleType(ruleKey);
                    PdfUtils.drawRightAlignedText(contentStream, fonts.getRegularFont(), 8, this.messages.getString("reporting.pdf.breakdown.rule." + ruleType + ".header"), 515, 807);

                    generateRuleFullHotspotsPage(contentStream, hotspotsBreakdownIn, (i * MAX_ISSUES_IN_FULL_PAGE) + MAX_ISSUES_IN_RULE_BODY);

                    generateFooter(contentStream, pdFooterImage, footerScaledWidth, footerScaledHeight);
                    generatePageNumber(contentStream, fonts.getRegularFont(), pageNumber++);
                }
            }
        }

        return pageNumber;
    }

    /**
     * Fetches the rule's issues at the given severity and draws up to 16 of them, adding a row of
     * dots when there are more.
     */
    private void generateRuleSummaryIssuesBody(final PDPageContentStream contentStream, final String ruleKey, final String severity) throws SonarQubeException {

        drawSummaryIssuesInRuleBody(contentStream, 30, MAX_ISSUES_IN_RULE_BODY,
                sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), severity, ruleKey, branch));
    }

    /**
     * Chooses the data source by server version. On 7.x it reads the rule's issues with no
     * severity and keeps only the hotspot types; other versions read hotspots through the hotspot
     * API.
     */
    private void generateRuleSummaryHotspotsBody(final PDPageContentStream contentStream, final String ruleKey) throws SonarQubeException {
        if(this.sonarQubeServerManager.getSonarQubeVersion().substring(0,1).equals("7")) {
            final List<Issues.Issue> hotspotsBreakdown  = this.sonarQubeIssueManager.getIssuesForRule(this.sonarQubeProject.getKey(), ruleKey, branch);

            for (Issues.Issue hotspot : hotspotsBreakdown.toArray(new Issues.Issue[0])) {
                final String hotspotType = hotspot.getType().name().toLowerCase();
                if(!HOTSPOT.equals(hotspotType) && !SECURITY_HOTSPOT.equals(hotspotType)) {
                    hotspotsBreakdown.remove(hotspot);
                }
            }

            drawSummaryIssuesInRuleBody(contentStream, 30, MAX_ISSUES_IN_RULE_BODY, hotspotsBreakdown);
        }else{
            drawSummaryHotspotsInRuleBody(contentStream, 30, MAX_ISSUES_IN_RULE_BODY,
                    sonarQubeHotspotManager.getSecurityHotspotsForRule(this.sonarQubeProject.getKey(), ruleKey, branch));
        }
    }

    /**
     * The first-page bodies of the full report draw at most 16 rows with no row of dots, since the
     * remaining entries go to continuation pages.
     */
    private void generateRuleFullIssuesBody(final PDPageContentStream contentStream, final List<Issues.Issue> issuesBreakdown) {

        drawIssuesInRuleBody(contentStream, 30, issuesBreakdown);
    }

    private void generateRuleFullHotspotsBody(final PDPageContentStream contentStream, final List<Hotspots.ShowWsResponse> hotspotsBreakdown) {

        drawHotspotsInRuleBody(contentStream, 30, hotspotsBreakdown);
    }

    /**
     * Continuation bodies start at firstIssueIndex and draw up to 21 rows from the top of template
     * page 2.
     */
    private void generateRuleFullIssuesPage(final PDPageContentStream contentStream, final List<Issues.Issue> issuesBreakdown, final int firstIssueIndex) {

        drawIssuesInFullPage(contentStream, 30, issuesBreakdown, firstIssueIndex);
    }

    private void generateRuleFullHotspotsPage(final PDPageContentStream contentStream, final List<Hotspots.ShowWsResponse> hotspotsBreakdown, final int firstIssueIndex) {

        drawHotspotsInFullPage(contentStream, 30, hotspotsBreakdown, firstIssueIndex);
    }

    /**
     * Fills the header area of template page 1: rule key, type label, severity icon, wrapped rule
     * name, language, count, type icon, description and tags. The lower-case form of severity must
     * be a key of iconSeverityMap for an icon to be found.
     */
    private void generateRuleHeader(final PDPageContentStream contentStream, final Rules.Rule rule, final Long totalRuleIssues, final String severity, final boolean security_hotspot) throws IOException {
        String ruleType = rule.getType().name().toLowerCase();
        // Outside hotspot pages, a hotspot-type rule is labelled and drawn with the icon of a
        // vulnerability. On hotspot pages its own type is kept.
        if(!security_hotspot && (HOTSPOT.equals(ruleType) || (SECURITY_HOTSPOT.equals(ruleType)))) {
            ruleType = VULNERABILITY;
        }

        // Rule Header and Ratio
        LOGGER.debug("Generating rule header for: {}", rule.getKey());
        String ruleKey = rule.getKey();
        // Strips the repository prefix up to the first colon, so java:S1234 becomes S1234.
        if(rule.getKey().indexOf(':') != -1) {
            ruleKey = rule.getKey().substring(rule.getKey().indexOf(':') + 1);
        }
        PdfUtils.drawRightAlignedText(contentStream, fonts.getBoldFont(), 16, ruleKey, 515, 802);
        PdfUtils.drawRightAlignedText(contentStream, fonts.getRegularFont(), 8, this.messages.getString("reporting.pdf.breakdown.rule." + ruleType + ".header"), 515, 807);

        PdfUtils.drawIcon(contentStream, iconSeverityMap.get(severity.toLowerCase()), 26, 685, 20, 20);

        try {
            // Names over 70 characters are split at the first space at or after index 50. An
            // 80-character name with a space at index 55 puts 55 characters on the first line and
            // the trimmed rest on the second line at y 674. When there is no such space, only the
            // first 60 characters are shown, followed by " ...".
            if (rule.getName().length() > 70) {
                final int finderIndex = rule.getName().indexOf(' ', 50);
                if (finderIndex != -1) {
                    String ruleName_1 = rule.getName().substring(0, finderIndex).trim();
                    String ruleName_2 = rule.getName().substring(finderIndex).trim();
                    // The second line is cut to 60 characters plus " ..." only when it is itself
                    // longer than 70 characters.
                    if (ruleName_2.length() > 70) {
                        ruleName_2 = ruleName_2.substring(0, 60) + " ...";
                    }
                    PdfUtils.drawText(contentStream, fonts.getBoldFont(), 12, ruleName_1, 53, 690);
                    PdfUtils.drawText(contentStream, fonts.getBoldFont(), 12, ruleName_2, 53, 674);
                } else {
                    PdfUtils.drawText(contentStream, fonts.getBoldFont(), 12, rule.getName().substring(0, 60) + " ...", 53, 690);
                }
            } else {
                PdfUtils.drawText(contentStream, fonts.getBoldFont(), 12, rule.getName(), 53, 690);
            }
        } catch(java.lang.StringIndexOutOfBoundsException e) {
            LOGGER.warn("Error processing rule {} name in header: {}",rule.getKey(),rule.getName());
            LOGGER.warn("Error message: {}",e.getMessage());
        }

        // Language and count are centred in their columns on either side of the type icon at x
        // 485, and the count is formatted with the number format for the user's locale.
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, rule.getLang(), 454, 705);
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 12, FormatUtils.getNumber(this.userLocale).format(totalRuleIssues), 529, 705);
        PdfUtils.drawIcon(contentStream, iconIssueTypeMap.get(ruleType), 485, 685, 20, 20);


        // Jsoup parses the rule's HTML description and keeps only its text, so markup and entities
        // do not reach the PDF.
        final String ruleDescription = Jsoup.parse(rule.getHtmlDesc()).text();
        try {
            PdfUtils.drawTextBlock(contentStream, fonts.getRegularFont(), 9, ruleDescription, 53, 655, 4, 120);
        } catch (java.lang.StringIndexOutOfBoundsException e) {
            LOGGER.warn("Error processing rule {} description in header: {}",rule.getKey(),ruleDescription);
            LOGGER.warn("Error message: {}",e.getMessage());
        }

        // Rule Tags
        final StringBuilder stringBuilder = new StringBuilder();
        // System tags come first, then user tags, each followed by four spaces, all on one line at
        // y 605. For a rule with no tags nothing is drawn, not even the tag icon.
        for (final String tag : rule.getSysTags().getSysTagsList()) {
            stringBuilder.append(tag).append("    ");
        }
        for (final String tag : rule.getTags().getTagsList()) {
            stringBuilder.append(tag).append("    ");
        }

        if (stringBuilder.length() > 0) {
            PdfUtils.drawIcon(contentStream, iconTags, 31, 602, 12, 12);
            PdfUtils.drawText(contentStream, fonts.getBoldFont(), 9, stringBuilder.toString(), 53, 605);
        }
    }

    /**
     * Lists up to 36 rules from totalIssues, one 14-point row each, with severity icon, name and
     * language, type icon and count. A further row of dots is drawn when more rules remain, and
     * each row fetches its rule from the server.
     */
    private void generateIssuesByRuleSection(final PDPageContentStream contentStream)
            throws IOException, SonarQubeException {
        PdfUtils.drawText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.topissues.title"), 53, 690);

        // Remove Security Hotspots without Issue yet
        for (final String key : this.totalIssues.keySet().toArray(new String[0])) {
            if("none".equals(getActiveSeverityForIssue(key).toLowerCase())) {
                LOGGER.debug("Removing security hotspot {} because it is not an issue yet!",key);
                this.totalIssues.remove(key);
            }
        }

        // Both arrays are built from the same map after the removals, and index i of each is read
        // as one rule and its count.
        final String[] issuesKeys = this.totalIssues.keySet().toArray(new String[0]);
        final Long[] issuesNumber = this.totalIssues.values().toArray(new Long[0]);
        final int lineSpacing = 14;
        for (int i = 0; i < this.totalIssues.size(); i++) {
            // Row i sits at y 650 - 14i, so row 35 is at 160. At i = 36 the dots are drawn at 645
            // - 504 = 141 and the loop stops.
            if(i == 36) {
                PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, "... ... ...", 85, 645 - (i * lineSpacing));
                break;
            }

            final String ruleKey = issuesKeys[i];
            final Long ruleIssues = issuesNumber[i];

            // Each listed rule costs one server request for its name, language and type.
            final Rules.Rule rule = this.sonarQubeRuleManager.getRule(ruleKey);

            // The severity comes from the first issue map that holds the key, checked from blocker
            // down. A rule found in two or more maps shows the multiple icon instead.
            String severity = getActiveSeverityForIssue(ruleKey).toLowerCase();
            if(hasMultipleSeverities(ruleKey, this.blockerIssues, this.criticalIssues, this.majorIssues, this.minorIssues, this.infoIssues)) {
                severity = "multiple";
            }

            PdfUtils.drawIcon(contentStream, iconSeverityMap.get(severity), 60, 649 - (i * lineSpacing), 8, 8);
            String ruleName = rule.getName();
            // Names over 95 characters keep their first 95 characters and get "..." appended.
            if (ruleName.length() > 95) {
                ruleName = ruleName.substring(0, 95) + "...";
            }
            final String ruleTitle = ruleName + " (" + rule.getLang() + ") ";
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, ruleTitle, 85, 650 - (i * lineSpacing));

            // Check type of "issue"
            String ruleType = rule.getType().name().toLowerCase();
            // Hotspot types are shown with the vulnerability icon here, the same rewrite used on
            // the rule header outside hotspot pages.
            if(HOTSPOT.equals(ruleType) || (SECURITY_HOTSPOT.equals(ruleType))) {
                ruleType = VULNERABILITY;
            }
            PdfUtils.drawIcon(contentStream, iconIssueTypeMap.get(ruleType), 464, 648 - (i * lineSpacing), 10, 10);
            PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 8, FormatUtils.getNumber(this.userLocale).format(ruleIssues), 530,
                    661 - (i * lineSpacing));
        }
        // Checked after the loop, so an empty map draws only the message. The fill colour set here
        // stays on the stream for the rest of the page.
        if (this.totalIssues.size() == 0) {
            contentStream.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f);
            PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 14,
                    this.messages.getString("reporting.pdf.breakdown.noissues"), 297, 571);
        }
    }

    /**
     * Hotspot version of the top issues list, over totalHotspots, with no removal step and no type
     * rewrite. The severity comes from getActiveSeverityForHotSpot, which asks the server about a
     * rule found in no hotspot map.
     */
    private void generateHotspotByRuleSection(final PDPageContentStream contentStream)
            throws IOException, SonarQubeException {
        PdfUtils.drawText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.tophotspots.title"), 53, 690);

        final String[] hotspotsKeys = this.totalHotspots.keySet().toArray(new String[0]);
        final Long[] hotspotsNumber = this.totalHotspots.values().toArray(new Long[0]);
        final int lineSpacing = 14;
        for (int i = 0; i < this.totalHotspots.size(); i++) {
            if(i == 36) {
                PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, "... ... ...", 85, 645 - (i * lineSpacing));
                break;
            }

            final String ruleKey = hotspotsKeys[i];
            final Long ruleIssues = hotspotsNumber[i];

            // Each listed hotspot rule is fetched from the server for its name, language and type.
            final Rules.Rule rule = this.sonarQubeRuleManager.getRule(ruleKey);

            String severity = getActiveSeverityForHotSpot(ruleKey).toLowerCase();
            if(hasMultipleSeverities(ruleKey, this.blockerHotspots, this.criticalHotspots, this.majorHotspots, this.minorHotspots, this.infoHotspots)) {
                severity = "multiple";
            }

            PdfUtils.drawIcon(contentStream, iconSeverityMap.get(severity), 60, 649 - (i * lineSpacing), 8, 8);
            String ruleName = rule.getName();
            if (ruleName.length() > 95) {
                ruleName = ruleName.substring(0, 95) + "...";
            }
            final String ruleTitle = ruleName + " (" + rule.getLang() + ") ";
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, ruleTitle, 85, 650 - (i * lineSpacing));
            String ruleType = rule.getType().name().toLowerCase();
            // Without a rewrite, a hotspot rule uses the hotspot icon, which is found under both
            // the hotspot and security_hotspot keys.
            PdfUtils.drawIcon(contentStream, iconIssueTypeMap.get(ruleType), 464, 648 - (i * lineSpacing), 10, 10);
            PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 8, FormatUtils.getNumber(this.userLocale).format(ruleIssues), 530,
                    661 - (i * lineSpacing));
        }
        if (this.totalHotspots.size() == 0) {
            contentStream.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f);
            PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 14,
                    this.messages.getString("reporting.pdf.breakdown.nohotspots"), 297, 571);
        }
    }

    /**
     * Lists rules by severity on one page, blocker first, with the five maps sharing 36 rows.
     * offSet counts the rows already taken, and maxIssues - offSet is what is left for the next
     * map.
     */
    private void generateIssuesBySeveritySection(final PDPageContentStream contentStream)
            throws IOException, SonarQubeException {
        PdfUtils.drawText(contentStream, fonts.getBoldFont(), 16, this.messages.getString("reporting.pdf.breakdown.issuesbyseverity.title"), 53, 690);

        final int lineSpacing = 14;
        final int maxIssues = 36;
        int offSet = 0;

        drawRules(contentStream, lineSpacing, maxIssues, offSet, this.blockerIssues, BLOCKER);

        // Worked case with 30 blocker and 10 critical rules. Blocker draws rows 0 to 29 and offSet
        // becomes 30. Critical gets 6 rows (30 to 35) and then the dots at row 36. offSet becomes
        // 40, so major gets -4 and drawRules stops at once.
        offSet += this.blockerIssues.size();

        drawRules(contentStream, lineSpacing, maxIssues - offSet, offSet, this.criticalIssues, CRITICAL);

        offSet += this.criticalIssues.size();

        drawRules(contentStream, lineSpacing, maxIssues - offSet, offSet, this.majorIssues, MAJOR);

        offSet += this.majorIssues.size();

        drawRules(contentStream, lineSpacing, maxIssues - offSet, offSet, this.minorIssues, MINOR);

        offSet += this.minorIssues.size();

        drawRules(contentStream, lineSpacing, maxIssues - offSet, offSet, this.infoIssues, INFO);

        offSet += this.infoIssues.size();

        // offSet is the sum of all five map sizes, not the number of rows drawn, so it is 0 only
        // when every map is empty.
        if (offSet == 0) {
            contentStream.setNonStrokingColor(0.2890625f, 0.6484375f, 0.1875f);
            PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 14,
                    this.messages.getString("reporting.pdf.breakdown.noissues"), 297, 571);
        }
    }

    /**
     * Each entry takes two text lines: the file path in the light font at 540 - s*i, and the
     * message 10 points lower, with the line number on the right. With s = 30, entry 15 sits at 90
     * and the dots for entry 16 at 550 - 480 = 70.
     */
    private void drawSummaryIssuesInRuleBody(final PDPageContentStream contentStream, final int lineSpacing, final int maxIssues, final List<Issues.Issue> issues) {
        for (int i = 0; i < issues.size(); i++) {
            if(i == maxIssues) {
                PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, "... ... ...", 53, 550 - (i * lineSpacing));
                break;
            }

            final Issues.Issue issue = issues.get(i);

            // Messages over 110 characters keep their first 110 characters plus "...".
            String issueMessage = issue.getMessage();
            if (issueMessage.length() > 110) {
                issueMessage = issueMessage.substring(0, 110) + "...";
            }
            String component = issue.getComponent();
            // The component key is cut after its last colon, so proj:src/main/App.java gives
            // src/main/App.java. A path still over 110 characters keeps its last 110 behind a
            // leading "...".
            component = component.substring(component.lastIndexOf(':') + 1);
            if (component.length() > 110) {
                component = "..." + component.substring(component.length() - 110);
            }

            PdfUtils.drawIcon(contentStream, iconResource, 40, 538 - (i * lineSpacing), 8, 8);
            PdfUtils.drawText(contentStream, fonts.getLightFont(), 8, component, 53, 540 - (i * lineSpacing));
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, issueMessage, 53, 530 - (i * lineSpacing));

            // A line of 0 is treated as no line, and no L label is drawn.
            if (issue.getLine() != 0) {
                PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 8, "L" + issue.getLine(), 530, 551 - (i * lineSpacing));
            }
        }
    }

    /**
     * Same layout and limits as the issue version, for hotspots read through the hotspot API.
     */
    private void drawSummaryHotspotsInRuleBody(final PDPageContentStream contentStream, final int lineSpacing, final int maxIssues, final List<Hotspots.ShowWsResponse> hotspots) {
        for (int i = 0; i < hotspots.size(); i++) {
            if(i == maxIssues) {
                PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, "... ... ...", 53, 550 - (i * lineSpacing));
                break;
            }

            final Hotspots.ShowWsResponse hotspot = hotspots.get(i);

            String hotspotMessage = hotspot.getMessage();
            if (hotspotMessage.length() > 110) {
                hotspotMessage = hotspotMessage.substring(0, 110) + "...";
            }

            // Transform into Component if hotspot has one defined
            String component;
            // A hotspot without a component falls back to the project's path, which then goes
            // through the same colon cut and length limit.
            if(hotspot.hasComponent()) {
                component = hotspot.getComponent().getPath();
            }else{
                component = hotspot.getProject().getPath();
            }
            component = component.substring(component.lastIndexOf(':') + 1);
            if (component.length() > 110) {
                component = "..." + component.substring(component.length() - 110);
            }

            PdfUtils.drawIcon(contentStream, iconResource, 40, 538 - (i * lineSpacing), 8, 8);
            PdfUtils.drawText(contentStream, fonts.getLightFont(), 8, component, 53, 540 - (i * lineSpacing));
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, hotspotMessage, 53, 530 - (i * lineSpacing));

            if (hotspot.getLine() != 0) {
                PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 8, "L" + hotspot.getLine(), 530, 551 - (i * lineSpacing));
            }
        }
    }

    /**
     * Draws at most the first 16 entries, with no row of dots, for the first page of a rule in the
     * full report.
     */
    private void drawIssuesInRuleBody(final PDPageContentStream contentStream, final int lineSpacing, final List<Issues.Issue> issues) {
        for (int i = 0; i < issues.size(); i++) {
            if(i == MAX_ISSUES_IN_RULE_BODY) {
                break;
            }

            final Issues.Issue issue = issues.get(i);

            String issueMessage = issue.getMessage();
            if (issueMessage.length() > 110) {
                issueMessage = issueMessage.substring(0, 110) + "...";
            }
            String component = issue.getComponent();
            component = component.substring(component.lastIndexOf(':') + 1);
            if (component.length() > 110) {
                component = "..." + component.substring(component.length() - 110);
            }

            PdfUtils.drawIcon(contentStream, iconResource, 40, 538 - (i * lineSpacing), 8, 8);
            PdfUtils.drawText(contentStream, fonts.getLightFont(), 8, component, 53, 540 - (i * lineSpacing));
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, issueMessage, 53, 530 - (i * lineSpacing));

            if (issue.getLine() != 0) {
                PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 8, "L" + issue.getLine(), 530, 551 - (i * lineSpacing));
            }
        }
    }

    private void drawHotspotsInRuleBody(final PDPageContentStream contentStream, final int lineSpacing, final List<Hotspots.ShowWsResponse> hotspots) {
        for (int i = 0; i < hotspots.size(); i++) {
            if(i == MAX_ISSUES_IN_RULE_BODY) {
                break;
            }

            final Hotspots.ShowWsResponse hotspot = hotspots.get(i);

            String hotspotMessage = hotspot.getMessage();
            if (hotspotMessage.length() > 110) {
                hotspotMessage = hotspotMessage.substring(0, 110) + "...";
            }

            // Transform into Component if hotspot has one defined
            String component;
            if(hotspot.hasComponent()) {
                component = hotspot.getComponent().getPath();
            }else{
                component = hotspot.getProject().getPath();
            }
            component = component.substring(component.lastIndexOf(':') + 1);
            if (component.length() > 110) {
                component = "..." + component.substring(component.length() - 110);
            }

            PdfUtils.drawIcon(contentStream, iconResource, 40, 538 - (i * lineSpacing), 8, 8);
            PdfUtils.drawText(contentStream, fonts.getLightFont(), 8, component, 53, 540 - (i * lineSpacing));
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, hotspotMessage, 53, 530 - (i * lineSpacing));

            if (hotspot.getLine() != 0) {
                PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 8, "L" + hotspot.getLine(), 530, 551 - (i * lineSpacing));
            }
        }
    }

    /**
     * Rows are placed by their offset from firstIssueIndex, so the entry at firstIssueIndex lands
     * at the top (y 687) whatever its index. The loop ends after 21 entries or at the end of the
     * list.
     */
    private void drawIssuesInFullPage(final PDPageContentStream contentStream, final int lineSpacing, final List<Issues.Issue> issues, final int firstIssueIndex) {
        for (int i = firstIssueIndex; i < issues.size(); i++) {
            // With firstIssueIndex 37 and 50 issues, indexes 37 to 49 are drawn, which is 13 rows.
            if(i == firstIssueIndex+MAX_ISSUES_IN_FULL_PAGE) {
                break;
            }

            final Issues.Issue issue = issues.get(i);

            String issueMessage = issue.getMessage();
            if (issueMessage.length() > 110) {
                issueMessage = issueMessage.substring(0, 110) + "...";
            }
            String component = issue.getComponent();
            component = component.substring(component.lastIndexOf(':') + 1);
            if (component.length() > 110) {
                component = "..." + component.substring(component.length() - 110);
            }

            // Compared with the first-page body, rows start 147 points higher (687 against 540),
            // because template page 2 has no rule header.
            PdfUtils.drawIcon(contentStream, iconResource, 40, 685 - ((i-firstIssueIndex) * lineSpacing), 8, 8);
            PdfUtils.drawText(contentStream, fonts.getLightFont(), 8, component, 53, 687 - ((i-firstIssueIndex) * lineSpacing));
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, issueMessage, 53, 677 - ((i-firstIssueIndex) * lineSpacing));

            if (issue.getLine() != 0) {
                PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 8, "L" + issue.getLine(), 530, 698 - ((i-firstIssueIndex) * lineSpacing));
            }
        }
    }

    /**
     * Hotspot version of the continuation body, with the same 21-row limit and the same component
     * fallback to the project path.
     */
    private void drawHotspotsInFullPage(final PDPageContentStream contentStream, final int lineSpacing, final List<Hotspots.ShowWsResponse> hotspots, final int firstHotspotIndex) {
        for (int i = firstHotspotIndex; i < hotspots.size(); i++) {
            if(i == firstHotspotIndex+MAX_ISSUES_IN_FULL_PAGE) {
                break;
            }

            final Hotspots.ShowWsResponse hotspot =  hotspots.get(i);

            String hotspotMessage = hotspot.getMessage();
            if (hotspotMessage.length() > 110) {
                hotspotMessage = hotspotMessage.substring(0, 110) + "...";
            }

            // Transform into Component if hotspot has one defined
            String component;
            if(hotspot.hasComponent()) {
                component = hotspot.getComponent().getPath();
            }else{
                component = hotspot.getProject().getPath();
            }
            component = component.substring(component.lastIndexOf(':') + 1);
            if (component.length() > 110) {
                component = "..." + component.substring(component.length() - 110);
            }

            PdfUtils.drawIcon(contentStream, iconResource, 40, 685 - ((i-firstHotspotIndex) * lineSpacing), 8, 8);
            PdfUtils.drawText(contentStream, fonts.getLightFont(), 8, component, 53, 687 - ((i-firstHotspotIndex) * lineSpacing));
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, hotspotMessage, 53, 677 - ((i-firstHotspotIndex) * lineSpacing));

            if (hotspot.getLine() != 0) {
                PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 8, "L" + hotspot.getLine(), 530, 698 - ((i-firstHotspotIndex) * lineSpacing));
            }
        }
    }

    /**
     * Draws up to maxIssues rules from one severity map, placing row i at (i + offset) rows down
     * so that consecutive calls stack. maxIssues may be zero or negative once earlier maps have
     * used up the 36 rows.
     */
    private void drawRules(final PDPageContentStream contentStream, final int lineSpacing, final int maxIssues, final int offset, final Map<String, Long> severityIssues, final String severity) throws SonarQubeException {

        final String[] issuesKeys = severityIssues.keySet().toArray(new String[0]);
        final Long[] issuesNumber = severityIssues.values().toArray(new Long[0]);
        for (int i = 0; i < severityIssues.size(); i++) {
            // i == maxIssues draws the row of dots and stops; this can only happen when maxIssues
            // is 0 or more. When maxIssues is negative, the second test stops the loop at i = 0
            // and nothing is drawn.
            if(i == maxIssues) {
                // The dots sit on row maxIssues + offset, which is row 36 once the shared limit is
                // reached.
                PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, "... ... ...", 85, 650 - ((i+offset) * lineSpacing));
                break;
            }else if(i > maxIssues) {
                break;
            }

            final String ruleKey = issuesKeys[i];
            final Long ruleIssues = issuesNumber[i];

            final Rules.Rule rule = this.sonarQubeRuleManager.getRule(ruleKey);

            // The severity icon comes from the map being drawn rather than from a lookup, so a
            // rule in several maps is listed once per map, each time with that map's icon.
            String severityLower = severity.toLowerCase();

            PdfUtils.drawIcon(contentStream, iconSeverityMap.get(severityLower), 60, 649 - ((i+offset) * lineSpacing), 8, 8);

            String ruleName = rule.getName();
            if (ruleName.length() > 95) {
                ruleName = ruleName.substring(0, 95) + "...";
            }
            final String ruleTitle = ruleName + " (" + rule.getLang() + ") ";
            PdfUtils.drawText(contentStream, fonts.getRegularFont(), 8, ruleTitle, 85, 650 - ((i+offset) * lineSpacing));

            // Check type of "issue"
            String ruleType = rule.getType().name().toLowerCase();
            if(HOTSPOT.equals(ruleType) || (SECURITY_HOTSPOT.equals(ruleType))) {
                ruleType = VULNERABILITY;
            }
            PdfUtils.drawIcon(contentStream, iconIssueTypeMap.get(ruleType), 464, 648 - ((i+offset) * lineSpacing), 10, 10);
            PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 8, FormatUtils.getNumber(this.userLocale).format(ruleIssues), 530,
                    661 - ((i+offset) * lineSpacing));
        }
    }

    /**
     * Draws the top band of the summary page: project name, branch, last analysis date, quality
     * gate status, size rating and lines of code from the measures map.
     */
    private void generateHeader(final PDPageContentStream contentStream, final SonarQubeProject sonarQubeProject, final Map<String, String> measures,
                                final String branch, final Fonts fonts) throws IOException {
        LOGGER.trace("Generating header...");
        final String projectName = sonarQubeProject.getName();
        final String lastAnalysis = sonarQubeProject.getLastAnalysis();
        // getStatus().name() is the quality gate status enum name. The quality gate must have been
        // set by the constructor.
        final String qualityGate = sonarQubeProject.getQualityGate().getStatus().name();
        String sizeLetter = measures.get("size_rating");
        final String linesOfCode = measures.get("ncloc");

        // Main Project Information
        PdfUtils.drawText(contentStream, fonts.getRegularFont(), 10, projectName, 53, 742);
        PdfUtils.drawText(contentStream, fonts.getRegularFont(), 10, lastAnalysis, 458, 742);

        String branchText = branch;
        if(branch == null) {
            branchText = sonarQubeProject.getMainBranch().getName();
        }
        PdfUtils.drawText(contentStream, fonts.getRegularFont(), 10, branchText, 314, 742);

        String qualityGateText;
        String qualityGateRating = "E";
        // Only the status name OK counts as passed, with rating A. Any other status is shown as
        // failed, with rating E.
        if ("OK".equals(qualityGate)) {
            qualityGateText = this.messages.getString("reporting.pdf.quality.gate.status.PASSED");
            qualityGateRating = "A";
        } else {
            qualityGateText = this.messages.getString("reporting.pdf.quality.gate.status.FAILED");
        }
        // One circle is drawn per point, from x 467 to 467 + 6 * length - 1, so the background
        // grows with the label. A 6-character label gives 36 circles.
        for (int i = 0; i < qualityGateText.length() * 6; i++) {
            PdfUtils.drawEmptyRatingCircle(contentStream, 467 + i, 705, 9, qualityGateRating);
        }
        // The fill colour stays set on the stream, so the white text colour here must be reset to
        // black before later text. The setNonStrokingColor(Color.BLACK) below does that.
        contentStream.setNonStrokingColor(Color.WHITE);
        // The label starts at x 466, one point left of the first circle.
        PdfUtils.drawText(contentStream, fonts.getRegularFont(), 10, qualityGateText, 466, 702);

        // Size information
        PdfUtils.drawSizeRatingCircle(contentStream, 69, 705, 12);
        contentStream.setNonStrokingColor(Color.WHITE);
        // The size letter is white and centred on the size circle at x 69.
        PdfUtils.drawCenterText(contentStream, fonts.getLightFont(), 12, sizeLetter, 69, 717);

        contentStream.setNonStrokingColor(Color.BLACK);
        // Lines of code are printed as the measure string, in the bold 24-point font.
        PdfUtils.drawText(contentStream, fonts.getBoldFont(), 24, linesOfCode, 135, 698);

        LOGGER.trace("Header Done!");
    }

    /**
     * Does nothing unless trialLicense is true. When it is true, one watermark PDF is overlaid on
     * the foreground of every page in document, with the Spanish watermark for Spanish locales and
     * the English one for all others.
     */
    private void generateLicenseWaterMark(final PDDocument document, final boolean trialLicense) throws IOException {
        if(trialLicense) {
            LOGGER.debug("Generating watermark...");

            String watermarkLocation = "/static/templates/trial-watermark_en.pdf";
            // Only the language code is compared, so es_ES and es_MX both get the Spanish file.
            if (userLocale.getLanguage().equals("es")) {
                watermarkLocation = "/static/templates/trial-watermark_es.pdf";
            }

            try (final Overlay overlay = new Overlay()){
                final PDDocument watermark = PDDocument.load(ReportEngine.class
                        .getResourceAsStream(watermarkLocation));
                // Overlay numbers pages from 1, so page i + 1 is mapped to the watermark. Every
                // page shares the one loaded watermark document.
                HashMap map = new HashMap();

                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    map.put(i+1, watermark);
                }

                overlay.setInputPDF(document);
                overlay.setOverlayPosition(Overlay.Position.FOREGROUND);
                overlay.overlayDocuments(map);
            } catch (final IOException e) {
                LOGGER.error("Unable to generate trial watermark in PDF",e);
            }

            LOGGER.debug("Watermark Done!");
        }
    }

    /**
     * Draws the reliability, security and maintainability ratings from their measures in three
     * circles across the page at y 612.
     */
    private void generateMainRatings(final PDPageContentStream contentStream, final Map<String, String> measures, final Fonts fonts) throws IOException {
        LOGGER.debug("Generating main quality model section...");
        final String reliabilityRating = measures.get("reliability_rating");
        final String securityRating = measures.get("security_rating");
        final String maintainabilityRating = measures.get("sqale_rating");

        // The circles are centred on x 101, 295 and 486, the same three columns used by the
        // overall section.
        PdfUtils.drawRatingCircle(contentStream, 101, 612, 25, reliabilityRating, fonts.getLightFont());
        PdfUtils.drawRatingCircle(contentStream, 295, 612, 25, securityRating, fonts.getLightFont());
        PdfUtils.drawRatingCircle(contentStream, 486, 612, 25, maintainabilityRating, fonts.getLightFont());
        LOGGER.debug("Done!");
    }

    /**
     * Fills the overall and new-code blocks of the summary page from the measures map. It writes
     * defaults into that map with putIfAbsent, so the shared projectMeasures field keeps them
     * after the call.
     */
    private void generateOverallSection(final PDPageContentStream contentStream, final Map<String, String> measures, final Fonts fonts,
                                        final Locale userLocale) throws IOException {
        final PDFont fontBold = fonts.getBoldFont();
        final PDFont fontLight = fonts.getLightFont();

        LOGGER.debug("Generating overall section...");
        // Overall Code Section
        LOGGER.debug("           ... drawing bugs ...");
        // Measure strings are drawn as returned, centred in the three columns. The debt ratio gets
        // a % sign appended.
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("bugs"), 101, 570);
        LOGGER.debug("           ... drawing vulnerabilities ...");
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("vulnerabilities"), 295, 570);
        LOGGER.debug("           ... drawing code smells ...");
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("code_smells"), 486, 570);
        LOGGER.debug("           ... drawing security hotspots ...");
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("security_hotspots"), 295, 525);
        LOGGER.debug("           ... drawing debt ratio ...");
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("sqale_debt_ratio") + "%", 486, 525);

        // Coverage Section
        measures.putIfAbsent("coverage", "0");

        // coverage is defaulted to 0 just above, so parse never receives null. Parsing uses the
        // user's locale, so under a German locale 85,3 is read as 85.3.
        try {
            final Double coverage = NumberFormat.getInstance(userLocale).parse(measures.get("coverage")).doubleValue();

            LOGGER.debug("           ... drawing coverage circle ... {}", coverage);
            // The circle is skipped for a NaN value. Any other failure while drawing is caught
            // below and only logged, so the text that follows is still drawn.
            if(!coverage.isNaN()) {
                PdfUtils.drawCoverage(contentStream, 295, 275, 25, coverage);
            }
        } catch (final ParseException e) {
            LOGGER.error("Error parsing coverage: {}", measures.get("coverage"), e);
        } catch (final Throwable t) {
            LOGGER.error("Error drawing coverage circle: {}", t.getMessage());
        }
        LOGGER.debug("           ... drawing coverage ... ");
        // The coverage text is drawn even when parsing failed, with a % sign appended.
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("coverage") + "%", 295, 255);
        measures.putIfAbsent("tests", "0");
        // tests is defaulted to 0 before it is drawn.
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("tests"), 295, 190);

        // Duplicated Lines Section
        try {
            // duplicated_lines_density gets no default. If it is missing, the parse call throws,
            // the Throwable branch logs the error, and drawing carries on.
            final Double duplication = NumberFormat.getInstance(userLocale).parse(measures.get("duplicated_lines_density")).doubleValue();

            LOGGER.debug("           ... drawing duplicated rating circle ... {}", duplication);
            if(!duplication.isNaN()) {
                PdfUtils.drawDuplicatedRatingCircle(contentStream, 486, 275, 25, duplication);
            }
        } catch (final ParseException e) {
            LOGGER.error("Error parsing duplicated lines density: {}", measures.get("duplicated_lines_density"), e);
        } catch (final Throwable t) {
            LOGGER.error("Error drawing duplicated rating circle: {}", t.getMessage());
        }
        LOGGER.debug("           ... drawing duplicated density ... ");
        PdfUtils.drawCenterText(contentStream, fontBold, 24, measures.get("duplicated_lines_density") + "%", 486, 255);
        LOGGER.debug("           ... drawing duplicated blocks ... ");
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("duplicated_blocks"), 486, 190);


        LOGGER.debug("           ... drawing new bugs ... ");
        // New-code counts use the period1 keys and are drawn at 18 points, smaller than the
        // overall values above.
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_bugs-period1"), 101, 430);
        LOGGER.debug("           ... drawing new vulnerabilities ... ");
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_vulnerabilities-period1"), 295, 430);
        LOGGER.debug("           ... drawing new code smells ... ");
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_code_smells-period1"), 486, 430);
        LOGGER.debug("           ... drawing new hotspots ... ");
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_security_hotspots-period1"), 295, 395);
        LOGGER.debug("           ... drawing new debt ratio ... ");
        // Defaults for the new-code values are written before they are read, so those cells show 0
        // when the server had no value.
        measures.putIfAbsent("new_sqale_debt_ratio-period1", "0");
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_sqale_debt_ratio-period1"), 486, 395);

        LOGGER.debug("           ... drawing new maintainability rating ... ");
        final String newSqaleRating = measures.get("new_maintainability_rating-period1");
        // A missing new-code rating draws an empty rating circle instead of a letter.
        if(newSqaleRating != null) {
            PdfUtils.drawRatingCircle(contentStream, 486, 447, 12, newSqaleRating, fontLight);
        }else{
            PdfUtils.drawNullRatingCircle(contentStream, 486, 447, 12, fontLight);
        }

        LOGGER.debug("           ... drawing new reliability rating ... ");
        final String newReliabilityRating = measures.get("new_reliability_rating-period1");
        if(newReliabilityRating != null) {
            PdfUtils.drawRatingCircle(contentStream, 101, 447, 12, newReliabilityRating, fontLight);
        }else{
            PdfUtils.drawNullRatingCircle(contentStream, 101, 447, 12, fontLight);
        }

        LOGGER.debug("           ... drawing new security rating ... ");
        final String newSecurityRating = measures.get("new_security_rating-period1");
        if(newSecurityRating != null) {
            PdfUtils.drawRatingCircle(contentStream, 295, 447, 12, newSecurityRating, fontLight);
        }else{
            PdfUtils.drawNullRatingCircle(contentStream, 295, 447, 12, fontLight);
        }

        LOGGER.debug("           ... drawing new coverage ... ");
        measures.putIfAbsent("new_coverage-period1", "0");

        LOGGER.debug("           ... drawing new duplication density ... ");
        measures.putIfAbsent("new_duplicated_lines_density-period1", "0");
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_coverage-period1"), 295, 146);
        PdfUtils.drawCenterText(contentStream, fontBold, 18, measures.get("new_duplicated_lines_density-period1"), 486, 146);
        LOGGER.debug("Overall Section generated!");
    }

    /**
     * Sums each of the fifteen severity and type maps of the issue breakdown and draws the totals
     * in a five-row table. Rows run from blocker at y 269 down to info at y 147, and the bugs,
     * vulnerabilities and code smells columns are at x 68, 112 and 157. The blocker and critical
     * rows use the bold font.
     */
    private void generateIssuesBySeveritySection(final PDPageContentStream contentStream,
                                                 final SonarQubeIssueBreakdown sonarQubeIssueBreakdown, final Locale userLocale, final Fonts fonts)
            throws IOException {
        LOGGER.debug("Generating issues by severity section...");
        // Calculate total BLOCKER
        Long blockerBugs = 0L;
        // An empty map sums to 0. The Long total is unboxed and reboxed on each addition.
        for (final Long l : sonarQubeIssueBreakdown.getBlockerBugs().values()) {
            blockerBugs += l;
        }
        Long blockerVulnerabilities = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getBlockerVulnerabilities().values()) {
            blockerVulnerabilities += l;
        }
        Long blockerCodeSmells = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getBlockerCodeSmells().values()) {
            blockerCodeSmells += l;
        }

        // Totals are formatted with the number format that FormatUtils gives for the user's
        // locale.
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 10, FormatUtils.getNumber(userLocale).format(blockerBugs), 68, 269);
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 10, FormatUtils.getNumber(userLocale).format(blockerVulnerabilities), 112, 269);
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 10, FormatUtils.getNumber(userLocale).format(blockerCodeSmells), 158, 269);

        // Calculate total CRITICAL
        Long criticalBugs = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getCriticalBugs().values()) {
            criticalBugs += l;
        }
        Long criticalVulnerabilities = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getCriticalVulnerabilities().values()) {
            criticalVulnerabilities += l;
        }
        Long criticalCodeSmells = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getCriticalCodeSmells().values()) {
            criticalCodeSmells += l;
        }

        // The code smell column is at x 158 for the blocker row and at x 157 for the other rows.
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 10, FormatUtils.getNumber(userLocale).format(criticalBugs), 68, 238);
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 10, FormatUtils.getNumber(userLocale).format(criticalVulnerabilities), 112, 238);
        PdfUtils.drawCenterText(contentStream, fonts.getBoldFont(), 10, FormatUtils.getNumber(userLocale).format(criticalCodeSmells), 157, 238);

        // Calculate total MAJOR
        Long majorBugs = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getMajorBugs().values()) {
            majorBugs += l;
        }
        Long majorVulnerabilities = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getMajorVulnerabilities().values()) {
            majorVulnerabilities += l;
        }
        Long majorCodeSmells = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getMajorCodeSmells().values()) {
            majorCodeSmells += l;
        }

        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(majorBugs), 68, 208);
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(majorVulnerabilities), 112, 208);
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(majorCodeSmells), 157, 208);

        // Calculate total MINOR
        Long minorBugs = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getMinorBugs().values()) {
            minorBugs += l;
        }
        Long minorVulnerabilities = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getMinorVulnerabilities().values()) {
            minorVulnerabilities += l;
        }
        Long minorCodeSmells = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getMinorCodeSmells().values()) {
            minorCodeSmells += l;
        }

        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(minorBugs), 68, 177);
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(minorVulnerabilities), 112, 177);
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(minorCodeSmells), 157, 177);

        // Calculate total INFO
        Long infoBugs = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getInfoBugs().values()) {
            infoBugs += l;
        }
        Long infoVulnerabilities = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getInfoVulnerabilities().values()) {
            infoVulnerabilities += l;
        }
        Long infoCodeSmells = 0L;
        for (final Long l : sonarQubeIssueBreakdown.getInfoCodeSmells().values()) {
            infoCodeSmells += l;
        }

        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(infoBugs), 68, 147);
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(infoVulnerabilities), 112, 147);
        PdfUtils.drawCenterText(contentStream, fonts.getRegularFont(), 10, FormatUtils.getNumber(userLocale).format(infoCodeSmells), 157, 147);
        LOGGER.debug("Issues by severity section generated.");
    }

    private void generateFooter(final PDPageContentStream contentStream, final PDImageXObject image, final int scaledWidth, final int scaledHeight) {
        try {
            // Centres the footer on x 297 at y 10, using float division so that odd widths centre
            // exactly: a 101-point image starts at x 246.5. An IOException is logged and not
            // thrown, so the page is still finished.
            contentStream.drawImage(image, 297.0f - scaledWidth / 2.0f , 10, scaledWidth, scaledHeight);
        } catch (final IOException e) {
            LOGGER.error("Unable to draw image in PDF",e);
        }
    }

    private void generatePageNumber(final PDPageContentStream contentStream, final PDFont regularFont, final int pageNumber) {
        // The page number is centred at (555, 33), near the bottom right of the page.
        PdfUtils.drawCenterText(contentStream, regularFont, 10, Integer.toString(pageNumber), 555, 33);
    }

    private PDImageXObject generatePDImage(final PDDocument document, final BufferedImage bufferedImage, final String name) throws IOException {
        // Re-encodes any BufferedImage as PNG bytes and creates a named image object in the given
        // document. A null image from a failed read makes ImageIO.write throw
        // IllegalArgumentException.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ImageIO.write(bufferedImage, "PNG", byteArrayOutputStream);
        byteArrayOutputStream.flush();
        final byte[] imageInByte = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();

        return PDImageXObject.createFromByteArray(document, imageInByte, name);
    }

    private void disableSections(final PDPageContentStream contentStream) {
        // Paints white rectangles over the coverage block and the quality gate badge when those
        // sections are turned off, so it must run after those sections are drawn. A failure here
        // is only logged.
        try {
            if(this.coverageSectionDisabled) {
                // Coverage circle
                PdfUtils.drawRectangle(contentStream, 216, 62, 159, 264, Color.WHITE);
            }

            if(this.qualityGateSectionDisabled) {
                // Quality gate information
                PdfUtils.drawRectangle(contentStream, 453, 684, 114, 48, Color.WHITE);
            }
        } catch (final IOException e) {
            LOGGER.warn("Unable to disable sections: {}",e.getMessage());
        }
    }

    /**
     * Counts in how many of the five severity maps given, the issue or the hotspot ones, the rule
     * key appears. It is true when there are two or more.
     */
    private boolean hasMultipleSeverities(final String ruleKey, final Map<String, Long> blocker, final Map<String, Long> critical,
                                          final Map<String, Long> major, final Map<String, Long> minor, final Map<String, Long> info) {
        int severities = 0;
        if(blocker.containsKey(ruleKey)) {
            severities++;
        }
        if(critical.containsKey(ruleKey)) {
            severities++;
        }
        if(major.containsKey(ruleKey)) {
            severities++;
        }
        if(minor.containsKey(ruleKey)) {
            severities++;
        }
        if(info.containsKey(ruleKey)) {
            severities++;
        }

        // For example, a rule in both the major and minor maps counts 2 and gives true. A rule in
        // one map or in none gives false.
        return severities>1;
    }

    private String getActiveSeverityForIssue(final String ruleKey) {

        // Returns the first severity whose map holds the key, checked from blocker down, or none
        // when no issue map has it. A rule in both the major and minor maps gives MAJOR.
        if(this.blockerIssues.containsKey(ruleKey)) {
            return BLOCKER;
        }
        if(this.criticalIssues.containsKey(ruleKey)) {
            return CRITICAL;
        }
        if(this.majorIssues.containsKey(ruleKey)) {
            return MAJOR;
        }
        if(this.minorIssues.containsKey(ruleKey)) {
            return MINOR;
        }
        if(this.infoIssues.containsKey(ruleKey)) {
            return INFO;
        }
        return "none";
    }

    private String getActiveSeverityForHotSpot(final String ruleKey) {
        // Checks the hotspot maps in the same order. For a rule in none of them it asks the server
        // for the rule's severity, and if that call fails the value stays none. SonarQubeException
        // never leaves this method.
        String severity = "none";
        if(this.blockerHotspots.containsKey(ruleKey)) {
            severity = BLOCKER;
        } else if(this.criticalHotspots.containsKey(ruleKey)) {
            severity = CRITICAL;
        }else if(this.majorHotspots.containsKey(ruleKey)) {
            severity = MAJOR;
        }else if(this.minorHotspots.containsKey(ruleKey)) {
            severity = MINOR;
        }else if(this.infoHotspots.containsKey(ruleKey)) {
            severity = INFO;
        }else{
            try {
                severity = this.sonarQubeRuleManager.getRule(ruleKey).getSeverity();
            } catch (SonarQubeException e) {
                LOGGER.error("Error getting hotspot rule severity for {}", ruleKey, e);
            }
            // Logged as a warning even when the server call succeeded, since reaching this branch
            // means no hotspot map held the rule.
            LOGGER.warn("No severity found for hostpot rule {} ... setting default rule severity {}", ruleKey, severity);
        }

        LOGGER.debug("Severity for hotspot rule {} is {}", ruleKey, severity);
        return severity;
    }

    private String getRuleType(final String ruleKey) {
        // Returns the rule's type enum name in lower case, so CODE_SMELL gives code_smell, or none
        // when the rule request fails. The value becomes part of a message key.
        String ruleType = "none";
        try {
            ruleType = this.sonarQubeRuleManager.getRule(ruleKey).getType().name().toLowerCase();
        }catch (SonarQubeException e) {
            LOGGER.warn("Unable to get rule type from rule {}",ruleKey,e);
        }
        return ruleType;
    }
}
