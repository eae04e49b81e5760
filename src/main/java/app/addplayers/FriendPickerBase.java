/*
 * Base for pickers of Player rows keyed by PlayerId. It builds a PlayerPickerAdapter pre-selected
 * with the ids that the inherited context reports as previously chosen. It then forwards each
 * select or unselect event to that adapter by player id.
 */
package app.addplayers;

import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.raldalin.i8birdies.chat.PlayerPickerAdapter;
import com.raldalin.i8birdies.round.addfriends.AddPlayersBaseActivity;
import com.raldalin.i8birdies.view.EmptyView2;

import java.util.List;

public abstract class FriendPickerBase extends AddPlayersBaseActivity<Player, PlayerId> {
	@Override
	protected PlayerListAdapter<Player, PlayerId> createAdapter() {
		final PlayerPickerAdapter adapter = new PlayerPickerAdapter(this);
		List<PlayerId> initialSelection = context.getOldSelectedPlayerIds();
		adapter.setInitialSelection(initialSelection);

		int headerResId = getHeaderResId();
		// Zero means no resource, so no empty view is set; subclasses override getHeaderResId to
		// supply one.
		if (headerResId != 0) {
			adapter.setEmptyView(new EmptyView2(this, headerResId));
		}
		return adapter;
	}

	@Override
	protected void onPlayerSelected(Player player) {
		adapter.select(player.getId());
	}

	@Override
	protected void onPlayerUnselected(Player player) {
		adapter.deselect(player.getId());
	}

	protected int getHeaderResId() {
		return 0;
	}
}
