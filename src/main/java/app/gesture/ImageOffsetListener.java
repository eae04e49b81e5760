/*
 * Callback that receives an offset to apply to an image view.
 */
package app.gesture;

import android.widget.ImageView;

public interface ImageOffsetListener {
    void setImageOffset(ImageView view, float offsetX, float offsetY);
}
