/*
 * Base for tasks that upload a set of entity ids and fold later tasks' ids into their own set.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Set;

import app.util2.CollectionUtils;

public abstract class UpdateEntitiesTask<ID> extends UploadTask {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as either a fresh one-element set or the exact set passed to the second constructor.
     */
    protected Set<ID> toUpdates;

    protected UpdateEntitiesTask(ID id) {
        Preconditions.checkNotNull(id);
        toUpdates = Sets.newHashSet(id);
    }

    protected UpdateEntitiesTask(Set<ID> toUpdates) {
        this.toUpdates = toUpdates;
    }

    @Override
    public boolean mergeOrCancel(UploadTask task, boolean mergeIntoHead) {
        super.mergeOrCancel(task, mergeIntoHead);
        @SuppressWarnings("unchecked")
        UpdateEntitiesTask<ID> theTask = (UpdateEntitiesTask<ID>) task;
        toUpdates = CollectionUtils.merge(toUpdates, theTask.toUpdates);
        // Reports false once the merged set is empty, and true otherwise.
        return !CollectionUtils.isEmpty(toUpdates);
    }
}
