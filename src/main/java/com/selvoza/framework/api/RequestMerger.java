/*
 * Coordinates asynchronous API requests through one shared instance whose maps are guarded by its
 * own monitor. When an identical request is already in flight, the new listeners are attached to
 * it instead of sending again. A Mergeable request whose class already has one in flight is held
 * back as a single queued follow-up for that class, and later ones of that class are merged into
 * it. The follow-up is submitted when the in-flight request finishes. Requests run on
 * ExecutorManager, and listeners are started and answered on the main thread.
 */
package com.selvoza.framework.api;

import android.os.Looper;

import app.util.ThreadUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.executor.ExecutorManager;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Mergeable;
import com.selvoza.golf.common.bean.request.ReplaceMergeRequestData;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestMerger {

    private static final String logTag = ApiRequest.TAG;

    /**
     * The constructor is private, so this is the only instance, and locking on it in
     * dispatchResponse shares the monitor that the synchronized methods use.
     */
    public static final RequestMerger instance = new RequestMerger();

    public static final RequestMerger INSTANCE = instance;

    public static final RequestMerger DEFAULT = instance;

    public static RequestMerger getInstance() {
        return instance;
    }


    /**
     * Maps each in-flight request to its listeners. ApiRequest does not override equals or
     * hashCode, so keys match by identity, and equal requests are found by findDuplicate's scan.
     */
    private final Map<ApiRequest, Set<ApiRequestListener>> pendingListeners = Maps.newHashMap();
    /**
     * For each Mergeable class, the listeners waiting on the queued follow-up; removed together
     * with its mergeRequests entry in onRequestFinished.
     */
    private final Map<Class<? extends Mergeable>, Set<ApiRequestListener>> mergeListeners = Maps.newHashMap();
    private final Map<Class<? extends Mergeable>, ApiRequest> mergeRequests = Maps.newHashMap();

    private RequestMerger() {
    }

    /**
     * Creates and stores an empty set on first use, so calling it marks the request as in flight
     * even when it has no listeners.
     */
    private Set<ApiRequestListener> getListeners(ApiRequest request) {
        Set<ApiRequestListener> listeners = pendingListeners.get(request);
        if (listeners == null) {
            listeners = Sets.newHashSet();
            pendingListeners.put(request, listeners);
        }
        return listeners;
    }

    private Set<ApiRequestListener> getMergeListeners(Class<? extends Mergeable> requestDataClass) {
        Set<ApiRequestListener> listeners = mergeListeners.get(requestDataClass);
        if (listeners == null) {
            listeners = Sets.newHashSet();
            mergeListeners.put(requestDataClass, listeners);
        }
        return listeners;
    }

    /**
     * Takes the listener set out under the lock, then calls the listeners on the main thread
     * outside it. Once the entry is removed, an identical request submitted later is sent anew
     * instead of being attached.
     */
    private void dispatchResponse(final ApiRequest request, final ApiResponse response) {
        final List<ApiRequestListener> listeners = Lists.newArrayList();
        synchronized (instance) {
            Set<ApiRequestListener> set = pendingListeners.remove(request);
            if (set != null) {
                listeners.addAll(set);
            }
        }
        if (!listeners.isEmpty()) {
            ThreadUtils.runOnMainThread(new Runnable() {

                public void run() {
                    for (ApiRequestListener listener : listeners) {
                        JkLog.logInfo(logTag, request.getApiResponseDataClass().getSimpleName() + ": listener=" +
                                listener + " thread=" + Thread.currentThread());
                        listener.onResponse(request, response);
                    }
                }
            });
        }
    }

    /**
     * Registers the request as pending even with no listeners, so findDuplicate and
     * hasPendingOfType still see it. Attached listeners receive the in-flight duplicate, not their
     * own request object, in both onStart and onResponse.
     */
    private void notifyStart(final ApiRequest request, final Set<ApiRequestListener> listeners) {
        Set<ApiRequestListener> pending = getListeners(request);

        if (!CollectionUtils.isEmpty(listeners)) {
            // On the main thread onStart runs at once while the lock is still held; from any other
            // thread it is posted.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                for (ApiRequestListener listener : listeners) {
                    listener.onStart(request);
                }
            } else {
                ThreadUtils.runOnMainThread(new Runnable() {
                    public void run() {
                        for (ApiRequestListener listener : listeners) {
                            listener.onStart(request);
                        }
                    }
                });
            }
            pending.addAll(listeners);
        }
    }

    private ApiRequest findDuplicate(ApiRequest request) {
        for (Map.Entry<ApiRequest, Set<ApiRequestListener>> entry : pendingListeners.entrySet()) {
            ApiRequest pending = entry.getKey();
            if (pending.isDuplicatedWith(request)) {
                JkLog.logWarn(logTag, "duplicated request:" + request.getApiRequestDataJson());
                return pending;
            }
        }
        return null;
    }

    /**
     * Matches the exact payload class of every pending request, so one in-flight request of that
     * class is enough to make a Mergeable request wait.
     */
    private boolean hasPendingOfType(ApiRequest request) {
        Class<?> type = request.getApiRequestData().getClass();
        for (Map.Entry<ApiRequest, Set<ApiRequestListener>> pending : pendingListeners.entrySet()) {
            if (pending.getKey().getApiRequestData().getClass() == type) {
                return true;
            }
        }
        return false;
    }

    private class RequestTask implements Runnable {

        private ApiRequest request;

        public RequestTask(ApiRequest request) {
            this.request = request;
        }

        /**
         * The response is dispatched, which removes the pending entry, before onRequestFinished
         * submits the queued follow-up; hasPendingOfType then no longer sees this request, so the
         * follow-up is sent instead of being queued again.
         */
        public void run() {
            ApiRequest.ApiRequestExecutor executor = this.request.getApiRequestExecutor();
            ApiResponse response = executor != null ? executor.execute(this.request) : ApiRequestClient.send(this.request);

            dispatchResponse(this.request, response);
            onRequestFinished(this.request);
        }
    }

    // submits the request that was merged while a request of the same type was running
    private synchronized void onRequestFinished(ApiRequest request) {
        ApiRequestData requestData = request.getApiRequestData();
        if (requestData instanceof Mergeable) {
            Class<? extends Mergeable> requestDataClass = ((Mergeable) requestData).getClass();
            ApiRequest nextRequest = mergeRequests.remove(requestDataClass);
            Set<ApiRequestListener> nextListeners = mergeListeners.remove(requestDataClass);

            if (nextRequest != null) {
                // The follow-up goes through enqueue again, so it can still attach to a duplicate
                // or queue behind another request of its class.
                enqueue(nextRequest, nextListeners);
            }
        }
    }

    private synchronized void enqueue(ApiRequest request, Set<ApiRequestListener> listeners) {
        if (request == null) {
            return;
        }

        ApiRequestData requestData = request.getApiRequestData();
        Mergeable mergeable = requestData instanceof Mergeable ? (Mergeable) requestData : null;
        ApiRequest duplicate = findDuplicate(request);

        // Non-mergeable requests, and mergeable ones with nothing of their class in flight, either
        // attach to a duplicate or start a new task.
        if (mergeable == null || !hasPendingOfType(request)) {
            if (duplicate != null) {
                notifyStart(duplicate, listeners);
            } else {
                notifyStart(request, listeners);
                ExecutorManager.INSTANCE.execute(new RequestTask(request));
            }
        } else {
            Class<? extends Mergeable> requestDataClass = mergeable.getClass();
            // Example: A is in flight, B is queued with listener L1, and then A2, equal to A,
            // arrives with L2. B is dropped, and both L1 and L2 get A's response.
            if (duplicate != null && mergeable instanceof ReplaceMergeRequestData) {
                Set<ApiRequestListener> droppedListeners = mergeListeners.remove(requestDataClass);
                mergeRequests.remove(requestDataClass);
                notifyStart(duplicate, listeners);
                notifyStart(duplicate, droppedListeners);
            } else {
                Set<ApiRequestListener> mListeners = getMergeListeners(requestDataClass);
                if (!CollectionUtils.isEmpty(listeners)) {
                    mListeners.addAll(listeners);
                }
                ApiRequest nextToSubmit = mergeRequests.get(requestDataClass);
                if (nextToSubmit != null) {
                    ((Mergeable) nextToSubmit.getApiRequestData()).merge(requestData);
                    nextToSubmit.notifyApiRequestDataChanged();
                } else {
                    nextToSubmit = request;
                    mergeRequests.put(requestDataClass, nextToSubmit);
                }
            }
        }
    }


    /**
     * A null listener becomes a null set; the request still runs and is tracked as pending.
     */
    public synchronized void submit(ApiRequest request, ApiRequestListener listener) {
        Set<ApiRequestListener> listeners = listener != null ? Sets.newHashSet(new ApiRequestListener[] { listener })
                : null;
        enqueue(request, listeners);

    }

    /** The same as submit. */
    public void execute(ApiRequest request, ApiRequestListener listener) {
        submit(request, listener);
    }

    /** The same as submit. */
    public void send(ApiRequest request, ApiRequestListener listener) {
        submit(request, listener);
    }
}
