package com.raldalin.i8birdies.dialog;

/**
 * Hears the item picked in a ChoiceDialog built from string resources: the item's text and its
 * resource id. Returning true closes the dialog.
 */
public interface ChoiceDialogListener {
    boolean onChoiceMade(String action, int choiceId);
}
