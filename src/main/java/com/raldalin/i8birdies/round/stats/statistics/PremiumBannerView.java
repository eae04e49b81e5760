package com.raldalin.i8birdies.round.stats.statistics;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.raldalin.i8birdies.R;

/** The premium badge shown over a statistics page of a premium user. */
public class PremiumBannerView extends AppCompatImageView {

    public PremiumBannerView(Context context) {
        super(context);
        setImageResource(R.drawable.ic_premium);
        setScaleType(ImageView.ScaleType.CENTER);
    }

    /** Adds the banner to the container, with the layout params already set on it. */
    public void attachTo(ViewGroup container) {
        container.addView(this);
    }
}
