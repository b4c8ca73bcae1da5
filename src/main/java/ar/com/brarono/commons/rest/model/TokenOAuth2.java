/*
 * Holds the access_token field of a token reply, mapped by its JSON name.
 */
package ar.com.brarono.commons.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TokenOAuth2 {
	@JsonProperty("access_token")
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}
}
