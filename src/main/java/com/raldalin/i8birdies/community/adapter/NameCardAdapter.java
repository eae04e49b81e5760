/*
 * Binds a group's member name cards into avatar rows, with the user's own card pinned first and
 * labelled. replaceAll strips the self card from incoming data and re-inserts it at position 0,
 * and addCard reruns that path. When the self card belongs to the signed-in user, long-pressing
 * any other row opens a menu whose confirmed choice sends a kick request for that member through
 * KickMemberCallback. setSelfCard should run before data is supplied for pinning to apply, and
 * setGroup before a kick is confirmed.
 */
package com.raldalin.i8birdies.community.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIds4;
import app.resources.SpannableTextKt;
import app.resources.UiHelpersKt;

import com.google.common.collect.Lists;
import com.selvoza.framework.adapter.BindingAdapter;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.user.QuitGroupRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog;
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialogKt;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;

import com.raldalin.i8birdies.R;

import app.ui.binding.RemoteAvatarBinding;

import feed.util.FeedUtil;

import app.util2.CollectionUtils;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class NameCardAdapter extends BindingAdapter<NameCard> {
  final BaseActivity activity;
  Group group;
  /**
   * Compared by reference in onBindItemAt to choose the me styling, but removed from incoming
   * lists in replaceAll through List.remove, which uses equals.
   */
  private NameCard selfCard;

  public NameCardAdapter(final BaseActivity activity) {
    super(activity);
    this.activity = activity;
  }

  private boolean showKickDialog(final NameCard card) {
    // Builds a single-item bottom menu; choosing the item opens a confirmation dialog, and the
    // request is built only after that.
    BottomMenuDialogKt.bottomMenu(
            activity,
            (BottomMenuDialog.Builder menu) -> {
              menu.setGravity(Gravity.CENTER);
              menu.addItem(
                  AppUtil.getString(ResourceIds4.remove_member),
                  null,
                  view -> {
                    DialogUtil.showConfirmDialogWithTitle(
                        activity,
                        activity.getString(ResourceIds4.confirm_remove_member, card.getName()),
                        activity.getString(R.string.cancel),
                        activity.getString(ResourceIds4.remove),
                        (dialog, which) -> {
                          dialog.dismiss();
                          // Only the branch where which equals 1 sends the request; the dialog is
                          // dismissed either way.
                          if (which == 1) {
                            // The group field is read at confirm time, so setGroup must have
                            // supplied a non-null group by then.
                            QuitGroupRequestData requestData =
                                QuitGroupRequestData.kickMembers(
                                    group.getId(), Lists.newArrayList(new UserId[] {card.getId()}));
                            ApiManager.sendRequest(
                                requestData,
                                new KickMemberCallback(
                                    NameCardAdapter.this, activity.getSecondaryPresenter(), card));
                          }
                        });
                  });
              return Unit.INSTANCE;
            })
        .show();
    // Returning true marks the long press as handled.
    return true;
  }

  // The own card is always pinned at the top of the list.
  @Override
  public void replaceAll(List<? extends NameCard> dataList) {
    // The passed list itself is modified, removing the self card so it appears only once after
    // being re-added at the top.
    if (selfCard != null && !CollectionUtils.isEmpty(dataList)) {
      dataList.remove(selfCard);
    }
    super.replaceAll(dataList);
    if (selfCard != null) {
      // Inserted after the base replaceAll so it lands at index 0 whatever order the data had,
      // e.g. data [A, self, B] ends as [self, A, B].
      super.addItemAt(selfCard, 0);
    }
  }

  @NotNull
  @Override
  public ViewBinding createBinding(int viewType, @NotNull ViewGroup parent) {
    ViewBinding binding = RemoteAvatarBinding.inflate(getInflater(), parent, false);
    int horizontalPadding = UiHelpersKt.getBaseSize();
    binding.getRoot().setPadding(horizontalPadding, 0, horizontalPadding, 0);
    binding.getRoot().setBackgroundResource(R.color.item_background);
    return binding;
  }

  public void addCard(NameCard card) {
    // When the data list accepts the card, replaceAll runs on the adapter's own list so the self
    // card is moved back to the top.
    if (getDataList().add(card)) {
      replaceAll(getDataList());
    }
  }

  @Override
  public void onBindItemAt(@NotNull ViewBinding binding, NameCard card, int position) {
    if (!(binding instanceof RemoteAvatarBinding)) {
      return;
    }
    RemoteAvatarBinding b = (RemoteAvatarBinding) binding;
    b.badgeText.setVisibility(View.GONE);

    SpannableStringBuilder builder = new SpannableStringBuilder(card.getName());
    int badgeRes = FeedUtil.getBadgeIconRes(card);
    // -1 means no badge; otherwise the badge drawable is appended after the name.
    if (badgeRes != -1) {
      builder = SpannableTextKt.appendDrawable(builder, badgeRes);
    }

    // Identity check: only the exact selfCard instance gets the me label and middle ellipsis,
    // while other rows truncate at the end.
    if (card == selfCard) {
      b.subtitleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
      builder =
          SpannableTextKt.appendColoredSpan(
              builder.append("  "),
              AppUtil.getString(ResourceIds4.me),
              AppUtil.getColor(R.color.me_label_text),
              null);
    } else {
      b.subtitleText.setEllipsize(TextUtils.TruncateAt.END);
    }

    b.titleText.setVisibility(View.GONE);
    b.subtitleText.setText(builder);
    b.trailingText.setText(FriendItemBinder.buildPlayerSubtitle(card));
    b.divider.setVisibility(View.VISIBLE);

    b.avatarImage.setPlayer(card);
    b.getRoot().setOnClickListener(view -> PlayerProfileActivity.startWithPlayer(activity, card));
    // Long press is wired only when the self card belongs to the signed-in user and this row is
    // someone else's; the else branch sets null so a binding bound again never keeps an earlier
    // kick listener.
    if (selfCard != null
        && UserManager.instance.isMe2(selfCard.getId())
        && card != selfCard) {
      b.getRoot().setOnLongClickListener(view -> showKickDialog(card));
    } else {
      b.getRoot().setOnLongClickListener(null);
    }
  }

  public void removeCard(NameCard card) {
    removeItem(card);
  }

  public void setSelfCard(NameCard selfCard) {
    this.selfCard = selfCard;
  }

  public void setGroup(Group group) {
    this.group = group;
  }
}
