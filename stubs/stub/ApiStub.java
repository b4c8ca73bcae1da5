/*
 * Stand-in for the remote accounts API and its token service, which can't be had here: it serves
 * the records of stubs/data.json on localhost to the example and the tests.
 */
package stub;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiStub {
	private static final ObjectMapper json = new ObjectMapper();
	// Parametro del query => campo del registro.
	private static final Map<String, String> FILTERS = Map.of("customer-id", "customer", "bank-number", "bankNumber",
			"account-number", "accountNumber", "account-type", "accountType", "currency", "currency");

	private final Map<String, Object> data;
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();

	private ApiStub(String dataFile) throws IOException {
		data = json.readValue(new File(dataFile), Map.class);
	}

	public static HttpServer start(int port, String dataFile) throws IOException {
		ApiStub stub = new ApiStub(dataFile);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			try {
				stub.handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), "stubs/data.json");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String clientId = (String) data.get("clientId");
		if (path.equals("/cas/oidc/accessToken")) {
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!"client_credentials".equals(form.get("grant_type")) || !clientId.equals(form.get("client_id"))
					|| !data.get("clientSecret").equals(form.get("client_secret"))
					|| exchange.getRequestHeaders().getFirst("service") == null) {
				fail(exchange, 401, "Credenciales invalidas");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.add("Bearer " + token);
			send(exchange, 200, Map.of("access_token", token, "token_type", "Bearer"));
			return;
		}
		if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))
				|| !clientId.equals(exchange.getRequestHeaders().getFirst("client_id"))) {
			fail(exchange, 401, "Token o client_id invalido");
			return;
		}
		if (query.get("customer-id") == null) {
			fail(exchange, 400, "Falta customer-id");
			return;
		}
		Map<String, String> filters = new HashMap<>();
		FILTERS.forEach((param, field) -> {
			if (query.containsKey(param)) {
				filters.put(field, query.get(param));
			}
		});
		// /accounts, /accounts/{accountNumber}, /accounts/balances, /accounts/{accountNumber}/movements/{movementType}
		String[] parts = path.split("/");
		String list = parts.length == 5 ? "movements" : path.equals("/accounts/balances") ? "balances" : "accounts";
		if (parts.length > 2 && !list.equals("balances")) {
			filters.put("accountNumber", parts[2]);
		}
		if (parts.length == 5) {
			filters.put("movementType", parts[4]);
		}
		List<Map<String, Object>> records = new ArrayList<>();
		for (Map<String, Object> record : (List<Map<String, Object>>) data.get(list)) {
			String date = (String) record.get("date");
			if (filters.entrySet().stream().allMatch(filter -> filter.getValue().equals(record.get(filter.getKey())))
					&& (date == null || date.compareTo(query.getOrDefault("date-since", date)) >= 0
							&& date.compareTo(query.getOrDefault("date-until", date)) <= 0)) {
				records.add(record);
			}
		}
		if (parts.length == 3 && list.equals("accounts") && records.isEmpty()) {
			fail(exchange, 404, "Cuenta inexistente");
			return;
		}
		int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(records.size())));
		int from = Math.min((Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit, records.size());
		send(exchange, 200, Map.of(list, records.subList(from, Math.min(from + limit, records.size()))));
	}

	private static Map<String, String> parse(String text) {
		Map<String, String> values = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			String[] nameValue = pair.split("=", 2);
			values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
					URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
		}
		return values;
	}

	private static void fail(HttpExchange exchange, int status, String message) throws IOException {
		send(exchange, status, Map.of("code", String.valueOf(status), "message", message));
	}

	private static void send(HttpExchange exchange, int status, Object body) throws IOException {
		byte[] bytes = json.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}
}
