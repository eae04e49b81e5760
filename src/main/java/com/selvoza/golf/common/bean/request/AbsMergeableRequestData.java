/*
 * Lets a request absorb another request of the same runtime class by passing it, cast to T, to the
 * subclass's doMerge.
 */
package com.selvoza.golf.common.bean.request;

public abstract class AbsMergeableRequestData<T extends ApiRequestData> extends ApiRequestData
        implements Mergeable {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    @Override
    public final void merge(ApiRequestData that) {
        // A null argument or one of any other class, even a subclass, is skipped without error.
        if (that != null && that.getClass() == this.getClass()) {
            doMerge((T) that);
        }
    }

    /**
     * do merge with that (class checked before calling)
     */
    protected abstract void doMerge(T that);
}
