/*
 * Works out a plugin's license state from two encrypted inputs. One is a download certificate,
 * read by default from the /META-INF/cert resource, which carries the download info and a key. The
 * other is a license string decrypted with that key. getLicenseIfValid decrypts the license and
 * checks it against the download's product name and version. getLicenseStatus combines that result
 * with an evaluation period counted from the download date, and the remaining-days methods count
 * days from the same inputs.
 */
package com.zalrolin.licenser.checker;

import com.zalrolin.licenser.common.CriptoUtil;
import com.zalrolin.licenser.common.data.DownloadCert;
import com.zalrolin.licenser.common.data.DownloadInfo;
import com.zalrolin.licenser.common.data.LicenseCert;
import com.zalrolin.licenser.common.data.LicenseCertServerID;
import com.zalrolin.licenser.common.data.LicenseStatus;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to check the license
 */
public class LicenseChecker {

  private static final Logger LOG = LoggerFactory.getLogger(LicenseChecker.class);

  private static final String DEFAULT_CERT = "/META-INF/cert";

  /**
   * 86,400,000 milliseconds.
   */
  private static final long MILLISECS_PER_DAY = 24L * 60L * 60L * 1000L;

  private LicenseChecker() {
    super();
  }

  /**
   * Returns null when the license is blank or fails to decrypt. Product names are compared,
   * ignoring case, only when both are non-blank. A version mismatch is accepted only if the
   * license has a support end date and the download was not published after it. For example, a
   * version 2 license with a version 3 download published before support ends is kept.
   */
  protected static Serializable getLicenseIfValid(DownloadCert downloadCert, String licenseStr) {
    LicenseCert licenseCert = (LicenseCert) getLicenseCert(downloadCert, licenseStr);
    if (licenseCert == null) {
      return null;
    }
    DownloadInfo downloadInfo = downloadCert.getDownloadInfo();
    if (StringUtils.isNotBlank(licenseCert.getProductName())
        && StringUtils.isNotBlank(downloadInfo.getProductName())) {
      String productName = licenseCert.getProductName().toLowerCase();
      if (!downloadInfo.getProductName().equalsIgnoreCase(productName)) {
        return null;
      }
      if (StringUtils.isNotBlank(licenseCert.getProductVersion())
          && StringUtils.isNotBlank(downloadInfo.getProductVersion())) {
        if (!downloadInfo.getProductVersion().equals(licenseCert.getProductVersion())
            && (licenseCert.getSupportEndDate() == null
                || downloadInfo.getPublicationDate().after(licenseCert.getSupportEndDate()))) {
          return null;
        }
      }
    }
    return licenseCert;
  }

  /**
   * A valid, unexpired license gives SUPPORTED while its support end date has not passed. It gives
   * LICENSED when there is no support end date or it has passed. An expired or missing license
   * falls back to EVALUATION while the evaluation end date is today or later.
   */
  public static LicenseStatus getLicenseStatus(DownloadCert downloadCert, String licenseStr) {
    DownloadInfo downloadInfo = downloadCert.getDownloadInfo();
    Date now = new Date();
    Date evalPeriodEndDate = getEvalEndDate(downloadInfo);
    boolean inEvaluationPeriod = evalPeriodEndDate != null && !evalPeriodEndDate.before(now);
    LicenseStatus result;
    LicenseCert licenseCert = (LicenseCert) getLicenseIfValid(downloadCert, licenseStr);
    if (licenseCert == null) {
      if (inEvaluationPeriod) {
        result = LicenseStatus.EVALUATION;
      } else if (StringUtils.isBlank(licenseStr) && evalPeriodEndDate != null) {
        result = LicenseStatus.EVALUATION_EXPIRED;
      } else {
        result = LicenseStatus.INVALID_LICENSE;
      }
    } else {
      Date licenseEndDate = licenseCert.getLicenseEndDate();
      if (licenseEndDate == null || !licenseEndDate.before(now)) {
        Date supportEndDate = licenseCert.getSupportEndDate();
        if (supportEndDate == null || supportEndDate.before(now)) {
          result = LicenseStatus.LICENSED;
        } else {
          result = LicenseStatus.SUPPORTED;
        }
      } else {
        if (inEvaluationPeriod) {
          result = LicenseStatus.EVALUATION;
        } else {
          result = LicenseStatus.LICENSE_EXPIRED;
        }
      }
      // An evaluation license maps LICENSED to EVALUATION and LICENSE_EXPIRED to
      // EVALUATION_EXPIRED; SUPPORTED and EVALUATION are left unchanged.
      Boolean isEvalLic = licenseCert.getIsEvaluationLicense();
      if (isEvalLic != null && isEvalLic.booleanValue()) {
        if (result == LicenseStatus.LICENSED) {
          result = LicenseStatus.EVALUATION;
        } else if (result == LicenseStatus.LICENSE_EXPIRED) {
          result = LicenseStatus.EVALUATION_EXPIRED;
        }
      }
    }
    return result;
  }

  public static LicenseStatus getLicenseStatus(String downloadCertStr, String licenseStr) {
    DownloadCert downloadCert = CriptoUtil.strToDownloadCert(downloadCertStr);
    return getLicenseStatus(downloadCert, licenseStr);
  }

  public static LicenseStatus getLicenseStatus(String licenseStr) {
    DownloadCert downloadCert = getDownloadCert();
    return getLicenseStatus(downloadCert, licenseStr);
  }

  private static DownloadCert getDownloadCert() {
    return getDownloadCert(null);
  }

  /**
   * A null string means the certificate is read from the default resource.
   */
  private static DownloadCert getDownloadCert(String downloadCertStr) {
    String downloadCert = downloadCertStr;
    if (downloadCert == null) {
      downloadCert = getDownloadCertStr();
    }
    return CriptoUtil.strToDownloadCert(downloadCert);
  }

  public static String getDownloadCertStr() {
    return CriptoUtil.readDownloadCertStrFromResource(getCertName());
  }

  public static DownloadInfo getDownloadInfo() {
    return getDownloadCert().getDownloadInfo();
  }

  public static Serializable getLicenseCert(String licenseStr) {
    return getLicenseCert(getDownloadCert(), licenseStr);
  }

  /**
   * Decryption failures are caught and logged only at debug. Callers therefore get null, just as
   * they do for a blank license.
   */
  protected static Serializable getLicenseCert(DownloadCert downloadCert, String licenseStr) {
    Serializable licenseCert = null;
    try {
      if (StringUtils.isNotBlank(licenseStr)) {
        licenseCert = CriptoUtil.strToLicenseCert(licenseStr, downloadCert.getKey());
      }
    } catch (Exception ex) {
      LOG.debug("Error al intentar desencriptar la licencia", ex);
    }
    return licenseCert;
  }

  /**
   * Reads the same certificate resource as getDownloadCertStr, but through CriptoUtil's
   * download-info reader.
   */
  public static String getDownloadKey() {
    return CriptoUtil.readDownloadInfoStrFromResource(getCertName());
  }

  /**
   * The end date is the download date plus the period length in days. A length of zero or less
   * means there is no evaluation period, so the method returns null.
   */
  private static Date getEvalEndDate(DownloadInfo downloadInfo) {
    Date evalEndDate = null;
    int evalPeriodLength = downloadInfo.getEvaluationPeriodLength();
    if (evalPeriodLength > 0) {
      evalEndDate = DateUtils.addDays(downloadInfo.getDownloadDate(), evalPeriodLength);
    }
    return evalEndDate;
  }

  /**
   * Days left until the end date, the current day counted: with 36 hours left it gives 2, with 1
   * hour left 1. Once the end date has passed, even by a moment, it gives 0, as getLicenseStatus
   * then reports it ended.
   */
  private static long getDaysLeft(Date endDate) {
    Date today = new Date();
    long time = endDate.getTime() - today.getTime();
    long res = time / MILLISECS_PER_DAY;
    if (time < 0) {
      res = 0L;
    } else {
      res++;
    }
    return res;
  }

  public static long getUseRemainingDays(String licenseStr) {
    return getUseRemainingDays(null, licenseStr);
  }

  /**
   * A valid license with no end date gives -1. Otherwise the method counts days to the later of
   * the evaluation end and the license end, or returns 0 when neither exists. For example, if
   * evaluation has ended and the license ends 36 hours from now, the result is 2.
   */
  protected static long getUseRemainingDays(String downloadCertStr, String licenseStr) {
    long res = 0L;
    DownloadCert downloadCert = getDownloadCert(downloadCertStr);
    Date evalPeriodEndDate = getEvalEndDate(downloadCert.getDownloadInfo());
    Date licenseExpirationDate = null;
    LicenseCert licenseCert = (LicenseCert) getLicenseIfValid(downloadCert, licenseStr);
    if (licenseCert != null) {
      licenseExpirationDate = licenseCert.getLicenseEndDate();
      if (licenseExpirationDate == null) {
        // a license without end date never expires
        res = -1;
      } else if (evalPeriodEndDate == null || licenseExpirationDate.after(evalPeriodEndDate)) {
        evalPeriodEndDate = licenseExpirationDate;
      }
    }
    // At this point res is either 0 or the -1 marker, so only the marker skips counting.
    if (res != -1) {
      if (evalPeriodEndDate == null) {
        res = 0L;
      } else {
        res = getDaysLeft(evalPeriodEndDate);
      }
    }
    return res;
  }

  public static long getSupportRemainingDays(String licenseStr) {
    return getSupportRemainingDays(null, licenseStr);
  }

  /**
   * Returns 0 when there is no valid license or it has no support end date. A support date already
   * passed also gives 0, through getDaysLeft.
   */
  protected static long getSupportRemainingDays(String downloadCertStr, String licenseStr) {
    DownloadCert downloadCert = getDownloadCert(downloadCertStr);
    Date supportDate = null;
    LicenseCert licenseCert = (LicenseCert) getLicenseIfValid(downloadCert, licenseStr);
    long res;
    if (licenseCert != null) {
      supportDate = licenseCert.getSupportEndDate();
    }
    if (supportDate == null) {
      res = 0L;
    } else {
      res = getDaysLeft(supportDate);
    }
    return res;
  }

  /**
   * The result is non-null only when the valid license decrypts to the LicenseCertServerID
   * subtype.
   */
  public static String getServerId(String downloadCertStr, String licenseStr) {
    String serverId = null;
    Serializable licenseCert = getLicenseIfValid(getDownloadCert(downloadCertStr), licenseStr);
    if (licenseCert instanceof LicenseCertServerID) {
      serverId = ((LicenseCertServerID) licenseCert).getServerId();
    }
    return serverId;
  }

  public static String getServerId(String licenseStr) {
    return getServerId(null, licenseStr);
  }

  private static String getCertName() {
    return DEFAULT_CERT;
  }
}
