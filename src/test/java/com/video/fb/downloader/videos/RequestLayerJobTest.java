package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import app.common.mobile.MobileMainPrefs;
import app.error.ResponseException;
import app.executor.DefaultExecutorSupplier;
import app.executor.PriorityExecutor;
import app.listener.ResponseListener;
import app.network.core.Priority;
import app.network.core.Request;
import app.network.executor.ExecutorHolder;
import app.request.HttpHelper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.facebook.FacebookStandIn;

/** Job 19: requests queued by priority and order, run over HTTP, parsed, delivered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerJobTest {
    private FacebookStandIn facebook;
    private HttpServer local;
    private final CountDownLatch hold = new CountDownLatch(1);
    private volatile boolean holding;
    private volatile String answerType = "application/json";
    private volatile String answer = "{\"ok\":true}";
    private volatile Headers seenHeaders;
    private volatile String seenMethod;
    private volatile String seenBody;

    @Before public void setUp() {
        AppTestSupport.resetSingletons();
    }

    @After public void tearDown() {
        hold.countDown();
        if (facebook != null) facebook.stop();
        if (local != null) local.stop(0);
        System.clearProperty("facebook.host");
    }

    /** Records what the listener got, and whether it came on the main thread. */
    static final class Result implements ResponseListener {
        volatile JSONObject json;
        volatile ResponseException error;
        volatile boolean onMain;

        @Override public void onResponse(JSONObject response) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            json = response;
        }

        @Override public void onError(ResponseException e) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }
    }

    private static Result run(Request request) throws Exception {
        Result result = new Result();
        request.getAsJSONObject(result);
        AppTestSupport.awaitMain(() -> result.json != null || result.error != null);
        assertTrue("delivered on the main thread", result.onMain);
        return result;
    }

    private static Request.PostRequestBuilder<?> post(String url) {
        return new Request.PostRequestBuilder<>(url);
    }

    /** A local server that records the request and answers with answerType/answer, or waits while holding. */
    private String startLocal() throws IOException {
        local = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        local.createContext("/", ex -> {
            seenMethod = ex.getRequestMethod();
            seenHeaders = ex.getRequestHeaders();
            seenBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                if (holding) hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answerType);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        local.start();
        return "http://localhost:" + local.getAddress().getPort() + "/capture";
    }

    @Test public void storiesRequestReachesOnResponseOnTheMainThread() throws Exception {
        facebook = AppTestSupport.startFacebook();
        AppTestSupport.storeLogin(facebook);
        MobileMainPrefs prefs = MobileMainPrefs.getInstance(RuntimeEnvironment.getApplication());
        Request request = post("https://www.facebook.com/api/graphql/")
                .addHeaders("accept-language", "en,en-US;q=0.9")
                .addHeaders("cookie", prefs.getString("fbMobileCookies"))
                .addHeaders("user-agent", "Mozilla/5.0")
                .addHeaders("Content-Type", "application/json")
                .addBodyParameter("fb_dtsg", prefs.getString("fbMobileKey"))
                .addBodyParameter("variables", "{\"bucketsCount\":200,\"initialBucketID\":null,\"scale\":3}")
                .addBodyParameter("doc_id", "2893638314007950")
                .setPriority(Priority.MEDIUM)
                .build();

        Result result = run(request);

        assertNull(result.error);
        JSONObject me = result.json.getJSONObject("data").getJSONObject("me");
        assertEquals("Mira Stone", me.getString("name"));
        assertEquals("100001", me.getString("id"));
        assertEquals(2, me.getJSONObject("unified_stories_buckets").getJSONArray("edges").length());
    }

    @Test public void queuedRequestsRunByPriorityThenSequence() throws Exception {
        String url = startLocal();
        holding = true;
        // The network executor's two threads are taken by these, so the rest wait in its queue.
        Result first = new Result();
        Result second = new Result();
        post(url).build().getAsJSONObject(first);
        post(url).build().getAsJSONObject(second);
        Request low = post(url).setPriority(Priority.LOW).build();
        Request high1 = post(url).setPriority(Priority.HIGH).build();
        Request medium = post(url).setPriority(Priority.MEDIUM).build();
        Request high2 = post(url).setPriority(Priority.HIGH).build();
        Request immediate = post(url).setPriority(Priority.IMMEDIATE).build();
        for (Request r : Arrays.asList(low, high1, medium, high2, immediate)) r.getAsJSONObject(new Result());

        PriorityExecutor executor = ((DefaultExecutorSupplier) ExecutorHolder.get().supplier).networkExecutor;
        List<Request> order = new ArrayList<>();
        Runnable next;
        while ((next = executor.getQueue().poll()) != null) {
            order.add(((PriorityExecutor.PriorityFuture) next).request.request);
        }
        assertEquals(Arrays.asList(immediate, high1, high2, medium, low), order);
        hold.countDown();
        AppTestSupport.awaitMain(() -> first.json != null && second.json != null);
    }

    @Test public void formBodyAndHeadersAreSentAsBuilt() throws Exception {
        String url = startLocal();
        Result result = run(post(url)
                .addHeaders("cookie", "c_user=1; xs=abc")
                .addHeaders("user-agent", "Agent/1")
                .addHeaders("x-twice", "a")
                .addHeaders("x-twice", "b")
                .addHeaders("Content-Type", "application/json")
                .addBodyParameter("fb_dtsg", "k+&=/")
                .addBodyParameter("variables", "{\"bucketID\":\"100002\"}")
                .build());

        assertEquals(true, result.json.getBoolean("ok"));
        assertEquals("POST", seenMethod);
        assertEquals("c_user=1; xs=abc", seenHeaders.getFirst("Cookie"));
        assertEquals("Agent/1", seenHeaders.getFirst("User-Agent"));
        assertEquals(Arrays.asList("a", "b"), seenHeaders.get("X-twice"));
        assertEquals("application/x-www-form-urlencoded", seenHeaders.getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        for (String pair : seenBody.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("fb_dtsg", "k+&=/");
        expected.put("variables", "{\"bucketID\":\"100002\"}");
        assertEquals(expected, form);
    }

    @Test public void failuresEndInOnError() throws Exception {
        // A status of 400 and up: not parsed, the response kept with its body readable on the main thread.
        facebook = AppTestSupport.startFacebook();
        Result denied = run(post("https://www.facebook.com/api/graphql/")
                .addBodyParameter("doc_id", "2893638314007950").build());
        assertNull(denied.json);
        assertEquals(401, denied.error.response.code());
        assertEquals(1357001, new JSONObject(denied.error.response.body().string())
                .getJSONObject("error").getInt("code"));

        // A network failure: no response, the connection error as the cause.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Result offline = run(post("http://localhost:" + closed + "/api/graphql/").build());
        assertNull(offline.json);
        assertNull(offline.error.response);
        assertTrue(rootCause(offline.error) instanceof IOException);

        // A body that is not JSON: no response, the parse error as the cause.
        String url = startLocal();
        answerType = "text/html";
        answer = "<html>not json</html>";
        Result garbled = run(post(url).build());
        assertNull(garbled.json);
        assertNull(garbled.error.response);
        assertTrue(rootCause(garbled.error) instanceof JSONException);
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t;
    }

    @Test public void onlyFacebookHostsAreRewritten() throws Exception {
        List<String> urls = new ArrayList<>();
        OkHttpClient probe = HttpHelper.client.newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(204).message("").body(ResponseBody.create(null, "")).build();
        }).build();
        System.setProperty("facebook.host", "localhost:4567");
        for (String url : Arrays.asList("https://www.facebook.com/api/graphql/?q=1", "https://facebook.com/a",
                "https://notfacebook.com/a", "https://facebook.com.example.org/a", "http://localhost:9/a")) {
            probe.newCall(new okhttp3.Request.Builder().url(url).build()).execute().close();
        }
        System.clearProperty("facebook.host");
        probe.newCall(new okhttp3.Request.Builder().url("https://www.facebook.com/b").build()).execute().close();

        assertEquals(Arrays.asList("http://localhost:4567/api/graphql/?q=1", "http://localhost:4567/a",
                "https://notfacebook.com/a", "https://facebook.com.example.org/a", "http://localhost:9/a",
                "https://www.facebook.com/b"), urls);
    }
}
