/*
 * Builds a plugin of the kit as a server would and lists its extension classes. It creates each
 * class through its Settings constructor and then runs two passes over the same settings and
 * instances: the first with no licence property, the second with demo.license_cert holding a
 * licence signed by a freshly generated key. Each pass runs every sensor that accepts a project
 * keyed "sample", prints whether it analysed, and prints the bodies returned by the plugin's
 * licence service and a status service. extensions and call are public so tests can define plugins
 * and answer web service requests without a server.
 */
package com.zalrolin.sonar.licenser.example;

import com.zalrolin.license.ws.ZalrolinLicenseWebService;
import com.zalrolin.licenser.common.CriptoUtil;
import com.zalrolin.licenser.common.data.LicenseCert;
import com.zalrolin.sonar.licenser.LicensedPlugin;
import com.zalrolin.sonar.licenser.LicensedSensor;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.sonar.api.Plugin;
import org.sonar.api.SonarQubeSide;
import org.sonar.api.batch.Sensor;
import org.sonar.api.batch.SensorContext;
import org.sonar.api.batch.bootstrap.ProjectDefinition;
import org.sonar.api.config.Settings;
import org.sonar.api.config.internal.MapSettings;
import org.sonar.api.internal.SonarRuntimeImpl;
import org.sonar.api.resources.Project;
import org.sonar.api.server.ws.Response;
import org.sonar.api.server.ws.WebService;
import org.sonar.api.server.ws.internal.SimpleGetRequest;
import org.sonar.api.utils.Version;
import org.sonar.api.utils.text.JsonWriter;
import org.sonar.api.utils.text.XmlWriter;

/**
 * Stand-in for the SonarQube 6.7 host of the plugin kit (SonarQube 6.7 is not served here). It does
 * the host's part and no more: settings, a plugin of the kit whose extensions it lists and builds
 * from the settings, one run of its sensor, and one request to each licence web service. With the
 * shipped download certificate every licence is refused, first without a licence, then with a
 * licence signed by another key.
 */
public final class HostExample {

    /** A plugin of the kit with one licensed sensor. */
    public static class DemoPlugin extends LicensedPlugin {
        /**
         * The second argument is the settings key that main later fills with a signed licence.
         */
        public DemoPlugin() { super("demo", "demo.license_cert"); }

        @Override
        public List getLicensedPluginExtensions() { return List.of(DemoSensor.class); }
    }

    public static class DemoSensor extends LicensedSensor {
        /**
         * Counts the calls that got past the licence check; host reads it to print analysed or
         * skipped, and since the same instance serves both passes the count is cumulative.
         */
        private int analyses;

        public DemoSensor(Settings settings) { super(settings); }

        @Override
        public boolean shouldExecuteOnProject(Project project) { return true; }

        @Override
        protected void analyseIfLicenseOk(Project project, SensorContext context) { analyses++; }
    }

    private HostExample() {
    }

    public static void main(String[] args) throws Exception {
        MapSettings settings = new MapSettings().setProperty("sonar.server_id", "demo-server");
        List<?> classes = extensions(new DemoPlugin());
        System.out.println("Extensions of the plugin: " + classes);
        List<Object> extensions = new ArrayList<>();
        for (Object extension : classes) {
            // Every listed class needs a public constructor taking Settings, otherwise
            // getConstructor throws; DemoSensor and LicenseWS both have one.
            extensions.add(((Class<?>) extension).getConstructor(Settings.class).newInstance(settings));
        }

        host(settings, extensions, "Without a licence");
        LicenseCert licence = new LicenseCert();
        licence.setProductName("zalrolinReportCloud");
        KeyPair other = CriptoUtil.generateKeyPair();
        // The licence names the product but is signed by a key of its own, so the second pass is
        // expected to be refused as well.
        settings.setProperty("demo.license_cert", CriptoUtil.licenseCertToStr(licence, other.getPrivate(), "1.5"));
        host(settings, extensions, "With a licence signed by another key");
    }

    private static void host(MapSettings settings, List<Object> extensions, String title) throws Exception {
        System.out.println(title + ":");
        Project project = new Project(ProjectDefinition.create().setKey("sample"));
        for (Object extension : extensions) {
            // Only Sensors are run, and only when shouldExecuteOnProject accepts the project; the
            // context is null because DemoSensor never reads it.
            if (extension instanceof Sensor && ((Sensor) extension).shouldExecuteOnProject(project)) {
                ((Sensor) extension).analyse(project, null);
                // The cast to DemoSensor relies on DemoSensor being the only Sensor among
                // DemoPlugin's extensions.
                System.out.println(" - " + extension.getClass().getSimpleName() + " on " + project.key() + ": "
                        + (((DemoSensor) extension).analyses > 0 ? "analysed" : "skipped"));
            }
            if (extension instanceof WebService) {
                System.out.println(" - GET api/plugins/demoLicense/getHtmlLicenseInfo: "
                        + call((WebService) extension, "api/plugins/demoLicense", "getHtmlLicenseInfo"));
            }
        }
        // This status service is not a plugin extension; a new one is built on each pass from the
        // settings as they stand at that moment.
        System.out.println(" - GET api/demo/license/status: "
                + call(new ZalrolinLicenseWebService(settings.asConfig(), "demo"), "api/demo/license", "status"));
    }

    /** The extensions the plugin defines in a SonarQube 6.7 server. */
    public static List<?> extensions(Plugin plugin) {
        // Plugin.Context needs a runtime, here the server side of version 6.7, so define registers
        // extensions as for that server.
        Plugin.Context context = new Plugin.Context(SonarRuntimeImpl.forSonarQube(Version.create(6, 7), SonarQubeSide.SERVER));
        plugin.define(context);
        return context.getExtensions();
    }

    /** Defines the service in a new context and answers one GET of the action: the body. */
    public static String call(WebService service, String controller, String action) throws Exception {
        // A fresh context on each call keeps controllers defined by earlier calls out of the
        // lookup.
        WebService.Context context = new WebService.Context();
        service.define(context);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // SimpleGetRequest carries no parameters; whatever the handler writes goes through
        // BodyResponse into body.
        context.controller(controller).action(action).handler().handle(new SimpleGetRequest(), new BodyResponse(body));
        // Decoded as UTF-8 to match the writers that BodyResponse hands out.
        return body.toString(StandardCharsets.UTF_8);
    }

    /**
     * Response that is also its own Stream: headers, media type and status are dropped, and
     * everything written ends up in one byte stream, so call returns only the body.
     */
    private static final class BodyResponse implements Response, Response.Stream {
        private final OutputStream body;

        BodyResponse(OutputStream body) { this.body = body; }
        /**
         * OutputStreamWriter buffers, so bytes reach body only once the handler flushes or closes
         * the writer.
         */
        public JsonWriter newJsonWriter() { return JsonWriter.of(new OutputStreamWriter(body, StandardCharsets.UTF_8)); }
        public XmlWriter newXmlWriter() { return XmlWriter.of(new OutputStreamWriter(body, StandardCharsets.UTF_8)); }
        public Response noContent() { return this; }
        public Response setHeader(String name, String value) { return this; }
        public Collection<String> getHeaderNames() { return Collections.emptyList(); }
        public String getHeader(String name) { return null; }
        public Stream stream() { return this; }
        public Stream setMediaType(String s) { return this; }
        public Stream setStatus(int httpStatus) { return this; }
        public OutputStream output() { return body; }
    }
}
