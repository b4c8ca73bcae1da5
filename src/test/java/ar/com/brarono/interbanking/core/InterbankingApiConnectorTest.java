/*
 * Runs InterbankingApiConnector end to end against an ApiStub HTTP server on a free local port,
 * loaded from stubs/data.json. One server and one connector are built before the class and shared
 * by every test. The server is stopped after the last test. Each test sets filters on a request
 * and calls the connector for customer C1. It then compares one field of the returned records,
 * printed with List.toString, to the expected text. The failure cases check the status and the
 * error body carried by RestConnectorException.
 */
package ar.com.brarono.interbanking.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import ar.com.brarono.commons.rest.core.RestConnectorException;
import ar.com.brarono.interbanking.example.Example;
import ar.com.brarono.interbanking.io.financiero.AccountsRequest;
import ar.com.brarono.interbanking.io.financiero.MovementsRequest;
import ar.com.brarono.interbanking.model.financiero.Account;
import ar.com.brarono.interbanking.model.financiero.Balance;
import ar.com.brarono.interbanking.model.financiero.ErrorMessage;
import ar.com.brarono.interbanking.model.financiero.Movement;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.ApiStub;

public class InterbankingApiConnectorTest {
	private static HttpServer server;
	private static InterbankingApiConnector connector;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port. connector() reads that port back from the
		// server address, so it must run after start.
		server = ApiStub.start(0, "stubs/data.json");
		connector = connector("secret");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	private static InterbankingApiConnector connector(String clientSecret) {
		// Example takes baseUrl, clientId and clientSecret in that order and serves the same URL
		// for both the token and the API.
		return new InterbankingApiConnector(new Example("http://localhost:" + server.getAddress().getPort(), "client", clientSecret));
	}

	private static <T> String list(List<T> items, Function<T, Object> field) {
		// Maps each item to one field and prints the list. For example, account numbers 1001 and
		// 1002 give "[1001, 1002]".
		return items.stream().map(field).collect(Collectors.toList()).toString();
	}

	private static String accounts(AccountsRequest request) throws RestConnectorException {
		return list(connector.getAccounts("C1", request).getAccounts(), Account::getAccountNumber);
	}

	@Test
	public void accountsOfACustomer() throws Exception {
		assertEquals("[1001, 1002, 1003]", accounts(new AccountsRequest()));
	}

	@Test
	public void accountsFilteredByCurrency() throws Exception {
		AccountsRequest request = new AccountsRequest();
		request.setCurrency("USD");
		assertEquals("[1003]", accounts(request));
	}

	@Test
	public void accountsPage() throws Exception {
		AccountsRequest request = new AccountsRequest();
		request.setLimit("2");
		request.setPage("2");
		// The ApiStub server computes from = (2 - 1) * 2 = 2 and returns sublist 2 to min(4, 3) of
		// the three accounts, which is only 1003.
		assertEquals("[1003]", accounts(request));
	}

	@Test
	public void oneAccountByNumber() throws Exception {
		AccountsRequest request = new AccountsRequest();
		request.setAccountNumber("1002");
		assertEquals("[1002]", accounts(request));
	}

	private static MovementsRequest request(String since, String until) throws Exception {
		MovementsRequest request = new MovementsRequest();
		request.setAccountNumber("1001");
		// Only the day is parsed, so each Date is midnight in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		request.setDateSince(format.parse(since));
		request.setDateUntil(format.parse(until));
		return request;
	}

	@Test
	public void balancesOverADateRange() throws Exception {
		List<Balance> balances = connector.getBalance("C1", request("2026-12-02", "2026-12-03")).getBalances();
		assertEquals("[2026-12-02, 2026-12-03]", list(balances, Balance::getDate));
		assertEquals("[1250.5, 980.25]", list(balances, Balance::getBalance));
	}

	@Test
	public void movementsOfOneTypeOverADateRange() throws Exception {
		MovementsRequest request = request("2026-12-02", "2026-12-04");
		// Type D narrows the range from the 2nd to the 4th down to two movements, listed in the
		// order of the data.
		request.setMovementType("D");
		assertEquals("[Pago de servicios, Extraccion]",
				list(connector.getMovements("C1", request).getMovements(), Movement::getDescription));
	}

	@Test
	public void nullRequestsAnswerNull() throws Exception {
		// The test expects the connector to return null, not throw, when the request is null.
		assertNull(connector.getBalance("C1", null));
		assertNull(connector.getMovements("C1", null));
	}

	@Test
	public void errorsCarryTheStatusAndTheErrorBody() {
		AccountsRequest unknown = new AccountsRequest();
		unknown.setAccountNumber("9999");
		// Account 9999 matches no record, so the ApiStub server answers 404. The cast shows the
		// connector reads that error body as ErrorMessage.
		RestConnectorException e = assertThrows(RestConnectorException.class, () -> connector.getAccounts("C1", unknown));
		assertEquals(404, e.getStatus());
		assertEquals("404", ((ErrorMessage) e.getError()).getCode());
		// A connector with the wrong secret is rejected by the ApiStub server with 401, and that
		// status reaches the caller in the exception.
		assertEquals(401, assertThrows(RestConnectorException.class,
				() -> connector("wrong").getAccounts("C1", new AccountsRequest())).getStatus());
		// The expected 400 is the ApiStub server's answer to a query without customer-id.
		assertEquals(400, assertThrows(RestConnectorException.class,
				() -> connector.getAccounts(null, new AccountsRequest())).getStatus());
	}
}
