package app.error;

import okhttp3.Response;

/**
 * Exception style class encapsulating  responses including http status of failed requests
 */
public class ResponseException extends Exception {

    public Response response;

    /**
     * response is set by this constructor (NetworkUtils.applyServerError then swaps in a copy whose
     * body stays readable); the cause-based one leaves it null.
     */
    public ResponseException(Response response){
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
