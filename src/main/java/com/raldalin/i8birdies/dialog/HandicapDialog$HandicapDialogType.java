package com.raldalin.i8birdies.dialog;

/**
 * Picks which action rows HandicapDialog adds below its content.
 */
public enum HandicapDialog$HandicapDialogType {
    NA_ALLOWED, NA_NOT_ALLOWED
}
