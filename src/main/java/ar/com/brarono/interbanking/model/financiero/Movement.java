/*
 * One movement: date and type as text, a free description and a BigDecimal amount, filled from
 * JSON.
 */
package ar.com.brarono.interbanking.model.financiero;

import java.math.BigDecimal;

public class Movement {
	private String date;
	private String movementType;
	private String description;
	private BigDecimal amount;

	public String getDate() {
		return date;
	}

	public String getMovementType() {
		return movementType;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getAmount() {
		return amount;
	}
}
