/*
 * Request base holding a page value that only subclass constructors can set; the no-argument
 * constructor leaves it null.
 */
package com.selvoza.golf.common.bean.request;

public abstract class BasePageRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;
    private String page;

    protected BasePageRequestData() {
    }

    public String getPage() {
        return page;
    }

    protected BasePageRequestData(String page) {
        this.page = page;
    }
}
