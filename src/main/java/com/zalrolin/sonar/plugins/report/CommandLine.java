/*
 * Runs the command-line SonarCloud report generator: it merges settings from an optional
 * properties file and -D system properties, checks a license, connects to SonarCloud and writes
 * one PDF report. main drives the whole run: loadConfiguration builds the settings, main validates
 * and defaults each value, then it creates the license checker and the resource bundle and stores
 * them in static fields. printLicenseInformation and generatePdf read those fields, so they must
 * be set first. generatePdf loads the PDF templates, has ReportEngine fill the output document and
 * saves it. Each checked failure ends the JVM with System.exit(-1), and a successful run exits
 * with 0.
 */
package com.zalrolin.sonar.plugins.report;

import com.zalrolin.license.utils.ZalrolinLicenseChecker;
import com.zalrolin.sonar.plugins.report.pdf.ReportEngine;
import com.zalrolin.sonar.plugins.report.util.ReportUtils;

import es.lornelio.exceptions.SonarQubeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonarqube.ws.client.HttpConnector;
import org.sonarqube.ws.client.WsClient;
import org.sonarqube.ws.client.WsClientFactories;

/**
 * Entry point class whose methods are all static and share state only through the checker and i18n
 * fields.
 */
public class CommandLine {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommandLine.class);

    /**
     * Property keys. Each one except config.file can come from the properties file or from a -D
     * system property, and the system property wins.
     */
    private static final String REPORT_CONFIGURATION_PROPERTY = "config.file";
    private static final String SONARQUBE_LICENSE_FILE_PROPERTY = "license.file";
    private static final String SONARQUBE_TOKEN_PROPERTY = "sonar.token";
    private static final String SONARQUBE_PROJECT_PROPERTY = "sonar.projectKey";
    private static final String REPORT_TYPE_PROPERTY = "report.type";
    private static final String SONARQUBE_BRANCH_PROPERTY = "sonar.branch";
    private static final String SONARQUBE_ORGANIZATION_PROPERTY = "sonar.organizationKey";
    private static final String USER_LOCALE_PROPERTY = "user.locale";
    private static final String DISABLE_QUALITYGATE_PROPERTY = "disable.qualitygate";
    private static final String DISABLE_COVERAGE_PROPERTY = "disable.coverage";
    private static final String FOOTER_LOGO_URL = "footer.url";
    private static final String SONARCLOUD_URL = "https://sonarcloud.io";
    private static final String OUTPUT_FILENAME_PROPERTY = "output";

    /**
     * Indexed by the numeric report.type value; used for the log line and the default output file
     * name, and its length bounds the range check in main.
     */
    private static final String[] REPORT_TYPE_DESCRIPTION = {"executive-summary", "issues-breakdown-summary", "issues-breakdown-full"};
    /**
     * These two keys are looked up in the resource bundle rather than in the configuration, so the
     * summary and issues templates can differ by locale.
     */
    private static final String TEMPLATE_SUMMARY_FILE_PROPERTY = "template.summary.file";
    private static final String TEMPLATE_ISSUES_FILE_PROPERTY = "template.issues.file";
    /**
     * Classpath resource that becomes the output document the engine writes into.
     */
    private static final String DEFAULT_TEMPLATE_PDF = "/static/templates/default-template.pdf";

    /**
     * Set in main before printLicenseInformation and generatePdf read it; both would fail with a
     * null checker if called earlier.
     */
    private static ZalrolinLicenseChecker checker;
    /**
     * Set in main just before generatePdf, which takes the template paths from it.
     */
    private static ResourceBundle i18n;

    /**
     * Reads no settings from args; everything arrives through system properties or the config
     * file.
     */
    public static void main(String[] args) {

        printCommandLineHeader();

        // Exactly one argument prints the usage help and two or more print a hint to move them
        // before -jar; both return without generating anything.
        if (args.length==1) {
            printCommandLineHelp();
            return;
        }
        if (args.length>1) {
            printCommandSuggestion(args);
            return;
        }

        Properties config=loadConfiguration();

        /* license configuration */

        String licenseFile = config.getProperty(SONARQUBE_LICENSE_FILE_PROPERTY);
        // Passed to the license checker unchanged when no license.file is configured.
        String licenseFileContents = "";
        if (licenseFile!=null) {
            // read license file contents from file path
            licenseFileContents = loadLicenseFile(licenseFile);
        } else {
            LOGGER.warn("{} property is empty. Using trial version.",SONARQUBE_LICENSE_FILE_PROPERTY);
        }

        String token = config.getProperty(SONARQUBE_TOKEN_PROPERTY);
        // A blank or whitespace-only token becomes empty and is sent to SonarCloud as the
        // connector token.
        if (token==null || "".equals(token.trim())) {
            LOGGER.warn("{} property is empty. Using anonymous access to SonarCloud.",SONARQUBE_TOKEN_PROPERTY);
            token = "";
        }

        String organization = config.getProperty(SONARQUBE_ORGANIZATION_PROPERTY);
        // A missing organization only warns; the empty value still goes to the license checker
        // below.
        if (organization==null || "".equals(organization.trim())) {
            LOGGER.warn("{} property is empty. Report generation may fail!",SONARQUBE_ORGANIZATION_PROPERTY);
            organization = "";
        }

        // Built before printLicenseInformation, which reads its status, company and remaining
        // days.
        checker = new ZalrolinLicenseChecker("zalrolinReportCloud",
                licenseFileContents,organization);

        printLicenseInformation();

        // An evaluation license skips the validity check here, but generation below still requires
        // isValidLicense, so an evaluation license that is not valid ends in that error branch.
        if (checker.isEvaluationLicense()) {
            Long daysRemaining = checker.getEvaluationDays();

            LOGGER.info("");
            LOGGER.info("You are using a trial version ( {} days left ).  This trial version will expire soon. Please, consider purchasing the full version at www.vendorco.example",daysRemaining);
        } else {
            if (!checker.isValidLicense()) {
                LOGGER.info("");
                LOGGER.info("License is not valid. Contact us at www.vendorco.example / mailto:support@vendorco.example");
                LOGGER.info("");
                System.exit(-1);
            }
        }

        // The server URL is fixed to SonarCloud; only the token is configurable.
        WsClient wsClient = WsClientFactories.getDefault().newClient(HttpConnector.newBuilder()
                .url(SONARCLOUD_URL)
                .token(token)
                .build());


        String projectKey = config.getProperty(SONARQUBE_PROJECT_PROPERTY);
        // A missing or blank project key ends the run, so projectKey is non-null from here on.
        if (projectKey==null || "".equals(projectKey.trim())) {
            LOGGER.error("SonarCloud project key is empty. You must provide a project key to generate reports. Please, provide the project key using the '{}'  property through command line or config file",SONARQUBE_PROJECT_PROPERTY);
            LOGGER.error("");
            System.exit(-1);
        }

        LOGGER.info("");
        LOGGER.info("------------< Generating SonarCloud Report >--------------");
        LOGGER.info("Project Key:     {}", projectKey);

        // The value comes from the config file or -Dreport.type, "0" when the property is absent.
        // A blank or non-numeric value falls back to 0 like an out-of-range one.
        Integer reportType = 0;
        try {
            reportType = Integer.parseInt(config.getProperty(REPORT_TYPE_PROPERTY,"0"));
        } catch (NumberFormatException e) {
            LOGGER.info("Report type {} is not available. Using default type",config.getProperty(REPORT_TYPE_PROPERTY));
        }

        // Out-of-range types fall back to 0 so that REPORT_TYPE_DESCRIPTION[reportType] below
        // cannot throw.
        if (reportType<0 || reportType>REPORT_TYPE_DESCRIPTION.length-1) {
            LOGGER.info("Report type {} is not available. Using default type",reportType);
            reportType=0; // return to default type
        }

        LOGGER.info("Report Type:     {} ({}) ", reportType, REPORT_TYPE_DESCRIPTION[reportType]);
        LOGGER.info("");

        // Unlike the token, the branch is not trimmed: null or empty is logged as the main branch,
        // and any other value, whitespace included, is forwarded unchanged to the engine.
        String analysisBranch = config.getProperty(SONARQUBE_BRANCH_PROPERTY);
        if (analysisBranch==null || "".equals(analysisBranch))  {
            LOGGER.info("No branch selected. Data will be retrieved from main branch.");
        } else {
            LOGGER.info("Branch:               {}                    (if it does not exists it will be retrieved from main branch)",analysisBranch);
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case, so values such as
        // "yes" or "1" leave the feature enabled.
        Boolean disableQualityGate = Boolean.parseBoolean(config.getProperty(DISABLE_QUALITYGATE_PROPERTY, "false"));
        LOGGER.info("Disable quality gate: {} ", disableQualityGate);
        Boolean disableCoverage = Boolean.parseBoolean(config.getProperty(DISABLE_COVERAGE_PROPERTY, "false"));
        LOGGER.info("Disable coverage:     {} ", disableCoverage);

        String logoURL = config.getProperty(FOOTER_LOGO_URL);
        LOGGER.info("");
        if (logoURL==null || "".equals(logoURL)) {
            LOGGER.info("No footer URL found. Default logo will be used");
            logoURL = "";
        } else {
            LOGGER.info("Footer Logo URL: {}", logoURL);
        }

        LOGGER.info("");

        String userLocale = config.getProperty(USER_LOCALE_PROPERTY);

        // Starts from the JVM default locale.
        Locale loc = Locale.getDefault();
        if (userLocale==null) {
            LOGGER.info("User locale is null. Using default: {}",loc.getDisplayName());
        } else {
            // Only the exact strings "es" and "en" change the locale; any other value, such as
            // "EN" or "fr", keeps the JVM default without a log line.
            if (userLocale.equals("es")) {
                loc = new Locale("es", "ES");
            } else if (userLocale.equals("en")) {
                loc = new Locale("en", "UK");
            }
        }

        // Runs after loc is chosen, so loc keeps its value. The new default only affects
        // getBundle's fallback when no bundle matches loc, making it look for English candidates
        // instead of the machine's locale.
        Locale.setDefault(Locale.ENGLISH);
        i18n = ResourceBundle.getBundle("org.sonar.l10n.zalrolinReport", loc);

        LOGGER.info("User locale: {} {}", loc.getLanguage(), loc.getCountry());

        // Null means generatePdf builds the file name from the project key and report type.
        String outputFile = config.getProperty(OUTPUT_FILENAME_PROPERTY);

        if (checker.isValidLicense()) {

            try {
                generatePdf(reportType, projectKey, analysisBranch, loc, disableQualityGate, disableCoverage, logoURL, wsClient, outputFile);
            } catch (SonarQubeException e) {
                LOGGER.error("Error generating PDF: {}", e.getMessage(), e);
                System.exit(-1);
            }

        } else {
            LOGGER.error("License is not valid: {}", checker.getLicenseStatus().name());
            LOGGER.error("Unable to generate reports.");
            System.exit(-1);
        }

        // The process always ends through System.exit: 0 here, since a report that could not be
        // generated has already exited with -1.
        System.exit(0); // ensures jvm is closed after command line execution
    }

    /**
     * Fills and saves one PDF for the chosen report type. reportType must already be in range,
     * because it indexes REPORT_TYPE_DESCRIPTION twice.
     */
    private static void generatePdf(Integer reportType, String projectKey, String analysisBranch, Locale loc, boolean disableQualityGate, boolean disableCoverage, String logoURL, WsClient wsClient, String outputFile) throws SonarQubeException {

        String summaryTemplate=i18n.getString(TEMPLATE_SUMMARY_FILE_PROPERTY);
        String issuesTemplate=i18n.getString(TEMPLATE_ISSUES_FILE_PROPERTY);

        // Try-with-resources closes all three documents after the save below, and also when an
        // IOException is thrown.
        try(
                PDDocument templateSummary = PDDocument.load(CommandLine.class.getResourceAsStream(summaryTemplate));
                PDDocument templateIssues = PDDocument.load(CommandLine.class.getResourceAsStream(issuesTemplate));
                PDDocument output = PDDocument.load(CommandLine.class.getResourceAsStream(DEFAULT_TEMPLATE_PDF))
        ) {

            // Passed to the engine so it can tell evaluation output apart.
            boolean evaluation = checker.isEvaluationLicense();

            Instant start = Instant.now();

            ReportEngine engine = new ReportEngine(output, templateSummary, templateIssues, projectKey, analysisBranch, loc
                    , disableQualityGate
                    , disableCoverage
                    , logoURL
                    , wsClient
                    , evaluation);

            LOGGER.info("");
            LOGGER.info("Generating PDF...");

            // Types 1 and 2 choose the issues reports; 0 and anything else fall to the executive
            // report.
            switch (reportType) {

                case 1:
                    engine.generateIssuesBreakdownReport();
                    break;
                case 2:
                    engine.generateFullIssuesBreakdownReport();
                    break;
                default:
                    engine.generateExecutiveReport();
                    break;
            }

            Instant end = Instant.now();

            Duration timeElapsed = Duration.between(start, end);

            // Milliseconds are divided as a double, so 2345 ms is logged as 2.345 s.
            Double totalTime = (double) timeElapsed.toMillis() / 1000;

            LOGGER.info("PDF {} generated for {} ( Total elapsed time: {} s )", REPORT_TYPE_DESCRIPTION[reportType], projectKey, totalTime);

            // Colons in the key become dashes: key "org:app" with type 1 gives
            // "org-app-issues-breakdown-summary.pdf".
            String outputFilename = projectKey.replace(':','-')+"-"+REPORT_TYPE_DESCRIPTION[reportType]+".pdf";

            // A configured output name replaces the derived one completely, including the .pdf
            // suffix.
            if (outputFile !=null) {
                outputFilename= outputFile;
            }

            // A relative name is resolved against the process working directory.
            output.save(outputFilename);

            LOGGER.info("Output file: {}",outputFilename);
            LOGGER.info("");

        } catch (IOException e) {
            // Covers both template loading and saving; the run stops with -1 instead of returning
            // to main.
            LOGGER.error("Unable to generate PDF", e);
            System.exit(-1);
        }

    }

    /**
     * Logs the banner with the version returned by ReportUtils; main calls it before argument
     * checks, so it appears even for the help output.
     */
    private static void printCommandLineHeader() {
        String version = ReportUtils.getVersion();

        LOGGER.info("");
        LOGGER.info("Vendorco Report for SonarCloud ({}). Copyright (C) 2021 Vendorco. All rights reserved. www.vendorco.example",version);
        LOGGER.info("Documentation available at https://www.vendorco.example/sonarcloud-report");
        LOGGER.info("");
    }

    /**
     * Only called when at least two arguments exist, so args[0] and args[1] are always present;
     * any further arguments are shown as dots.
     */
    private static void printCommandSuggestion(String[] args) {

        LOGGER.info("Found wrong additional arguments:");
        LOGGER.info("");
        LOGGER.info("      java -jar vendorco-sonarcloud-report-1.0.1.jar {} {} ...", args[0], args[1]);
        LOGGER.info("");
        LOGGER.info("Are you sure? Maybe you should try with: ");
        LOGGER.info("");
        LOGGER.info("      java {} {} ... -jar vendorco-sonarcloud-report-1.0.1.jar ", args[0], args[1]);
        LOGGER.info("");
    }

    /**
     * Printed for a single command-line argument and again by loadConfiguration when no
     * configuration is found.
     */
    private static void printCommandLineHelp() {

        LOGGER.info("Vendorco Report for SonarCloud. Command Line usage:");
        LOGGER.info("");
        LOGGER.info("java -Dconfig.file=PATH_TO_CONFIG_FILE -Dlicense.file=PATH_TO_LICENSE_FILE ... -jar sonarcloud-report-cli.jar");
        LOGGER.info("");
        LOGGER.info("          config.file = path to properties file including all the parameters required to generate the reports. ");
        LOGGER.info("                        This is optional. You can set all the properties through command line args using -DpropertyName=propertyValue");
        LOGGER.info("                        Note that if you use a config file and command line arguments, arguments will override config file");
        LOGGER.info("");
        LOGGER.info("         license.file = path to file with your license key provided by Vendorco.");
        LOGGER.info("                        By default a 14 days trial version will be used if license file is not provided");
        LOGGER.info("");
        LOGGER.info("Mandatory properties:");
        LOGGER.info("");
        LOGGER.info("           sonar.token = your user security token to authenticate against SonarCloud.");
        LOGGER.info("                         It is recommended to generate a new token for this app.");
        LOGGER.info("      sonar.projectKey = the project key from SonarQube. You can find it in SonarQube project information");
        LOGGER.info(" sonar.organizationKey = the SonarCloud organization the project belongs to");
        LOGGER.info("           report.type = 0 (executive summary) Default value");
        LOGGER.info("                         1 (issues summary) ");
        LOGGER.info("                         2 (full issues breakdown)");
        LOGGER.info("");
        LOGGER.info("Optional properties:");
        LOGGER.info("");
        LOGGER.info("          sonar.branch = the branch where we will get the information for the report (default is main branch)");
        LOGGER.info("   disable.qualitygate = If you enable this option the quality gate status won't be displayed (default is false)");
        LOGGER.info("      disable.coverage = If you enable this option the coverage section in the summary page won't be displayed (default is false)");
        LOGGER.info("            footer.url = URL of the image to display centered in footer (PNG or JPG format are supported)");
        LOGGER.info("                         If image height is bigger than 25px it will be resized.");
        LOGGER.info("           user.locale = Locale to use for generated PDF file. Options are English (user.locale=en) or Spanish (user.locale=es)");
        LOGGER.info("                output = File name for the generated report");
        LOGGER.info("");
        LOGGER.info("More information at https://www.vendorco.example/sonarcloud-report#usage ");
        LOGGER.info("");
    }

    /**
     * Requires checker to be set; only logs and changes no state.
     */
    private static void printLicenseInformation() {
        LOGGER.info("");
        LOGGER.info("-----------------< License Information >------------------");

        final String status = checker.getLicenseStatus().name();
        final String company = checker.getDownloadInfo().getCustomerCompany();

        LOGGER.info("Status:                            {}",status);
        LOGGER.info("Company:                           {}",company);

        // A null licensed organization is shown as "-".
        String serverId =  checker.getLicensedServerId()==null ? "-" : checker.getLicensedServerId();

        LOGGER.info("Licensed SonarCloud Organization:  {}",serverId);

        // The date is derived from the remaining days by ReportUtils, and the same day count is
        // logged on the next line.
        LOGGER.info("Expiration Date:                   {}", ReportUtils.getExpirationDateFromRemainingDays(checker.getUseRemainingDays()));
        LOGGER.info("Remaining Days:                    {}", checker.getUseRemainingDays());
    }


    /**
     * Called only at the end of loadConfiguration, after the empty-configuration exit, so the
     * header always prints there.
     */
    private static void printConfiguration(Properties config) {

        // logs the loaded properties, hiding the token value

        Set<String> propNames = config.stringPropertyNames();

        if (!config.isEmpty()) {
            LOGGER.info("---------------< Configuration properties >---------------");
            LOGGER.info("java.version = {}",System.getProperty("java.version"));
        }

        // Order follows the property set's iteration and is not sorted.
        for (String name : propNames) {
            if (name.equals(SONARQUBE_TOKEN_PROPERTY)) {
                // A token with a value is masked, and an empty token produces no line. All other
                // values, the license file path included, are logged in full.
                if (!config.getProperty(name).isEmpty()) {
                    LOGGER.info("{} = ******** (value is hidden for security reasons)", name);
                }
            } else {
                LOGGER.info("{} = {}", name, config.getProperty(name));
            }
        }

    }


    /**
     * Returns the license text as read; a missing file ends the JVM instead of falling back to a
     * trial.
     */
    private static String loadLicenseFile(String file) {
        String license="";
        try (Scanner scanner = new Scanner(new File(file))){
            // The \Z delimiter matches only at the end of input, so next() returns the file's text
            // as one token.
            license = scanner.useDelimiter("\\Z").next();
        } catch (FileNotFoundException fnf) {
            LOGGER.error("License file not found: {}",fnf.getMessage(),fnf);
            System.exit(-1);
        }
        return license;
    }

    /**
     * Returns a non-empty Properties object or exits; file values load first so the -D overrides
     * below replace them.
     */
    private static Properties loadConfiguration() {
        // this loads optional configuration properties
        Properties config = new Properties();
        // The config file path can only come from a system property, never from the file itself.
        String propFileName = System.getProperty(REPORT_CONFIGURATION_PROPERTY);

        // load main properties from file
        if (propFileName!=null) {
            try (FileInputStream inputStream=new FileInputStream(propFileName)) {
                LOGGER.info("Reading configuration file: {}",propFileName);
                config.load(inputStream);
            } catch (FileNotFoundException fnf) {
                // A missing or unreadable file only warns, and the run continues with whatever -D
                // properties are set.
                LOGGER.warn("Configuration file not found: {}",fnf.getMessage());

            } catch (IOException e) {
                LOGGER.warn("IOException when loading configuration file: {}",e.getMessage());
            }
        }

        // combine with arguments passed in command line

        LOGGER.info("Loading properties from command line (-Dname=value)... if found, it will override configuration file properties");

        // Only the properties listed in these blocks are copied; other system properties, such as
        // the template keys, are not merged.
        if (System.getProperty(SONARQUBE_LICENSE_FILE_PROPERTY)!=null) {
            config.put(SONARQUBE_LICENSE_FILE_PROPERTY, System.getProperty(SONARQUBE_LICENSE_FILE_PROPERTY));
        }

        if (System.getProperty(SONARQUBE_TOKEN_PROPERTY)!=null) {
            config.put(SONARQUBE_TOKEN_PROPERTY, System.getProperty(SONARQUBE_TOKEN_PROPERTY));
        }

        if (System.getProperty(SONARQUBE_ORGANIZATION_PROPERTY)!=null) {
            config.put(SONARQUBE_ORGANIZATION_PROPERTY, System.getProperty(SONARQUBE_ORGANIZATION_PROPERTY));
        }

        if (System.getProperty(SONARQUBE_PROJECT_PROPERTY)!=null) {
            config.put(SONARQUBE_PROJECT_PROPERTY, System.getProperty(SONARQUBE_PROJECT_PROPERTY));
        }

        if (System.getProperty(REPORT_TYPE_PROPERTY)!=null) {
            config.put(REPORT_TYPE_PROPERTY, System.getProperty(REPORT_TYPE_PROPERTY));
        }

        if (System.getProperty(SONARQUBE_BRANCH_PROPERTY)!=null) {
            config.put(SONARQUBE_BRANCH_PROPERTY, System.getProperty(SONARQUBE_BRANCH_PROPERTY));
        }

        if (System.getProperty(DISABLE_QUALITYGATE_PROPERTY)!=null) {
            config.put(DISABLE_QUALITYGATE_PROPERTY, System.getProperty(DISABLE_QUALITYGATE_PROPERTY));
        }

        if (System.getProperty(DISABLE_COVERAGE_PROPERTY)!=null) {
            config.put(DISABLE_COVERAGE_PROPERTY, System.getProperty(DISABLE_COVERAGE_PROPERTY));
        }

        if (System.getProperty(FOOTER_LOGO_URL)!=null) {
            config.put(FOOTER_LOGO_URL, System.getProperty(FOOTER_LOGO_URL));
        }

        if (System.getProperty(USER_LOCALE_PROPERTY)!=null) {
            config.put(USER_LOCALE_PROPERTY, System.getProperty(USER_LOCALE_PROPERTY));
        }

        if (System.getProperty(OUTPUT_FILENAME_PROPERTY)!=null) {
            config.put(OUTPUT_FILENAME_PROPERTY, System.getProperty(OUTPUT_FILENAME_PROPERTY));
        }

        // Empty means neither the file nor any known -D property supplied a value; help is printed
        // and the run stops.
        if (config.isEmpty())  {
            LOGGER.error("No configuration found.");
            LOGGER.info("");
            printCommandLineHelp();
            System.exit(-1);
        }

        LOGGER.info("Configuration loaded.");
        LOGGER.info("");

        printConfiguration(config);

        return config;
    }


}
