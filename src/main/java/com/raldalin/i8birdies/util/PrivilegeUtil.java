/*
 * Turns privileges and reward settings into values for display: a fixed id per privilege for its
 * icon and name, and a one-line reward description. getRewardDescription builds two RewardSummary
 * values and returns the text of the one with more points. The first is the best weekday special
 * hour, built through formatHourRange and getDayName. The second is the best regular earn rate.
 * Both builders take their Context or Resources from MyApplication.getInstance().
 */
package com.raldalin.i8birdies.util;

import android.content.Context;
import android.content.res.Resources;

import com.selvoza.golf.common.bean.domain.privilege.Privilege;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSetting;
import com.selvoza.golf.common.bean.domain.privilege.RewardSetting;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;

import java.util.List;

import java.io.Serializable;

public final class PrivilegeUtil {

    /**
     * Returns a fixed id per privilege. The two free-round kinds share one id while available and
     * get separate ids when not. Every other privilege, FREE_ROUND included, falls to 0, which
     * Android treats as no resource. A null privilege throws NullPointerException at the switch.
     */
    public static int getPrivilegeIcon(Privilege privilege, boolean available) {
        switch (privilege) {
            case FREE_LESSON:
                return 2131165607;
            case FREE_RANGE_BALL:
                return 2131165608;
            case FREE_ROUND_NO_CART:
                return available ? 2131165609 : 2131165611;
            case FREE_ROUND_WITH_CART:
                return available ? 2131165609 : 2131165610;
            case PREFERRED_WEEKEND_TEE_TIMES:
                return 2131166104;
            case STANDBY_PRIORITY:
                return 2131166103;
            default:
                return 0;
        }
    }

    /**
     * The string resource of the privilege's name, the twin of getPrivilegeIcon; the name is the
     * same whether or not the privilege is available.
     */
    public static int getPrivilegeName(Privilege privilege, boolean available) {
        switch (privilege) {
            case PREFERRED_WEEKEND_TEE_TIMES:
                return R.string.Preferred_weekend_tee_times;
            // FREE_ROUND has a name here, though getPrivilegeIcon has no case for it.
            case FREE_ROUND:
                return R.string.Free_round;
            case STANDBY_PRIORITY:
                return R.string.Standby_priority;
            case FREE_RANGE_BALL:
                return R.string.Free_range_ball;
            case FREE_ROUND_NO_CART:
                return R.string.Free_round_no_cart;
            case FREE_ROUND_WITH_CART:
                return R.string.Free_round_with_cart;
            case FREE_LESSON:
                return R.string.Free_lesson;
            default:
                return R.string.Privilege;
        }
    }

    /**
     * Ties go to the special reward: special 3 against earn 3 returns the special text, and
     * special 2 against earn 5 returns the earn text. A round with no special settings has -1
     * special points. When neither side is above 0, as with a null reward, the result is the empty
     * string.
     */
    public static String getRewardDescription(RewardSetting reward) {
        if (reward != null) {
            RewardSummary specialReward = buildWeekdaySpecialReward(reward);
            RewardSummary earnReward = buildEarnReward(reward);
            if (specialReward.points > 0 && specialReward.points >= earnReward.points) {
                return specialReward.text;
            } else if (earnReward.points > 0 && earnReward.points > specialReward.points) {
                return earnReward.text;
            }
        }
        return "";
    }

    /**
     * Walks every special hour, pricing it at the morning rate when hour < 12 and the afternoon
     * rate otherwise. It keeps the text of the first hour with the highest rate, and a later hour
     * with an equal rate does not replace it. Example: hour 14 on MONDAY with PM points 2 gives "
     * 2 Credits " + Monday's name + "2PM~3PM", with no space between the name and the range.
     */
    private static RewardSummary buildWeekdaySpecialReward(RewardSetting reward) {
        List<PrivilegeSetting.DayAndHourSetting> weekdaySpecialRewards = reward.getWeekdaySpecialRewardSettings();
        if (!CollectionUtil.isEmpty(weekdaySpecialRewards)) {
            Context context = MyApplication.getInstance();
            String specialRewardTexts = null;
            int points = 0;
            for (int i = 0; i < weekdaySpecialRewards.size(); i++) {
                PrivilegeSetting.DayAndHourSetting specialRewardHour = weekdaySpecialRewards.get(i);
                String specialRewardHoursRange = PrivilegeUtil.formatHourRange(specialRewardHour.hour);
                int specialRewardPoints = specialRewardHour.hour < 12 ?
                        reward.getWeekdayAMSpecialRewardPoints() : reward.getWeekdayPMSpecialRewardPoints();
                // points starts at 0, so hours worth 0 or less never set the text; if every hour
                // is like that, the summary comes back as (0, null).
                if (specialRewardPoints > points) {
                    points = specialRewardPoints;
                    specialRewardTexts = "  " + points +
                            (points == 1 ? " Credit " : " Credits ") +
                            getDayName(specialRewardHour.day, context) +
                            specialRewardHoursRange;
                }
            }
            return new RewardSummary(points, specialRewardTexts);
        }
        // -1 marks an empty list and sits below any real rate, so the earn side wins whenever it
        // is above 0.
        return new RewardSummary(-1, null);
    }

    private static RewardSummary buildEarnReward(RewardSetting setting) {
        Resources resources = MyApplication.getInstance().getResources();
        // The best of the four regular rates. Because it equals one of them, one branch below
        // always sets text, even when the best rate is 0 or negative.
        int points = Math.max(Math.max(setting.getWeekendAMRewardPoints(), setting.getWeekendPMRewardPoints()),
                Math.max(setting.getWeekdayAMRewardPoints(), setting.getWeekdayPMRewardPoints()));
        String prefix = "  Earn " + points + (points == 1 ? " Credit " : " Credits ");
        String text = null;
        // Ties resolve in this order: weekend AM, weekend PM, weekday AM, weekday PM. Example:
        // weekend AM 1, weekend PM 3 and weekday AM 3 give points 3, and the weekend PM string
        // follows "  Earn 3 Credits ".
        if (points == setting.getWeekendAMRewardPoints()) {
            text = prefix + resources.getString(2131166521);
        } else if (points == setting.getWeekendPMRewardPoints()) {
            text = prefix + resources.getString(2131166520);
        } else if (points == setting.getWeekdayAMRewardPoints()) {
            text = prefix + resources.getString(2131166518);
        } else if (points == setting.getWeekdayPMRewardPoints()) {
            text = prefix + resources.getString(2131166517);
        }
        return new RewardSummary(points, text);
    }

    /**
     * Maps an hour of the day to a one-hour range. 0 gives "0AM~1AM", 9 gives "9AM~10AM" and 11
     * gives "11AM~12PM". 12 gives "12PM~1PM", 15 gives "3PM~4PM" and 22 gives "10PM~11PM". 23 or
     * any larger value gives "11PM~0AM".
     */
    public static String formatHourRange(int hour) {
        if (hour < 12) {
            return hour + "AM~" + (hour + 1) + (hour == 11 ? "PM" : "AM");
        } else {
            if (hour == 12) {
                return "12PM~1PM";
            } else if (hour < 23) {
                return (hour - 12) + "PM~" + (hour - 12 + 1) + "PM";
            } else {
                return "11PM~0AM";
            }
        }
    }

    /**
     * Looks up the localized name of each of the seven days. A null day throws
     * NullPointerException at the switch.
     */
    public static String getDayName(PrivilegeSetting.Day day, Context context) {
        Resources resources = context.getResources();
        String dayName = null;
        switch (day) {
            case SUNDAY:
                dayName = resources.getString(2131166365);
                break;
            case MONDAY:
                dayName = resources.getString(2131165888);
                break;
            case TUESDAY:
                dayName = resources.getString(2131166452);
                break;
            case WEDNESDAY:
                dayName = resources.getString(2131166515);
                break;
            case THURSDAY:
                dayName = resources.getString(2131166409);
                break;
            case FRIDAY:
                dayName = resources.getString(2131165614);
                break;
            case SATURDAY:
                dayName = resources.getString(2131166182);
                break;
            default:
                // Any other value fails here with IllegalArgumentException, so the null start
                // value is never returned.
                com.google.common.base.Preconditions.checkArgument(false);
                break;
        }
        return dayName;
    }

    /** The points of a reward and the text telling of it. */
    private static final class RewardSummary {
        /**
         * -1 when there were no special settings, otherwise 0 or more; text is only read when
         * points is above 0.
         */
        final int points;
        final String text;

        RewardSummary(int points, String text) {
            this.points = points;
            this.text = text;
        }
    }

    public enum Source implements Serializable {
    FROM_ME, FROM_PRIVILEGE, FROM_PRIVILEGE_CLUB
    }
}
