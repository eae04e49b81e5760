/*
 * Keeps a queue of upload tasks that survives restarts by storing it as JSON in shared
 * preferences, and runs those tasks on one background thread. The queue is two lists: waiting
 * tasks, and sending tasks that the thread has taken out to run. On each pass the thread moves
 * tasks that are due from waiting to sending, runs them one by one, and then drops each task,
 * retries it, chains a follow-on task, or re-queues a parent task, depending on the result. Both
 * lists and the set of blocked classes are guarded by this manager's monitor. Task execution
 * itself runs outside that lock, so callers can enqueue while an upload is in flight.
 */
package com.raldalin.i8birdies.manager.upload;

import android.os.SystemClock;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.gson.ParameterizedTypeImpl;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DebugUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.resources.AppGlobals;
import app.golf.json.GsonFactory;
import app.golf.json.RuntimeTypeAdapter;
import app.util.ThreadUtils;

public final class UploadManager {

    private static final String TAG = "UploadManager";
    private static final String PREFS_NAME = "uploadManager";

    /**
     * This one Gson instance is used for every read and write of both queues, so the adapters
     * registered here must still read JSON that was saved earlier.
     */
    private static final Gson gson;
    static {
        GsonBuilder gsonBuilder = (new GsonFactory()).getGsonBuilder();
        String[] packages = {"com.raldalin.i8birdies.wearapplication.manager.upload"};
        gson = gsonBuilder.registerTypeAdapter(UploadTask.class, RuntimeTypeAdapter.ofWithPrefixes(UploadTask.class, null, packages))
                .registerTypeAdapter(WithChildUploadTask.class, RuntimeTypeAdapter.of(WithChildUploadTask.class))
                .create();
    }

    /**
     * Gson needs the full ArrayList<UploadTask> type, because the list's element type is erased at
     * runtime.
     */
    @SuppressWarnings("serial")
    private static final ParameterizedTypeImpl uploadTaskListType =
            new ParameterizedTypeImpl(ArrayList.class, new Type[]{UploadTask.class});
    /**
     * Both queue keys live in the PREFS_NAME file, so clearAll wipes both of them by clearing that
     * file.
     */
    private static final SharedPreferencesManager.PrefKey waitingQueueKey = SharedPreferencesManager.PrefKey.of(
            PREFS_NAME, "waitingQueue", String.class);
    private static final SharedPreferencesManager.PrefKey sendingQueueKey = SharedPreferencesManager.PrefKey.of(
            PREFS_NAME, "sendingQueue", String.class);

    /**
     * Both names refer to the same singleton. Creating it reads the stored queues and starts the
     * upload thread.
     */
    public static final UploadManager instance = new UploadManager();
    public static final UploadManager INSTANCE = instance;

    /**
     * Holds the simple class name of each task that passed init at startup, each followed by "|".
     * For example, two kept tasks give "RoundMutatorUploadTask|UploadMediaTask|". Nothing resets
     * it.
     */
    private String taskNameLog = "";

    /**
     * Tasks of these classes are never moved to sending. The set lives only in memory, and
     * clearAll empties it.
     */
    private Set<Class<? extends UploadTask>> blockedTaskClasses = Sets.newHashSet();
    private List<UploadTask> waitingTasks;
    /**
     * Holds the tasks picked by scheduleReadyTasks. The thread runs them from the head, and each
     * one leaves the list after its result is handled.
     */
    private List<UploadTask> sendingTasks;

    private SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.INSTANCE;
    private UploadThread uploadThread;

    private UploadManager() {
        String tmpTaskString;

        // load and init waiting tasks
        tmpTaskString = sharedPreferencesManager.getString3(waitingQueueKey);
        // An absent or empty stored string leaves the list null, and the next check replaces it
        // with an empty list.
        if (!Strings.isNullOrEmpty(tmpTaskString)) {
            waitingTasks = gson.<List<UploadTask>>fromJson(tmpTaskString, uploadTaskListType);
            JkLog.logInfo(TAG, "waitingQueue = " + tmpTaskString);
        }
        if (waitingTasks == null) {
            waitingTasks = Lists.newArrayList();
        }

        // load and init sending tasks
        tmpTaskString = sharedPreferencesManager.getString3(sendingQueueKey);
        if (!Strings.isNullOrEmpty(tmpTaskString)) {
            sendingTasks = gson.<List<UploadTask>>fromJson(tmpTaskString, uploadTaskListType);
            JkLog.logInfo(TAG, "sendingQueue = " + tmpTaskString);
        }
        if (sendingTasks == null) {
            sendingTasks = Lists.newArrayList();
        }

        // merge them together
        waitingTasks = CollectionUtils.merge(sendingTasks, waitingTasks);
        sendingTasks.clear();

        // Drop tasks that fail to init; for a logged-in user, turn a pending v0 round task
        // into a round mutator task in the waiting queue.
        initTasks(waitingTasks);
        if (UserManager.instance.isLoggedIn()) {
            upgradeV0Round();
        }
        // Persists the cleaned-up queues, so dropped or upgraded tasks are not loaded again on the
        // next start.
        saveQueues();

        uploadThread = new UploadThread();
        uploadThread.start();
    }

    /**
     * Runs a pass over the queue, then sleeps until woken or until the poll interval ends.
     */
    private class UploadThread extends Thread {

        /**
         * The poll interval in ms. A task with a future start time, or one re-queued as a retry,
         * is picked up only when a poll ends.
         */
        private final long waitTimeMs = AppGlobals.isProduction() ? 5000 : 1000;
        private boolean running;

        /**
         * Waits on this thread object's own monitor, the one wakeUp notifies. A notify sent while
         * a pass is running is not remembered, so that task waits for the next poll.
         */
        private synchronized void waitFor(long timeMs) throws InterruptedException {
            JkLog.logVerbose(TAG, "wait");
            wait(timeMs);
        }

        /**
         * Queues the task's follow-on as a new, non-retry task, which can wake the thread. It is
         * also reached with a null result when execute returned null.
         */
        private void handleNextTask(UploadTask task, UploadResult result) {
            UploadTask nextTask = ((NextTaskProvider) task).toNextTask(result);
            if (nextTask != null) {
                UploadManager.this.enqueue(nextTask, false);
                JkLog.logInfo(TAG, "Add next task: " + nextTask.getClass().getSimpleName());
            } else {
                JkLog.logInfo(TAG, "Ignore next task, chain finished: "
                        + task.getClass().getSimpleName());
            }
        }

        /**
         * While the parent still has child tasks left, it goes back into waiting as a retry. So it
         * does not wake the thread and runs again on a later poll.
         */
        @SuppressWarnings("rawtypes")
        private void handleWithChildTask(UploadTask task) {
            WithChildScheduleTask withChildScheduleTask = (WithChildScheduleTask) task;
            List childTaskList = withChildScheduleTask.getWithChildUploadTasks();
            if (!childTaskList.isEmpty()) {
                JkLog.logInfo(TAG, "reschedule WithChildScheduleTask since its task list not empty");
                UploadManager.this.enqueue(task, true);
            }
        }

        @Override
        public void run() {
            UploadTask task;
            UploadResult result;
            ApiResponse response;

            running = true;
            while (running) {
                JkLog.logVerbose(TAG, "run");
                JkLog.logVerbose(TAG, "waiting tasks:" + waitingTasks.size() + " , sending tasks:"
                        + sendingTasks.size());
                // The inner loop drains sending one task at a time. Because each task is removed
                // at the end of its step, getFirstSendingTask moves on to the next one.
                if (scheduleReadyTasks()) {
                    while (true) {
                        JkLog.logInfo(TAG, "waiting tasks:" + waitingTasks.size() + " , sending tasks:"
                                + sendingTasks.size());
                        task = getFirstSendingTask();
                        if (task == null) {
                            break;
                        }
                        // Tasks restored from storage or queued without a token get the current
                        // user's token just before they run.
                        if (Strings.isNullOrEmpty(task.getUserToken())) {
                            UserManager userManager = UserManager.instance;
                            task.setUserToken(userManager.getToken());
                        }
                        JkLog.logInfo(TAG, "executing task: " + task.getClass().getSimpleName());
                        // Runs outside the manager's lock, so addTask and the lookups stay usable
                        // during a long upload.
                        result = task.execute();
                        String exceptionString = null;
                        if (result != null) {
                            response = result.response;
                            AbsException ex = response.getException();
                            if (ex != null) {
                                JkLog.logInfo(TAG, "exception: " + ex.getClass().getSimpleName());
                                if (ex instanceof ApiException) {
                                    ApiException apiException = (ApiException) ex;
                                    // For an invalid session, the host is asked to log in again
                                    // and both queues and their stored copies are wiped. The break
                                    // leaves this pass with nothing left to remove.
                                    if (CommonApiRequestUtil.isSessionInvalid(apiException)) {
                                        CommonApiRequestUtil.getHost().onLoginRequired();
                                        clearAll();
                                        break;
                                    } else if (CommonApiRequestUtil.isClientVersionTooOld(apiException)) {
                                        if (apiException.isWholeAppNeedUpgrade()) {
                                            CommonApiRequestUtil.getHost().onSessionRefresh();
                                            UploadManager.instance.stopUploadThread();
                                        } else if (apiException.isNeedStopBackgroundTask()) {
                                            UploadManager.instance.blockTaskClass(task.getClass());
                                        }
                                        CommonApiRequestUtil.getHost().onApiError(apiException);
                                    }
                                    // Keeps the exception message, but for the INTERNAL reason
                                    // code keeps the code's name instead. The mutator branch below
                                    // matches this string against a prefix.
                                    if (AppReasonCode.INTERNAL != apiException.getReasonCode()) {
                                        exceptionString = ex.getMessage();
                                    } else {
                                        exceptionString = apiException.getReasonCode().name();
                                    }
                                    DebugUtil.recordError("uploadTask exception: " + exceptionString);
                                } else {
                                    DebugUtil.recordWarning("network error");
                                }

                                // handle upload fail
                                if (task instanceof RoundMutatorUploadTask) {
                                    RoundMutatorUploadTask roundMutatorUploadTask = (RoundMutatorUploadTask) task;
                                    RoundMutatorUploadTask.OnBlockMutatorListener listener =
                                            roundMutatorUploadTask.getOnBlockMutatorListener();
                                    // If the message is the prefix followed by a round id, such as
                                    // prefix + "X", then "X" becomes a LocalRoundId. If the
                                    // current user owns that round, a copy cut down to the first
                                    // tee, the first player and the first handicap is queued as a
                                    // new v1 round task.
                                    final String backupRoundMutatorErrorMessagePrefix = "localRoundId of mutatorEntry not valid, ";
                                    if (!Strings.isNullOrEmpty(exceptionString)
                                            && exceptionString.startsWith(backupRoundMutatorErrorMessagePrefix)) {
                                        String localRoundIdString = exceptionString.substring(backupRoundMutatorErrorMessagePrefix.length());
                                        if (!Strings.isNullOrEmpty(localRoundIdString)) {
                                            LocalRoundId localRoundId = new LocalRoundId(localRoundIdString);
                                            Round round = RoundManager.INSTANCE.getRound(localRoundId);
                                            UserManager userManager = UserManager.instance;
                                            UserId userId = userManager.getUserId();
                                            if (round != null && round.getOwnerId().equals(userId)) {
                                                Round upgradedRound = new Round(
                                                        localRoundId,
                                                        round.getClubId(),
                                                        round.getCourseId(),
                                                        round.getTeeNames().get(0),
                                                        round.getTeeSlopeRatings().get(0),
                                                        round.getTeeCourseRating(0),
                                                        round.getCoursePar(0),
                                                        round.getTeeGenders().get(0),
                                                        round.getStartingHole(),
                                                        round.getStartingHoleIndex(),
                                                        round.isPlay9Holes(),
                                                        round.getHoleInfos(),
                                                        Lists.newArrayList(round.getPlayerIds().get(0)),
                                                        Lists.newArrayList(round.getHandicaps().get(0)),
                                                        round.getStartTimestamp()
                                                );
                                                upgradedRound.setImported(round.isImported());
                                                enqueue(RoundMutatorUploadTask.newV1Round(upgradedRound), true);
                                            }
                                        }
                                    }

                                    // With a listener, the last mutator entry is read before it is
                                    // removed, so the callbacks report that entry's round. The
                                    // task is re-queued only if it still holds entries after the
                                    // removal.
                                    if (listener != null) {
                                        UpdateRounds2RequestData.RoundMutatorEntry entry =
                                                roundMutatorUploadTask.getUpdateRounds2RequestData().getLastMutatorEntry();
                                        Preconditions.checkNotNull(entry);
                                        if (!roundMutatorUploadTask.isEmptyAfterRemoveLastBlockedMutator()) {
                                            task.reUpload();
                                            enqueue(task, true);
                                        }
                                        ThreadUtils.post(() -> {
                                            JkLog.logInfo(TAG, "notify upload finished: " + listener.getClass().getSimpleName());
                                            listener.onBlockSent();
                                            // The session is cleared for any API error except
                                            // CLIENT_VERSION_TOO_OLD. Network errors, which are
                                            // not ApiException, keep it.
                                            if ((ex instanceof ApiException)
                                                    && !(AppReasonCode.CLIENT_VERSION_TOO_OLD == ((ApiException) ex).getReasonCode())) {
                                                if (CommonApiRequestUtil.getHost() != null) {
                                                    CommonApiRequestUtil.getHost().clearSession();
                                                }
                                            }
                                            JkLog.logInfo(TAG, "notify upload failure: " + listener.getClass().getSimpleName());
                                            listener.onBlockRoundFailed(entry.getLocalRoundId());
                                        });
                                    } else {
                                        // Without a listener, a failed mutator task is always
                                        // retried and put back as a retry.
                                        task.retry(ex);
                                        enqueue(task, true);
                                    }
                                } else if (task instanceof UploadMediaTask) {
                                    // A media task whose error message matches the no-retry result
                                    // is not re-queued, so removeSendingTask below drops it for
                                    // good.
                                    if (CommonApiRequestUtil.uploadNoRetryResult.response.getException().getMessage().equals(ex.getMessage())) {
                                        JkLog.logInfo(TAG, "media upload no retry exception, ignore retry");
                                    } else {
                                        JkLog.logInfo(TAG, "retry task: " + task.getClass().getSimpleName());
                                        task.retry(ex);
                                        enqueue(task, true);
                                    }
                                } else {
                                    JkLog.logInfo(TAG, "retry task: " + task.getClass().getSimpleName());
                                    task.retry(ex);
                                    enqueue(task, true);
                                }
                            } else {
                                // With no exception, a parent task is re-queued while it still has
                                // children. Otherwise a chained task hands on its follow-on. Any
                                // other task just finishes.
                                JkLog.logInfo(TAG, "exception is null, schedule withChild task or handle nextable task");
                                // handle upload success
                                if (task instanceof WithChildScheduleTask) {
                                    handleWithChildTask(task);
                                } else if (task instanceof NextTaskProvider) {
                                    handleNextTask(task, result);
                                }
                            }
                        } else {
                            JkLog.logInfo(TAG, "upload result is null, schedule withChild task or handle nextable task");
                            if (task instanceof WithChildScheduleTask) {
                                handleWithChildTask(task);
                            } else if (task instanceof NextTaskProvider) {
                                handleNextTask(task, result);
                            }
                        }
                        // Removes this exact object. A retried task has already been added back to
                        // waiting, or merged into a waiting task of the same class.
                        removeSendingTask(task);
                    }
                }
                try {
                    // After stopRunning, the interrupt ends this wait early (or at once, if set
                    // during the pass), and the loop then sees running is false and exits.
                    waitFor(waitTimeMs);
                } catch (InterruptedException e) {
                    JkLog.logErrorWithTag(TAG, "receive interrupted exception, return!");
                }
            }
        }

        /**
         * Stops the loop after the current pass and cuts short any wait in progress.
         */
        private synchronized void stopRunning() {
            running = false;
            interrupt();
        }

        private synchronized void wakeUp() {
            JkLog.logVerbose(TAG, "wakeup");
            notify();
        }
    }

    /**
     * Drops the task when no user is logged in, or when it carries a token that belongs to a
     * different user. It then either appends the task, lets the first waiting task of the exact
     * same class absorb it, or has that task cancel: the existing task is removed and the new one
     * is discarded. The loop body always runs once. Only the waiting queue is saved. The thread is
     * woken only for a new, non-retry task whose start time is 0.
     */
    private synchronized void enqueue(UploadTask newTask, boolean isRetry) {
        UserManager userManager = UserManager.instance;
        if (!userManager.isLoggedIn()) {
            return;
        }

        // Add token of current user.
        // If task already has a token, we'll not modify it, but just return if it's not logged user's.
        String token = userManager.getToken();
        if (Strings.isNullOrEmpty(newTask.getUserToken())) {
            newTask.setUserToken(token);
        } else if (!newTask.getUserToken().equals(token)) {
            return;
        }

        UploadTask newTask1 = newTask;
        JkLog.logInfo(TAG, "add task: " + newTask.descriptionOfTask() + (isRetry ? "[retry]" : ""));
        UploadTask existTask = getWaitingTaskByClass(newTask.getClass());
        while (true) {
            if (existTask == null || !existTask.isMergable()) {
                JkLog.logInfo(TAG, "has no same type exist or task is not mergable, add task to queue");
                waitingTasks.add(newTask1);
                break;
            }
            if (!existTask.mergeOrCancel(newTask1, isRetry)) {
                JkLog.logInfo(TAG, "cancel task, remove from queue");
                waitingTasks.remove(existTask);
                newTask1 = null;
                break;
            }
            JkLog.logInfo(TAG, "merge newTask to existTask");
            existTask.refresh();
            newTask1 = existTask;
            break;
        }
        sharedPreferencesManager.put(waitingQueueKey, gson.toJson(waitingTasks, uploadTaskListType));
        // if newTask is not null, not for retry, and has no start time yet
        if (newTask1 != null && !isRetry && newTask1.getStartTime() == 0)
            uploadThread.wakeUp();
    }

    /**
     * Matches the exact class only, not subclasses. With hasChild, a task of another class that
     * provides follow-on tasks has its chain walked through toNextTask(null), and each link of the
     * class is collected. A task that matches directly is added without walking its chain.
     */
    private List<UploadTask> filterTasksByClass(
            List<UploadTask> tasks, Class<? extends UploadTask> taskClass, boolean hasChild) {

        List<UploadTask> list = Lists.newArrayList();
        for (UploadTask task : tasks) {
            if (task.getClass() == taskClass) {
                list.add(task);
            } else if (hasChild && (task instanceof NextTaskProvider)) {
                NextTaskProvider provider = (NextTaskProvider) task;
                UploadTask nextTask = provider.toNextTask(null);
                while (nextTask != null) {
                    if (nextTask.getClass() == taskClass) {
                        list.add(nextTask);
                    }
                    if (nextTask instanceof NextTaskProvider) {
                        nextTask =((NextTaskProvider) nextTask).toNextTask(null);
                    } else {
                        nextTask = null;
                    }
                }
            }
        }
        return list;
    }

    private synchronized UploadTask getFirstSendingTask() {
        return sendingTasks.isEmpty() ? null : sendingTasks.get(0);
    }

    /**
     * Removes null tasks and tasks whose init returns false. Kept tasks add their names to
     * taskNameLog.
     */
    private void initTasks(List<UploadTask> tasks) {
        if (!CollectionUtils.isEmpty(tasks)) {
            Iterator<UploadTask> tasksIter = tasks.iterator();
            while (tasksIter.hasNext()) {
                UploadTask task = tasksIter.next();
                if (task != null && task.init()) {
                    taskNameLog += task.getClass().getSimpleName() + "|";
                } else tasksIter.remove();
            }
        }
    }

    /**
     * Requires sending to be empty whenever waiting is not, or checkArgument throws. The run loop
     * keeps this true by draining sending before the next call. A non-blocked task is due when its
     * start time is no later than elapsedRealtime, so start times use that clock, and 0 is always
     * due. Returns true when something is ready to send.
     */
    private synchronized boolean scheduleReadyTasks() {
        UploadTask task;
        RoundMutatorUploadTask mutatorTask;
        RoundMutatorUploadTask.OnBlockMutatorListener listener;
        UpdateRounds2RequestData.RoundMutatorEntry entry;
        if (!waitingTasks.isEmpty()) {
            Preconditions.checkArgument(sendingTasks.isEmpty());

            long now = SystemClock.elapsedRealtime();
            boolean needSave = false;

            Iterator<UploadTask> tasksIter = waitingTasks.iterator();
            while (tasksIter.hasNext()) {
                task = tasksIter.next();
                if (blockedTaskClasses.contains(task.getClass())) {
                    // A blocked mutator task with a listener reports CLIENT_VERSION_TOO_OLD to the
                    // host and loses its last entry. It leaves waiting once nothing is left, and
                    // the listener is told after 200 ms. Other blocked tasks just stay in waiting.
                    if (task instanceof RoundMutatorUploadTask) {
                        mutatorTask = (RoundMutatorUploadTask) task;
                        listener = mutatorTask.getOnBlockMutatorListener();

                        if (listener != null) {
                            ApiException ex = new ApiException(AppReasonCode.CLIENT_VERSION_TOO_OLD);
                            if (CommonApiRequestUtil.getHost() != null) {
                                CommonApiRequestUtil.getHost().onApiError(ex);
                            }

                            entry = mutatorTask.getUpdateRounds2RequestData().getLastMutatorEntry();
                            Preconditions.checkNotNull(entry);
                            if (mutatorTask.isEmptyAfterRemoveLastBlockedMutator()) {
                                tasksIter.remove();
                            }
                            final RoundMutatorUploadTask.OnBlockMutatorListener listener1 = listener;
                            final UpdateRounds2RequestData.RoundMutatorEntry entry1 = entry;
                            ThreadUtils.postDelayed(() -> {
                                listener1.onBlockSent();
                                listener1.onBlockRoundFailed(entry1.getLocalRoundId());
                            }, 200);
                            needSave = true;
                        }
                    }
                } else if (task.getStartTime() <= now) {
                    sendingTasks.add(task);
                    tasksIter.remove();
                    needSave = true;
                }
            }
            if (needSave) {
                saveQueues();
            }
            return !sendingTasks.isEmpty();
        }
        return false;
    }

    private synchronized void removeFirstSendingTask() {
        if (!sendingTasks.isEmpty()) {
            sendingTasks.remove(0);
            sharedPreferencesManager.put(sendingQueueKey, gson.toJson(sendingTasks, uploadTaskListType));
        }
    }

    /**
     * Compares by identity and saves only the sending queue. If clearAll or removeTasksByClass
     * already took the task out, nothing happens.
     */
    private synchronized void removeSendingTask(UploadTask task) {
        Iterator<UploadTask> iterator = sendingTasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == task) {
                iterator.remove();
                sharedPreferencesManager.put(sendingQueueKey, gson.toJson(sendingTasks, uploadTaskListType));
                return;
            }
        }
    }

    /**
     * Removes every RoundUploadTask from waiting, but only the last one found is passed on for
     * upgrading. When there is none, null is passed. A non-null result is appended, and the
     * constructor saves it afterwards.
     */
    private synchronized void upgradeV0Round() {
        RoundUploadTask roundTaskFromWaitingTasks = null;
        if (!CollectionUtils.isEmpty(waitingTasks)) {
            Iterator<UploadTask> iterator = waitingTasks.iterator();
            while (iterator.hasNext()) {
                UploadTask uploadTask = iterator.next();
                if (uploadTask instanceof RoundUploadTask) {
                    roundTaskFromWaitingTasks = (RoundUploadTask) uploadTask;
                    iterator.remove();
                }
            }
        }

        RoundMutatorUploadTask transformedTask = RoundMutatorUploadTask.upgradFromV0Round(roundTaskFromWaitingTasks);
        JkLog.logInfo(TAG, "has transformedTask: " + (transformedTask != null ? "true" : "false"));
        if (transformedTask != null) {
            waitingTasks.add(transformedTask);
        }
    }

    /* Public methods */

    public synchronized void addTask(UploadTask newTask) {
        enqueue(newTask, false);
    }

    /** The queued tasks of the class, as getTasksByClass finds them. */
    public synchronized List<UploadTask> allPendingTasks(Class<? extends UploadTask> taskClass, boolean hasChild) {
        return getTasksByClass(taskClass, hasChild);
    }

    /**
     * Matches from waiting come before matches from sending, following the rules of
     * filterTasksByClass.
     */
    public synchronized List<UploadTask> getTasksByClass(Class<? extends UploadTask> taskClass, boolean hasChild) {
        List<UploadTask> results = Lists.newArrayList();
        results.addAll(filterTasksByClass(waitingTasks, taskClass, hasChild));
        results.addAll(filterTasksByClass(sendingTasks, taskClass, hasChild));
        return results;
    }

    /**
     * Also unblocks every class, and deletes the whole stored queue file, not just the two keys.
     */
    public synchronized void clearAll() {
        blockedTaskClasses.clear();
        waitingTasks.clear();
        sendingTasks.clear();
        sharedPreferencesManager.clearPreferences(PREFS_NAME);
    }

    /**
     * Looks only at waiting mutator tasks. A task for which isEmptyAfterRemoveEntries returns true
     * is dropped. A task that is already sending is not touched.
     */
    public synchronized void removeEntriesForRound(LocalRoundId localRoundId) {
        boolean needSave = false;
        Iterator<UploadTask> iterator;
        iterator = waitingTasks.iterator();
        while (iterator.hasNext()) {
            UploadTask uploadTask = iterator.next();
            if (uploadTask instanceof RoundMutatorUploadTask) {
                RoundMutatorUploadTask roundMutatorUploadTask =
                        (RoundMutatorUploadTask) uploadTask;
                boolean shouldReschedule =
                        roundMutatorUploadTask.isEmptyAfterRemoveEntries(localRoundId);
                if (shouldReschedule) {
                    iterator.remove();
                    needSave = true;
                }
            }
        }

        if (needSave) {
            saveQueues();
        }
    }

    public String getTaskNameLog() {
        return taskNameLog;
    }

    /**
     * Returns the first sending task of exactly this class. Subclasses do not match.
     */
    public synchronized UploadTask getSendingTaskByClass(Class<? extends UploadTask> taskClass) {
        Iterator<UploadTask> iterator;
        iterator = sendingTasks.iterator();
        while (iterator.hasNext()) {
            UploadTask uploadTask = iterator.next();
            if (uploadTask.getClass() == taskClass) {
                return uploadTask;
            }
        }
        return null;
    }

    /**
     * enqueue uses this lookup to find a merge target: the first waiting task of exactly this
     * class.
     */
    public synchronized UploadTask getWaitingTaskByClass(Class<? extends UploadTask> taskClass) {
        Iterator<UploadTask> iterator;
        iterator = waitingTasks.iterator();
        while (iterator.hasNext()) {
            UploadTask uploadTask = iterator.next();
            if (uploadTask.getClass() == taskClass) {
                return uploadTask;
            }
        }
        return null;
    }

    /** The task of the class being sent now, or null. */
    public UploadTask getRunningTask(Class<? extends UploadTask> taskClass) {
        return getSendingTaskByClass(taskClass);
    }

    /** As getRunningTask. */
    public UploadTask getCurrentTask(Class<? extends UploadTask> taskClass) {
        return getSendingTaskByClass(taskClass);
    }

    /** The task of the class still waiting in the queue, or null. */
    public UploadTask getPendingTask(Class<? extends UploadTask> taskClass) {
        return getWaitingTaskByClass(taskClass);
    }

    /** As getPendingTask. */
    public UploadTask getWaitingTask(Class<? extends UploadTask> taskClass) {
        return getWaitingTaskByClass(taskClass);
    }

    /** Queues the task for upload, as addTask. */
    public void enqueue(UploadTask task) {
        addTask(task);
    }

    /** Queues the task for upload, as addTask. */
    public void submit(UploadTask task) {
        addTask(task);
    }

    public synchronized boolean isBlocked(Class<? extends UploadTask> taskClass) {
        return blockedTaskClasses.contains(taskClass);
    }

    /**
     * Removes matching tasks from both queues and saves each queue only if it changed. A task that
     * is running right now still finishes, and its result is still handled.
     */
    public synchronized void removeTasksByClass(Class<? extends UploadTask> taskClass) {
        if (!waitingTasks.isEmpty()) {
            Iterator<UploadTask> iterator = waitingTasks.iterator();
            boolean needSave = false;
            while (iterator.hasNext()) {
                if (iterator.next().getClass() == taskClass) {
                    needSave = true;
                    iterator.remove();
                }
            }
            if (needSave) {
                sharedPreferencesManager.put(waitingQueueKey, gson.toJson(waitingTasks, uploadTaskListType));
            }
        }
        if (!sendingTasks.isEmpty()) {
            Iterator<UploadTask> iterator = sendingTasks.iterator();
            boolean needSave = false;
            while (iterator.hasNext()) {
                if (iterator.next().getClass() == taskClass) {
                    iterator.remove();
                    needSave = true;
                }
            }
            if (needSave) {
                sharedPreferencesManager.put(sendingQueueKey, gson.toJson(sendingTasks, uploadTaskListType));
            }
        }
    }

    /**
     * Writes both queues in one editor and one commit, so the two stored lists are saved together.
     */
    public void saveQueues() {
        SharedPreferencesManager.Editor editor = sharedPreferencesManager.edit2(PREFS_NAME);
        editor.put(sendingQueueKey, gson.toJson(sendingTasks, uploadTaskListType));
        editor.put(waitingQueueKey, gson.toJson(waitingTasks, uploadTaskListType));
        editor.commit();
    }

    /** Starts a new upload thread when none runs (after stopUploadThread). */
    public synchronized void startUploadThread() {
        if (uploadThread == null || !uploadThread.isAlive()) {
            uploadThread = new UploadThread();
            uploadThread.start();
        }
    }

    /**
     * The thread ends after its current pass. After that, startUploadThread can start a new one.
     */
    public synchronized void stopUploadThread() {
        if (uploadThread != null)
            uploadThread.stopRunning();
    }

    /**
     * Affects only scheduling. Tasks of this class that are already in sending still run in the
     * current pass.
     */
    public synchronized void blockTaskClass(Class<? extends UploadTask> taskClass) {
        blockedTaskClasses.add(taskClass);
    }
}
