/*
 * Upload task that can receive its own result back through addChildTask.
 */
package com.raldalin.i8birdies.manager.upload;

public abstract class WithChildUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    abstract public void addChildTask(UploadResult childTaskResult);
}
