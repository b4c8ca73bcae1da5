/*
 * Holds the balances array of a balance reply, filled by JSON mapping.
 */
package ar.com.brarono.interbanking.io.financiero;

import ar.com.brarono.interbanking.model.financiero.Balance;

import java.util.List;

public class BalanceResponse {
	private List<Balance> balances;

	public List<Balance> getBalances() {
		return balances;
	}
}
