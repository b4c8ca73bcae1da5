/*
 * Code and message of an error body. For a 404 the tests expect the code "404" as text.
 */
package ar.com.brarono.interbanking.model.financiero;

public class ErrorMessage {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
