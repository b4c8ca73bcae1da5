/*
 * Sends JSON requests through one shared JAX-RS client and maps each reply to a class the caller
 * chooses. genericGet and genericPost build an invocation against environment.baseUrl plus a path.
 * They let the RestSecurityManager add its headers and then pass the invocation to invoke. invoke
 * reads a 2xx body as responseClass and wraps any other status, together with its body, in a
 * RestConnectorException.
 */
package ar.com.brarono.commons.rest.core;

import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ContextResolver;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class RestConnector {

	// Las propiedades desconocidas de una respuesta se ignoran.
	private static final Client client = ClientBuilder.newClient().register(new ContextResolver<ObjectMapper>() {
		// The client is static, so every RestConnector instance reads JSON through a new mapper
		// built here on each lookup.
		public ObjectMapper getContext(Class<?> type) {
			return new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		}
	});

	private RestConnectorEnvironment environment;
	private RestSecurityManager securityManager;

	public RestConnector(RestConnectorEnvironment environment, RestSecurityManager securityManager) {
		this.environment = environment;
		this.securityManager = securityManager;
	}

	/**
	 * headers: headers extra del request, o null.
	 */
	public Object genericGet(Map<String, Object> headers, Class<?> responseClass, Class<?> errorClass,
			String path, Map<String, Object> templateParameters) throws RestConnectorException {
		// The path is joined to baseUrl as plain text, so the separator between them must come
		// from one of the two. Templates such as {id} in the path are filled from
		// templateParameters.
		Invocation.Builder builder = client.target(environment.baseUrl + path)
				.resolveTemplates(templateParameters).request(MediaType.APPLICATION_JSON);
		if (headers != null) {
			headers.forEach(builder::header);
		}
		// addHeaders runs after the caller's headers are set, on the same builder, and it may
		// throw RestConnectorException before anything is sent.
		return invoke(securityManager.addHeaders(builder).buildGet(), responseClass, errorClass);
	}

	public Object genericPost(Object entity, Class<?> responseClass, String path, String acceptType,
			String contentType) throws RestConnectorException {
		Invocation.Builder builder = client.target(environment.baseUrl + path).request(acceptType);
		// POST errors are always read as String.class, so the error in the exception is the body
		// as text.
		return invoke(securityManager.addHeaders(builder).buildPost(Entity.entity(entity, contentType)),
				responseClass, String.class);
	}

	private Object invoke(Invocation invocation, Class<?> responseClass, Class<?> errorClass) throws RestConnectorException {
		try {
			Response response = invocation.invoke();
			// Any status in the 2xx family counts as success, for example 200 or 201. Every other
			// status takes the error path.
			if (response.getStatusInfo().getFamily() == Response.Status.Family.SUCCESSFUL) {
				return response.readEntity(responseClass);
			}
			throw new RestConnectorException(response.getStatus(), response.readEntity(errorClass));
		} catch (ProcessingException e) {
			// This also catches readEntity failures from either branch, so an unmappable body
			// surfaces with status left at 0.
			throw new RestConnectorException(e);
		}
	}
}
