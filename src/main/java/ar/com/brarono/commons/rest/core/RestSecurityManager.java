package ar.com.brarono.commons.rest.core;

import javax.ws.rs.client.Invocation;

/**
 * Adds the security headers to each request that a RestConnector sends.
 */
public interface RestSecurityManager {
	/**
	 * The connector builds the request from the returned builder, not from the argument.
	 */
	Invocation.Builder addHeaders(Invocation.Builder builder) throws RestConnectorException;
	boolean getDisableHTTPSErrors();
}
