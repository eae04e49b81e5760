package com.raldalin.i8birdies.dialog;

/**
 * A shown two-button dialog whose confirming (right) button the caller may colour afterwards
 * (DialogUtil.createDialog, DialogUtil.showConfirmDialog).
 */
public interface AlertDialogBuilder {

    /** The confirming button's text colour, a colour resource. */
    void setColor(int colorRes);

    /** The same as setColor. */
    void setButtonColor(int colorRes);
}
