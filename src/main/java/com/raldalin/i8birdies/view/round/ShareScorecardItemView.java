/*
 * One row of the share-scorecard form, holding a player's name and an editable contact field. The
 * getters return the text of each through ViewHelper.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;

public class ShareScorecardItemView extends RelativeLayout {

  private TextView nameView;
  private EditText contactInput;

  public ShareScorecardItemView(Context context) {
    super(context);
    initView(context);
  }

  public ShareScorecardItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Fills the row right after inflating, so both views exist.
   */
  public ShareScorecardItemView(Context context, String name, String currentContact) {
    super(context);
    initView(context);
    setName(name);
    setContact(currentContact);
  }

  public ShareScorecardItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    if (!isInEditMode()) {
      inflate(context, 2130968953, this);
      nameView = (TextView) findViewById(R.id.text_view_name);
      contactInput = (EditText) findViewById(R.id.edit_text_input);
    }
  }

  public void setName(String name) {
    nameView.setText(name);
  }

  public String getName(){
    return ViewHelper.getText(nameView);
  }

  public String getInput(){
    return ViewHelper.getText(contactInput);
  }

  public void setContact(String currentContact){
    contactInput.setText(currentContact);
  }

  public EditText getInputTextView(){
    // Moves the cursor to the end of the current text before returning the field.
    contactInput.setSelection(contactInput.getText().length());
    return contactInput;
  }

  /**
   * Sends any background to the inner item layout instead of this view, so callers styling the row
   * style that layout.
   */
  @Override
  public void setBackgroundResource(int resource) {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.relative_layout_item);
    layout.setBackgroundResource(resource);
  }
}
