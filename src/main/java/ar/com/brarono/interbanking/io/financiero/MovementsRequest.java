/*
 * Balance filters plus a movement type. The tests and the example use C and D.
 */
package ar.com.brarono.interbanking.io.financiero;

public class MovementsRequest extends BalanceRequest {
	private String movementType;

	public String getMovementType() {
		return movementType;
	}

	public void setMovementType(String movementType) {
		this.movementType = movementType;
	}
}
