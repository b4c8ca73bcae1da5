/*
 * Holds the movements array of a movements reply, filled by JSON mapping.
 */
package ar.com.brarono.interbanking.io.financiero;

import ar.com.brarono.interbanking.model.financiero.Movement;

import java.util.List;

public class MovementsResponse {
	private List<Movement> movements;

	public List<Movement> getMovements() {
		return movements;
	}
}
