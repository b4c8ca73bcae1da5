/*
 * Builds a relative URL from a path and name=value pairs, URL-encoding only the values.
 */
package ar.com.brarono.commons.rest.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Arma path?nombre=valor&... con los valores codificados para URL.
 */
public class QueryBuilder {
	private String path;
	private StringBuilder query = new StringBuilder();

	public static QueryBuilder Builder() {
		return new QueryBuilder();
	}

	public QueryBuilder path(String path) {
		this.path = path;
		return this;
	}

	public QueryBuilder add(String name, String value) {
		// The first pair gets ? and later ones get &. For example, add("a","x y") then
		// add("b","1") gives ?a=x+y&b=1.
		query.append(query.length() == 0 ? "?" : "&").append(name).append("=")
				.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		return this;
	}

	public String build() {
		return path + query;
	}
}
