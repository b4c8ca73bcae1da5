package ar.com.brarono.commons.rest.core;

/**
 * Base URL of a RestConnector; the other values are only kept, nothing here reads them.
 */
public class RestConnectorEnvironment {
	/**
	 * This is prefixed verbatim to every path, so keep it without a trailing slash.
	 */
	public String baseUrl;
	public String user;
	public String password;
	public String proxyHost;
	public String proxyPort;

	public RestConnectorEnvironment(String baseUrl, String user, String password, String proxyHost, String proxyPort) {
		this.baseUrl = baseUrl;
		this.user = user;
		this.password = password;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
	}
}
