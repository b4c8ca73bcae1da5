/*
 * Read-only account record filled from JSON. It has no setters, so the values reach it only
 * through mapping.
 */
package ar.com.brarono.interbanking.model.financiero;

public class Account {
	private String bankNumber;
	private String accountNumber;
	private String accountType;
	private String currency;

	public String getBankNumber() {
		return bankNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getCurrency() {
		return currency;
	}
}
