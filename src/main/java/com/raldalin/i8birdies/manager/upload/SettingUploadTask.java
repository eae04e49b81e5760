/*
 * Deprecated task whose execute returns null without building or sending any request.
 */
package com.raldalin.i8birdies.manager.upload;

@Deprecated
public class SettingUploadTask extends UploadTask {

    private static final long serialVersionUID = 1L;

    @Override
    public UploadResult execute() {
        return null;
    }
}
