package app.network.core;

import app.error.ResponseException;

/**
 * Outcome of parsing a response: either the parsed result or the error, plus the OkHttp response
 * it came from.
 */
public class Response {

    public final Object result;
    public final ResponseException error;
    public okhttp3.Response response;

    private Response(Object result, ResponseException error) {
        this.result = result;
        this.error = error;
    }

    public static Response success(Object result) {
        return new Response(result, null);
    }

    public static Response failed(ResponseException error) {
        return new Response(null, error);
    }
}
