/*
 * An overlay with an inflated panel of title, subtitle and reload button; the panel starts hidden.
 * ApiRetryListener callbacks change only the panel: onFailure shows it, and onRetry and onSuccess
 * make it invisible. The show and hide methods also toggle the overlay itself. Both the reload
 * button and retry call the handler given through setRetryHandler. FullScreenDefaultView adds a
 * back arrow that finishes the activity and is padded below the system bars.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.raldalin.i8birdies.R;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.UiHelpersKt;

import com.selvoza.framework.view.ViewHelperProvider;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.util.AppUtil;

import app.util.ViewUtils;

import com.annimon.stream.Stream;

public class DefaultView extends FrameLayout implements ApiRetryListener, View.OnClickListener {
  private View contentView;
  private TextView titleView;
  private TextView subtitleView;
  private RetryHandler retryHandler;
  
  /**
   * Adds a top-start back arrow that finishes the activity obtained from the view helper.
   */
  public static class FullScreenDefaultView extends DefaultView implements ViewHelperProvider {
      
    public FullScreenDefaultView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }
    
    public FullScreenDefaultView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      ImageView imageView = new ImageView(context);
      imageView.setImageResource(R.drawable.ic_back);

      imageView.setOnClickListener(view -> {
        getIViewHelper().getActivity().finish();
      });
        
      LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.setMarginStart(UiHelpersKt.getBaseSizeSmall());
      layoutParams.setMargins(UiHelpersKt.getBaseSizeSmall(), UiHelpersKt.getBaseSize(), 0 ,0);
      layoutParams.gravity = Gravity.START | Gravity.TOP;
      addView(imageView, layoutParams);
      
      // Only the arrow's top padding changes, matching the system bars' top inset; the insets are
      // returned unconsumed, so other views still receive them.
      ViewCompat.setOnApplyWindowInsetsListener(imageView, (v, insets) -> {
          v.setPadding(0, insets
                  .getInsets(WindowInsetsCompat.Type.systemBars())
                  .top, 0, 0);
          return insets;
      });
        
    }

    @Override
    public View getView() {
      return this;
    }
  }

  public DefaultView(Context context) {
    super(context);
    init(context, null);
  }

  public DefaultView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public DefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(final Context context, AttributeSet attrs) {
    if (isInEditMode()) {
      // The editor preview shows a gray box and skips inflation, leaving every view field null.
      setBackgroundColor(Color.GRAY);
      return;
    }

    int layoutId = LayoutRes.default_view;
    // 0 is transparent, so without the attribute the panel has no background colour.
    int defaultBgColor = 0;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultView);
      defaultBgColor = a.getColor(R.styleable.DefaultView_backgroundColor, 0);
      a.recycle();
    }

    // Inflated with attachToRoot false, so the layout's own params are kept, and then added
    // explicitly.
    contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
    contentView.setBackgroundColor(defaultBgColor);
    addView(contentView);
    titleView = findViewById(IdRes.title);
    subtitleView = findViewById(IdRes.subtitle);
    // The panel starts gone; onFailure, called directly or through the show methods, is what makes
    // it visible.
    contentView.setVisibility(GONE);
    // The reload button routes to onClick and from there to the retry handler.
    contentView.findViewById(IdRes.reload).setOnClickListener(this);

    // Prevent touches
    contentView.setOnClickListener(view -> {
    });
  }

  public RetryHandler getRetryHandler() {
    return retryHandler;
  }

  @Override
  public void onRetry() {
    // INVISIBLE rather than GONE keeps the panel's space in the layout.
    contentView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onSuccess() {
    contentView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onFailure() {
    contentView.setVisibility(View.VISIBLE);
  }

  /** Shows the failure state: the message and the reload button. */
  public void showError() {
    // The overlay may have been hidden by hide(), so it is made visible before the panel.
    setVisibility(VISIBLE);
    onFailure();
  }

  public void showRetry() {
    showError();
  }

  /** Shows the message and the reload button; for an empty result or a failed load alike. */
  public void show() {
    showError();
  }

  public void showEmpty() {
    showError();
  }

  public void showEmptyState() {
    showEmpty();
  }

  public void showLoadFailed() {
    showError();
  }

  /** The offline state: the message and the reload button, like showError. */
  public void showNoNetwork() {
    showError();
  }

  /** Hides the message and reload button while a new request runs. */
  public void hideRetry() {
    onRetry();
  }

  public void hide() {
    // Hides the whole overlay and leaves the panel's state alone; showError or showLoading bring
    // it back.
    setVisibility(GONE);
  }

  /** Shows the view while a request runs, its message hidden. */
  public void showLoading() {
    setVisibility(VISIBLE);
    onRetry();
  }

  /** Back to the state after a success: the message hidden. */
  public void reset() {
    onSuccess();
  }

  public void setTextColors(int titleColorRes, int subtitleColorRes) {
    titleView.setTextColor(ContextCompat.getColor(getContext(), titleColorRes));
    subtitleView.setTextColor(ContextCompat.getColor(getContext(), subtitleColorRes));
  }

  /** The message's icon (above it) and text; -1 clears either. */
  public void setDefaultIconAndMessage(int iconRes, int messageRes) {
    // The icon goes in the top drawable slot. For example, (-1, msg) shows text without an icon,
    // and (icon, -1) shows an icon with no text.
    titleView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes == -1 ? 0 : iconRes, 0, 0);
    if (messageRes == -1) {
      titleView.setText(null);
    } else {
      titleView.setText(messageRes);
    }
  }

  /** The size of the page the view shows while loading or failed (layout params width/height). */
  public void setLoadingSize(int width, int height) {
    // The panel has layout params once it is added in init; the values may be pixel sizes or the
    // MATCH_PARENT and WRAP_CONTENT constants.
    ViewGroup.LayoutParams params = contentView.getLayoutParams();
    params.width = width;
    params.height = height;
    contentView.setLayoutParams(params);
  }

  public void setTexts(int titleRes, int subtitleRes) {
    titleView.setText(titleRes);
    subtitleView.setText(subtitleRes);
  }

  public void setLightTextStyle() {
    // Turns every TextView found under this view white, the reload button included, and gives the
    // button a reversed transparent background.
    Stream.of(ViewUtils.findViewsInView(this, TextView.class))
        .forEach(textView -> textView.setTextColor(Color.WHITE));
    findViewById(IdRes.reload).setBackgroundResource(R.drawable.btn_transparent_reversed);
  }

  public void resetLayout() {
      // Clears the panel padding, hides the title and keeps 10 dp below the subtitle.
      contentView.setPadding(0, 0, 0, 0);
      titleView.setVisibility(GONE);
      subtitleView.setPadding(0, 0, 0, AppUtil.dpToPx(10));
  }

  @Override
  public void onClick(View v) {
    // Without a handler, a tap on reload does nothing.
    if (retryHandler != null) {
      retryHandler.retry();
    }
  }

  /** Loads again through the retry handler (as a tap on the reload button). */
  public void retry() {
    if (retryHandler != null) {
      retryHandler.retry();
    }
  }

  public void refresh() {
    retry();
  }

  /** The loading state, as showLoading. */
  public void startLoading() {
    showLoading();
  }

  @Override
  public void setRetryHandler(RetryHandler retryHandler) {
    this.retryHandler = retryHandler;;
  }
}
