/*
 * Command-line sample that lists one customer's accounts and, for each account, prints its
 * balances and then its credit and debit movements. The same object is the connector's context. It
 * serves args[0] as both the token and the API base URL, and the fixed text accounts as scope and
 * service. The tests build it with three arguments, which is enough for the context getters. main
 * also reads the customer code from args[3].
 */
package ar.com.brarono.interbanking.example;

import ar.com.brarono.commons.rest.core.RestConnectorException;
import ar.com.brarono.interbanking.core.InterbankingApiConnector;
import ar.com.brarono.interbanking.core.InterbankingApiConnectorContext;
import ar.com.brarono.interbanking.io.financiero.AccountsRequest;
import ar.com.brarono.interbanking.io.financiero.MovementsRequest;
import ar.com.brarono.interbanking.model.financiero.Account;
import ar.com.brarono.interbanking.model.financiero.Balance;
import ar.com.brarono.interbanking.model.financiero.Movement;

/**
 * Lista las cuentas de un cliente con sus saldos y movimientos.
 * Argumentos: baseUrl (del token y de la API), clientId, clientSecret, clientCode.
 */
public class Example implements InterbankingApiConnectorContext {
	private String[] args;

	public Example(String... args) {
		this.args = args;
	}

	public String getTokenBaseUrl() {
		return args[0];
	}

	public String getBaseUrl() {
		return args[0];
	}

	public String getScope() {
		return "accounts";
	}

	public String getService() {
		return "accounts";
	}

	public String getClientId() {
		return args[1];
	}

	public String getClientSecret() {
		return args[2];
	}

	public static void main(String[] args) throws RestConnectorException {
		InterbankingApiConnector connector = new InterbankingApiConnector(new Example(args));
		for (Account account : connector.getAccounts(args[3], new AccountsRequest()).getAccounts()) {
			System.out.println("Cuenta " + account.getAccountNumber() + " " + account.getCurrency());
			MovementsRequest request = new MovementsRequest();
			// One request per account is reused for the balance call and both movement calls. Only
			// movementType changes, so the balance call sees it unset.
			request.setAccountNumber(account.getAccountNumber());
			for (Balance balance : connector.getBalance(args[3], request).getBalances()) {
				System.out.println("  Saldo " + balance.getDate() + " " + balance.getBalance());
			}
			// Each movement type gets its own call, and its value is printed beside each movement
			// because the returned Movement is not read for it.
			for (String movementType : new String[] {"C", "D"}) {
				request.setMovementType(movementType);
				for (Movement movement : connector.getMovements(args[3], request).getMovements()) {
					System.out.println("  Movimiento " + movement.getDate() + " " + movementType + " " + movement.getAmount());
				}
			}
		}
	}
}
