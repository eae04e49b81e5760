/*
 * Callback a keypad dialog receives for each enabled key press.
 */
package app.betting.keypad;

import com.raldalin.i8birdies.round.keyboard.Key;

public interface KeyHandler
{
public void onKeyPressed(Key key);
}
