/*
 * Declares no members of its own; concrete subclasses implement doMerge.
 */
package com.selvoza.golf.common.bean.request;

/**
 * @see AddMergeRequestData
 *
 */
public abstract class ReplaceMergeRequestData<T extends ApiRequestData> extends
        AbsMergeableRequestData<T> {

    private static final long serialVersionUID = 1L;

}
