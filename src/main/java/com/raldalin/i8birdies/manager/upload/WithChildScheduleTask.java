/*
 * Runs a queue of child-producing upload tasks one at a time, taking the head of the list on each
 * execute. A child leaves the queue only after an execute that did not end in an exception, and
 * then it receives its result through addChildTask. Merging joins two queues, and mergeIntoHead
 * decides whose tasks go first.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.collect.Lists;
import com.selvoza.framework.util.JkLog;

import java.util.List;

public class WithChildScheduleTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    private List<WithChildUploadTask> withChildUploadTasks;

    private WithChildScheduleTask(List<WithChildUploadTask> tasks) {
        this.withChildUploadTasks = tasks;
    }

    public WithChildScheduleTask(WithChildUploadTask task) {
        // Begins with a list holding just this one task, and later merges extend it.
        this(Lists.newArrayList(new WithChildUploadTask[]{task}));

        JkLog.logInfo("WithChildScheduleTask", "add a WithChildUploadTask: " + task.getClass().getSimpleName());
    }

    @Override
    public UploadResult execute() {
        if (withChildUploadTasks.isEmpty()) {
            return null;
        }
        WithChildUploadTask chosenTask = withChildUploadTasks.get(0);
        UploadResult result = chosenTask.execute();
        // On a response exception the head stays queued and the failed result is returned, so the
        // next execute retries it.
        if (result != null && result.response.getException() != null) {
            return result;
        }
        // A null result also reaches here, so addChildTask must handle null before the task is
        // dropped from the queue.
        chosenTask.addChildTask(result);
        withChildUploadTasks.remove(chosenTask);

        JkLog.logInfo("WithChildScheduleTask", "remove a WithChildUploadTask: " + chosenTask.getClass().getSimpleName());
        return result;
    }

    public List<WithChildUploadTask> getWithChildUploadTasks() {
        return withChildUploadTasks;
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        super.mergeOrCancel(task, mergeIntoHead);
        // With mergeIntoHead, the other task's list comes first: this [A] and task [B] give [B,
        // A]; otherwise they give [A, B].
        WithChildScheduleTask ours = mergeIntoHead ? (WithChildScheduleTask) task : this;
        WithChildScheduleTask theirs = mergeIntoHead ? this: (WithChildScheduleTask) task;
        if (!theirs.withChildUploadTasks.isEmpty()) {
            ours.withChildUploadTasks.addAll(theirs.withChildUploadTasks);
        }
        // This task takes over the combined list, which is shared with the other task when
        // mergeIntoHead is true.
        this.withChildUploadTasks = ours.withChildUploadTasks;
        return true;
    }
}
