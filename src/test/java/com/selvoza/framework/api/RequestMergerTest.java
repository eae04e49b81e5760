/*
 * Tests RequestMerger, the shared queue that API requests are submitted to along with a listener.
 * Each request gets a test executor that records what it receives and then blocks on a latch, so
 * the first request stays running while later ones queue behind it. Counting the latch down lets
 * everything finish, and awaitResponses idles the main looper until every listener has an answer.
 * The tests check which requests reach the executor and which listeners share one ApiResponse
 * object.
 */
package com.selvoza.framework.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvoza.golf.common.apiservice.HttpMethod;
import com.selvoza.golf.common.bean.request.user.SearchUsersRequestData;
import com.selvoza.golf.common.bean.request.user.SearchUsersResponseData;
import com.selvoza.golf.common.bean.request.user.WatchUsersRequestData;
import com.selvoza.golf.common.bean.request.user.WatchUsersResponseData;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** How the app's requests are queued: a search typed while one runs is sent once, with the last text. */
@RunWith(RobolectricTestRunner.class)
public class RequestMergerTest {

    /** Stands for the server: records each search it gets and answers once released. */
    private static class Server implements ApiRequest.ApiRequestExecutor {
        /**
         * Synchronized because execute runs off the test thread, while the test reads the list
         * after the answers arrive.
         */
        final List<String> searches = Collections.synchronizedList(new ArrayList<>());
        /**
         * A single count: every execute call waits until the test counts it down once, after which
         * later calls pass straight through.
         */
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public ApiResponse execute(ApiRequest request) {
            // The key is recorded before blocking, so a search counts as sent as soon as it starts
            // running.
            searches.add(((SearchUsersRequestData) request.getApiRequestData()).getKey());
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new ApiResponse(new SearchUsersResponseData(new ArrayList<>(), false));
        }
    }

    /** Stands for the server's watch endpoint: records each request it gets and answers once released. */
    private static class WatchServer implements ApiRequest.ApiRequestExecutor {
        final List<WatchUsersRequestData> sent = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public ApiResponse execute(ApiRequest request) {
            sent.add((WatchUsersRequestData) request.getApiRequestData());
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new ApiResponse(new WatchUsersResponseData(null, null));
        }
    }

    /**
     * One listener per submitter; the tests check how many responses each got and whether two
     * listeners got the very same object.
     */
    private static class Screen implements ApiRequestListener {
        final List<ApiResponse> responses = new ArrayList<>();

        @Override
        public void onResponse(ApiRequest request, ApiResponse response) {
            responses.add(response);
        }
    }

    private static ApiRequest search(Server server, String key) {
        ApiRequest request = new ApiRequest("http://127.0.0.1:8080/searchUsers", HttpMethod.POST,
                SearchUsersResponseData.class, new SearchUsersRequestData(key, 0), 1000);
        request.setApiRequestExecutor(server);
        return request;
    }

    private static ApiRequest watchRequest(WatchServer server, WatchUsersRequestData data) {
        ApiRequest request = new ApiRequest("http://127.0.0.1:8080/watchUsers", HttpMethod.POST,
                WatchUsersResponseData.class, data, 1000);
        request.setApiRequestExecutor(server);
        return request;
    }

    private static void awaitResponses(Screen... screens) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds. On timeout it returns
        // without failing and leaves the asserts to report the missing answer.
        for (int i = 0; i < 500; i++) {
            // Each round lets any callback posted to the main looper run.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (Screen screen : screens) all &= !screen.responses.isEmpty();
            if (all) return;
            Thread.sleep(10);
        }
    }

    @Test
    public void searchesTypedWhileOneRunsAreSentOnceWithTheLastText() throws Exception {
        Server server = new Server();
        Screen first = new Screen();
        Screen second = new Screen();
        Screen third = new Screen();
        RequestMerger.getInstance().submit(search(server, "an"), first);
        RequestMerger.getInstance().submit(search(server, "ann"), second);
        RequestMerger.getInstance().submit(search(server, "anna"), third);
        // Released only after all three submits, so the second and third are queued while the
        // first is still inside execute.
        server.release.countDown();
        awaitResponses(first, second, third);

        // "ann" never reaches the server: "anna" replaced it while "an" was running.
        assertEquals(List.of("an", "anna"), server.searches);
        assertEquals(1, first.responses.size());
        assertEquals(1, second.responses.size());
        // Each listener gets exactly one answer, and second and third share the object answering
        // the merged "anna" search.
        assertSame(second.responses.get(0), third.responses.get(0));
    }

    @Test
    public void theSameSearchTwiceSharesOneAnswer() throws Exception {
        Server server = new Server();
        Screen first = new Screen();
        Screen second = new Screen();
        RequestMerger.getInstance().submit(search(server, "bob"), first);
        RequestMerger.getInstance().submit(search(server, "bob"), second);
        server.release.countDown();
        awaitResponses(first, second);

        assertEquals(List.of("bob"), server.searches);
        // "bob" is sent once, and both listeners get the same response object.
        assertSame(first.responses.get(0), second.responses.get(0));
    }

    @Test
    public void aSearchDroppedForARepeatOfTheRunningOneStillGetsItsAnswer() throws Exception {
        Server server = new Server();
        Screen first = new Screen();
        Screen second = new Screen();
        Screen third = new Screen();
        RequestMerger.getInstance().submit(search(server, "cy"), first);
        RequestMerger.getInstance().submit(search(server, "cyn"), second);
        RequestMerger.getInstance().submit(search(server, "cy"), third);
        server.release.countDown();
        awaitResponses(first, second, third);

        // Only "cy" is sent: the later "cy" replaced "cyn" and matches the running search, so
        // cyn's listener gets the running search's answer.
        assertEquals(List.of("cy"), server.searches);
        assertEquals(1, second.responses.size());
        assertSame(first.responses.get(0), second.responses.get(0));
    }

    @Test
    public void watchingThenUnwatchingSomeoneWhileAWatchRunsSendsOnlyTheUnwatch() throws Exception {
        WatchServer server = new WatchServer();
        Screen first = new Screen();
        Screen second = new Screen();
        Screen third = new Screen();
        UserId lee = new UserId("lee");
        RequestMerger.getInstance().submit(watchRequest(server, WatchUsersRequestData.watch(new UserId("ann"))), first);
        RequestMerger.getInstance().submit(watchRequest(server, WatchUsersRequestData.watch(lee)), second);
        RequestMerger.getInstance().submit(watchRequest(server, WatchUsersRequestData.unwatch(lee)), third);
        server.release.countDown();
        awaitResponses(first, second, third);

        // Two requests: the "ann" watch that was running, then one merged request for lee.
        assertEquals(2, server.sent.size());
        WatchUsersRequestData merged = server.sent.get(1);
        // The merged request lists lee only as unwatched, because the later unwatch overrides the
        // earlier watch.
        assertEquals(List.of(lee), merged.getUnwatchingIds());
        assertFalse(merged.getWatchingIds().contains(lee));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
