/*
 * Runs one Request on a pool thread: it performs the HTTP call, then hands back the raw response,
 * turns a status of 400 or more into an error, or parses the body and delivers the result. Errors
 * reach the main thread through notifyError, and the response goes to NetworkUtils.closeResponse
 * on every path.
 */
package app.request;

import app.network.core.Priority;
import app.network.core.Request;
import app.network.core.ResponseType;
import app.error.ResponseException;
import app.executor.DefaultExecutorSupplier;
import app.network.executor.ExecutorHolder;

import okhttp3.Response;

import java.util.concurrent.Executor;

import support.network.util.NetworkUtils;

public class RequestTask implements Runnable {

    public final Request request;
    /**
     * sequence and priority are copied from the request so PriorityFuture.compareTo can order
     * queued tasks.
     */
    public final int sequence;
    public final Priority priority;

    public RequestTask(Request request) {
        this.request = request;
        this.sequence = request.sequence;
        this.priority = request.priority;
    }

    /**
     * Posts to the main executor so onError runs on the main thread, with finish following it in
     * the same runnable.
     */
    public final void notifyError(final Request request, final ResponseException error) {
        Executor mainExecutor = ((DefaultExecutorSupplier) ExecutorHolder.get()
                .supplier).mainExecutor;
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                request.onError(error);
                request.finish();
            }
        });
    }


    @Override
    public void run() {
        Response response = null;
        try {
            response = HttpHelper.execute(request);
            // Raw-response requests get the response whatever its status code; the error check
            // below is skipped.
            if (request.responseType == ResponseType.OK_HTTP_RESPONSE) {
                request.deliverResponse(response);
            } else if (response.code() >= 400) {
                final ResponseException responseException = new ResponseException(response);
                NetworkUtils.applyServerError(responseException, request, response.code());
                notifyError(request, responseException);
            } else {
                app.network.core.Response r = request.parseResponse(response);

                if (r.error != null) {
                    notifyError(this.request, r.error);
                } else {
                    r.response = response;
                    this.request.deliver(r);
                }
            }
        } catch (Exception e) {
            // Any exception in the try, including any thrown by parseResponse or deliver, is
            // wrapped and reported as an error.
            final ResponseException responseException = new ResponseException(e);
            notifyError(request, responseException);
        } finally {
            // Runs on every path, with response still null when HttpHelper.execute threw.
            NetworkUtils.closeResponse(response, request);
        }
    }

}
