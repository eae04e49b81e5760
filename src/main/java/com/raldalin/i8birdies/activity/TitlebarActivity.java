package com.raldalin.i8birdies.activity;

import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.raldalin.i8birdies.util.SoftKeyboardUtil;

import titlebar.TitlebarItem;

/**
 * A screen under a title bar: the title, its buttons and style set in one call each, the
 * keyboard's showing and hiding reported to listeners, and a picked photo handed on.
 */
public abstract class TitlebarActivity extends BaseActivity {

    /** Told when the soft keyboard comes up or goes down. */
    public interface KeyboardVisibilityListener extends SoftKeyboardUtil.KeyboardVisibilityListener {
    }

    public void addKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        SoftKeyboardUtil.addKeyboardVisibilityListener(this, listener);
    }

    public void setKeyboardHelper(KeyboardVisibilityListener listener) {
        addKeyboardVisibilityListener(listener);
    }

    public void setTitlebarWithButtons(CharSequence title, TitlebarItem... items) {
        setTitlebarTitleAndButtons(title, items);
    }

    public void setTitleRes(int titleRes) {
        setTitlebarTitle(getString(titleRes));
    }

    public void setLeftItem(TitlebarItem item) {
        setTitlebarButtons(item);
    }

    public void setTitleBarStyle(WithTitlebar.TitlebarStyle style) {
        setTitlebarStyle(style);
    }

    /** The blocking progress dialog. */
    public ProgressIndicator progressDialog() {
        return getMainPresenter();
    }

    /** The progress spinner over the content, the title bar left usable. */
    public ProgressIndicator titlebarHelper() {
        return getSecondaryPresenter();
    }

    public void toast(int resId) {
        showToastById(resId);
    }

    protected boolean checkMediaSizeLimit(MediaType mediaType, String mediaPath) {
        return checkMediaValid(mediaType, mediaPath);
    }

    @Override
    protected void onPickedMedia(String path) {
        super.onPickedMedia(path);
        onPhotoSelectionResult(path);
    }

    /** A photo was picked or taken; its path. */
    protected void onPhotoSelectionResult(String imageUri) {
    }
}
