/*
 * Renders each report type for sample projects on a live SonarQube server, reached through
 * SONAR_URL and SONAR_TOKEN. Each PDF is saved to a temporary directory and loaded back with
 * PDFBox. The checks use extracted page text, pixel counts in rendered page areas, form XObjects
 * counted per page, and a stream engine that records the images drawn at the footer height.
 * RULE_PAGES, BREAKDOWN_PAGES and the expected counts mirror the issues stored on the server, so
 * they must change together with that data. render sets the JVM default locale, which stays set
 * for any later test in the same JVM.
 */
package com.zalrolin.sonar.plugins.report.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import es.lornelio.exceptions.SonarQubeException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.util.Matrix;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.sonarqube.ws.Issues;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;
import org.sonarqube.ws.client.issues.SearchRequest;

/**
 * C4-C6: the three reports of the sample project, made by ReportEngine on the local SonarQube server
 * the way CommandLine.generatePdf makes them, saved and read back.
 */
class ReportEngineTest {

    /**
     * The Spanish bundle formats decimals with a comma, so ES expects 14,2% where EN shows 14.2%.
     */
    private static final Locale EN = new Locale("en", "UK");
    private static final Locale ES = new Locale("es", "ES");
    // Sample rules by severity (each rule has one severity); hotspot rules by their rule's severity.
    private static final List<Set<String>> RULE_PAGES = List.of(
            Set.of("S2095", "S2755"), Set.of("S2068"),
            Set.of("S115", "S1186", "S1192", "S2119", "S3776", "S4423", "S5542", "S5547"), Set.of("S2245", "S4790"),
            Set.of("S106", "S1066", "S1068", "S108", "S112", "S1123", "S1134", "S1144", "S1172", "S1217", "S125",
                    "S1656", "S1764", "S1854", "S2159", "S2259", "S4165", "S6355"),
            Set.of("S100", "S1104", "S1116", "S1125", "S1126", "S1155", "S1319", "S1444", "S1481", "S1488", "S2184",
                    "S3400"), Set.of("S1313"),
            Set.of("S1133", "S1135"));
    // 4 fixed pages, then one page per rule and severity: 42 issue rules + 4 hotspot rules. No rule
    // has more than 3 issues (<= 16), so the full breakdown adds no continuation page.
    private static final int BREAKDOWN_PAGES = 4 + 42 + 4;
    // Page areas (x, y, width, height) that disable.qualitygate / disable.coverage paint white.
    private static final int[] GATE = {453, 684, 114, 48};
    /**
     * Same (x, y, width, height) layout as GATE, with y measured up from the bottom of the page in
     * points; ink converts it to image rows.
     */
    private static final int[] COVERAGE = {216, 62, 159, 264};

    private static WsClient wsClient;

    @TempDir
    Path dir;

    @BeforeAll
    static void connect() {
        String url = System.getenv("SONAR_URL");
        String token = System.getenv("SONAR_TOKEN");
        // Missing variables make the whole class fail, not skip.
        if (url == null || token == null) {
            fail("SONAR_URL and SONAR_TOKEN are not set: run the tests with src/test/sonar/with-sonar.sh");
        }
        wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder().url(url).token(token).build());
    }

    /** CommandLine.generatePdf's steps; the saved file is loaded again. */
    private PDDocument render(String project, int type, String branch, Locale loc, boolean noGate, boolean noCoverage,
                              String footerUrl, boolean trial) throws IOException, SonarQubeException {
        // Pins the default locale so anything formatted with the default, not with loc, is the
        // same on every machine.
        Locale.setDefault(Locale.ENGLISH);
        // The template file names come from the bundle, so each locale may choose its own summary
        // and issues templates.
        ResourceBundle i18n = ResourceBundle.getBundle("org.sonar.l10n.zalrolinReport", loc);
        Path file = Files.createTempFile(dir, "report", ".pdf");
        // All three templates are closed once the try block ends, after output has been saved.
        try (PDDocument summary = load(i18n.getString("template.summary.file"));
             PDDocument issues = load(i18n.getString("template.issues.file"));
             PDDocument output = load("/static/templates/default-template.pdf")) {
            ReportEngine engine = new ReportEngine(output, summary, issues, project, branch, loc,
                    noGate, noCoverage, footerUrl, wsClient, trial);
            // Type 1 is the issues breakdown, 2 the full breakdown, and any other value falls to
            // the executive summary.
            switch (type) {
                case 1 -> engine.generateIssuesBreakdownReport();
                case 2 -> engine.generateFullIssuesBreakdownReport();
                default -> engine.generateExecutiveReport();
            }
            output.save(file.toFile());
        }
        // Reopened from disk so the checks see what was written; the caller must close the
        // returned document.
        return PDDocument.load(file.toFile());
    }

    private PDDocument render(int type) throws IOException, SonarQubeException {
        return render("sample-project", type, null, EN, false, false, "", false);
    }

    private static PDDocument load(String resource) throws IOException {
        return PDDocument.load(ReportEngine.class.getResourceAsStream(resource));
    }

    private static String text(PDDocument pdf, int page) throws IOException {
        PDFTextStripper stripper = new PDFTextStripper();
        // Page numbers here are 1-based, unlike getPage, which is 0-based.
        stripper.setStartPage(page);
        stripper.setEndPage(page);
        return stripper.getText(pdf);
    }

    /** The rule key of each rule page (5 on), checked against RULE_PAGES group by group. */
    private static List<String> ruleKeys(PDDocument pdf) throws IOException {
        List<String> keys = new ArrayList<>();
        // Pages 1 to 4 are the fixed pages, so rule pages start at 5 and key index i sits on page
        // 5 + i.
        for (int page = 5; page <= pdf.getNumberOfPages(); page++) {
            Set<String> found = new TreeSet<>();
            // A rule key is S followed by three or four digits as a whole word, and each rule page
            // must name exactly one.
            Matcher m = Pattern.compile("\\bS\\d{3,4}\\b").matcher(text(pdf, page));
            while (m.find()) {
                found.add(m.group());
            }
            assertEquals(1, found.size(), "rule keys on page " + page + ": " + found);
            keys.add(found.iterator().next());
        }
        // Groups are checked in page order but compared as sets, so order inside a group is free:
        // pages 5 and 6 must be S2095 and S2755 in either order.
        int from = 0;
        for (Set<String> group : RULE_PAGES) {
            assertEquals(group, new TreeSet<>(keys.subList(from, from + group.size())), "pages from " + (from + 5));
            from += group.size();
        }
        // No rule page may remain after the last group.
        assertEquals(from, keys.size());
        return keys;
    }

    /** Non-white pixels inside an area of the page (inset by 2 pt against anti-aliasing). */
    private static int ink(BufferedImage image, int[] area) {
        int count = 0;
        // Inset by 2 on each side; for GATE, x runs from 455 up to 564.
        for (int x = area[0] + 2; x < area[0] + area[2] - 2; x++) {
            // PDF y grows up from the bottom and image rows grow down from the top, hence 842
            // minus y; for GATE the rows run from 842 - 684 - 48 + 2 = 112 up to 155.
            for (int y = 842 - area[1] - area[3] + 2; y < 842 - area[1] - 2; y++) {
                // Alpha is masked off, so any colour other than pure white counts as ink.
                count += (image.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF ? 0 : 1;
            }
        }
        return count;
    }

    /** Pages carrying a form XObject: the trial watermark overlay (the engine's own drawings are images). */
    private static int overlaidPages(PDDocument pdf) throws IOException {
        int count = 0;
        for (PDPage page : pdf.getPages()) {
            PDResources resources = page.getResources();
            // Stops at the first form on a page, so each page counts at most once and the result
            // is the number of overlaid pages.
            for (COSName name : resources.getXObjectNames()) {
                if (resources.getXObject(name) instanceof PDFormXObject) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** Pixel width, height and drawn width, height, x of the images drawn at y = 10: the footer. */
    private static List<List<Float>> footer(PDPage page) throws IOException {
        List<List<Float>> found = new ArrayList<>();
        // Only the matrix, save and restore operators are registered, which is enough to track the
        // transformation at each Do.
        new PDFStreamEngine() {
            {
                addOperator(new Concatenate());
                addOperator(new Save());
                addOperator(new Restore());
            }

            @Override
            protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                if ("Do".equals(operator.getName())
                        && getResources().getXObject((COSName) operands.get(0)) instanceof PDImageXObject image) {
                    Matrix m = getGraphicsState().getCurrentTransformationMatrix();
                    // Exact match: the footer image is the one translated to y = 10.
                    if (m.getTranslateY() == 10) {
                        // For an image placed by the matrix, the scaling factors are its drawn
                        // width and height in points.
                        found.add(List.of((float) image.getWidth(), (float) image.getHeight(),
                                m.getScalingFactorX(), m.getScalingFactorY(), m.getTranslateX()));
                    }
                } else {
                    super.processOperator(operator, operands);
                }
            }
        }.processPage(page);
        return found;
    }

    @Test
    void executiveSummary() throws Exception {
        try (PDDocument pdf = render(0)) {
            assertEquals(1, pdf.getNumberOfPages());
            String text = text(pdf, 1);
            for (String expected : List.of("Sample Project", "main", "Passed", "270", "14.2%", "3.1%")) {
                assertTrue(text.contains(expected), expected + " in:\n" + text);
            }
            BufferedImage image = new PDFRenderer(pdf).renderImage(0);
            // With nothing disabled, both the quality gate and the coverage areas must hold some
            // ink.
            assertTrue(ink(image, GATE) > 0 && ink(image, COVERAGE) > 0);
            assertEquals(0, overlaidPages(pdf));
            // Default footer with no URL: a 100 x 25 image at full size and x = 247, so centred on
            // x = 297.
            assertEquals(List.of(List.of(100f, 25f, 100f, 25f, 247f)), footer(pdf.getPage(0)));
        }
    }

    @Test
    void issuesBreakdownSummary() throws Exception {
        try (PDDocument pdf = render(1)) {
            assertEquals(BREAKDOWN_PAGES, pdf.getNumberOfPages());
            assertTrue(text(pdf, 1).contains("Passed"));
            assertTrue(text(pdf, 2).contains("Top issues by rule"));
            assertTrue(text(pdf, 3).contains("Issues by severity"));
            assertTrue(text(pdf, 4).contains("Top security hotspots by rule"));
            List<String> keys = ruleKeys(pdf);
            // within a severity the rule with most issues comes first
            assertEquals("S112", keys.get(13));
            // Index 13 is the first page of the fifth group (2 + 1 + 8 + 2 pages before it), and
            // 31 the first of the sixth (13 + 18).
            assertEquals("S1104", keys.get(31));
            // Page 5 + 13 = 18 is S112's page, which carries the code smell label.
            assertTrue(text(pdf, 5 + 13).contains("Code smell rule"));
            // Page 7 holds index 2, S2068, the only rule of the second group, labelled as a
            // hotspot rule.
            assertTrue(text(pdf, 7).contains("Security hotspot rule"));
            assertEquals(0, overlaidPages(pdf));
        }
    }

    @Test
    void fullIssuesBreakdownShowsEveryIssueOnItsRulePage() throws Exception {
        // Page size 500 fetches all unresolved issues in one request; the test expects 45.
        Issues.SearchWsResponse issues = wsClient.issues().search(
                new SearchRequest().setProjects(List.of("sample-project")).setResolved("false").setPs("500"));
        assertEquals(45, issues.getIssuesCount());
        try (PDDocument pdf = render(2)) {
            assertEquals(BREAKDOWN_PAGES, pdf.getNumberOfPages());
            List<String> keys = ruleKeys(pdf);
            for (Issues.Issue issue : issues.getIssuesList()) {
                String message = issue.getMessage();
                // Only the first 110 characters are looked for, so a longer message passes as long
                // as its start is drawn.
                message = message.length() > 110 ? message.substring(0, 110) : message;
                // Rule ids come as repository:key; the part after the colon finds the rule page.
                int page = 5 + keys.indexOf(issue.getRule().substring(issue.getRule().indexOf(':') + 1));
                assertTrue(text(pdf, page).contains(message), message + " on page " + page);
            }
            assertTrue(text(pdf, 7).contains("'password' detected in this expression"));
        }
    }

    @Test
    void unknownBranchFailsWithTheServersError() {
        // The unknown branch is sent to the server, and its 404 answer must come back as a
        // SonarQubeException.
        SonarQubeException e = assertThrows(SonarQubeException.class,
                () -> render("sample-project", 0, "no-such-branch", EN, false, false, "", false));
        // the server's 404 answer, as generatePdf logs it
        assertTrue(e.getMessage().contains("Error 404") && e.getMessage().contains("no-such-branch")
                && e.getMessage().contains("not found"), e.getMessage());
    }

    @Test
    void namedMainBranchWithQualityGateAndCoverageHidden() throws Exception {
        // noGate and noCoverage are both true, so both areas must be fully white.
        try (PDDocument pdf = render("sample-project", 0, "main", EN, true, true, "", false)) {
            String text = text(pdf, 1);
            assertTrue(text.contains("Sample Project") && text.contains("main"), text);
            BufferedImage image = new PDFRenderer(pdf).renderImage(0);
            assertEquals(0, ink(image, GATE));
            assertEquals(0, ink(image, COVERAGE));
        }
    }

    @Test
    void footerImageFromUrlOrTheErrorImage() throws Exception {
        Path png = dir.resolve("logo.png");
        // An 80 x 50 PNG, passed as a file URI.
        ImageIO.write(new BufferedImage(80, 50, BufferedImage.TYPE_INT_RGB), "png", png.toFile());
        // 50 px high is over the 25 limit: drawn at 40 x 25, centred on x = 297
        try (PDDocument pdf = render("sample-project", 0, null, EN, false, false, png.toUri().toString(), false)) {
            // Scaled by 25 / 50 to 40 x 25; x = 297 - 40 / 2 = 277.
            assertEquals(List.of(List.of(80f, 50f, 40f, 25f, 277f)), footer(pdf.getPage(0)));
        }
        Path notAnImage = Files.writeString(dir.resolve("logo.txt"), "not an image");
        // A missing file and a non-image must both give the same 100 x 25 footer as no URL.
        for (Path bad : List.of(dir.resolve("missing.png"), notAnImage)) {
            try (PDDocument pdf = render("sample-project", 0, null, EN, false, false, bad.toUri().toString(), false)) {
                assertEquals(List.of(List.of(100f, 25f, 100f, 25f, 247f)), footer(pdf.getPage(0)), bad.toString());
            }
        }
    }

    @Test
    void spanishTrialHasSpanishLabelsAndTheWatermarkOnEveryPage() throws Exception {
        try (PDDocument pdf = render("sample-project", 1, null, ES, false, false, "", true)) {
            assertEquals(BREAKDOWN_PAGES, pdf.getNumberOfPages());
            assertTrue(text(pdf, 1).contains("Superado") && text(pdf, 1).contains("14,2%"));
            assertTrue(text(pdf, 2).contains("Desglose de incidencias"));
            assertTrue(text(pdf, 4).contains("Desglose de puntos cr\u00edticos de seguridad"));
            assertTrue(text(pdf, 7).contains("Regla de punto cr\u00edtico de seguridad"));
            // The trial adds the overlay to each of the 50 pages.
            assertEquals(BREAKDOWN_PAGES, overlaidPages(pdf));
        }
    }

    /**
     * sample-project-2 has the 40 issues of the external rule mylint:no-foo, which the rule search
     * does not return: the engine uses its placeholder rule, of type unknown, labelled "Rule". 4
     * fixed pages, 34 issue rules and 4 hotspot rules make 42 pages; the full breakdown draws the
     * 40 issues on the rule page (16) and two continuation pages (21 + 3).
     */
    @Test
    void externalRuleIssuesOnTheRulePageAndItsContinuationPages() throws Exception {
        for (int type : new int[] {1, 2}) {
            try (PDDocument pdf = render("sample-project-2", type, null, EN, false, false, "", false)) {
                assertEquals(type == 1 ? 42 : 44, pdf.getNumberOfPages());
                List<Integer> perPage = new ArrayList<>();
                Set<String> messages = new TreeSet<>();
                for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
                    String text = text(pdf, page);
                    // Messages of the external rule, counted page by page and also collected as a
                    // set.
                    Matcher m = Pattern.compile("Foo call \\d\\d is not allowed").matcher(text);
                    int count = 0;
                    while (m.find()) {
                        messages.add(m.group());
                        count++;
                    }
                    if (count > 0) {
                        // Any page with these messages must have a line that is exactly "Rule",
                        // the placeholder label.
                        assertTrue(text.lines().anyMatch("Rule"::equals), "label on page " + page + ":\n" + text);
                        perPage.add(count);
                    }
                }
                // The breakdown shows only the 16 on the rule page; the full breakdown adds 21 and
                // 3 on two continuation pages, which gives 44 pages.
                assertEquals(type == 1 ? List.of(16) : List.of(16, 21, 3), perPage);
                // The distinct count equals the sum of the page counts (16, and 16 + 21 + 3 = 40),
                // so no message is drawn twice.
                assertEquals(type == 1 ? 16 : 40, messages.size());
            }
        }
    }
}
