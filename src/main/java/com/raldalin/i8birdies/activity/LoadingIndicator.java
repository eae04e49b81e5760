package com.raldalin.i8birdies.activity;

/**
 * The blocking loading dialog of a screen, for one operation named by its message resource.
 */
public class LoadingIndicator extends DialogProgressIndicator {

    private final int messageRes;

    public LoadingIndicator(BaseActivity activity, boolean cancelable, int messageRes) {
        super(activity, cancelable);
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public void hide() {
        dismiss();
    }
}
