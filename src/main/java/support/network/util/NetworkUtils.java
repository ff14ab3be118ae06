package support.network.util;

import app.error.ResponseException;
import app.network.core.Request;
import app.network.core.ResponseType;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Helpers RequestTask and HttpHelper use around a network call.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Would hand the figures of a call to an analytics listener; the app passes none, so nothing
     * is reported.
     */
    public static void reportAnalytics(Object listener, long timeTakenInMillis, long bytesSent,
                                       long bytesReceived, boolean isFromCache) {
    }

    /**
     * Keeps the server's error body with the error: the response itself is closed when the task
     * ends, before onError runs on the main thread. The status stays in error.response.code().
     */
    public static void applyServerError(ResponseException error, Request request, int code) {
        Response response = error.response;
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try {
            error.response = response.newBuilder()
                    .body(ResponseBody.create(body.contentType(), body.bytes()))
                    .build();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the response once the task is done with it, unless it was delivered raw. A null
     * response (the call failed) is left alone.
     */
    public static void closeResponse(Response response, Request request) {
        if (response != null && request.responseType != ResponseType.OK_HTTP_RESPONSE) {
            response.close();
        }
    }
}
