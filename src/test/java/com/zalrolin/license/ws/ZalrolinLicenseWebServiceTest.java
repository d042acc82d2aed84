/*
 * Checks the JSON status answer of ZalrolinLicenseWebService in two cases. With no license
 * setting, the download's evaluation has run out. With a license setting that cannot be decrypted,
 * the error fields are filled and the other fields fall back to zero or empty.
 */
package com.zalrolin.license.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrolin.sonar.licenser.example.HostExample;

import org.junit.jupiter.api.Test;
import org.sonar.api.config.internal.MapSettings;

class ZalrolinLicenseWebServiceTest {

    /**
     * Calls the "status" action under api/demo/license and parses the body as a JSON object.
     */
    private static JsonObject status(ZalrolinLicenseWebService service) throws Exception {
        return JsonParser.parseString(HostExample.call(service, "api/demo/license", "status")).getAsJsonObject();
    }

    @Test
    void statusOfTheShippedDownloadIsEvaluationExpired() throws Exception {
        JsonObject json = status(new ZalrolinLicenseWebService("demo"));

        assertEquals("EVALUATION_EXPIRED", json.get("licenseStatus").getAsString());
        assertEquals(0, json.get("useRemainingDays").getAsLong());
        assertEquals(0, json.get("supportRemainingDays").getAsLong());
        assertEquals("zalrolinReportCloud", json.getAsJsonObject("downloadInfo").get("productName").getAsString());
        assertEquals(14, json.getAsJsonObject("downloadInfo").get("evaluationPeriodLength").getAsInt());
        // errorMessage stays null on success, so its key is absent.
        assertFalse(json.has("errorMessage"));
    }

    @Test
    void licenceThatCannotBeReadGivesTheErrorAnswer() throws Exception {
        // the licence setting is stored encrypted, and the server has no secret key to decrypt it
        MapSettings settings = new MapSettings();
        // Points encryption at a missing key file, so reading the {aes} value fails.
        settings.getEncryption().setPathToSecretKey("/nonexistent/sonar-secret.txt");
        settings.setProperty("demo.license_cert", "{aes}bGljZW5jZQ==");

        JsonObject json = status(new ZalrolinLicenseWebService(settings.asConfig(), "demo"));

        assertEquals("ERROR_READING_LICENSE", json.get("licenseStatus").getAsString());
        assertEquals("Fail to decrypt the property demo.license_cert. Please check your secret key.",
                json.get("errorMessage").getAsString());
        assertEquals(0, json.get("useRemainingDays").getAsLong());
        assertEquals(0, json.get("supportRemainingDays").getAsLong());
        // downloadInfo is still present but empty: the int field keeps its default of 0, and the
        // null productName is left out.
        assertEquals(0, json.getAsJsonObject("downloadInfo").get("evaluationPeriodLength").getAsInt());
        assertFalse(json.getAsJsonObject("downloadInfo").has("productName"));
    }
}
