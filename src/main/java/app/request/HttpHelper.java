package app.request;

import android.net.TrafficStats;

import app.network.core.Metrics;
import app.network.core.Request;
import app.error.ResponseException;

import j.a0;
import j.q;
import j.u;
import j.w;
import j.x;
import j.z;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import support.network.util.NetworkUtils;

public final class HttpHelper {
    public static u client;

    static {
        // At class initialisation client is still null, so a default client is always built here.
        u current = client;
        if (current == null) {
            // Client not set, build default client
            u base = new u(new u.b());
            u.b builder = new u.b(base);
            TimeUnit unit = TimeUnit.SECONDS;
            // All three of these builder fields get the same 60-second value.
            builder.w = j.f0.c_2.c("timeout", 60L, unit);
            builder.x = j.f0.c_2.c("timeout", 60L, unit);
            builder.y = j.f0.c_2.c("timeout", 60L, unit);
            current = new u(builder);
        }
        client = current;
    }

    /**
     * Replaces builder.c with a list built from request.headers. User-Agent is then added again
     * unless those headers already name it.
     */
    public static void applyHeaders(x.a builder, Request request) {
        String userAgent;
        if ((userAgent = request.userAgent) != null) {
            builder.c.c("User-Agent", userAgent);
            builder.c.a_4.add("User-Agent");
            builder.c.a_4.add(userAgent.trim());
        }

        // Copy the request's own headers into a fresh header list
        HashMap<String, List<String>> map = request.headers;

        q.a tempBuilder = new q.a();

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
                            tempBuilder.a(key, value);
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        List<String> aList = tempBuilder.a_4;
        // The list alternates name and value, so pair i has its name at index 2*i.
        String[] strings = aList.toArray(new String[aList.size()]);

        q.a builder2 = new q.a();
        Collections.addAll(builder2.a_4, strings);
        builder.c = builder2;

        userAgent = request.userAgent;
        if (userAgent != null) {
            // Create a case insensitive sorted set of header names
            Set<String> keys = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            // For example, ["accept","a","user-agent","b"] gives the names {accept, user-agent}.
            // The case-insensitive match finds User-Agent, so none is added.
            for (int i = 0, size = strings.length / 2; i < size; ++i) {
                keys.add(strings[i * 2]);
            }
            if (!Collections.unmodifiableSet(keys).contains("User-Agent")) {
                builder.a("User-Agent", request.userAgent);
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
    public static a0 execute(Request request) throws ResponseException {
        try {
            x.a builder = new x.a();
            builder.e(request.url());
            applyHeaders(builder, request);

            z body = null;
            // Codes 0 to 6 pick the verb, and only POST, PUT, DELETE and PATCH send
            // request.body(). Any other code leaves the builder's default method.
            switch (request.method) {
                case 0:
                    builder.d("GET", null);
                    break;
                case 1:
                    body = request.body();
                    builder.d("POST", body);
                    break;
                case 2:
                    body = request.body();
                    builder.d("PUT", body);
                    break;
                case 3:
                    body = request.body();
                    builder.d("DELETE", body);
                    break;
                case 4:
                    builder.d("HEAD", null);
                    break;
                case 6:
                    builder.d("OPTIONS", null);
                    break;
                case 5:
                    body = request.body();
                    builder.d("PATCH", body);
                    break;
                default:
                    break;
            }

            x okHttpRequest = builder.b();

            // The call is stored on request before it runs.
            request.call = client.a(okHttpRequest);

            // Elapsed time and received bytes are sampled around the blocking call only.
            long start = System.currentTimeMillis();
            long rxBytesStart = TrafficStats.getTotalRxBytes();
            a0 response = ((w) request.call).a();
            long elapsed = System.currentTimeMillis() - start;

            // Metrics and analytics are recorded only when response.m is null.
            if (response.m == null) {
                long rxBytes = TrafficStats.getTotalRxBytes();
                // TrafficStats returns -1 when unsupported; the count from response.k is used
                // instead.
                if (rxBytesStart == -1 || rxBytes == -1) {
                    rxBytes = response.k.a();
                } else {
                    rxBytes = rxBytes - rxBytesStart;
                }

                Metrics.get().record(rxBytes, elapsed);
                // Request size is reported as -1 when there is no body or the body is zero bytes
                // long.
                NetworkUtils.reportAnalytics(null, elapsed, body == null || body.a() == 0 ? -1 : body.a(), response.k.a(), false);
            }

            return response;
        } catch (IOException e) {
            throw new ResponseException(e);
        }
    }
}
