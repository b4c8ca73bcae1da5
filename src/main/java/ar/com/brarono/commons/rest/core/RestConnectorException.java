package ar.com.brarono.commons.rest.core;

/**
 * Error de una llamada REST: el status y el cuerpo de error que respondio el servidor, o la falla
 * de transporte que impidio la llamada.
 */
public class RestConnectorException extends Exception {
	private static final long serialVersionUID = 1L;

	private int status;
	private Object error;

	public RestConnectorException(int status, Object error) {
		super("Respuesta con status " + status);
		this.status = status;
		this.error = error;
	}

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
