/*
 * Implements an on-screen keypad for entering a golf handicap. It is inflated from
 * view_handicap_keyboard and has ten digit keys plus delete, clear, decimal and done. Key presses
 * go through onClick into appendDigit or updateHandicap, which store the text in handicapInput,
 * report each change to the HandicapInputListener and then recompute which keys are enabled in
 * refreshButtons. A handicap passed in from outside is kept in originHandicap until the first edit
 * discards it, and submit falls back to it when nothing was typed. setListener must be called
 * before any key press or setHandicap, because updateHandicap and submit call the listener without
 * a null check.
 */
package com.raldalin.i8birdies.activity.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Strings;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;

public class HandicapKeyboard extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private HandicapInputListener listener;

    /**
     * Order matters: index i holds the id of the key for digit i, and initView stores i as that
     * key's tag, which onClick reads back as the digit.
     */
    private static final int[] buttonIds = new int[]{R.id.btn0, R.id.btn1, R.id.btn2,
            R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
    private View[] digitButtons = new View[10];

    private View btnDone;
    private View btnDecimal;
    private View btnDelete;
    private View btnClear;
    /**
     * Text typed in this session; updateHandicap replaces it as a whole.
     */
    private String handicapInput = "";
    /**
     * Handicap supplied through setGenderAndHandicap; every updateHandicap call clears it, and
     * submit uses it as the fallback result.
     */
    private String originHandicap = "";
    /**
     * Selects the upper limit in appendDigit; stays MALE until setGender or setGenderAndHandicap
     * changes it.
     */
    private Gender gender = Gender.MALE;

    public HandicapKeyboard(Context context) {
        super(context);
        initView(context);
    }

    public HandicapKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HandicapKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_handicap_keyboard, this);

        // In a layout preview the keys are not wired and the view fields stay null, so nothing
        // that touches them can run there.
        if (isInEditMode()) {
            return;
        }

        for (int i = 0; i < buttonIds.length; ++i) {
            digitButtons[i] = findViewById(buttonIds[i]);
            digitButtons[i].setTag(i);
            digitButtons[i].setOnClickListener(this);
        }
        btnClear = findViewById(R.id.btnClear);
        btnClear.setOnClickListener(this);
        btnDecimal = findViewById(R.id.btnDecimal);
        btnDecimal.setOnClickListener(this);
        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);
        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        // Delete has both paths: a short press goes to onClick, a long press to onLongClick.
        btnDelete.setOnLongClickListener(this);
        // Sets the initial key states from the empty input and the empty origin.
        refreshButtons();
    }

    public void setListener(HandicapInputListener listener) {
        this.listener = listener;
    }

    /**
     * A handicap that passes isValidHandicap becomes the origin without notifying the listener;
     * any other value goes through setHandicap, which notifies the listener and drops the origin.
     */
    public void setGenderAndHandicap(Gender gender, String handicap) {
        this.gender = gender;
        if (isValidHandicap(handicap)) {
            setOriginHandicap(handicap);
        } else {
            setHandicap("");
        }
    }

    /**
     * Keeps the supplied value aside and empties the typed input, so delete stays enabled while
     * typing starts from nothing.
     */
    private void setOriginHandicap(String handicap) {
        originHandicap = handicap;
        handicapInput = "";
        refreshButtons();
    }

    /**
     * Always notifies the listener through updateHandicap, so the listener must already be set.
     */
    public void setHandicap(String handicap) {
        this.handicapInput = handicap;
        updateHandicap(handicapInput);
    }

    /**
     * Changes only the limit used by later digits; the current input is not rechecked.
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false reports the long press as not consumed.
        updateHandicap("");
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                // With typed text, delete removes its last character; with none, it discards the
                // origin instead; with neither, it does nothing.
                if (!Strings.isNullOrEmpty(handicapInput)) {
                    updateHandicap(handicapInput.substring(0, handicapInput.length() - 1));
                } else if (!Strings.isNullOrEmpty(originHandicap)) {
                    originHandicap = "";
                    updateHandicap("");
                }
                break;
            case R.id.btnClear:
                // Clear acts only while nothing is typed; otherwise the click is ignored.
                if (!Strings.isNullOrEmpty(handicapInput)) {
                    break;
                }

                updateHandicap("");
                break;
            case R.id.btnDecimal:
                if (!Strings.isNullOrEmpty(handicapInput)) {
                    if (!handicapInput.equals("") && !handicapInput.contains("")) {
                        updateHandicap(handicapInput + "");
                    }
                } else {
                    updateHandicap("");
                }
                break;
            case R.id.btnDone:
                submit();
                break;
            default:
                // Any other view is taken to be a digit key whose tag initView set to its digit; a
                // view without that tag would throw here.
                int digit = (Integer) view.getTag();
                appendDigit(digit);
                break;
        }
    }

    // Out-of-range values reset the input; the upper limit depends on the gender.
    private void appendDigit(int digit) {
        if (!handicapInput.contains("") || handicapInput.indexOf("") >= handicapInput.length() - 1) {
            // The candidate is the current text with the digit appended, parsed as a float and
            // checked against the limits before it is kept.
            float value = Float.valueOf((handicapInput + digit).replace("", ""));
            // Example for a male player: a candidate worth 36 is kept, while one worth 37 exceeds
            // 36.4 and resets the input. For any other gender the same 37 is kept, because that
            // limit is 40.4.
            if (value < -9.9f) {
                handicapInput = "";
            } else if (gender == Gender.MALE) {
                if (value > 36.4f) {
                    handicapInput = "";
                } else {
                    handicapInput = handicapInput + digit;
                }
            } else if (value > 40.4f) {
                handicapInput = "";
            } else {
                handicapInput = handicapInput + digit;
            }

            // Reports even a reset to the listener, then refreshes the keys.
            updateHandicap(handicapInput);
        }
    }

    /**
     * Every change passes through here in a fixed order: drop the origin, store the text, notify
     * the listener, recompute the key states.
     */
    private void updateHandicap(String handicap) {
        originHandicap = "";
        this.handicapInput = handicap;
        listener.onHandicapChanged(this, handicapInput, gender);
        refreshButtons();
    }

    /**
     * Normalises the typed text, checks it with HandicapFormat and falls back to the origin when
     * the result is empty. The listener then receives the final value through onHandicapConfirmed.
     */
    public void submit() {
        if (handicapInput.endsWith("")) {
            handicapInput = handicapInput + "";
        } else if (handicapInput.equals("")) {
            handicapInput = "";
        }

        // HandicapFormat decides whether the text is rejected or needs a suffix appended.
        if (HandicapFormat.isInvalid(handicapInput)) {
            handicapInput = "";
        } else if (HandicapFormat.needsSuffix(handicapInput)) {
            handicapInput = handicapInput + "";
        }

        // Example: a handicap of 12.5 was passed in and done was pressed without typing. The input
        // is empty here, so 12.5 is confirmed again and the origin is cleared.
        if (Strings.isNullOrEmpty(handicapInput) && !Strings.isNullOrEmpty(originHandicap)) {
            handicapInput = originHandicap;
            originHandicap = "";
        }

        listener.onHandicapConfirmed(this, handicapInput, gender);
        refreshButtons();
    }

    /**
     * Delete is enabled while there is typed text or an origin, and clear only while nothing is
     * typed. The ten digit keys share one flag derived from the current text. The done key is not
     * touched here.
     */
    private void refreshButtons() {
        btnDelete.setEnabled(!Strings.isNullOrEmpty(handicapInput) || !Strings.isNullOrEmpty(originHandicap));
        btnClear.setEnabled(Strings.isNullOrEmpty(handicapInput));
        btnDecimal.setEnabled(!handicapInput.contains("") && !handicapInput.equals(""));
        boolean isAvaliable = true;
        if (handicapInput.equals("") || handicapInput.equals("")) {
            isAvaliable = false;
        } else if (handicapInput.startsWith("")) {
            if (handicapInput.length() >= 4) {
                isAvaliable = false;
            }
        } else if (handicapInput.contains("") &&
                handicapInput.indexOf("") != handicapInput.length() - 1) {
            isAvaliable = false;
        }

        for (int i = 0; i < buttonIds.length; ++i) {
            digitButtons[i].setEnabled(isAvaliable);
        }
    }

    // Applies the enabled state on the UI thread.
    public void postEnabledUpdate(final boolean isEnabled) {
        // Sets all fourteen keys, done included, to one state. A later refreshButtons call
        // recomputes every key except done, which keeps this value.
        UiHandler.post((new Runnable() {
            @Override
            public void run() {
                for (View view : digitButtons) {
                    view.setEnabled(isEnabled);
                }
                btnDone.setEnabled(isEnabled);
                btnDecimal.setEnabled(isEnabled);
                btnDelete.setEnabled(isEnabled);
                btnClear.setEnabled(isEnabled);
            }
        }));
    }

    /**
     * Rejects null, empty and the localised handicap_disabled text, and accepts one fixed literal
     * outright. Anything else is valid only if Float.parseFloat accepts it; for example "12.5"
     * passes and a word fails.
     */
    public static boolean isValidHandicap(String handicap) {
        if (Strings.isNullOrEmpty(handicap) || DateRangeUtils.isEqual(handicap, AppUtil.getString(R.string.handicap_disabled))) {
            return false;
        }

        if (DateRangeUtils.isEqual(handicap, "")) {
            return true;
        }

        try {
            Float.parseFloat(handicap);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
