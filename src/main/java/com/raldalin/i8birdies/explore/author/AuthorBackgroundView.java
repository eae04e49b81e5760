/*
 * A square background image for an author page. initView inflates the layout and finds the remote
 * image view. onMeasure forces the height to follow the width. bindImage loads the image URL built
 * from an ImageId with a placeholder drawable and crops it to fill the square.
 */
package com.raldalin.i8birdies.explore.author;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.ImageUtil;
import com.raldalin.i8birdies.view.BaseCustomView;

public class AuthorBackgroundView extends BaseCustomView {
    private RemoteImageView backgroundImage;

    public AuthorBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutIds.author_background_view, this);
        backgroundImage = (RemoteImageView) findSubview(ViewIds.background_image);
    }

    // Square view: height follows the width spec
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both specs makes the height measure like the width; an exact
        // width of 1080 px yields a 1080 × 1080 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    public void bindImage(ImageId imageId) {
        // The URL comes from ImageUtil for the given id, and a placeholder drawable resource is
        // passed with it.
        backgroundImage.loadImage(R.drawable.author_background_placeholder, ImageUtil.getImageUrl(imageId));
        // CENTER_CROP scales the image to cover the whole square and trims what overflows, so no
        // empty bands show.
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
