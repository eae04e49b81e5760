/*
 * Stores one boolean hint flag per type in the "hintManager" preferences group and posts that
 * type's event string whenever its flag may have changed. MORE acts as a summary flag: setting any
 * other type true also sets MORE, and clearing one clears MORE only when all three are unset.
 * clearHints wipes the group and notifies every type.
 */
package com.raldalin.i8birdies.manager;

import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.SharedPreferencesManager;

public class HintManager {
  public enum HintType {
    /** For more tab */
    MORE("EVENT_MORE_HINT_UPDATED"),
    NEW_ROUNDS("EVENT_NEW_ROUNDS_HINT_UPDATED"),
    NEW_FRIENDS("EVENT_NEW_FRIENDS_HINT_UPDATED"),
    NEW_GROUPS("EVENT_NEW_GROUPS_HINT_UPDATED"),;

    public final String event;

    private HintType(String event) {
      this.event = event;
    }

    /**
     * Cases follow declaration order; for example, 2 returns NEW_FRIENDS, and 4 or -1 returns
     * null.
     */
    public static HintType fromOrdinal(int ordinal) {
      switch (ordinal) {
        case 0:
          return MORE;
        case 1:
          return NEW_ROUNDS;
        case 2:
          return NEW_FRIENDS;
        case 3:
          return NEW_GROUPS;
        default:
          return null;
      }
    }

    /**
     * @return null if event is not match to any HintType
     */
    public static HintType fromEvent(String event) {
      for (HintType type : values()) {
        if (type.event.equals(event)) {
          return type;
        }
      }
      return null;
    }

  }

  /**
   * The stored key is the constant's name, so renaming a constant loses its saved flag.
   */
  private SharedPreferencesManager.PrefKey typeKey(HintType type) {
    return SharedPreferencesManager.PrefKey.ofBoolean("hintManager",
            type.name());
  }

  public static final HintManager instance = new HintManager();

  private HintManager() {
  }

  public void setHint(HintType type, boolean value) {
    SharedPreferencesManager.INSTANCE.put(typeKey(type), value);
    EventBus.post(type.event);

    // The new value is stored first so the checks below see it; clearing NEW_FRIENDS while
    // NEW_ROUNDS is set leaves MORE true.
    if (type == HintType.NEW_FRIENDS || type == HintType.NEW_GROUPS || type == HintType.NEW_ROUNDS) {
      if (value) {
        SharedPreferencesManager.INSTANCE.put(typeKey(HintType.MORE), true);
        EventBus.post(HintType.MORE.event);
      } else if (!isHintSet(HintType.NEW_FRIENDS) && !isHintSet(HintType.NEW_ROUNDS)
          && !isHintSet(HintType.NEW_GROUPS)) {
        SharedPreferencesManager.INSTANCE.put(typeKey(HintType.MORE), false);
        EventBus.post(HintType.MORE.event);
      }
    }
  }

  public boolean isHintSet(HintType type) {
    return SharedPreferencesManager.INSTANCE.getBoolean(typeKey(type));
  }

  public void clearHints() {
    SharedPreferencesManager.INSTANCE.clearPreferences("hintManager");
    // Events are posted after clearing, so listeners that read the flags see them reset.
    for (HintType type : HintType.values()) {
      EventBus.post(type.event);
    }
  }
}
