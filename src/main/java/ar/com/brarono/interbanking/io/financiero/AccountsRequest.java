/*
 * Mutable filters for an account query: bank, account number, type, currency and paging, all as
 * strings and null until set.
 */
package ar.com.brarono.interbanking.io.financiero;

public class AccountsRequest {
	private String bankNumber;
	private String accountNumber;
	private String accountType;
	private String currency;
	/**
	 * Page size as text. The tests expect limit 2 with page 2 over three accounts to return only
	 * the third.
	 */
	private String limit;
	/**
	 * One-based page number as text, used together with limit.
	 */
	private String page;

	public String getBankNumber() {
		return bankNumber;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
