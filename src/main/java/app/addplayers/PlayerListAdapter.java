package app.addplayers;

import android.app.Activity;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.raldalin.i8birdies.view.MyListView;

import java.util.List;

/**
 * T is the row item and T_ID is the key used by select and deselect.
 */
public abstract class PlayerListAdapter<T, T_ID> extends MyListView.GenericListAdapter<T> {
	public PlayerListAdapter(Activity context) {
		super(context);
	}


	public abstract void onPlayerChecked(Player player);
	public abstract void onPlayersLoaded(List<Player> players);
	public abstract void select(T_ID id);
	public abstract void deselect(T_ID id);
	public abstract void clearSelection();

	/** Marks the row with this key selected (same as select). */
	public void markSelected(T_ID id) {
		select(id);
	}

	/** Marks the row with this key not selected (same as deselect). */
	public void markUnselected(T_ID id) {
		deselect(id);
	}

	/** The rows finished loading: the loading view gives way to the list. */
	public void onLoadSucceeded() {
		onSuccess();
	}

	/** Loading the rows failed: the loading view shows its error state with a retry. */
	public void onLoadFailed() {
		onFailure();
	}

	/** Selects the given keys before any rows are shown; null selects nothing. */
	public void setInitialSelection(List<T_ID> ids) {
		if (ids == null) {
			return;
		}
		for (T_ID id : ids) {
			select(id);
		}
	}

}
