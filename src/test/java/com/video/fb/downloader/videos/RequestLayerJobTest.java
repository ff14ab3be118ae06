/*
 * Drives the request layer end to end against local HTTP servers. One test checks the order in
 * which queued requests leave the network executor, and the other checks how each kind of failure
 * reaches the listener. Each request reports to a Result, and the test waits on the main looper
 * until json or error is set, then checks the delivery thread. The local server shares holding,
 * hold, answerType and answer with the tests. tearDown releases hold first, so no server thread is
 * still blocked when the servers stop.
 */
package com.video.fb.downloader.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import app.error.ResponseException;
import app.executor.DefaultExecutorSupplier;
import app.executor.PriorityExecutor;
import app.listener.ResponseListener;
import app.network.core.Priority;
import app.network.core.Request;
import app.network.executor.ExecutorHolder;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.facebook.FacebookStandIn;

/** The request layer: requests queued by priority and order, run over HTTP, parsed, delivered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerJobTest {
    private FacebookStandIn facebook;
    private HttpServer local;
    /**
     * Released once, either by the priority test or by tearDown; while holding is true, every
     * incoming exchange waits on it.
     */
    private final CountDownLatch hold = new CountDownLatch(1);
    private volatile boolean holding;
    private volatile String answerType = "application/json";
    private volatile String answer = "{\"ok\":true}";

    @Before public void setUp() {
        AppTestSupport.resetSingletons();
    }

    @After public void tearDown() {
        hold.countDown();
        if (facebook != null) facebook.stop();
        if (local != null) local.stop(0);
        // Cleared so a host set by another test class does not carry into later tests.
        System.clearProperty("facebook.host");
    }

    /** Records what the listener got, and whether it came on the main thread. */
    static final class Result implements ResponseListener {
        volatile JSONObject json;
        volatile ResponseException error;
        volatile boolean onMain;

        @Override public void onResponse(JSONObject response) {
            // onMain is written before the payload field, so once json or error is seen non-null,
            // the thread check has already been recorded.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            json = response;
        }

        @Override public void onError(ResponseException e) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }
    }

    /**
     * Sends one request and blocks until either callback has fired, then fails the test if
     * delivery was off the main thread.
     */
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

    /** A local server that answers with answerType/answer, or waits while holding. */
    private String startLocal() throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the returned URL; the
        // root context also serves /capture.
        local = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        local.createContext("/", ex -> {
            try {
                // holding is read per exchange, so setting it after startLocal but before sending
                // still holds the requests.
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
        // Submitted as low, high, medium, high, immediate, so the expected order differs from
        // submission by priority but keeps submission order between the two HIGH requests.
        for (Request r : Arrays.asList(low, high1, medium, high2, immediate)) r.getAsJSONObject(new Result());

        PriorityExecutor executor = ((DefaultExecutorSupplier) ExecutorHolder.get().supplier).networkExecutor;
        List<Request> order = new ArrayList<>();
        Runnable next;
        // Polling drains the queue, so these five requests never run; only the two held ones
        // complete.
        while ((next = executor.getQueue().poll()) != null) {
            order.add(((PriorityExecutor.PriorityFuture) next).request.request);
        }
        // Immediate first, then HIGH before MEDIUM before LOW, and high1 ahead of high2 because it
        // was queued first.
        assertEquals(Arrays.asList(immediate, high1, high2, medium, low), order);
        // Lets the two held exchanges answer, so their responses can be delivered.
        hold.countDown();
        AppTestSupport.awaitMain(() -> first.json != null && second.json != null);
        assertTrue("delivered on the main thread", first.onMain && second.onMain);
    }

    @Test public void failuresEndInOnError() throws Exception {
        // A status of 400 and up: not parsed, the response handed to onError.
        facebook = AppTestSupport.startFacebook();
        // No login is stored in this test; the server from startFacebook answers this call with
        // 401, which the error carries as its response.
        Result denied = run(post("https://www.facebook.com/api/graphql/")
                .addBodyParameter("doc_id", "2893638314007950").build());
        assertNull(denied.json);
        assertEquals(401, denied.error.response.code());

        // A network failure: no response, the connection error as the cause.
        int closed;
        // Binds a free port and closes it at once, so nothing is listening there when the request
        // connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Result offline = run(post("http://localhost:" + closed + "/api/graphql/").build());
        assertNull(offline.json);
        assertNull(offline.error.response);
        // The connection error may be wrapped in several layers, so the cause chain is walked to
        // its end.
        assertTrue(rootCause(offline.error) instanceof IOException);

        // A body that is not JSON: no response, the parse error as the cause.
        String url = startLocal();
        // These are set after startLocal but before sending; the handler reads them per exchange.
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
}
