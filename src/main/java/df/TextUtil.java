package df;

import com.google.common.base.Joiner;

/** Text helpers of the old screens. */
public final class TextUtil {

    /** Joins the items of a list shown in a sentence (e.g. player names). */
    public static final Joiner LIST_JOINER = Joiner.on(", ");

    private TextUtil() {
    }
}
