package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.ScoringUtil;

/**
 * A text view showing a coin value with a coin icon on the right of its text.
 * <p>
 * {@link #setCoin(int)} shows the coin icon, while
 * {@link #setTextWithoutCoin(int)} shows a text without it.
 */
public class CoinTextView extends TextView {
	/**
	 * The coin value before any coin has been set
	 */
	private int noCoin = Integer.MAX_VALUE;

	/** The coin drawable icon */
	private Drawable coinDrawable;
	/** The value of coin to show */
	private int coin;
	/** The padding between coin icon and the text */
	private int padding;
	/** Whether or not currently showing coin icon */
	private boolean coinShown;

	public CoinTextView(Context context) {
		super(context);
		// Starting at Integer.MAX_VALUE makes the first setCoin with any ordinary value differ, so
		// its text is set.
		coin = noCoin;
		init(context);
	}

	public CoinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		coin = noCoin;
		init(context);
	}

	public CoinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		coin = noCoin;
		init(context);
	}

	private void init(Context context) {
		// In the layout editor no icon, padding or single-line setup is applied.
		if (!isInEditMode()) {
			coinDrawable = context.getResources().getDrawable(R.drawable.ic_coin);
			padding = ViewHelper.dpToPx(context, 2.0F);

			// A single line with an end ellipsis keeps the right-hand icon in view when the text
			// is too long.
			setSingleLine();
			setEllipsize(TextUtils.TruncateAt.END);
			setCompoundDrawablePadding(padding);
			showCoin();
			coinShown = true;
		}
	}

	private void showCoin() {
		setCompoundDrawablesWithIntrinsicBounds(null, null, coinDrawable, null);
	}

	/**
	 * Sets the coin value to present.
	 * 
	 * @param coin
	 *          The coin to present
	 */
	public void setCoin(int coin) {
		// Restores the icon removed by setTextWithoutCoin.
		if (!coinShown) {
			showCoin();
			coinShown = true;
		}
		// Setting the same value again skips the text update.
		if (this.coin != coin) {
			this.setText(ScoringUtil.formatAbbreviated(coin));
			this.coin = coin;
		}
	}
	
	/**
	 * Sets the text value to present without coin icon.
	 * 
	 * @param str The string resource
	 */
	public void setTextWithoutCoin(int str) {
		if (coinShown) {
			// set no coin
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			coinShown = false;
		}
		setText(str);
		coin = noCoin;
	}
}
