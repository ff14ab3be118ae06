package app.error;

import j.a0;

/**
 * Exception style class encapsulating  responses including http status of failed requests
 */
public class ResponseException extends Exception {

    public a0 response;

    /**
     * response is only set by this constructor; the cause-based one leaves it null.
     */
    public ResponseException(a0 response){
        this.response = response;
    }

    /**
     * Creates a new ResponseException with the given cause.
     *
     * @param cause the cause
     */
    public ResponseException(Throwable cause) {
        super(cause);
    }
}
