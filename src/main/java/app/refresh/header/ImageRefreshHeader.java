/*
 * Shows a header for a PtrFrameLayout whose image grows with the pull distance, above a text line
 * that labels the refresh. The constructor inflates the layout and finds the image and text views,
 * and every other method uses them. onUIPositionChange hides the image until the pull passes a
 * start offset and then scales it up to full size at an end offset. The public show and set
 * methods let callers change the text, image and text color directly.
 */
package app.refresh.header;

import in.srain.cube.views.ptr.PtrUIHandler;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.util.AppUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ImageRefreshHeader extends FrameLayout implements PtrUIHandler {

    private ImageView loadingImage;
    private TextView loadingText;
    /**
     * These sizes are converted from dp once, when the class loads; at scale 1 the image measures
     * 66 by 50 dp.
     */
    private static final int imageMaxWidth= AppUtil.dpToPx(66.0f);
    private static final int imageMaxHeight= AppUtil.dpToPx(50.0f);
    /**
     * The scale runs from 0 to 1 as the pull goes from 30 dp to 80 dp.
     */
    private static final int pullStartOffset= AppUtil.dpToPx(30.0f);
    private static final int pullEndOffset= AppUtil.dpToPx(80.0f);

    public ImageRefreshHeader(Context context) {
        super(context);
        initViews();
    }

    private void scaleImage(float scale){
        ViewGroup.LayoutParams layoutParams=loadingImage.getLayoutParams();
        // The cast truncates, so a small scale can give a width or height of 0 px.
        layoutParams.width=(int)(imageMaxWidth*scale);
        layoutParams.height=(int)(imageMaxHeight*scale);
        loadingImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The text is hidden while the pull is prepared, and onUIRefreshBegin shows it again with
        // the refreshing text.
        loadingText.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loadingText.setVisibility(VISIBLE);
        loadingText.setText(StringIds.imageRefreshingTextId);
    }
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        loadingText.setVisibility(VISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int currentPos = ptrIndicator.getCurrentPosY();
        // Positions reported in any other status leave the image as it was.
        if(status== 2){
            if(currentPos<pullStartOffset){
                loadingImage.setVisibility(INVISIBLE);
            }else{
                loadingImage.setVisibility(VISIBLE);
                // If the offsets come to 60 px and 160 px, a position of 110 gives 50 / 100 = 0.5,
                // so the image gets half its full size; positions past 160 are capped at 1.
                float scale=(currentPos-pullStartOffset)*1.0f/(pullEndOffset-pullStartOffset);
                scale=Math.min(scale,1);
                scaleImage(scale);
            }
        }
    }

    protected void initViews() {
        // Inflating with this as root attaches the layout to the header, so the lookups below
        // search inside it.
        View header = LayoutInflater.from(getContext()).inflate(LayoutIds.imageRefreshHeader, this);
        loadingImage= (ImageView) header.findViewById(ViewIds.loadingImageViewId);
        loadingText = (TextView) header.findViewById(ViewIds.loadingTextViewId);
    }

    public void showLoadingText(){
        // Only the text changes; if onUIRefreshPrepare hid the text view, it stays hidden.
        loadingText.setText(StringIds.loadingTextId);
    }
    public void showRefreshText(){
        loadingText.setText(StringIds.refreshTextId);
    }
    /** After a load that succeeded, the header tells so (as ArrowRefreshHeader.showComplete). */
    public void showLoadSuccess(){
        loadingImage.setVisibility(INVISIBLE);
        loadingText.setVisibility(VISIBLE);
        loadingText.setText(StringIds.completeTextId);
    }
    /** After a load that failed, the header tells so (as ArrowRefreshHeader.showFail). */
    public void showLoadFailed(){
        loadingImage.setVisibility(INVISIBLE);
        loadingText.setVisibility(VISIBLE);
        loadingText.setText(StringIds.failTextId);
    }
    public void setLoadingImageRes(int resId){
        loadingImage.setImageResource(resId);
    }
    public void setLoadingTextColor(int textColor){
        loadingText.setTextColor(textColor);
    }
}
