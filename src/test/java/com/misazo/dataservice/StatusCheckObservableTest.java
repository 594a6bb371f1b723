/*
 * Checks how a failed Fare ID validation call is turned into an error. It uses a loopback HTTP
 * server whose handler answers every request with the status and body the test last set. Each
 * check calls answer() to set the reply, runs one call through validate(), and then inspects three
 * things: the error the subscriber got, how many ValidateFareId requests arrived, and how often
 * that same error object reached the registered listener. setUp points the "fare.server.url"
 * property at the server before initialize and registers the listener only after initialize has
 * settled. tearDown undoes this and clears the token, so no test starts signed in.
 */
package com.misazo.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.appInfo.DataServiceSettings;
import com.misazo.dataservice.dataObjects.validation.FareIDValidation;
import com.misazo.dataservice.errorHandling.serverErrors.ErrorLog;
import com.misazo.dataservice.errorHandling.serverErrors.LoginError;
import com.misazo.dataservice.errorHandling.serverErrors.LogoutError;
import com.misazo.dataservice.errorHandling.serverErrors.OutOfDateError;
import com.misazo.dataservice.interfaces.AbsDataError;
import com.misazo.dataservice.services.GoogleDistanceMatrixService;
import com.misazo.dataservice.services.profiles.UserService;
import com.misazo.testsupport.MainLooper;
import com.misazo.testsupport.ShadowRxPlatformDependent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.observers.TestSubscriber;

/**
 * The error pipeline every service call goes through, against a server that answers each request
 * with the status and body a test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatformDependent.class)
public class StatusCheckObservableTest {

    /**
     * Created and started in setUp and stopped with no delay in tearDown, so each test gets a
     * fresh port.
     */
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads status and body while the test thread
     * writes them in answer(); answer() must run before any request reaches the handler.
     */
    private volatile int status;
    private volatile String body;
    /**
     * Counts only ValidateFareId requests since the last answer(), so one call plus its retries
     * can be counted exactly.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Holds the last Authorization value per request path; a request without the header is stored
     * as the text "null" through String.valueOf, which is what the Google check expects.
     */
    private final Map<String, String> authorizationByPath = new ConcurrentHashMap<>();
    /**
     * Filled by errorListener and cleared by answer(); broadcasts() counts the entries in it.
     */
    private final List<Throwable> broadcastErrors = new ArrayList<>();
    private AbsDataError errorListener;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the calls this test makes: work left running by earlier tests may reach this server too.
            if (exchange.getRequestURI().getPath().endsWith("/ValidateFareId")) {
                requests.incrementAndGet();
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            authorizationByPath.put(exchange.getRequestURI().getPath(), String.valueOf(authorization));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For an empty body the length is 0, which HttpServer sends as a chunked reply;
            // closing the stream with nothing written then ends it as empty.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set before initialize below, so service calls made in the tests are addressed to this
        // server's port.
        System.setProperty("fare.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        context = RuntimeEnvironment.getApplication();
        errorListener = new AbsDataError() {
            @Override
            public void onErrorReceived(Throwable error) {
                broadcastErrors.add(error);
            }
        };
        // initialize runs before the listener is added, and the idle below lets its main-looper
        // work finish first.
        DataService.getIDataService().initialize(context);
        // initialize loads the stored token on a background thread, then on the main looper: let it
        // finish before a test signs in, or it would overwrite that token.
        MainLooper.idleFor(500);
        DataService.getIDataService().addErrorListener(context, errorListener);
    }

    @After
    public void tearDown() {
        // Removing the listener and clearing the token keeps this test's listener and session out
        // of later tests, which share the DataService singleton.
        DataService.getIDataService().removeErrorListener(context, errorListener);
        DataService.getIDataService().setToken(null);
        System.clearProperty("fare.server.url");
        server.stop(0);
    }

    /**
     * Resetting the counter and the recorded errors here makes every later count cover only the
     * call that follows.
     */
    private void answer(int status, String body) {
        this.status = status;
        this.body = body;
        requests.set(0);
        broadcastErrors.clear();
    }

    /**
     * The id "token-1" is what the header test expects to see as "Bearer token-1".
     */
    private void signIn() {
        Token token = new Token();
        token.setId("token-1");
        DataService.getIDataService().setToken(token);
    }

    /** Asks for a Fare ID check and returns what the caller's subscriber got. */
    private TestSubscriber<FareIDValidation> validate() {
        TestSubscriber<FareIDValidation> subscriber = new TestSubscriber<>();
        new UserService(null).isValidFareID("ABC").subscribe(subscriber);
        DataServiceSettings settings = DataService.getInstance().getDataServiceSettings();
        // Allows 10 s plus, for each retry, its delay and one extra second. For example, 3 retries
        // with a 2000 ms delay give 10000 + 3 × 3000 = 19000 ms.
        long timeout = 10000 + (long) settings.getNumberOfRetires() * (settings.getDelayInMS() + 1000);
        // Runs the main looper until the subscriber either errors or completes, or until the
        // timeout passes.
        MainLooper.idleUntil(() -> !subscriber.getOnErrorEvents().isEmpty()
                || !subscriber.getOnCompletedEvents().isEmpty(), timeout);
        // The short extra idle runs work still queued on the main looper after the terminal event,
        // so broadcasts() sees it.
        MainLooper.idleFor(50);
        return subscriber;
    }

    /** How often this very error reached the listeners (work earlier tests left running may add others). */
    private long broadcasts(Throwable error) {
        // Compares by identity, so errors with equal messages from other work do not count.
        return broadcastErrors.stream().filter(e -> e == error).count();
    }

    private Throwable error(TestSubscriber<?> subscriber) {
        // Exactly one error event is required; a completion or a second error fails here.
        assertEquals(1, subscriber.getOnErrorEvents().size());
        return subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void sessionCodesWithATokenBecomeTheirErrorsOnceAndReachTheErrorListeners() {
        signIn();
        // With a token, a 401 becomes a LogoutError after a single request (no retry) and is
        // broadcast exactly once.
        answer(401, "");
        TestSubscriber<FareIDValidation> subscriber = validate();
        Throwable logout = error(subscriber);
        assertTrue(logout instanceof LogoutError);
        assertEquals(1, requests.get());
        assertEquals(1, broadcasts(logout));

        // answer() has reset the counter, so the 417 is also seen to give its OutOfDateError on
        // its first request.
        answer(417, "");
        assertTrue(error(validate()) instanceof OutOfDateError);
        assertEquals(1, requests.get());
    }

    @Test
    public void clientErrorBodiesGiveTheServersMessage() {
        // A top-level "Messages" array supplies the error message.
        answer(400, "{\"Messages\":[\"Fare ID is required\"]}");
        assertEquals("Fare ID is required", error(validate()).getMessage());

        // A message nested under "Properties" is used when there is no top-level array.
        answer(400, "{\"Properties\":[{\"Name\":\"fareId\",\"Messages\":[\"Too short\"]}]}");
        assertEquals("Too short", error(validate()).getMessage());

        // A body with "error" and "error_description" becomes a LoginError that keeps the "error"
        // code.
        answer(400, "{\"error\":\"invalid_grant\",\"error_description\":\"Wrong password\"}");
        Throwable loginError = error(validate());
        assertTrue(loginError instanceof LoginError);
        assertEquals("invalid_grant", ((LoginError) loginError).getError());

        // Without a token a 401 is no session error: its body is read like any other.
        answer(401, "{\"Messages\":[\"Sign in first\"]}");
        Throwable unauthorized = error(validate());
        assertTrue(unauthorized instanceof ErrorLog);
        assertEquals("Sign in first", unauthorized.getMessage());
        // A read body ends the call after one request; only unexplained answers are retried.
        assertEquals(1, requests.get());
    }

    /** An answer the server did not explain is retried, then handed to the caller and the listeners once. */
    private void assertRetriedThenReported(int status, String body) {
        answer(status, body);
        Throwable error = error(validate());
        // The class must be exactly RuntimeException, not a subclass, and its message is the raw
        // body text.
        assertEquals(RuntimeException.class, error.getClass());
        assertEquals(body, error.getMessage());
        // One first request plus each retry; with 3 retries the server counts 4 ValidateFareId
        // requests.
        assertEquals(1 + DataService.getInstance().getDataServiceSettings().getNumberOfRetires(), requests.get());
        assertEquals(1, broadcasts(error));
    }

    @Test
    public void errorsTheServerDidNotExplainAreRetriedThenReported() {
        // A 404 whose plain-text body is not one of the server's JSON error shapes.
        assertRetriedThenReported(404, "Not Found");
    }

    @Test
    public void serverErrorsAreRetriedThenReportedNotDeliveredAsNull() {
        // A 503 must end as an error, not as a value that is null.
        assertRetriedThenReported(503, "Service Unavailable");
    }

    @Test
    public void eachServiceKeepsItsOwnHeadersSoOnlyFareCallsCarryTheToken() {
        signIn();
        answer(200, "{}");
        TestSubscriber<Object> google = new TestSubscriber<>();
        // The Google call is started first, and validate() then idles the looper, so both requests
        // reach the same server with the token set.
        new GoogleDistanceMatrixService().getEta("1,2", "3,4").subscribe(google);
        validate();
        // The Google subscriber may finish after the Fare call, so the looper is idled until it
        // completes before the headers are read.
        MainLooper.idleUntil(() -> !google.getOnCompletedEvents().isEmpty(), 10000);
        assertEquals("Bearer token-1", authorizationByPath.get("/api/v1/User/ValidateFareId"));
        // The distance matrix request carried no Authorization header at all.
        assertEquals("null", authorizationByPath.get("/maps/api/distancematrix/json"));
    }
}
