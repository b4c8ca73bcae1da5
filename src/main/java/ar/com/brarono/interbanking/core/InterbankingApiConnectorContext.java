/*
 * Supplies the endpoint URLs, scope, service name and client credentials the connector reads.
 */
package ar.com.brarono.interbanking.core;

public interface InterbankingApiConnectorContext {
    String getTokenBaseUrl();
    String getBaseUrl();
    String getScope();
    String getService();
    String getClientId();
    String getClientSecret();
}
