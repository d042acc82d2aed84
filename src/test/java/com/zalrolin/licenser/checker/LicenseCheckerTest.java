/*
 * Tests LicenseChecker's status, remaining-days and server ID rules with certificates built and
 * signed during the test. A download certificate holds the public key of KEYS. License
 * certificates signed with KEYS are accepted against it, while ones signed with a freshly
 * generated pair stand for a bad signature. All dates are offsets from the current clock, so each
 * case is stated in days or hours from now.
 */
package com.zalrolin.licenser.checker;

import static com.zalrolin.licenser.common.data.LicenseStatus.EVALUATION;
import static com.zalrolin.licenser.common.data.LicenseStatus.EVALUATION_EXPIRED;
import static com.zalrolin.licenser.common.data.LicenseStatus.INVALID_LICENSE;
import static com.zalrolin.licenser.common.data.LicenseStatus.LICENSED;
import static com.zalrolin.licenser.common.data.LicenseStatus.LICENSE_EXPIRED;
import static com.zalrolin.licenser.common.data.LicenseStatus.SUPPORTED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalrolin.licenser.common.CriptoUtil;
import com.zalrolin.licenser.common.data.DownloadCert;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.zalrolin.licenser.common.data.LicenseCert;
import com.zalrolin.licenser.common.data.LicenseCertServerID;

import java.security.KeyPair;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** LicenseChecker's rules against download certificates of the test's own key pair. */
class LicenseCheckerTest {

    private static final KeyPair KEYS = CriptoUtil.generateKeyPair();
    /**
     * In milliseconds, HOUR is 3,600,000 and DAY is 86,400,000.
     */
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /** A download of product "p" 1.0 published and downloaded daysAgo days ago. */
    private static String download(int daysAgo, int evalDays) {
        DownloadInfo info = new DownloadInfo();
        info.setProductName("p");
        info.setProductVersion("1.0");
        // Publication and download fall on the same day, daysAgo days back.
        info.setPublicationDate(at(-daysAgo * DAY));
        info.setDownloadDate(at(-daysAgo * DAY));
        info.setEvaluationPeriodLength(evalDays);
        return CriptoUtil.downloadCertToStr(new DownloadCert(KEYS.getPublic(), info), KEYS.getPrivate(), "1.5");
    }

    private static LicenseCert cert(Long endIn, Long supportIn) {
        LicenseCert cert = new LicenseCert();
        // Upper-case "P" against the download's "p" still gives LICENSED below, while "q" gives
        // INVALID_LICENSE, so the name match ignores case.
        cert.setProductName("P");
        cert.setProductVersion("1.0");
        // A null offset leaves the date unset: no end of use, or no support.
        cert.setLicenseEndDate(endIn == null ? null : at(endIn));
        cert.setSupportEndDate(supportIn == null ? null : at(supportIn));
        return cert;
    }

    private static String sign(LicenseCert cert, KeyPair keys) {
        return CriptoUtil.licenseCertToStr(cert, keys.getPrivate(), "1.5");
    }

    private static String sign(LicenseCert cert) {
        return sign(cert, KEYS);
    }

    private static Date at(long fromNow) {
        return new Date(System.currentTimeMillis() + fromNow);
    }

    @Test
    void statusOfLicences() {
        // Downloaded 30 days ago with 14 evaluation days: the evaluation is over, so the license
        // alone decides.
        String expiredEval = download(30, 14);
        assertEquals(LICENSED, LicenseChecker.getLicenseStatus(expiredEval, sign(cert(10 * DAY, null))));
        // A past support end on its own does not end use: the status is still LICENSED.
        assertEquals(LICENSED, LicenseChecker.getLicenseStatus(expiredEval, sign(cert(null, -DAY))));
        assertEquals(SUPPORTED, LicenseChecker.getLicenseStatus(expiredEval, sign(cert(10 * DAY, 5 * DAY))));
        assertEquals(LICENSE_EXPIRED, LicenseChecker.getLicenseStatus(expiredEval, sign(cert(-DAY, null))));
        // Day 1 of a 14-day evaluation gives EVALUATION even with an expired license.
        assertEquals(EVALUATION, LicenseChecker.getLicenseStatus(download(1, 14), sign(cert(-DAY, null))));
        assertEquals(INVALID_LICENSE, LicenseChecker.getLicenseStatus(expiredEval, sign(cert(10 * DAY, null), CriptoUtil.generateKeyPair())));
        assertEquals(INVALID_LICENSE, LicenseChecker.getLicenseStatus(expiredEval, "not a licence"));

        LicenseCert eval = cert(10 * DAY, null);
        eval.setIsEvaluationLicense(true);
        // A license flagged as evaluation gives the evaluation statuses by its own end date, even
        // after the download's evaluation ended, and SUPPORTED once it has support.
        assertEquals(EVALUATION, LicenseChecker.getLicenseStatus(expiredEval, sign(eval)));
        eval.setLicenseEndDate(at(-DAY));
        assertEquals(EVALUATION_EXPIRED, LicenseChecker.getLicenseStatus(expiredEval, sign(eval)));
        eval.setLicenseEndDate(at(10 * DAY));
        eval.setSupportEndDate(at(5 * DAY));
        assertEquals(SUPPORTED, LicenseChecker.getLicenseStatus(expiredEval, sign(eval)));
    }

    @Test
    void statusWithoutLicence() {
        String eval = download(1, 14);
        // Empty and null licenses both count as none; one day into 14 leaves 13 days.
        assertEquals(EVALUATION, LicenseChecker.getLicenseStatus(eval, ""));
        assertEquals(13, LicenseChecker.getUseRemainingDays(eval, null));
        assertEquals(EVALUATION_EXPIRED, LicenseChecker.getLicenseStatus(download(30, 14), null));
        // With no evaluation period and no license, the status is INVALID_LICENSE, not
        // EVALUATION_EXPIRED, with 0 days left.
        assertEquals(INVALID_LICENSE, LicenseChecker.getLicenseStatus(download(30, 0), null));
        assertEquals(0, LicenseChecker.getUseRemainingDays(download(30, 0), null));
    }

    @Test
    void licenceMustMatchTheDownload() {
        String download = download(30, 14);
        LicenseCert other = cert(10 * DAY, null);
        other.setProductName("q");
        assertEquals(INVALID_LICENSE, LicenseChecker.getLicenseStatus(download, sign(other)));

        // A license for older version 0.9 on a download published 30 days ago is rejected without
        // support. It is accepted when support ended 10 days ago, after publication, and rejected
        // again when support ended 40 days ago, before publication.
        LicenseCert older = cert(10 * DAY, null);
        older.setProductVersion("0.9");
        assertEquals(INVALID_LICENSE, LicenseChecker.getLicenseStatus(download, sign(older)));
        older.setSupportEndDate(at(-10 * DAY));
        assertEquals(LICENSED, LicenseChecker.getLicenseStatus(download, sign(older)));
        older.setSupportEndDate(at(-40 * DAY));
        assertEquals(INVALID_LICENSE, LicenseChecker.getLicenseStatus(download, sign(older)));
    }

    @Test
    void remainingDaysEndWithTheEndDate() {
        String download = download(30, 14);
        // No end date gives -1, and a partial day counts as a whole one: 10 days and an hour gives
        // 11, and 3 hours gives 1.
        assertEquals(-1, LicenseChecker.getUseRemainingDays(download, sign(cert(null, null))));
        assertEquals(11, LicenseChecker.getUseRemainingDays(download, sign(cert(10 * DAY + HOUR, null))));
        assertEquals(1, LicenseChecker.getUseRemainingDays(download, sign(cert(3 * HOUR, null))));
        assertEquals(6, LicenseChecker.getSupportRemainingDays(download, sign(cert(null, 5 * DAY + HOUR))));
        // No support end date gives 0 support days, unlike the -1 for use.
        assertEquals(0, LicenseChecker.getSupportRemainingDays(download, sign(cert(null, null))));

        // ended a few hours ago: expired, and no day left
        String ended = sign(cert(-3 * HOUR, -3 * HOUR));
        assertEquals(LICENSE_EXPIRED, LicenseChecker.getLicenseStatus(download, ended));
        assertEquals(0, LicenseChecker.getUseRemainingDays(download, ended));
        assertEquals(0, LicenseChecker.getSupportRemainingDays(download, ended));
    }

    @Test
    void serverIdComesFromAServerIdLicence() {
        String download = download(30, 14);
        // Only a LicenseCertServerID carries a server ID; a plain certificate and one with a bad
        // signature both give null, not an error.
        LicenseCertServerID bound = new LicenseCertServerID(cert(10 * DAY, null));
        bound.setServerId("org");
        assertEquals("org", LicenseChecker.getServerId(download, sign(bound)));
        assertNull(LicenseChecker.getServerId(download, sign(cert(10 * DAY, null))));
        assertNull(LicenseChecker.getServerId(download, sign(bound, CriptoUtil.generateKeyPair())));
    }
}
