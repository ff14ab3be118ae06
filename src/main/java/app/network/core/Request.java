package app.network.core;

import app.error.ResponseException;
import app.executor.DefaultExecutorSupplier;
import app.listener.ResponseListener;
import app.network.executor.ExecutorHolder;
import app.request.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * One HTTP request: built by PostRequestBuilder, run by a RequestTask on the network executor,
 * its result or error handed to the listener on the main thread.
 */
public class Request {

    /**
     * Numbers requests in the order they are submitted, so within one priority the earlier runs
     * first.
     */
    private static final AtomicInteger sequenceGenerator = new AtomicInteger();

    public String userAgent;
    public final HashMap<String, List<String>> headers;
    /**
     * The verb's code as HttpHelper.execute reads it: 1 is POST.
     */
    public final int method;
    public Call call;
    public int sequence;
    public final Priority priority;
    public ResponseType responseType;

    private final String url;
    private final HashMap<String, String> bodyParameters;
    private ResponseListener listener;

    public Request(PostRequestBuilder<?> builder) {
        this.method = 1;
        this.url = builder.url;
        this.priority = builder.priority;
        this.headers = builder.headers;
        this.bodyParameters = builder.bodyParameters;
    }

    public String url() {
        return url;
    }

    /**
     * The added body parameters as a form body.
     */
    public RequestBody body() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Queues the request on the network executor; the body parsed as a JSON object, or the error,
     * reaches the listener on the main thread.
     */
    public void getAsJSONObject(ResponseListener listener) {
        this.responseType = ResponseType.JSON_OBJECT;
        this.listener = listener;
        this.sequence = sequenceGenerator.incrementAndGet();
        ((DefaultExecutorSupplier) ExecutorHolder.get().supplier).networkExecutor
                .submit(new RequestTask(this));
    }

    /**
     * A body that is not a JSON object gives a failed Response.
     */
    public Response parseResponse(okhttp3.Response response) {
        try {
            return Response.success(new JSONObject(response.body().string()));
        } catch (Exception e) {
            return Response.failed(new ResponseException(e));
        }
    }

    public void deliver(final Response response) {
        mainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                listener.onResponse((JSONObject) response.result);
                finish();
            }
        });
    }

    /**
     * No listener in this project takes a raw response, so it is closed and the request finished
     * on the main thread.
     */
    public void deliverResponse(final okhttp3.Response response) {
        mainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                response.close();
                finish();
            }
        });
    }

    public void onError(ResponseException error) {
        listener.onError(error);
    }

    /**
     * Drops the listener once the result or error is delivered.
     */
    public void finish() {
        listener = null;
    }

    private static Executor mainExecutor() {
        return ((DefaultExecutorSupplier) ExecutorHolder.get().supplier).mainExecutor;
    }

    /**
     * Builds a POST request with a form body.
     */
    public static class PostRequestBuilder<T extends PostRequestBuilder> {

        private final String url;
        private Priority priority = Priority.MEDIUM;
        private final HashMap<String, List<String>> headers = new HashMap<>();
        private final HashMap<String, String> bodyParameters = new HashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(String name, String value) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<>();
                headers.put(name, values);
            }
            values.add(value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
