package app.request;

import android.net.TrafficStats;

import app.network.core.Metrics;
import app.network.core.Request;
import app.error.ResponseException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import support.network.util.NetworkUtils;

public final class HttpHelper {
    public static OkHttpClient client;

    static {
        // At class initialisation client is still null, so a default client is always built here.
        if (client == null) {
            // Client not set, build default client
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            // Connect, read and write timeouts all get the same 60-second value.
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.writeTimeout(60L, TimeUnit.SECONDS);
            // A run may point Facebook's host elsewhere through the "facebook.host" property.
            builder.addInterceptor(new FacebookHostInterceptor());
            client = builder.build();
        }
    }

    /**
     * Replaces the builder's headers with those built from request.headers. User-Agent is then
     * added again unless those headers already name it.
     */
    public static void applyHeaders(okhttp3.Request.Builder builder, Request request) {
        if (request.userAgent != null) {
            builder.header("User-Agent", request.userAgent);
        }

        // Copy the request's own headers into a fresh header list
        HashMap<String, List<String>> map = request.headers;

        Headers.Builder tempBuilder = new Headers.Builder();

        // An exception stops the copy midway; pairs copied before it are kept.
        try {
            if (map != null) {
                List<String> values;
                String key;
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    key = entry.getKey();
                    values = entry.getValue();
                    // Null value lists are skipped, and each value becomes its own name/value
                    // pair.
                    if (values != null) {
                        for (String value : values) {
                            tempBuilder.add(key, value);
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        Headers headers = tempBuilder.build();
        builder.headers(headers);

        if (request.userAgent != null) {
            // A case insensitive sorted set of header names
            Set<String> keys = headers.names();
            // For example, headers accept: a and user-agent: b give the names {accept, user-agent}.
            // The case-insensitive match finds User-Agent, so none is added.
            if (!keys.contains("User-Agent")) {
                builder.addHeader("User-Agent", request.userAgent);
            }
        }
    }

    /**
     * Performs a HTTP request with the specified parameters
     *
     * @param request request to process
     * @return the response
     * @throws ResponseException  if the HTTP request fails or times out
     */
    public static Response execute(Request request) throws ResponseException {
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(request.url());
            applyHeaders(builder, request);

            RequestBody body = null;
            // Codes 0 to 6 pick the verb, and only POST, PUT, DELETE and PATCH send
            // request.body(). Any other code leaves the builder's default method.
            switch (request.method) {
                case 0:
                    builder.method("GET", null);
                    break;
                case 1:
                    body = request.body();
                    builder.method("POST", body);
                    break;
                case 2:
                    body = request.body();
                    builder.method("PUT", body);
                    break;
                case 3:
                    body = request.body();
                    builder.method("DELETE", body);
                    break;
                case 4:
                    builder.method("HEAD", null);
                    break;
                case 6:
                    builder.method("OPTIONS", null);
                    break;
                case 5:
                    body = request.body();
                    builder.method("PATCH", body);
                    break;
                default:
                    break;
            }

            okhttp3.Request okHttpRequest = builder.build();

            // The call is stored on request before it runs.
            request.call = client.newCall(okHttpRequest);

            // Elapsed time and received bytes are sampled around the blocking call only.
            long start = System.currentTimeMillis();
            long rxBytesStart = TrafficStats.getTotalRxBytes();
            Response response = request.call.execute();
            long elapsed = System.currentTimeMillis() - start;

            // Metrics and analytics are recorded only when the response is not from the cache.
            if (response.cacheResponse() == null) {
                long rxBytes = TrafficStats.getTotalRxBytes();
                // TrafficStats returns UNSUPPORTED where it cannot count; the body's content
                // length is used instead.
                if (rxBytesStart == TrafficStats.UNSUPPORTED || rxBytes == TrafficStats.UNSUPPORTED) {
                    rxBytes = response.body().contentLength();
                } else {
                    rxBytes = rxBytes - rxBytesStart;
                }

                Metrics.get().record(rxBytes, elapsed);
                // Request size is reported as -1 when there is no body or the body is zero bytes
                // long.
                NetworkUtils.reportAnalytics(null, elapsed, body == null || body.contentLength() == 0 ? -1 : body.contentLength(), response.body().contentLength(), false);
            }

            return response;
        } catch (IOException e) {
            throw new ResponseException(e);
        }
    }

    /**
     * When the system property "facebook.host" names a host and port, requests to facebook.com or
     * any of its subdomains go there over plain http instead, with the same path and query.
     */
    static final class FacebookHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Request original = chain.request();
            String facebookHost = System.getProperty("facebook.host");
            HttpUrl url = original.url();
            String host = url.host();
            if (facebookHost == null || facebookHost.isEmpty()
                    || !(host.equals("facebook.com") || host.endsWith(".facebook.com"))) {
                return chain.proceed(original);
            }
            HttpUrl target = HttpUrl.get("http://" + facebookHost + "/");
            HttpUrl rewritten = url.newBuilder()
                    .scheme("http")
                    .host(target.host())
                    .port(target.port())
                    .build();
            return chain.proceed(original.newBuilder().url(rewritten).build());
        }
    }
}
