/*
 * A full-screen dialog that shows a title, an optional message and one tappable row per string
 * resource. Each row reports its index to an ItemClickListener. The constructor resolves the
 * resource ids to text first, then buildContent inflates the layout and creates the rows. The
 * dialog registers itself with the owning activity so that the activity's destroy event dismisses
 * it. hideCloseButton and setMessageGravity act on views that buildContent has already created.
 */
package app.dialog2;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.StringRes;

import com.google.common.base.Preconditions;
import com.selvoza.framework.activity.EventActivity;
import com.raldalin.i8birdies.activity.BaseActivity;

public class ListDialog extends Dialog implements View.OnClickListener, EventActivity.DestroyListener {

    /**
     * A colour resource id; buildContent resolves it once into itemColor.
     */
    private static final int TEXT_COLOR = R.color.dialogActionText;

    private TextView messageView;
    private CharSequence title;
    private CharSequence message;
    private CharSequence[] items;
    private ItemClickListener listener;
    private int itemColor;

    public ListDialog(BaseActivity activity, CharSequence title, CharSequence message, int[] items, ItemClickListener listener) {
        super(activity, StringRes.fullScreenDialog);
        // This check fails fast on a null array, before any text lookup runs.
        Preconditions.checkNotNull(items);
        this.title = title;
        this.message = message;

        this.items = new CharSequence[items.length];
        int index = 0;
        for (int item : items) {
            this.items[index++] = activity.getText(item);
        }

        this.listener = listener;
        buildContent(activity);
    }

    /**
     * Every row except the last gets the middle background, and the last row gets the bottom one.
     * For example, with length 3, indices 0 and 1 get the middle background and index 2 gets the
     * bottom one. A single item always gets the bottom background.
     */
    private int itemStyle(int index, int length) {
        if (length > 1 && index < length - 1) {
            return ResourceIds.dialogMiddleItemBackground;
        }
        return ResourceIds.dialogBottomButtonBackground;
    }

    private void buildContent(BaseActivity activity) {
        // Registering here lets onDestroyEvent dismiss the dialog, so it does not outlive the
        // activity's window.
        activity.registerDestroyListener(this);

        itemColor = activity.getResources().getColor(TEXT_COLOR);
        setContentView(ResourceIds3.listDialogLayout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(ResourceIds2.header).setBackgroundResource(ResourceIds.dialogTitleBackground);
        TextView titleView = (TextView) findViewById(ResourceIds2.titleText);
        titleView.setText(title);

        messageView = (TextView) findViewById(ResourceIds2.messageText);
        messageView.setText(message);
        // A null message hides the view entirely (GONE), so it takes up no space. An empty string
        // still shows.
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);

        ViewGroup itemLayout = (ViewGroup) findViewById(ResourceIds2.itemContainer);
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        float textSize = activity.getResources().getDimensionPixelSize(DimenRes.listItemTextSize);
        int i = 0;
        for (CharSequence item : items) {
            TextView itemView = ViewFactory.createBaseTextView(activity, itemStyle(i, items.length));
            itemView.setText(item);
            itemView.setTextColor(itemColor);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            itemView.setOnClickListener(this);
            // The tag holds the row index. onClick unboxes it and passes it to the listener as the
            // position.
            itemView.setTag(i++);
            itemLayout.addView(itemView);
        }
    }

    public void hideCloseButton() {
        findViewById(ResourceIds2.closeButton).setVisibility(View.GONE);
    }
    
    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    @Override
    public void onDestroyEvent() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The listener receives the dialog itself and decides whether to dismiss. With no
            // listener, a tap does nothing.
            listener.onItemClick(this, (Integer) view.getTag());
        }
    }
}
