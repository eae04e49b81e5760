/*
 * Builds the Wolf betting game settings screen: an order-of-play choice, six award point selectors
 * and a single-option variant group, all bound to the WolfSetting cast from gameSetting. The
 * refreshView callback redraws the order section from the current setting. It runs after setup,
 * after each order-mode click, and whenever the setting context is updated. Saving, and going back
 * outside create mode, require an order in fixed-order mode and open the order editor when there
 * is none; manual mode clears any stored orders.
 */
package com.raldalin.i8birdies.round.betting.games;

import android.os.Bundle;
import android.view.View;

import resources.ConfigProvider;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import app.util.ViewUtils;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleRadioGroup;
import com.raldalin.i8birdies.round.betting.games.view.GameTitleSelectorView;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.RadioButton;

import functions.Callback2;
import app.util.Consumer2;
import functions.Supplier2;
import options.ScoreRanges;
import com.annimon.stream.Stream;
import titlebar.TitlebarItem;

import java.util.List;

public class WolfSettingActivity extends AbstractGameSettingActivity {

    private WolfSetting wolfSetting;
    /**
     * Redraws the order section. It is set in setupOrderSection, so onSettingContextUpdated relies
     * on initContent having run first.
     */
    private Callback2 refreshView;

    /**
     * The shared choice list for all six award selectors, built from Stream.range(0,
     * 10).
     */
    private static final int[] scoreRange = Stream.range(0, 10).mapToInt(Integer::intValue).toArray();

    @Override
    protected void initContent(Bundle state) {
        setTitlebarWithButtons(getString(ConfigProvider.wolfTitle), TitlebarItem.BACK);

        setContentView(LayoutIds.activityWolfSetting);

        super.initContent(state);

        wolfSetting = (WolfSetting) gameSetting;

        titleSelector.setTitleResId(ConfigProvider.wolfGameTitle);

        // order of play
        setupOrderSection();

        // award
        setupAwardPoints();

        setupDefaultRadio();
    }

    private void setupOrderSection() {
        WolfSettingActivity self = this;
        refreshView = () -> {
            // In fixed mode the order row is shown with either the formatted order or the empty
            // placeholder. In manual mode the whole row is hidden.
            boolean isFixed = isFixedOrder();

            findViewById(ViewIds.wolfOrder).setVisibility(isFixed ? View.VISIBLE : View.GONE );
            if (isFixed) {
                List<Integer> orders = getOrders();
                boolean hasOrder = AppUtil.sizeOf(orders) > 0;
                findViewById(ViewIds.wolfOrderContent).setVisibility(hasOrder ? View.VISIBLE : View.GONE);
                findViewById(ViewIds.wolfOrderEmpty).setVisibility(hasOrder ? View.GONE : View.VISIBLE);

                if (hasOrder) {
                    findTextView(ViewIds.wolfOrderText).setText(formatOrder(self.settingContext.scoringContext.round, orders));
                }
            }
        };

        RadioButton[] radioButtons = new RadioButton[] {
            (RadioButton) findViewById(ViewIds.wolfFixedOrderButton),
            (RadioButton) findViewById(ViewIds.wolfManualOrderButton),
        };
        List<RadioButton> buttonList = Lists.newArrayList(radioButtons);
        // The initial checks come from the stored mode, so exactly one of the two buttons starts
        // checked.
        radioButtons[0].setChecked(isFixedOrder());
        radioButtons[0].setText(ConfigProvider.wolfFixedOrder);
        radioButtons[1].setChecked(!isFixedOrder());
        radioButtons[1].setText(ConfigProvider.wolfManualOrder);

        View.OnClickListener listener = view -> {
            // Every button except the clicked one is unchecked, so the pair acts as a radio group.
            // Index 0 of buttonList is the fixed-order button, and any other index means manual.
            Stream.of(buttonList).forEach(r -> r.setChecked(r == view));

            int index = buttonList.indexOf(view);
            wolfSetting.setWolfOrderOfPlay(
                (index == 0) ? WolfSetting.WolfOrderOfPlay.FIXED_ORDER : WolfSetting.WolfOrderOfPlay.MANUALLY
            );
            refreshView.call();
        };

        // bind click
        Stream.of(buttonList).forEach(r -> r.setOnClickListener(listener));

        // Opens the order editor with the current setting context.
        findViewById(ViewIds.wolfOrder).setOnClickListener(view -> {
            WolfOrderSettingActivity.start(self, self.settingContext);
        });

        refreshView.call();
    }

    private void setupAwardPoints() {
        WolfSettingActivity self = this;

        // Each of the six calls pairs one layout selector with a getter and a setter on
        // wolfSetting, so picking a value writes it straight to the setting.
        bindAwardSelector(ViewIds.blindWolfWolfAward, ConfigProvider.blindWolfWolfWinnerTitle,
            ConfigProvider.blindWolfWolfWinnerHint,
            () -> self.wolfSetting.getBlindWolfWolfWinnerAwardPoints(),
            points -> self.wolfSetting.setBlindWolfWolfWinnerAwardPoints(points));
        bindAwardSelector(ViewIds.blindWolfHunterAward, ConfigProvider.blindWolfHunterWinnerTitle,
            ConfigProvider.blindWolfHunterWinnerHint,
            () -> self.wolfSetting.getBlindWolfHunterWinnerAwardPoints(),
            points -> self.wolfSetting.setBlindWolfHunterWinnerAwardPoints(points));

        bindAwardSelector(ViewIds.loneWolfWolfAward, ConfigProvider.loneWolfWolfWinnerTitle,
            ConfigProvider.loneWolfWolfWinnerHint,
            () -> self.wolfSetting.getLoneWolfWolfWinnerAwardPoints(),
            points -> self.wolfSetting.setLoneWolfWolfWinnerAwardPoints(points));
        bindAwardSelector(ViewIds.loneWolfHunterAward, ConfigProvider.loneWolfHunterWinnerTitle,
            ConfigProvider.loneWolfHunterWinnerHint,
            () -> self.wolfSetting.getLoneWolfHunterWinnerAwardPoints(),
            points -> self.wolfSetting.setLoneWolfHunterWinnerAwardPoints(points));

        bindAwardSelector(ViewIds.wolfPackWolfAward, ConfigProvider.wolfPackWolfWinnerTitle,
            ConfigProvider.wolfPackWolfWinnerHint,
            () -> self.wolfSetting.getWolfPackWolfWinnerAwardPoints(),
            points -> self.wolfSetting.setWolfPackWolfWinnerAwardPoints(points));
        bindAwardSelector(ViewIds.wolfPackHunterAward, ConfigProvider.wolfPackHunterWinnerTitle,
            ConfigProvider.wolfPackHunterWinnerHint,
            () -> self.wolfSetting.getWolfPackHunterWinnerAwardPoints(),
            points -> self.wolfSetting.setWolfPackHunterWinnerAwardPoints(points));
    }

    /**
     * Shows the current value from the getter, writes each selection back through the setter, and
     * offers the scoreRange choices 0 through 9.
     */
    private void bindAwardSelector(int resId, int titleResId, int hintResId,
        Supplier2<Integer> getter, Consumer2<Integer> setter) {
        GameTitleSelectorView selector = (GameTitleSelectorView) findViewById(resId);
        selector.setTitleResId(titleResId);
        selector.setHintResId(hintResId);
        selector.setBottomLineWidthMatchParent(true);
        selector.setValue(getter.call());
        selector.setOnValueSelectedListener(points -> setter.accept(points));
        selector.setRange(scoreRange);

        // adjust size
        ViewUtils.setSize(selector.findViewById(ViewIds.selectorValue), Integer.MIN_VALUE, AppUtil.dpToPx(60.0F));
    }

    private void setupDefaultRadio() {
        GameTitleRadioGroup radioGroup = (GameTitleRadioGroup) findViewById(ViewIds.wolfOptionGroup);
        int defaultIndex = 0;
        // Only the first wolf option title is offered, preselected at index 0. No listener is set,
        // so this group never changes the setting.
        radioGroup.setTitleResIds(new int[] {
            ScoreRanges.wolfOptionTitles[defaultIndex]
        }, null, defaultIndex);
    }

    @Override
    public void onSettingContextUpdated(SettingContext settingContext) {
        super.onSettingContextUpdated(settingContext);

        // Re-read from gameSetting so that refreshView and isFixedOrder work on the setting the
        // base class currently holds.
        wolfSetting = (WolfSetting) gameSetting;

        refreshView.call();
    }

    @Override
    protected boolean canSave() {
        // In fixed order with no stored orders, saving is blocked and the order editor opens
        // instead. In manual order, any saved orders are dropped before the base check.
        if (isFixedOrder()) {
            List<Integer> orders = getOrders();
            // there should be at least one
            if (Stream.ofNullable(orders).count() == 0L) {
                findViewById(ViewIds.wolfOrder).callOnClick();
                return false;
            }
        } else {
            // clear orders
            settingContext.bettingInfo.bettingGame.getBettingGameSetting().setOrders(null);
        }

        return super.canSave();
    }

    @Override
    public void onBackPressed() {
        // In create mode these checks are skipped and the base back handling runs directly.
        if (!settingContext.isCreateMode) {
            boolean isFixedOrder =  isFixedOrder();
            if (isFixedOrder) {
                int size = AppUtil.sizeOf(getOrders());
                // A zero count shows the incomplete toast and opens the order editor, and the
                // screen stays open.
                if (size == 0) {
                    ToastUtil.showToastResource(ConfigProvider.wolfOrderIncomplete);
                    findViewById(ViewIds.wolfOrder).callOnClick();
                    return;
                }
            } else {
                // clear orders
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setOrders(null);
            }
        }

        super.onBackPressed();
    }

    private boolean isFixedOrder() {
        return wolfSetting.getWolfOrderOfPlay() == WolfSetting.WolfOrderOfPlay.FIXED_ORDER;
    }

    private List<Integer> getOrders() {
        return BettingGameHelper.getBettingOrders(settingContext.bettingInfo.bettingGame);
    }

    public static CharSequence formatOrder(Round round, List<Integer> orders) {
        // Joins the formatted entries with " -> " between them, so three entries read as "A -> B
        // -> C".
        return BettingGameHelper.joinWithSeparator(orders, round, BettingGameHelper.playerNameFormatter,
            index -> " -> ");
    }

}
