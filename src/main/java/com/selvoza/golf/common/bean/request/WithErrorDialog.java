package com.selvoza.golf.common.bean.request;

/**
 * Marks requests whose responses may need to show an error dialog.
 */
public interface WithErrorDialog {

    /**
     * @return true if the response of the request requires an error dialog to be popped up; false otherwise.
     */
    public boolean needDialog();

}
