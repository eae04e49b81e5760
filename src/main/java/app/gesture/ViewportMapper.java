/*
 * Maps a viewport rectangle to screen coordinates through a draw matrix, and fits a layer into
 * view bounds.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import kotlin.Pair;

public interface ViewportMapper {

    Pair<Integer, Integer> mapToScreen(RectF viewport, int viewWidth, int viewHeight, @NonNull Matrix drawMatrix);

    /**
     * Writes the computed position into positionRet.
     */
    boolean fitToBounds(RectF layer, int viewWidth, int viewHeight, @NonNull int[] positionRet);

}
