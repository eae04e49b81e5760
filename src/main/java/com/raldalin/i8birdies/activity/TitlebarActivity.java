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

    @Override
    protected void onInit2(android.os.Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        // The screen hears the keyboard through its hooks, with the height the keyboard covers.
        addKeyboardVisibilityListener(visible -> {
            android.graphics.Rect frame = new android.graphics.Rect();
            android.view.View decorView = getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(frame);
            if (!visible) {
                onKeyboardWillHide(false);
            }
            onKeyboardShown(visible, visible ? decorView.getHeight() - frame.bottom : 0);
        });
    }

    /** The keyboard came up (its height in px) or went down (0); nothing by default. */
    protected void onKeyboardShown(boolean isShown, int kbdHeight) {
    }

    /** The keyboard is going down; willShow: it comes back at once. Nothing by default. */
    protected void onKeyboardWillHide(boolean willShow) {
    }

    /** The screen's bottom bar shows or hides; nothing by default. */
    protected void onBottomBarShown(boolean show) {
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
