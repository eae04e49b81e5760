package titlebar;

import com.raldalin.i8birdies.R;

/**
 * A button of the title bar: the slot view it fills (left or right), its text or its icon, the
 * text colour, and whether it is Back. An item is known by its label: id is its text (or, for an
 * icon, its icon), which screens compare with the string they passed.
 */
public class TitlebarItem {

    public final int viewId;

    public final int textResId;

    public final int textColorResId;

    public final int iconResId;

    public final boolean isBack;

    /** The label the item is known by: its text, or its icon when it has no text. */
    public final int id;

    /** Its text, as screens that match items by title read it. */
    public final int titleRes;

    /** Whether a tap on the item counts; screens ignore a disabled item. */
    public boolean enabled = true;

    public TitlebarItem(int viewId, int textResId, int textColorResId, boolean isBack) {
        this(viewId, textResId, textColorResId, 0, isBack);
    }

    protected TitlebarItem(int viewId, int textResId, int textColorResId, int iconResId, boolean isBack) {
        this.viewId = viewId;
        this.textResId = textResId;
        this.textColorResId = textColorResId;
        this.iconResId = iconResId;
        this.isBack = isBack;
        this.id = textResId != 0 ? textResId : iconResId;
        this.titleRes = textResId;
    }

    /** An item known by an id of its own rather than by its label. */
    private TitlebarItem(int viewId, int iconResId, int id) {
        this.viewId = viewId;
        this.textResId = 0;
        this.textColorResId = 0;
        this.iconResId = iconResId;
        this.isBack = false;
        this.id = id;
        this.titleRes = 0;
    }

    private static TitlebarItem left(int textResId) {
        return new TitlebarItem(R.id.leftViewId, textResId, 0, 0, false);
    }

    private static TitlebarItem rightText(int textResId) {
        return new TitlebarItem(R.id.rightViewId, textResId, 0, 0, false);
    }

    private static TitlebarItem rightIcon(int iconResId) {
        return new TitlebarItem(R.id.rightViewId, 0, 0, iconResId, false);
    }

    // Back, on the left, drawn with the style's back arrow (see TitleBarView)

    public static final TitlebarItem BACK = new TitlebarItem(R.id.leftViewId, R.string.back, 0, 0, true);

    public static final TitlebarItem drawableItem = BACK;

    /** The default buttons of a screen: Back alone, under the names screens use. */
    public static final TitlebarItem back = BACK;
    public static final TitlebarItem LEFT = BACK;
    public static final TitlebarItem DEFAULT = BACK;
    public static final TitlebarItem DEFAULT_LEFT = BACK;
    public static final TitlebarItem DEFAULT_WHITE = BACK;
    public static final TitlebarItem DEFAULT_BUTTON = BACK;
    public static final TitlebarItem DEFAULT_BUTTONS = BACK;
    public static final TitlebarItem DEFAULT_ITEMS = BACK;
    public static final TitlebarItem WHITE_BUTTONS = BACK;
    public static final TitlebarItem STANDARD = BACK;
    public static final TitlebarItem STANDARD_BUTTONS = BACK;
    public static final TitlebarItem standard = BACK;
    public static final TitlebarItem STATISTICS = BACK;
    public static final TitlebarItem defaultItem = BACK;
    public static final TitlebarItem defaultButtons = BACK;
    public static final TitlebarItem CREATE_ACCOUNT = BACK;
    public static final TitlebarItem ENTER_EMAIL = BACK;
    public static final TitlebarItem FORGOT_PASSWORD = BACK;
    public static final TitlebarItem EMAIL_SENT = BACK;
    public static final TitlebarItem GIFT_PREMIUM_ORDER = BACK;
    public static final TitlebarItem only = BACK;
    public static final TitlebarItem plain = BACK;
    public static final TitlebarItem SIGN_IN = BACK;
    public static final TitlebarItem ORDER_DETAIL = BACK;
    public static final TitlebarItem GROUP_ITEMS = BACK;
    public static final TitlebarItem SINGLE_CONVERSATION = BACK;
    public static final TitlebarItem GROUP_CONVERSATION = BACK;
    /** The stats pages' header bar: Back alone. */
    public static final TitlebarItem HEADER = BACK;

    // Other left buttons

    public static final TitlebarItem CLOSE = left(R.string.close);
    public static final TitlebarItem close = CLOSE;
    public static final TitlebarItem Button_Left_Close = CLOSE;
    public static final TitlebarItem CLOSE_GREY = CLOSE;

    public static final TitlebarItem CANCEL = left(R.string.cancel);

    /** No button: the left slot is left blank (no Back). */
    public static final TitlebarItem NONE = left(0);

    // Right buttons

    public static final TitlebarItem DONE = rightText(R.string.done);
    public static final TitlebarItem RIGHT_TEXT = DONE;
    public static final TitlebarItem SAVE = rightText(R.string.save);
    public static final TitlebarItem SUBMIT = rightText(R.string.submit);
    public static final TitlebarItem SKIP = rightText(R.string.skip);
    public static final TitlebarItem HELP = rightText(R.string.help);
    /** The tee-time payment confirmation's way out (its back is disabled). */
    public static final TitlebarItem ACTION = DONE;

    public static final TitlebarItem SHARE = rightIcon(R.drawable.icon_share);
    public static final TitlebarItem share = SHARE;

    public static final TitlebarItem MORE = rightIcon(R.drawable.ic_titlebar_more_normal);

    public static final TitlebarItem addItem = rightIcon(R.drawable.addicon);

    /** Opens the round stats filter; screens know it by the id R.id.statsFilter. */
    public static final TitlebarItem FILTER = new TitlebarItem(R.id.rightViewId, R.drawable.icfilter, R.id.statsFilter);

    /** Opens the sort choices of a round list. */
    public static final TitlebarItem SORT = rightIcon(R.drawable.sortbytimeicon);

    /** The flag on the right of the tournament player picker. */
    public static final TitlebarItem FLAG = rightIcon(R.drawable.flag);

    // Right buttons the screens make

    public static TitlebarItem ofText(int textResId) {
        return rightText(textResId);
    }

    public static TitlebarItem ofResource(int textResId) {
        return rightText(textResId);
    }

    public static TitlebarItem of(int textResId) {
        return rightText(textResId);
    }

    public static TitlebarItem fromIcon(int iconResId) {
        return rightIcon(iconResId);
    }

    public static TitlebarItem ofIcon(int iconResId) {
        return rightIcon(iconResId);
    }

    public static TitlebarItem icon(int iconResId) {
        return rightIcon(iconResId);
    }

    public static TitlebarItem withIcon(int iconResId) {
        return rightIcon(iconResId);
    }

    public static TitlebarItem create(int iconResId) {
        return rightIcon(iconResId);
    }

    public static TitlebarItem rightStyleFormDrawableId(int iconResId) {
        return rightIcon(iconResId);
    }
}
