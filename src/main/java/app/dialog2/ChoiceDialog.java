/*
 * Builds a bottom-anchored, full-width dialog that lists text choices as tappable rows, with an
 * optional title above them and a bold cancel row below. Each constructor resolves the title and
 * item texts (from string resources or as given), stores the optional per-item colors and the
 * listener, and then calls initViews, which reads those fields, so they must be set first. Each
 * row is tagged with its index, and tapping one goes through onClick to the ItemClickListener with
 * that index, while the cancel row dismisses the dialog. The constructor taking a
 * ChoiceDialogListener wraps that callback in an ItemClickListener and dismisses only when it
 * returns true.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import com.google.common.base.Preconditions;

import com.raldalin.i8birdies.R;

import app.util.ViewUtils;

import com.raldalin.i8birdies.util.DimensionCache;

public class ChoiceDialog extends Dialog implements View.OnClickListener {

	private static final int STYLE_SINGLE = ResourceIds.itemSingleBackground;
	private static final int STYLE_FIRST = ResourceIds.itemTopBackground;
	private static final int STYLE_MIDDLE = ResourceIds.itemMiddleBackground;
	private static final int STYLE_LAST = ResourceIds.itemBottomBackground;
	private static final int COLOR_PRIMARY = R.color.primary;
	/**
	 * Receives the tapped row's index from onClick; when it is null, item taps are ignored.
	 */
	private ItemClickListener choiceListener;
	private View.OnClickListener itemClickListener;

	/**
	 * Weight 0 keeps a view at its wrapped height; the scroll area gets weight 10, so it takes the
	 * height left over in the vertical layout.
	 */
	private LinearLayout.LayoutParams createItemParams(float weight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		return params;
	}

	private CharSequence title;
	private CharSequence[] items;
	private TextView cancelButton;
	/**
	 * Optional color resource ids, read by item index in initViews; a negative entry falls back to
	 * textColor, and when the array is set it needs at least one entry per item.
	 */
	private int[] itemColors;
	private int textColor;

	public ChoiceDialog(Context context, int titleRes, int[] itemsRes, ItemClickListener listener) {
		super(context,StringRes.bottomDialogTheme);
		Preconditions.checkNotNull(itemsRes);
		// A title resource id of 0 or below means no title row.
		if (titleRes > 0) {
			this.title = context.getText(titleRes);
		}
		this.items = new CharSequence[itemsRes.length];
		int i = 0;
		for (int item : itemsRes) {
			this.items[i++] = context.getText(item);
		}
		this.choiceListener = listener;
		initViews(context);
	}

	// Picks the background so the items form one rounded group, joined to the title when there is one
	private int pickItemStyle(int i, int itemCount, boolean withTitle) {
		int style = STYLE_SINGLE;
		// A lone item closes the group under a title, or stands alone with the single background
		// when there is no title.
		if (itemCount == 1) {
			if (withTitle) {
				style = STYLE_LAST;
			} else {
				style = STYLE_SINGLE;
			}
		} else {
			// Example: three items with a title give index 0 middle (the title holds the top),
			// index 1 middle and index 2 last; without a title, index 0 gets first.
			if (i == 0) {
				if (withTitle) {
					style = STYLE_MIDDLE;
				} else {
					style = STYLE_FIRST;
				}
			} else if (i == itemCount - 1) {
				style = STYLE_LAST;
			} else {
				style = STYLE_MIDDLE;
			}
		}
		return style;
	}

	private void initViews(Context context) {
		setCanceledOnTouchOutside(true);
		// Default item color, used when no colors are given or when an entry is negative.
		textColor = context.getResources().getColor(COLOR_PRIMARY);
		LinearLayout vg = ViewFactory.createVerticalLayout(context);
		int padding = ViewUtils.dpToPx(context, 8);
		vg.setPadding(padding, padding, padding, padding);
		setContentView(vg);
		Window window = getWindow();
		// Anchored to the bottom edge and stretched to full width, so the dialog sits as a bottom
		// panel.
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);

		int itemTextSize;
		int longTextSize;
		View view;
		boolean hasTitle = false;
		if (title != null) {
			hasTitle = true;
			// The title takes the top background, which is why pickItemStyle starts the items with
			// the middle one when there is a title.
			TextView titleView = ViewFactory.createBaseTextView(context, STYLE_FIRST);
			titleView.setPadding(padding, padding, padding, padding);
			titleView.setText(title);
			titleView.setTextColor(context.getResources().getColor(R.color.gray));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.titleTextSize);
			vg.addView(titleView, createItemParams(0f));
		}
		itemTextSize = context.getResources().getDimensionPixelSize(DimenRes.itemTextSize);
		longTextSize = context.getResources().getDimensionPixelSize(DimenRes.longItemTextSize);

		LinearLayout buttonArea = new LinearLayout(context);
		buttonArea.setOrientation(LinearLayout.VERTICAL);
		int i = 0;
		for (CharSequence item : items) {
			TextView itemButton = ViewFactory.createBaseTextView(context, pickItemStyle(i, items.length, hasTitle));
			itemButton.setText(item);
			if (itemColors != null) {
				// Example: colors {-1, R.color.gray} give item 0 the primary color and item 1
				// gray.
				int color = itemColors[i];
				if (color < 0) {
					itemButton.setTextColor(textColor);
				} else {
					itemButton.setTextColor(context.getResources().getColor(color));
				}
			} else {
				itemButton.setTextColor(textColor);
			}
			// A text over 35 characters, such as one of 40, uses the smaller long-text size; every
			// row stays on one line and is cut in the middle if it is still too wide.
			itemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.length() > 35 ? longTextSize : itemTextSize);
			itemButton.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			itemButton.setSingleLine();
			itemButton.setPadding(padding, 0, padding, 0);
			itemButton.setOnClickListener(this);
			// onClick reads this boxed index back; the cancel row has its own listener, so it
			// never reaches that cast.
			itemButton.setTag(i);
			buttonArea.addView(itemButton);
			i++;
		}
		// The rows scroll when they need more height than is left between the title and the cancel
		// row.
		view = wrapInScrollView(buttonArea);
		vg.addView(view, createItemParams(10f));

		this.cancelButton = ViewFactory.createBaseTextView(context, STYLE_SINGLE);
		LinearLayout.LayoutParams params2 = createItemParams(0f);
		params2.topMargin = padding;
		// setCancelText needs cancelButton, so it must come after the line above; callers can call
		// it again later to change the label.
		setCancelText(R.string.cancel);
		cancelButton.setTypeface(cancelButton.getTypeface(), Typeface.BOLD);
		cancelButton.setTextColor(context.getResources().getColor(R.color.primary));
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When itemClickListener is set, the view's tag is replaced with the dialog before
				// the call; the dialog is dismissed either way.
				if (itemClickListener != null) {
					v.setTag(ChoiceDialog.this);
					itemClickListener.onClick(v);
				}
				dismiss();
			}
		});
		vg.addView(cancelButton, params2);
	}

	private View wrapInScrollView(View view) {
		ScrollView sv = new ScrollView(view.getContext());
		sv.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return sv;
	}

	/**
	 * Replaces the cancel row's label; it works at any time after construction, because initViews
	 * creates the button.
	 */
	public void setCancelText(int cancelTextRes) {
		cancelButton.setText(cancelTextRes);
	}

	@Override
	public void onClick(View v) {
		if (choiceListener != null) {
			// Does not dismiss; the listener decides whether to close the dialog.
			choiceListener.onItemClick(ChoiceDialog.this, (Integer) v.getTag());
		}
	}

	public ChoiceDialog(Context context, int titleRes, int[] itemsRes, int[] colors, ItemClickListener listener) {
		super(context,StringRes.bottomDialogTheme);
		Preconditions.checkNotNull(itemsRes);
		if (titleRes > 0) {
			this.title = context.getText(titleRes);
		}
		this.items = new CharSequence[itemsRes.length];
		int i = 0;
		for (int item : itemsRes) {
			this.items[i++] = context.getText(item);
		}
		itemColors = colors;
		this.choiceListener = listener;
		initViews(context);
	}

	/**
	 * Items from string resources; the listener gets the picked item's text and resource id, and
	 * the dialog closes when it returns true.
	 */
	public ChoiceDialog(Context context, CharSequence title, final int[] itemsRes,
			final com.raldalin.i8birdies.dialog.ChoiceDialogListener listener) {
		// Delegates to the constructor taking a title and texts; the lambda maps the tapped index
		// back to its resource id, so index 1 of {a, b} passes getString(b) and b.
		this(context, title, textsOf(context, itemsRes), (dialog, index) -> {
			if (listener.onChoiceMade(context.getString(itemsRes[index]), itemsRes[index])) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Resolves each resource id to its text in order, so the indices match itemsRes; a null array
	 * fails the check.
	 */
	private static CharSequence[] textsOf(Context context, int[] itemsRes) {
		Preconditions.checkNotNull(itemsRes);
		CharSequence[] texts = new CharSequence[itemsRes.length];
		for (int i = 0; i < itemsRes.length; i++) {
			texts[i] = context.getText(itemsRes[i]);
		}
		return texts;
	}

	/**
	 * Uses items as passed in; a null title means no title row.
	 */
	public ChoiceDialog(Context context, CharSequence title, CharSequence[] items, ItemClickListener listener) {
		super(context,StringRes.bottomDialogTheme);
		Preconditions.checkNotNull(items);
		this.title = title;
		this.items = items;
		this.choiceListener = listener;
		initViews(context);
	}

	/**
	 * Same as the constructor above, plus per-item colors that initViews reads by index.
	 */
	public ChoiceDialog(Context context, CharSequence title, CharSequence[] items, int[] colors, ItemClickListener listener) {
		super(context,StringRes.bottomDialogTheme);
		Preconditions.checkNotNull(items);
		this.title = title;
		this.items = items;
		this.itemColors = colors;
		this.choiceListener = listener;
		initViews(context);
	}
}
