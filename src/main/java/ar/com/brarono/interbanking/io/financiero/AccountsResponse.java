/*
 * Holds the accounts array of an accounts reply, filled by JSON mapping.
 */
package ar.com.brarono.interbanking.io.financiero;

import ar.com.brarono.interbanking.model.financiero.Account;

import java.util.List;

public class AccountsResponse {
	private List<Account> accounts;

	public List<Account> getAccounts() {
		return accounts;
	}
}
