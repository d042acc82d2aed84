/*
 * Exercises the licensed-plugin kit under which no licence passes: an empty licence gives an
 * expired evaluation, and a licence signed by a freshly generated key is invalid. Plugin
 * registration and the constructor's check of the licence property name come first. Disableable
 * sensors, post-jobs and measure computers must run their hook only while enabled, and their
 * licensed variants not at all. Widgets and the licence web service must fall back to the
 * invalid-licence HTML. Counters in int arrays record which overridden hooks the base classes
 * actually reached.
 */
package com.zalrolin.sonar.licenser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.zalrolin.license.pojo.ZalrolinLicenseStatus;
import com.zalrolin.license.utils.ZalrolinLicenseChecker;
import com.zalrolin.licenser.checker.LicenseChecker;
import com.zalrolin.licenser.common.CriptoUtil;
import com.zalrolin.licenser.common.data.LicenseCert;
import com.zalrolin.licenser.common.data.LicenseCertServerID;
import com.zalrolin.sonar.licenser.example.HostExample;
import com.zalrolin.sonar.plugins.common.DisableableMeasureComputer;
import com.zalrolin.sonar.plugins.common.DisableablePostjob;
import com.zalrolin.sonar.plugins.common.DisableableRubyWidget;
import com.zalrolin.sonar.plugins.common.DisableableSensor;
import com.zalrolin.sonar.plugins.common.exception.PluginFatalException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.ce.measure.MeasureComputer;
import org.sonar.api.config.internal.MapSettings;
import org.sonar.api.resources.Project;

/** The kit for licensed plugins, under the shipped download certificate, which refuses every licence. */
class LicensedKitTest {

    /**
     * The kit's invalid-licence template with its :linktext placeholder filled; both the licensed
     * widget and the web service must return exactly this text.
     */
    private static final String INVALID_HTML = LicensedPluginShared.INVALID_LICENSE_TPL.replace(":linktext",
            "Click here to request one");

    /**
     * JUnit makes a new instance for each test method, so each test starts from empty settings and
     * the demo.enabled change in one test never reaches another.
     */
    private final MapSettings settings = new MapSettings();
    private final HostExample.DemoPlugin plugin = new HostExample.DemoPlugin();

    @Test
    void licensedPluginRegistersItsExtensionsAndLicenseWS() {
        assertEquals(List.of(HostExample.DemoSensor.class, LicenseWS.class), HostExample.extensions(plugin));
        // A licence property name of a single space must make the LicensedPlugin constructor throw
        // PluginFatalException.
        assertThrows(PluginFatalException.class, () -> new LicensedPlugin("demo", " ") {
            public List getLicensedPluginExtensions() { return List.of(); }
        });
    }

    @Test
    void everyLicenceIsRefused() {
        // With an empty licence string for organisation "org", the checker reports an evaluation
        // that has already expired: 0 days left, neither valid nor an evaluation.
        ZalrolinLicenseChecker trial = new ZalrolinLicenseChecker("zalrolinReportCloud", "", "org");
        assertEquals(ZalrolinLicenseStatus.EVALUATION_EXPIRED, trial.getLicenseStatus());
        assertFalse(trial.isValidLicense());
        assertFalse(trial.isEvaluationLicense());
        assertEquals(0L, trial.getEvaluationDays());

        LicenseCertServerID licence = new LicenseCertServerID(new LicenseCert());
        licence.setProductName("zalrolinReportCloud");
        licence.setServerId("org");
        // Signed with a throwaway key, so although the certificate names the right product and
        // "org", the checker must report INVALID_LICENSE and give no server id.
        String signed = CriptoUtil.licenseCertToStr(licence, CriptoUtil.generateKeyPair().getPrivate(), "1.5");
        ZalrolinLicenseChecker licensed = new ZalrolinLicenseChecker("zalrolinReportCloud", signed, "org");
        assertEquals(ZalrolinLicenseStatus.INVALID_LICENSE, licensed.getLicenseStatus());
        assertFalse(licensed.isValidLicense());
        assertNull(licensed.getLicensedServerId());
    }

    @Test
    void evaluationWatermarkCarriesTheDownloadKey() {
        // Even with a null argument the watermark must show 0 remaining days and contain the
        // download key in its URL-encoded form.
        String html = LicensedPlugin.getHtmlEvalWaterMark((String) null);
        assertTrue(html.contains("Evaluation License - 0 days remaining"), html);
        assertTrue(html.contains(URLEncoder.encode(LicenseChecker.getDownloadKey(), StandardCharsets.UTF_8)), html);
    }

    @Test
    void disableableExtensionsRunOnlyWhenEnabled() {
        // One slot per extension kind: index 0 the sensor, 1 the post-job, 2 the measure computer.
        int[] runs = new int[3];
        DisableableSensor sensor = new DisableableSensor(settings) {
            public boolean shouldExecuteOnProject(Project project) { return true; }
            protected void analyseIfEnabled(Project project, SensorContext context) { runs[0]++; }
        };
        DisableablePostjob postjob = new DisableablePostjob(settings) {
            protected void executeOnIfEnabled(Project project, SensorContext context) { runs[1]++; }
        };
        DisableableMeasureComputer computer = new DisableableMeasureComputer(settings) {
            public MeasureComputerDefinition define(MeasureComputerDefinitionContext defContext) { return null; }
            protected void computeIfEnabled(MeasureComputerContext context) { runs[2]++; }
        };
        // Null project and context are passed because none of the overridden hooks uses them.
        Runnable runAll = () -> {
            sensor.analyse(null, null);
            postjob.executeOn(null, null);
            computer.compute(null);
        };
        runAll.run();
        // After demo.enabled is set to false, the second pass must reach no hook, so every counter
        // stays at 1.
        settings.setProperty("demo.enabled", false);
        runAll.run();
        assertArrayEquals(new int[] { 1, 1, 1 }, runs);
    }

    @Test
    void licensedExtensionsSkipWithoutAValidLicence() {
        int[] runs = new int[3];
        // The licensed counterparts of the same three hooks; without a valid licence none may run,
        // so all counters must remain 0.
        new LicensedSensor(settings) {
            public boolean shouldExecuteOnProject(Project project) { return true; }
            protected void analyseIfLicenseOk(Project project, SensorContext context) { runs[0]++; }
        }.analyse(null, null);
        new LicensedPostjob(settings) {
            protected void executeOnIfLicenseOk(Project project, SensorContext context) { runs[1]++; }
        }.executeOn(null, null);
        new LicensedMeasureComputer(settings) {
            public MeasureComputerDefinition define(MeasureComputerDefinitionContext defContext) { return null; }
            protected void computeIfLicenseOk(MeasureComputer.MeasureComputerContext context) { runs[2]++; }
        }.compute(null);
        assertArrayEquals(new int[] { 0, 0, 0 }, runs);
    }

    @Test
    void widgetsRenderTheirTemplateOrTheInvalidLicenceTemplate() {
        // Template resource shared by both widgets; the plain widget's assertion shows its content
        // is the single line "<p>demo widget</p>" with a trailing newline.
        String path = "/com/zalrolin/sonar/licenser/demo_widget.html.erb";
        LicensedRubyWidget licensed = new LicensedRubyWidget(settings) {
            public String getId() { return "demo"; }
            public String getTitle() { return "Demo"; }
            protected String getTemplatePath() { return path; }
        };
        // The licensed widget must return the invalid-licence HTML instead of its template.
        assertEquals(INVALID_HTML, licensed.getTemplate());

        DisableableRubyWidget plain = new DisableableRubyWidget() {
            // Reads the file named by getTemplatePath, so this widget must render the template
            // verbatim.
            public String getTemplateIfEnabled() { return getContentFromTemplatePath(); }
            public String getId() { return "plain"; }
            public String getTitle() { return "Plain"; }
            protected String getTemplatePath() { return path; }
        };
        assertEquals("<p>demo widget</p>\n", plain.getTemplate());
    }

    @Test
    void licenseWSAnswersTheHtmlLicenceInformation() throws Exception {
        // Runs the service's getHtmlLicenseInfo action through HostExample.call; the JSON body
        // must carry the invalid-licence HTML under a key of the same name.
        String body = HostExample.call(new LicenseWS(settings), "api/plugins/demoLicense", "getHtmlLicenseInfo");
        assertEquals(INVALID_HTML, JsonParser.parseString(body).getAsJsonObject().get("getHtmlLicenseInfo").getAsString());
    }
}
