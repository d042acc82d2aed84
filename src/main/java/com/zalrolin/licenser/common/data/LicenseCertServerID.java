/*
 * Extends the license certificate with a server identifier. The constructor copies the customer,
 * product, date and evaluation fields from another certificate through the inherited setters, and
 * serverId stays null until setServerId is called.
 */
package com.zalrolin.licenser.common.data;

/**
 * A license certificate with an associated Server ID, containing customer info
 * and some dates.
 *
 */
public class LicenseCertServerID extends LicenseCert {

	private static final long serialVersionUID = 1L;

	// Server ID associated to the license
	private String serverId;

	/**
	 * The source certificate must not be null, and the new instance shares its Date objects rather
	 * than cloning them.
	 */
	public LicenseCertServerID(LicenseCert licenseCert) {
		this.setCustomerCompany(licenseCert.getCustomerCompany());
		this.setCustomerEmail(licenseCert.getCustomerEmail());
		this.setCustomerName(licenseCert.getCustomerName());
		this.setCustomerSurnames(licenseCert.getCustomerSurnames());
		this.setIsEvaluationLicense(licenseCert.getIsEvaluationLicense());
		this.setLicenseEndDate(licenseCert.getLicenseEndDate());
		this.setLicenseSendDate(licenseCert.getLicenseSendDate());
		this.setProductName(licenseCert.getProductName());
		this.setProductVersion(licenseCert.getProductVersion());
		this.setSupportEndDate(licenseCert.getSupportEndDate());
	}

	public final String getServerId() {
		return serverId;
	}

	public final void setServerId(String serverId) {
		this.serverId = serverId;
	}

}
