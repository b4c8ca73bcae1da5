/*
 * An account record extended with a date kept as text and a BigDecimal balance.
 */
package ar.com.brarono.interbanking.model.financiero;

import java.math.BigDecimal;

public class Balance extends Account {
	private String date;
	private BigDecimal balance;

	public String getDate() {
		return date;
	}

	public BigDecimal getBalance() {
		return balance;
	}
}
