/*
 * Callback that receives the dialog and the index of the tapped item.
 */
package app.dialog2;

import android.app.Dialog;

public abstract interface ItemClickListener {
	void onItemClick(Dialog dialog, int which);
}
