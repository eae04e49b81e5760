package app.resources;

import com.raldalin.i8birdies.R;

// Resource identifiers of the betting targets dialog.
public final class UiRes {
  public static int target_dialog_theme = R.style.target_dialog_theme;
  public static int layout_target_list_item_of_game_dialog = R.layout.layout_target_list_item_of_game_dialog;
}
