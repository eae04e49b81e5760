/*
 * Response base holding a nextPage value that is set only through subclass constructors.
 */
package com.selvoza.golf.common.bean.request;

public abstract class BasePageResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;
    private String nextPage;

    protected BasePageResponseData() {
    }

    public String getNextPage() {
        return nextPage;
    }

    /**
     * Any non-null value, even an empty string, counts as more; null means none.
     */
    public boolean hasMore() {
        return nextPage != null;
    }

    protected BasePageResponseData(String nextPage) {
        this.nextPage = nextPage;
    }
}
