/*
 * Adds a date range to the account filters. The tests expect both end days to be included.
 */
package ar.com.brarono.interbanking.io.financiero;

import java.util.Date;

public class BalanceRequest extends AccountsRequest {
	private Date dateSince;
	private Date dateUntil;

	public Date getDateSince() {
		return dateSince;
	}

	public void setDateSince(Date dateSince) {
		this.dateSince = dateSince;
	}

	public Date getDateUntil() {
		return dateUntil;
	}

	public void setDateUntil(Date dateUntil) {
		this.dateUntil = dateUntil;
	}
}
