/*
 * Round-trips keys, licence certificates and download certificates through CriptoUtil's string
 * forms and checks that whatever is read back with the matching public key keeps its fields.
 * Signing modes "1.4" and "1.5" are both exercised. A certificate checked against an unrelated,
 * freshly generated public key must fail with LicenserFatalException. So must a malformed key, a
 * download certificate whose key and signed info don't belong together, and a missing resource.
 */
package com.zalrolin.licenser.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrolin.licenser.common.data.DownloadCert;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.zalrolin.licenser.common.data.LicenseCert;
import com.zalrolin.licenser.common.data.LicenseCertServerID;
import com.zalrolin.licenser.common.exception.LicenserFatalException;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class CriptoUtilTest {

    /**
     * Generated once when the class loads and shared by both tests, which only read it.
     */
    private static final KeyPair KEYS = CriptoUtil.generateKeyPair();

    @Test
    void keyPairSignsLicenceAndDownloadCertificatesThatReadBack() {
        // The pair is serialised and parsed back first, so every later signature uses keys that
        // went through keyPairToStr and strToKeyPair; checkKeyPair then confirms that the
        // separately round-tripped halves still match under mode "1.5".
        KeyPair keys = CriptoUtil.strToKeyPair(CriptoUtil.keyPairToStr(KEYS));
        assertTrue(CriptoUtil.checkKeyPair(CriptoUtil.strToPrivateKey(CriptoUtil.privateKeyToStr(keys.getPrivate())),
                CriptoUtil.strToPublicKey(CriptoUtil.publicKeyToStr(keys.getPublic())), "1.5"));

        LicenseCertServerID licence = new LicenseCertServerID(new LicenseCert());
        licence.setProductName("p");
        licence.setServerId("org");
        String licenceStr = CriptoUtil.licenseCertToStr(licence, keys.getPrivate(), "1.5");
        // The cast holds only if strToLicenseCert returns the same subtype that was signed, with
        // its server id intact.
        LicenseCertServerID read = (LicenseCertServerID) CriptoUtil.strToLicenseCert(licenceStr, keys.getPublic());
        assertEquals("org", read.getServerId());
        assertEquals("p", read.getProductName());

        DownloadInfo info = new DownloadInfo();
        info.setProductName("p");
        info.setEvaluationPeriodLength(14);
        String certStr = CriptoUtil.downloadCertToStr(new DownloadCert(keys.getPublic(), info), keys.getPrivate(), "1.5");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writing through writeDownloadCert and parsing the stream's text checks that the written
        // form is the one strToDownloadCert accepts.
        CriptoUtil.writeDownloadCert(out, certStr);
        DownloadCert cert = CriptoUtil.strToDownloadCert(out.toString());
        assertEquals(keys.getPublic(), cert.getKey());
        assertEquals(14, cert.getDownloadInfo().getEvaluationPeriodLength());
        // certStr is expected to hold the public key on its first line and the signed download
        // info on its second; joining the two parts again must give the identical string.
        String[] parts = certStr.split("\n");
        assertEquals(certStr, CriptoUtil.downloadCertToStr(parts[0], parts[1]));
        assertEquals("p", CriptoUtil.strToDownloadInfo(parts[1], keys.getPublic()).getProductName());
    }

    @Test
    void bothSigningModesReadBackAndOnlyWithTheirKey() {
        // Each mode carries its own name in the customer company field, so a mix-up between the
        // two iterations would show in the assertion.
        for (String version : new String[] { "1.4", "1.5" }) {
            LicenseCert licence = new LicenseCert();
            licence.setCustomerCompany(version);
            String str = CriptoUtil.licenseCertToStr(licence, KEYS.getPrivate(), version);
            assertEquals(version, ((LicenseCert) CriptoUtil.strToLicenseCert(str, KEYS.getPublic())).getCustomerCompany());
            assertThrows(LicenserFatalException.class,
                    () -> CriptoUtil.strToLicenseCert(str, CriptoUtil.generateKeyPair().getPublic()));
        }
        assertThrows(LicenserFatalException.class, () -> CriptoUtil.strToPublicKey("bm90IGEga2V5"));
        // The download info is signed with KEYS but paired with another public key, so the
        // combination must be rejected.
        assertThrows(LicenserFatalException.class, () -> CriptoUtil.downloadCertToStr(
                CriptoUtil.publicKeyToStr(CriptoUtil.generateKeyPair().getPublic()),
                CriptoUtil.downloadInfoToStr(new DownloadInfo(), KEYS.getPrivate(), "1.5")));
        assertThrows(LicenserFatalException.class, () -> CriptoUtil.readDownloadCertStrFromResource("/no/such/cert"));
    }
}
