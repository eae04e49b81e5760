/*
 * Helpers that map dot categories to the game's dots setting, to drawable resources and to labels.
 * getDotsCount uses reflection to find the setting field whose name contains the category's name,
 * then reads its dot count. getVisibleFields keeps the categories whose count is above zero. The
 * list of setting field names and the category-to-field matches are both held in static caches,
 * filled on the first call that needs them.
 */
package com.raldalin.i8birdies.round.scoring.dots;

import app.resources.StringRes;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.util.AppUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class DotsUtil
{
    /**
     * Names of the setting's declared fields that start with "dots". The list is read from the
     * class of the first non-null setting passed in, then reused for later calls.
     */
    private static List<String> playerDotFieldNames;

    /**
     * Returns 0 for a null setting. For a category named, say, "greeniePlayerIndex", the search
     * text becomes "greenie", which matches a field such as "dotsGreenie" regardless of case. The
     * first field in the cached list that contains the text wins.
     */
    public static int getDotsCount(DotsSetting dotsSetting, String filedName)
    {
        if (dotsSetting == null)
        {
            return 0;
        }

        if (playerDotFieldNames == null)
        {
            playerDotFieldNames = Lists.newArrayList();
            Field[] fields = dotsSetting.getClass().getDeclaredFields();
            for (Field field : fields)
            {
                String fieldName = field.getName();
                if (fieldName.startsWith("dots"))
                {
                    playerDotFieldNames.add(fieldName);
                }
            }
        }

        if (fieldNameCache == null)
        {
            fieldNameCache = Maps.newHashMap();
        }

        // Resolve the DotsSetting field matching this DotsFiled name once, then reuse it
        String matchedFieldName = fieldNameCache.get(filedName);
        if (matchedFieldName == null)
        {
            // Dropping "PlayerIndex" and lowering the case lets a player-index category match the
            // same setting field as its plain name.
            String searchName = filedName.replace("PlayerIndex", "").toLowerCase();
            for (String fieldName : playerDotFieldNames)
            {
                if (fieldName.toLowerCase().contains(searchName))
                {
                    matchedFieldName = fieldName;
                    break;
                }
            }
            // A category with no matching field is stored as null, so the lookup above repeats the
            // search on the next call for it.
            fieldNameCache.put(filedName, matchedFieldName);
        }

        return dotsSetting.getDotsByFieldName(matchedFieldName);
    }

    /**
     * Builds a drawable name from the category and looks it up in the app package; recordable
     * categories add "_active" or "_normal". For example, a recordable "eaglePlayerIndex" with a
     * dot gives "dots_eagle_active". getIdentifier returns 0 when no drawable has that name.
     */
    static int getDotDrawableId(boolean hasDot, DotsFiled filed)
    {
        String status = "";
        if (filed.formDotsRecord)
        {
            status = hasDot ? "_active" : "_normal";
        }
        String drawableName = "dots_" + filed.name.replace("PlayerIndex", "").toLowerCase() + status;
        return AppUtil.resources.getIdentifier(drawableName, "drawable", AppUtil.appContext.getPackageName());
    }

    /**
     * Keeps, in enum declaration order, the categories whose dots count is above zero. Returns an
     * empty list when the game has no dots setting.
     */
    static List<DotsFiled> getVisibleFields(BettingGame game)
    {
        DotsSetting setting = (DotsSetting) RoundUtil.getGameSetting(game);
        List<DotsFiled> result = Lists.newArrayList();
        if (setting != null)
        {
            for (DotsFiled filed : Lists.newArrayList(DotsFiled.values()))
            {
                if (getDotsCount(setting, filed.name) > 0)
                {
                    result.add(filed);
                }
            }
        }

        return result;
    }

    /**
     * Maps each listed category to its string resource. A category without a case leaves resId at
     * -1 and yields an empty string.
     */
    static String getFieldLabel(final DotsFiled filed)
    {
        int resId = -1;
        switch (filed)
        {
            case ACE:
                resId = StringRes.resIdAce;
                break;

            case EAGLE:
                resId = StringRes.resIdEagle;
                break;

            case BIRDIE:
                resId = StringRes.resIdBirdie;
                break;

            case LOWEST_SCORE:
                resId = StringRes.resIdLowestScore;
                break;

            case ARNIE:
                resId = StringRes.resIdArnie;
                break;

            case GREENIE:
                resId = StringRes.resIdGreenie;
                break;

            case ONE_PUTT:
                resId = StringRes.resIdOnePutt;
                break;

            case CHIP_IN:
                resId = StringRes.resIdChipIn;
                break;

            case SAND_SAVE:
                resId = StringRes.resIdSandSave;
                break;

            case CLOSET_TO_PIN:
                resId = StringRes.resIdClosestToPin;
                break;

            case LONG_DRIVE:
                resId = StringRes.resIdLongDrive;
                break;
        }
        if (resId > -1)
        {
            return AppUtil.getString(resId);
        }
        return "";
    }

    /**
     * Maps a category name to its matched setting field name; getDotsCount creates it on first
     * use.
     */
    private static Map<String, String> fieldNameCache;
}
