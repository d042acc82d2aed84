package com.zalrolin.licenser.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Information about a download of a product, written encrypted into the download certificate.
 *
 */
public class DownloadInfo implements Serializable {

	/**
	 * Serialized inside every download certificate: a change of the fields makes existing
	 * certificates unreadable.
	 */
	private static final long serialVersionUID = 1L;

	// Information about the product
	private String productName;
	private String productVersion;
	/**
	 * The test sets the publication date and the download date to the same instant.
	 */
	private Date publicationDate;

	// Information about the download
	private Date downloadDate;
	// Days of evaluation from the download date; zero or less means no evaluation period
	private int evaluationPeriodLength;
	// Must a license name the server it runs on?
	private Boolean isServerIdRequired;
	private String customerCompany;

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getProductVersion() {
		return productVersion;
	}

	public final void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this object.
	 */
	public final Date getPublicationDate() {
		return publicationDate;
	}

	/**
	 * Stores the given Date itself, so later changes to it show here.
	 */
	public final void setPublicationDate(Date publicationDate) {
		this.publicationDate = publicationDate;
	}

	public final Date getDownloadDate() {
		return downloadDate;
	}

	public final void setDownloadDate(Date downloadDate) {
		this.downloadDate = downloadDate;
	}

	/**
	 * A download of 14 days made one day ago has 13 days left, as LicenseCheckerTest checks.
	 */
	public final int getEvaluationPeriodLength() {
		return evaluationPeriodLength;
	}

	public final void setEvaluationPeriodLength(int evaluationPeriodLength) {
		this.evaluationPeriodLength = evaluationPeriodLength;
	}

	/**
	 * Boxed, so it can be null when the certificate never set it, and unboxing null into a boolean
	 * throws NullPointerException.
	 */
	public final Boolean getIsServerIdRequired() {
		return isServerIdRequired;
	}

	public final void setIsServerIdRequired(Boolean isServerIdRequired) {
		this.isServerIdRequired = isServerIdRequired;
	}

	public final String getCustomerCompany() {
		return customerCompany;
	}

	public final void setCustomerCompany(String customerCompany) {
		this.customerCompany = customerCompany;
	}

}
