package badge;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.view.BadgeView;

/**
 * Shows unread counts on badge views. A badge with nothing unread is hidden. When counts are
 * enabled the badge shows the number (over 99 as "99+"); otherwise it shows as a plain mark.
 */
public abstract class NotificationBadgeAdapter {

    protected final Context context;

    public NotificationBadgeAdapter(Context context) {
        this.context = context;
    }

    /** Whether badges show the unread count rather than a plain mark. */
    public abstract boolean isBadgeEnabled();

    /** Shows or hides the badge view for this unread count. A null view is ignored. */
    protected void setBadge(View badge, long count) {
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            if (badge instanceof BadgeView) {
                ((BadgeView) badge).hide();
            }
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setVisibility(View.VISIBLE);
        if (!isBadgeEnabled()) {
            return;
        }
        if (badge instanceof BadgeView) {
            ((BadgeView) badge).setBadgeCount(count);
        } else if (badge instanceof TextView) {
            ((TextView) badge).setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
