/*
 * Asks for a four-character privilege PIN twice and reports RESULT_OK to the caller only when both
 * entries match. The first pass runs with no stored pin; on the fourth character it restarts this
 * screen with the typed pin and closes itself. The second pass compares against that pin; on a
 * mismatch it restarts without a pin, so entry begins again. The password extra is passed along
 * unchanged on every restart, and typed characters are masked with an image.
 */
package com.raldalin.i8birdies.activity.privilege;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.me.InputEmailActivity;
import com.raldalin.i8birdies.activity.me.InputPhoneActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class PrivilegePinActivity extends AutoSoftInputActivity {

  public static void start(BaseActivity activity, int title, int hintText) {
    // A null pin starts the first entry pass.
    startWithPin(activity, title, hintText, null, null);
  }
  
  public static void startWithPin(BaseActivity activity, int title, int hintText,
                                  String pin, String password) {
    Intent intent = new Intent(activity, PrivilegePinActivity.class);
    intent.putExtra("PRIVILEGE_PIN_TITLE", title);
    intent.putExtra("PRIVILEGE_PIN_HINT", hintText);
    intent.putExtra("PRIVILEGE_PIN", pin);
    intent.putExtra("PRIVILEGE_PASSWORD", password);
    if (activity instanceof PrivilegePinActivity) {
      // A restart passes the caller's request on, so the last pass's result reaches the caller.
      intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
      activity.startActivity(intent);
    } else {
      activity.startForResult(intent, 1);
    }
  }
  
  @Override
  protected void onInit2(Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);
    
    final Intent intent = getIntent();
    // Missing extras fall back to default title and hint resources.
    final int title = intent.getIntExtra("PRIVILEGE_PIN_TITLE", 2131165387);
    final int hintText = intent.getIntExtra("PRIVILEGE_PIN_HINT", 2131166147);
    final String previousPin = intent.getStringExtra("PRIVILEGE_PIN");
    final String password = intent.getStringExtra("PRIVILEGE_PASSWORD");
    
    setTitleBar(getString(title), new TitleBarButton[] {TitleBarButton.CLOSE});
    setContentView(2130968688);
    
    // Closes any phone or email input screen still open from the earlier steps.
    InputPhoneActivity.finishPrevious();
    InputEmailActivity.finishPrevious();
    
    final Drawable drawable = getResources().getDrawable(2130837914);
    // ImageSpan draws the drawable at its bounds, so they are set once to its minimum size before
    // any span uses it.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    
    TextView hintView = (TextView) findViewById(R.id.text_hint);
    hintView.setText(hintText);
    
    final EditText editText = (EditText) findViewById(R.id.edit_pin);
    editText.requestFocus();
    editText.addTextChangedListener(new TextWatcher() {
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        
        // Re-run on every edit, so deleted or inserted characters never keep a stale mask.
        replaceImageSpans(s, drawable);
        
        // Only a length of exactly four triggers a pass; edits that leave any other length just
        // update the mask.
        if (s.length() == 4) {
          // First pass: no stored pin yet, so the typed text is carried into the confirming pass.
          if (Strings.isNullOrEmpty(previousPin)) {
            startWithPin(PrivilegePinActivity.this, title, hintText, s.toString(), password);
          } else if (s.toString().equals(previousPin)) {
            setResult(RESULT_OK);
          } else {
            // Mismatch: the confirming pass is replaced by a fresh first pass with the pin
            // dropped.
            startWithPin(PrivilegePinActivity.this, title, hintText, null, password);
          }
          
          // Every pass closes itself after four characters, whether it restarted the screen or set
          // the result.
          finish();
        }
      }
    });
  }
  
  // Shows every typed character as the given drawable instead of its text.
  private void replaceImageSpans(Editable editable, Drawable drawable) {
    // Existing masks are removed first so that each character ends up with exactly one span.
    Object[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);
    for (Object span : spans) {
      editable.removeSpan(span);
    }
    
    if (drawable != null) {
      for (int i = 0; i < editable.length(); ++i) {
        editable.setSpan(new ImageSpan(drawable), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } 
  }
}
