/*
 * Runs GET queries for accounts, balances and movements against the configured base URL, and
 * supplies the headers that authenticate them. Each public query method builds a path, optional
 * path template values and query parameters through the overloaded addParameter helpers. It then
 * passes them to a RestConnector that was given this instance as its RestSecurityManager. When
 * addHeaders is invoked it requests a new OAuth2 token every time, because getToken keeps no
 * cached token. The token request uses its own connector, whose TokenSecurityManager adds only a
 * service header.
 */
package ar.com.brarono.interbanking.core;

import ar.com.brarono.commons.rest.core.RestConnector;
import ar.com.brarono.commons.rest.core.RestConnectorEnvironment;
import ar.com.brarono.commons.rest.core.RestConnectorException;
import ar.com.brarono.commons.rest.core.RestSecurityManager;
import ar.com.brarono.commons.rest.model.TokenOAuth2;
import ar.com.brarono.commons.rest.util.QueryBuilder;
import ar.com.brarono.interbanking.io.financiero.AccountsRequest;
import ar.com.brarono.interbanking.io.financiero.AccountsResponse;
import ar.com.brarono.interbanking.io.financiero.BalanceRequest;
import ar.com.brarono.interbanking.io.financiero.BalanceResponse;
import ar.com.brarono.interbanking.io.financiero.MovementsRequest;
import ar.com.brarono.interbanking.io.financiero.MovementsResponse;
import ar.com.brarono.interbanking.model.financiero.ErrorMessage;
import ar.com.brarono.interbanking.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InterbankingApiConnector implements RestSecurityManager {
	
	private static final Logger log = LogManager.getLogger(InterbankingApiConnector.class);

	private InterbankingApiConnectorContext context;
	/**
	 * Points at the token base URL and is used only by getToken; environment serves the account,
	 * balance and movement queries and is also handed to TokenSecurityManager.
	 */
	private RestConnectorEnvironment tokenEnvironment;
	private RestConnectorEnvironment environment;
	private RestConnector restConnector;
	
	public InterbankingApiConnector(InterbankingApiConnectorContext interbankingApiConnectorContext) {
		context = interbankingApiConnectorContext;
		environment = new RestConnectorEnvironment(context.getBaseUrl(), null, null, null, null);
		tokenEnvironment = new RestConnectorEnvironment(context.getTokenBaseUrl(), null, null, null, null);
		// Passing this makes the instance the connector's RestSecurityManager, which ties
		// addHeaders and getDisableHTTPSErrors to every data request.
		restConnector = new RestConnector(environment, this);
		
		log.debug("Creando connector InterbankingApiConnector con " 
				+ "[baseUrl='" + environment.baseUrl + "'," 
				+ "clientId='" + context.getClientId() + "']");
	}	
	
	/**
	 * accountsRequest must be non-null, since its getters are called without a check. A null
	 * request throws NullPointerException instead of returning null as getBalance and getMovements
	 * do.
	 */
	public AccountsResponse getAccounts(String clientCode, AccountsRequest accountsRequest) throws RestConnectorException {
		log.debug("[getAccounts] Request GET con clientCode [" + clientCode + "]");
		
		String path = "/accounts";
		Map<String, Object> templateParameters = new HashMap<String, Object>();
		
		// With an account number the path becomes /accounts/{accountNumber} and the number is sent
		// as a template value. Without one, the plain /accounts listing is queried.
		if (!StringUtil.isEmptyNull(accountsRequest.getAccountNumber())) {
			path += "/{accountNumber}";
			templateParameters.put("accountNumber", accountsRequest.getAccountNumber());
		}
		
		QueryBuilder builder = QueryBuilder.Builder().path(path);
		// Collects a readable copy of the added parameters for the debug log only; it is never
		// sent with the request.
		StringBuffer requestParamsString = new StringBuffer();

		// addParameter skips null or empty values, so only the fields that are filled in become
		// query parameters.
		addParameter(builder, requestParamsString, "customer-id", clientCode);
		addParameter(builder, requestParamsString, "bank-number", accountsRequest.getBankNumber());
		addParameter(builder, requestParamsString, "account-type", accountsRequest.getAccountType());
		addParameter(builder, requestParamsString, "currency", accountsRequest.getCurrency());
		addParameter(builder, requestParamsString, "limit", accountsRequest.getLimit());
		addParameter(builder, requestParamsString, "page", accountsRequest.getPage());

		log.debug("[getAccounts] Request GET con " + requestParamsString);
		// No request body is passed. ErrorMessage is given as the error type, and the cast assumes
		// genericGet returns an AccountsResponse.
		AccountsResponse response = (AccountsResponse)restConnector.genericGet(
				null, AccountsResponse.class, ErrorMessage.class, builder.build(), templateParameters);
		log.debug("[getAccounts] Response GET [" + response + "]");
		
		return response;		
	}
	
	public BalanceResponse getBalance(String clientCode, BalanceRequest balanceRequest) throws RestConnectorException {
		log.debug("[getBalance] Request GET con clientCode [" + clientCode + "]");		

		// A null request returns null with a warning and makes no API call, so callers must handle
		// a null result.
		if (balanceRequest == null) {
			log.warn("[getBalance] No se realiza la consulta de saldos porque balanceRequest es null");
			return null;
		}
		
		String path = "/accounts/balances";
		// Stays empty because this path has no placeholders, but genericGet still receives it.
		Map<String, Object> templateParameters = new HashMap<String, Object>();
		
		QueryBuilder builder = QueryBuilder.Builder().path(path);
		StringBuffer requestParamsString = new StringBuffer();

		addParameter(builder, requestParamsString, "customer-id", clientCode);
		addParameter(builder, requestParamsString, "bank-number", balanceRequest.getBankNumber());
		addParameter(builder, requestParamsString, "account-number", balanceRequest.getAccountNumber());
		addParameter(builder, requestParamsString, "account-type", balanceRequest.getAccountType());
		addParameter(builder, requestParamsString, "currency", balanceRequest.getCurrency());
		
		// These values go through the Date overload, which writes them as a four-digit year,
		// two-digit month and two-digit day joined by hyphens.
		addParameter(builder, requestParamsString, "date-since", balanceRequest.getDateSince());
		addParameter(builder, requestParamsString, "date-until", balanceRequest.getDateUntil());
		
		addParameter(builder, requestParamsString, "limit", balanceRequest.getLimit());
		addParameter(builder, requestParamsString, "page", balanceRequest.getPage());

		log.debug("[getBalance] Request GET con " + requestParamsString);
		
		BalanceResponse response = (BalanceResponse)restConnector.genericGet(
				null, BalanceResponse.class, ErrorMessage.class, builder.build(), templateParameters);
		log.debug("[getBalance] Response GET [" + response + "]");
		
		return response;		
	}	
	
	public MovementsResponse getMovements(String clientCode, MovementsRequest movementsRequest) throws RestConnectorException {
		log.debug("[getMovements] Request GET con clientCode [" + clientCode + "]");		

		if (movementsRequest == null) {
			log.warn("[getMovements] No se realiza la consulta de saldos porque movementsRequest es null");
			return null;
		}
		
		// Both placeholders are filled from the request. The account number is also sent again as
		// the account-number query parameter below.
		String path = "/accounts/{account-number}/movements/{movement-type}";
		Map<String, Object> templateParameters = new HashMap<String, Object>();
		templateParameters.put("account-number", movementsRequest.getAccountNumber());
		templateParameters.put("movement-type", movementsRequest.getMovementType());
		
		QueryBuilder builder = QueryBuilder.Builder().path(path);
		StringBuffer requestParamsString = new StringBuffer();

		addParameter(builder, requestParamsString, "customer-id", clientCode);
		addParameter(builder, requestParamsString, "bank-number", movementsRequest.getBankNumber());
		addParameter(builder, requestParamsString, "account-number", movementsRequest.getAccountNumber());
		addParameter(builder, requestParamsString, "account-type", movementsRequest.getAccountType());
		addParameter(builder, requestParamsString, "currency", movementsRequest.getCurrency());
		
		addParameter(builder, requestParamsString, "date-since", movementsRequest.getDateSince());
		addParameter(builder, requestParamsString, "date-until", movementsRequest.getDateUntil());
		
		addParameter(builder, requestParamsString, "limit", movementsRequest.getLimit());
		addParameter(builder, requestParamsString, "page", movementsRequest.getPage());

		log.debug("[getMovements] Request GET con " + requestParamsString);
		
		MovementsResponse response = (MovementsResponse)restConnector.genericGet(
				null, MovementsResponse.class, ErrorMessage.class, builder.build(), templateParameters);
		log.debug("[getMovements] Response GET [" + response + "]");
		
		return response;		
	}		
	
	/**
	 * Fetches a fresh token on each call, then sets a Bearer Authorization header and the
	 * client_id header. If getToken throws, the exception propagates and neither header is added.
	 */
	@Override
	public Invocation.Builder addHeaders(Invocation.Builder builder) throws RestConnectorException {
		TokenOAuth2 token = getToken();
		
		builder.header("Authorization", "Bearer " + token.getAccessToken());
		builder.header("client_id", context.getClientId());
		
		return builder;		
	}
	
	/**
	 * Performs an OAuth2 client-credentials exchange: the client id, client secret and grant type
	 * go in a form body, the scope is appended to the query string, and the reply is read as
	 * TokenOAuth2.
	 */
	private TokenOAuth2 getToken() throws RestConnectorException {
		Form form = new Form();
		form.param("grant_type", "client_credentials");
		form.param("client_secret", context.getClientSecret());
		form.param("client_id", context.getClientId());
		
		log.trace("[getToken] Por recuperar token con clientId [" + context.getClientId() + "], scope [" + context.getScope() + "]");
		// A new connector is built on each call against tokenEnvironment. It uses
		// TokenSecurityManager rather than this instance, so the token request does not go back
		// through addHeaders.
		RestConnector tokenConnector = new RestConnector(tokenEnvironment, new TokenSecurityManager(environment, context.getService()));		
		TokenOAuth2 tokenOAuth2Response = (TokenOAuth2) tokenConnector.genericPost(
				form, 
				TokenOAuth2.class, 
				"/cas/oidc/accessToken?scope=" + context.getScope(), 
				MediaType.APPLICATION_JSON, 
				MediaType.APPLICATION_FORM_URLENCODED);
		log.debug("[getToken] Token recuperado");

		return tokenOAuth2Response;
	}

	/**
	 * Security manager used only for the token request; its headers are limited to the configured
	 * service value.
	 */
	public static class TokenSecurityManager implements RestSecurityManager {
		RestConnectorEnvironment environment;
		String service;
		TokenSecurityManager(RestConnectorEnvironment environment, String service) {
			this.environment = environment;
			this.service = service;
		}
		@Override
		public Invocation.Builder addHeaders(Invocation.Builder builder) {
			builder.header("service", service);
			return builder;
		}
		public boolean getDisableHTTPSErrors() {
			return false;
		}
	}
	
	/**
	 * Both this class and TokenSecurityManager return false from this method.
	 */
	public boolean getDisableHTTPSErrors() {
		return false;
	}	

	/**
	 * Adds the pair only when the value is non-empty. For example, currency ARS is added to the
	 * builder and appends " currency [ARS]" to the log text; a null or empty currency changes
	 * neither.
	 */
	private void addParameter(QueryBuilder builder, StringBuffer parameterString, String parameterName, String parameterValue) {
		if (!StringUtil.isEmptyNull(parameterValue)) {
			builder.add(parameterName, parameterValue);
			parameterString.append(" ").append(parameterName).append(" [").append(parameterValue).append("]");
		}
	}
	
	/**
	 * A null date is skipped. Otherwise a new SimpleDateFormat formats it in the JVM default time
	 * zone, so no formatter instance is shared between calls or threads.
	 */
	private void addParameter(QueryBuilder builder, StringBuffer parameterString, String parameterName, Date parameterValue) {
		if (parameterValue != null) {
			String sParameterValue = new SimpleDateFormat("yyyy-MM-dd").format(parameterValue);
			builder.add(parameterName, sParameterValue);
			parameterString.append(" ").append(parameterName).append(" [").append(sParameterValue).append("]");
		}
	}	
}
