/*
 * Serializable bean for one license: an identifier, the product name and version, customer contact
 * details, three dates and an evaluation flag. It has only the implicit no-argument constructor,
 * so every field stays null until its setter runs, and any getter can return null. Setters keep
 * the given objects without copying them, so a Date passed in or read out is shared with this
 * certificate, and changing that Date changes the stored date.
 */
package com.zalrolin.licenser.common.data;

import java.io.Serializable;
import java.util.Date;

/**
 * A license certificate, containing customer info and some dates.
 *
 */
public class LicenseCert implements Serializable {

	/**
	 * Kept fixed so that serialized certificates can still be read; changing it makes earlier
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// License identifier
	private Long licenseId;

	// Information about the plugin
	private String productName;
	private String productVersion;

	// Information about the customer
	private String customerName;
	private String customerEmail;
	private String customerSurnames;
	private String customerCompany;

	// Dates info
	private Date licenseSendDate;
	/**
	 * Both end dates are plain Date values, and nothing here checks that they fall after
	 * licenseSendDate.
	 */
	private Date supportEndDate;
	private Date licenseEndDate;

	// Is an evaluation license?
	private Boolean isEvaluationLicense;

	public final Long getLicenseId() {
		return licenseId;
	}

	public final void setLicenseId(Long licenseId) {
		this.licenseId = licenseId;
	}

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

	public final String getCustomerName() {
		return customerName;
	}

	public final void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public final String getCustomerEmail() {
		return customerEmail;
	}

	public final void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public final String getCustomerSurnames() {
		return customerSurnames;
	}

	public final void setCustomerSurnames(String customerSurnames) {
		this.customerSurnames = customerSurnames;
	}

	public final String getCustomerCompany() {
		return customerCompany;
	}

	public final void setCustomerCompany(String customerCompany) {
		this.customerCompany = customerCompany;
	}

	public final Date getLicenseSendDate() {
		return licenseSendDate;
	}

	public final void setLicenseSendDate(Date licenseSendDate) {
		this.licenseSendDate = licenseSendDate;
	}

	public final Date getSupportEndDate() {
		return supportEndDate;
	}

	public final void setSupportEndDate(Date supportEndDate) {
		this.supportEndDate = supportEndDate;
	}

	public final Date getLicenseEndDate() {
		return licenseEndDate;
	}

	public final void setLicenseEndDate(Date licenseEndDate) {
		this.licenseEndDate = licenseEndDate;
	}

	/**
	 * Returns a Boolean rather than a boolean, so a caller that unboxes it directly gets a
	 * NullPointerException when the flag was never set.
	 */
	public final Boolean getIsEvaluationLicense() {
		return isEvaluationLicense;
	}

	public final void setIsEvaluationLicense(Boolean isEvaluationLicense) {
		this.isEvaluationLicense = isEvaluationLicense;
	}

}
