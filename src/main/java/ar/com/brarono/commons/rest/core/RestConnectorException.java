package ar.com.brarono.commons.rest.core;

/**
 * Status y cuerpo de una respuesta de error, o la falla de transporte.
 */
public class RestConnectorException extends Exception {
	private static final long serialVersionUID = 1L;

	private int status;
	private Object error;

	/**
	 * error holds the body read as the caller's error class, for example ErrorMessage, or as
	 * String for a POST.
	 */
	public RestConnectorException(int status, Object error) {
		super("Respuesta con status " + status);
		this.status = status;
		this.error = error;
	}

	/**
	 * For transport failures, status stays 0 and error stays null.
	 */
	public RestConnectorException(Throwable cause) {
		super(cause);
	}

	public int getStatus() {
		return status;
	}

	public Object getError() {
		return error;
	}
}
