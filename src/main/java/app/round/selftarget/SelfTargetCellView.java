/*
 * Holds the views of one square grid cell that shows a single player's self target for one target
 * kind. bindTarget reads the player's target and the achieved count through SelfTargetHelper. When
 * the player has no target set, the ring uses the unset color and the value shows the NA text.
 * This class builds no layout of its own; a subclass supplies the view through createView.
 */
package app.round.selftarget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta;
import com.raldalin.i8birdies.util.AppUtil;

public class SelfTargetCellView extends BaseViewHolder{
    public final RoundProgressView progressView;
    public final TextView valueView;
    public final AppCompatTextView nameView;
    /**
     * The cell size last applied; it starts at 0, so the first call to setCellSize with a nonzero
     * size always applies layout params.
     */
    protected int cellSize;

    public SelfTargetCellView(Context context, int cellSize){
        super(context);
        convertView.setBackgroundColor(Color.TRANSPARENT);
        setCellSize(cellSize);
        nameView = (AppCompatTextView) findView(ViewIds.self_target_name);
        valueView = (TextView) findView(ViewIds.tv_value);
        progressView = (RoundProgressView) findView(ViewIds.progressView);
        progressView.setProgressBarWidth(AppUtil.dpToPx(18));
    }

    public void bindTarget(ScoringContext context, TargetMeta targetMeta, int playerIndex) {
        SelfTarget target = SelfTargetHelper.getSelfTarget(context, playerIndex);
        int targetValue = SelfTargetHelper.getSelfTargetValue(target, targetMeta);
        int achievedValue = SelfTargetHelper.getResultTargetValue(context, targetMeta, playerIndex);
        // A missing target also makes targetValue 0, so the ring shows no progress.
        boolean onEdit = (target != null);
        int color = (onEdit) ? targetMeta.color : AppUtil.getColor(R.color.target_unset);
        progressView.setProgressColor(color);
        progressView.setBolderColor(color);
        progressView.setProgressWithAnimation(SelfTargetHelper.achievementRatio(achievedValue, targetValue));

        nameView.setText(targetMeta.nameText);
        if(onEdit) {
            valueView.setText(achievedValue + "/" + targetValue);
        }else {
            valueView.setText(R.string.NA);
        }
    }

    public void setCellSize(int cellSize) {
        // Layout params are replaced only when the size actually changes, so rebinding at the same
        // size does no layout work.
        if(this.cellSize != cellSize) {
            this.cellSize = cellSize;
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        }
    }

    @Override
    protected View createView(Context context) {
        // Calling this without a subclass override throws, so each subclass has to return its own
        // inflated cell layout.
        throw new AbstractMethodError();
    }
}
