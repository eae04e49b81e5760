/*
 * An editable field in which each chosen mention is stored as one marker character followed by a
 * space, drawn as a highlighted name by MentionSpan. The lists mentions and mentionPositions run
 * in parallel, in text order: entry i is a mentioned user and the offset of the i-th marker. On
 * each selection change, checkMentionTrigger scans back from the cursor for an '@' and filters the
 * MentionSuggestions list with the text after it; picking a player runs insertMention, which puts
 * a marker in place of that query. Copy, cut and paste rewrite the clipboard so that markers
 * neither leave nor enter as raw characters. Code that edits the text itself first detaches this
 * watcher or sets programmaticChange, so its edits do not count as typing.
 */
package com.raldalin.i8birdies.feed.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.RoundedEditText;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.community.InviteCardState;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;

import app.util2.CollectionUtils;
import feed.util.FeedExtensions;
import mention.MentionSuggestions;
import app.resources.ResourceIds4;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MentionEditText extends RoundedEditText implements TextWatcher,
        MentionSuggestions.SuggestionListener, MentionSuggestions.MentionSource {

    /**
     * Its onCancel is posted after a paste from the context menu, so it runs once that action has
     * finished.
     */
    public interface PasteCallback {
        void onCancel();
    }

    /**
     * onCancel runs when a search is done or skipped suggestions are hidden; setCallback also
     * hands this object to the suggestions helper as its listener.
     */
    public interface MentionCallback {
        void onSearch(String query);
        void onCancel();
    }

    /** Hears the mention list open with the typed prefix, and close. */
    public interface Callback {
        void onMentionPanelShown(String prefix);
        void onMentionPanelHidden();
    }

    /**
     * Draws the stored text over the one marker character on a highlighted background; getDrawable
     * can return null because draw and getSize are both overridden.
     */
    public class MentionSpan extends DynamicDrawableSpan {

        private String text;
        private TextPaint ellipsisPaint;

        public MentionSpan(String text) {
            this.text = text;
        }

        @Override
        public Drawable getDrawable() {
            return null;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is that of the display name, not of the single marker it covers, and the
            // font metrics are left as they are.
            return (int) paint.measureText(this.text);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                float x, int top, int y, int bottom, Paint paint) {
            float right = x + paint.measureText(this.text);
            canvas.drawRect(x, top, right, bottom, highlightPaint);
            // When the span's right edge plus the left padding passes the inner right edge, the
            // name is ellipsized to the room left; for example, width 500, both paddings 20 and x
            // 300 leave 500 − 300 − 20 − 20 = 160 px.
            if (right + getPaddingLeft() > getWidth() - getPaddingRight()) {
                if (ellipsisPaint == null) {
                    // Made once per span on the first overflow and reused for later draws.
                    ellipsisPaint = new TextPaint(paint);
                }
                canvas.drawText(
                        TextUtils.ellipsize(this.text, ellipsisPaint,
                                getWidth() - x - getPaddingRight() - getPaddingLeft(),
                                TextUtils.TruncateAt.END).toString(),
                        x, y, paint);
            } else {
                canvas.drawText(this.text, x, y, paint);
            }
        }
    }

    // Placeholder character that stands for a mention inside the text
    private static final char MENTION_MARKER = '\uFFFF';
    /**
     * What insertMention writes: the marker plus a trailing space, hence the 2-character steps in
     * insertMention and handleBackspace.
     */
    private static final String MENTION_MARKER_WITH_SPACE = "\uFFFF ";
    private static final char AT_SIGN = '@';
    private static final String AT_SIGN_STRING = "@";
    /**
     * Shared by every instance; its colour is read once, when the class loads.
     */
    private static Paint highlightPaint;

    static {
        highlightPaint = new Paint();
        highlightPaint.setColor(AppUtil.getColor(com.raldalin.i8birdies.R.color.mentionHighlight));
    }

    /**
     * insertMention refuses a mention when the current length plus 2 would pass this.
     */
    private int maxLength = 1000;

    /**
     * Offset just after the last single typed character, or -1; a user selection anywhere else
     * clears textAdded.
     */
    private int lastChangePosition = -1;
    private List<Mention> mentions;
    private List<Integer> mentionPositions;
    /**
     * Set on a delete key-down by the key listener or the input connection, and consumed by the
     * next beforeTextChanged.
     */
    private boolean backspacePressed;
    private String pendingText = "";
    private CharSequence lastSequence = "";
    /**
     * onSelectionChanged does nothing while this is false, so edits made with the watcher removed
     * never start a mention scan.
     */
    private boolean watcherAttached;
    private boolean programmaticChange = false;
    /**
     * True after a net one-character insertion; cleared by a delete or by moving the cursor away
     * from lastChangePosition.
     */
    private boolean textAdded = false;
    /**
     * Set by onRequestSkipped when suggestions existed and no more are coming; cleared by typing
     * '@', by a delete or by new entries, and while set it holds back the scan after typing.
     */
    private boolean atSignPending = false;
    public MentionCallback callback;
    private PasteCallback pasteCallback;
    private Callback panelCallback;

    /**
     * These three record the text and selection that the last checkMentionTrigger pass saw; a call
     * with all three unchanged returns at once.
     */
    private String lastText = "";
    private int lastSelectionStart = -1;
    private int lastSelectionEnd = -1;
    /**
     * Static, so every instance shares it for the life of the process: when each player was last
     * mentioned, returned as that player's score.
     */
    private static androidx.collection.ArrayMap<PlayerId, Long> mentionTimes = new androidx.collection.ArrayMap<>();

    /**
     * Offset of the '@' that opened the current query, or -1; insertMention writes the marker just
     * after it.
     */
    private int atStartPosition = -1;

    private int getEndPosition() {
        return endPosition;
    }

    /**
     * Cursor offset at the end of the current query, or -1; insertMention replaces text up to
     * here.
     */
    private int endPosition = -1;
    private MentionSuggestions mentionHelper;

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHelpers();
    }

    private void initHelpers() {
        addTextChangedListener(this);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    backspacePressed = true;
                }
                // Returning false leaves the key to normal handling; the flag only marks the
                // coming text change as a backspace.
                return false;
            }
        });

        mentions = new ArrayList<>();
        mentionPositions = new ArrayList<>();
        mentionHelper = new MentionSuggestions(this, this);

        reset();
    }

    /**
     * Keyboards that delete through deleteSurroundingText send no key events, so a one-character
     * backward delete is turned into a DEL press and release that reaches sendKeyEvent and sets
     * the same flag as a hardware key.
     */
    private class MentionInputConnection extends InputConnectionWrapper {
        public MentionInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                backspacePressed = true;
                textAdded = false;
                atSignPending = false;
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * Runs from beforeTextChanged, before the deletion lands, and only with a collapsed cursor
     * right after a marker; for example, a cursor at 6 with a marker at 5 drops the entry whose
     * position is 5 from both lists.
     */
    private void handleBackspace() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start == end && start > 0 && getEditableText().length() > 0) {
            CharSequence subSequence = getEditableText().subSequence(start - 1, start);
            if (String.valueOf(MENTION_MARKER).equals(subSequence.toString())) {
                for (int i = 0; i < mentionPositions.size(); i++) {
                    if (start - 1 == mentionPositions.get(i)) {
                        // mentions can be shorter than mentionPositions; the position is removed
                        // even then.
                        if (i < mentions.size()) {
                            mentions.remove(i);
                        }
                        mentionPositions.remove(i);
                        break;
                    }
                }
                start -= 2;
                String text = getEditableText().toString();
                String newText = getSelectionStart() == text.length() ?
                        text.substring(0, text.length() - 2) : text.substring(0, start) + text.substring(start + 2);
                end -= 2;
                setTextAndSelection(newText, start, end);
            }
        }
    }

    /**
     * Used for copy and cut: text is the selected part and start is its offset in the field, so
     * start + i maps each marker back to its entry. Each marker becomes the player's name from
     * FeedManager, and an '@' just before it is dropped; for example, 'hi @' and then a marker for
     * a player named Ann gives 'hi Ann'.
     */
    private String expandMentions(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder unmarkedText = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == MENTION_MARKER) {
                if (unmarkedText.length() > 0 && unmarkedText.charAt(unmarkedText.length() - 1) == AT_SIGN) {
                    unmarkedText.deleteCharAt(unmarkedText.length() - 1);
                }
                int mentionIndex = mentionPositions.indexOf(start + i);
                Mention m = mentions.get(mentionIndex);
                unmarkedText.append(FeedManager.instance.getPlayer(m.getUserId()).getName());
            } else {
                unmarkedText.append(text.charAt(i));
            }
        }
        return unmarkedText.toString();
    }

    private void hideMentionList() {
        // The panel callback hears about it only when hideList reports that the list was closed.
        if (mentionHelper.hideList() && panelCallback != null) {
            panelCallback.onMentionPanelHidden();
        }
    }

    /** Closes the mention list; true when it was open. */
    public boolean dismissMentionPanel() {
        boolean shown = mentionHelper.isShowing();
        hideMentionList();
        return shown;
    }

    private void updateSearch(String query) {
        mentionHelper.filterAndShow(query);
        mentionHelper.search(query);
        // The panel callback is told only if the list ends up visible after filtering.
        if (panelCallback != null && mentionHelper.isShowing()) {
            panelCallback.onMentionPanelShown(query);
        }
    }

    public void setOnPasteCallback(PasteCallback callback) {
        pasteCallback = callback;
    }

    /**
     * Pasted markers would have no entries in the lists, so they are stripped before the paste.
     */
    private String stripMentionMarkers(String text) {
        String result = "";
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        StringBuilder unmarkedText = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != MENTION_MARKER) {
                unmarkedText.append(text.charAt(i));
            }
        }
        return unmarkedText.toString();
    }

    /**
     * After a cut, drops the entry for each marker in the cut text, looked up at start + i, and
     * then renumbers the positions once from the field's remaining text.
     */
    private void removeMentionsInRange(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        boolean updated = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == MENTION_MARKER) {
                int position = start + i;
                int mentionIndex = mentionPositions.indexOf(position);
                mentions.remove(mentionIndex);
                mentionPositions.remove(mentionIndex);
                updated = true;
            }
        }
        if (updated) {
            rebuildMentionPositions();
        }
    }

    /**
     * The watcher stays detached for the whole action, and the selection is read before super
     * changes it. Paste rewrites the clipboard before super pastes it and rebuilds the positions
     * afterwards; copy and cut rewrite it afterwards with names in place of markers.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        removeTextChangedListener(this);
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = clipboard.getText();
            if (!TextUtils.isEmpty(text)) {
                String newText = stripMentionMarkers(text.toString());
                // Clipboard text is capped at 10000 characters; a 12000-character clip pastes only
                // its first 10000.
                if (!Strings.isNullOrEmpty(newText) && newText.length() > 10000) {
                    newText = newText.substring(0, 10000);
                }
                clipboard.setText(newText);
            }
            if (pasteCallback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        pasteCallback.onCancel();
                    }
                });
            }
        }
        // Does the actual paste, copy or cut while this watcher is still detached.
        boolean result = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.paste:
                // Pasted text shifts every later marker, so the offsets are found again from the
                // text.
                rebuildMentionPositions();
                break;

            case android.R.id.copy:
                // After super, the clipboard holds raw markers; they are turned into names using
                // the selection read before super ran.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = clipboard.getText();
                if (!TextUtils.isEmpty(text)) {
                    String newText = expandMentions(text.toString(), start, end);
                    clipboard.setText(newText);
                }
                break;

            case android.R.id.cut:
                clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                text = clipboard.getText();
                if (!TextUtils.isEmpty(text)) {
                    String newText = expandMentions(text.toString(), start, end);
                    // A cut needs both steps: names for the clipboard, and removal of the entries
                    // whose markers left the field.
                    removeMentionsInRange(text.toString(), start, end);
                    clipboard.setText(newText);
                }
                break;
        }
        addTextChangedListener(this);
        return result;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection c = super.onCreateInputConnection(outAttrs);
        return new MentionInputConnection(c, true);
    }

    public void appendMention(Player player) {
        removeTextChangedListener(this);
        // append leaves the cursor just past the '@', so the '@' is one before it; the watcher is
        // off so that the append does not start a search.
        append(AT_SIGN_STRING);
        atStartPosition = getSelectionStart() - 1;
        addTextChangedListener(this);
        insertMention(player);
    }

    private void recordMentionTime(Player player) {
        mentionTimes.put(player.getId(), AppUtil.getApiTimeB());
    }

    public void insertMention(Player player) {
        // A mention adds 2 characters; with maxLength 1000 and 999 characters present, 1001 is too
        // long, so a toast is shown and nothing changes.
        int lengthToCheck = getEditableText().length() + 2;
        if (lengthToCheck > maxLength) {
            ToastUtil.showToastText(
                    AppUtil.getFormattedString(ResourceIds4.textTooLong, maxLength));
            return;
        }

        // The text from just after the '@' to the end of the query, or to the cursor when no end
        // is known, is replaced; for example, '@jo' with '@' at 10 and the cursor at 13 replaces
        // 11 to 13 with the marker and a space.
        int start = atStartPosition + 1;
        int finalSelectionEnd = getEndPosition() != -1 ? getEndPosition() : getSelectionEnd();
        // Clamped because endPosition can be stale after the text shrank.
        if (finalSelectionEnd > getEditableText().length()) {
            finalSelectionEnd = getEditableText().length();
        }
        int end = finalSelectionEnd;

        removeTextChangedListener(this);

        if (start == end) {
            getEditableText().insert(start, MENTION_MARKER_WITH_SPACE);
        } else if (start <= end) {
            getEditableText().replace(start, end, MENTION_MARKER_WITH_SPACE);
        }

        atStartPosition = -1;
        addTextChangedListener(this);

        // Looks for the first existing marker at or after the replaced range, inserts the new
        // entry at that index to keep text order, and then rebuilds the positions; with no such
        // marker, both the entry and its position are appended.
        boolean add = true;
        for (int index = 0; index < mentionPositions.size(); index++) {
            int position = mentionPositions.get(index);
            if (finalSelectionEnd > position) {
                continue;
            }

            if (mentionPositions.get(index) >= start && mentionPositions.get(index) <= finalSelectionEnd) {
                mentions.remove(index);
            }
            mentions.add(index, new Mention((UserId) player.getId()));
            rebuildMentionPositions();
            add = false;
            break;
        }

        if (add) {
            mentions.add(new Mention((UserId) player.getId()));
            mentionPositions.add(start);
        }

        // re-apply the spans without triggering this watcher
        removeTextChangedListener(this);

        setTextAndSelection(getEditableText(), start + 2, start + 2);

        addTextChangedListener(this);

        // Stamps the player so that getPlayerScore returns this time to the suggestions helper.
        recordMentionTime(player);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Overridden only to track whether this object is attached; other watchers pass straight
        // through.
        super.addTextChangedListener(watcher);
        if (watcher == this) {
            watcherAttached = true;
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if (watcher == this) {
            watcherAttached = false;
        }
    }

    /**
     * Clears the text with the watcher detached, then all mention state and the suggestion list;
     * initHelpers calls it once the lists exist.
     */
    public void reset() {
        removeTextChangedListener(this);
        setText("");
        addTextChangedListener(this);
        mentions.clear();
        mentionPositions.clear();
        lastSequence = "";
        pendingText = "";
        lastText = "";
        lastSelectionStart = -1;
        lastSelectionEnd = -1;
        programmaticChange = false;
        textAdded = false;
        atSignPending = false;
        cancelMentionSearch();
    }

    public boolean cancelMentionSearch() {
        return mentionHelper.hideList();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (watcherAttached) {
            // A user selection anywhere other than just after the last typed character clears
            // textAdded, so the scan sees the cursor as moved rather than typing.
            if ((lastChangePosition != selStart || lastChangePosition != selEnd) && !programmaticChange) {
                textAdded = false;
            }
            // Programmatic selection changes to offset 0, such as those from setText, skip the
            // scan.
            if (!programmaticChange || selStart != 0) {
                checkMentionTrigger(getEditableText());
            }
            if (!programmaticChange) {
                lastChangePosition = -1;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        if (backspacePressed) {
            backspacePressed = false;
            handleBackspace();
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Only a net one-character insertion counts as typing, count == before + 1: typing 'a'
        // replaces 0 and adds 1, and an autocorrect that replaces 3 characters with 4 also counts.
        if (count == before + 1 && !programmaticChange) {
            textAdded = true;
            lastChangePosition = start + count;
            char changedChar = sequence.charAt(start);
            // A freshly typed '@' clears the pending flag so that it can open the list again.
            if (changedChar == AT_SIGN) {
                atSignPending = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * When FeedExtensions.styleMentionEditText returns a SpannableStringBuilder, every MentionSpan
     * and CharacterStyle on the field is removed and the builder's spans are copied over at the
     * same offsets; the field's characters themselves are not replaced.
     */
    private Boolean applySpans(CharSequence text) {
        Editable editable = getEditableText();
        CharSequence sequence = FeedExtensions.styleMentionEditText(this, text);
        if (sequence instanceof SpannableStringBuilder) {
            MentionSpan[] mentionSpans = editable.getSpans(0, editable.length(), MentionSpan.class);
            for (MentionSpan s : mentionSpans) {
                editable.removeSpan(s);
            }
            CharacterStyle[] changeSpans = editable.getSpans(0, editable.length(), CharacterStyle.class);
            for (CharacterStyle s : changeSpans) {
                editable.removeSpan(s);
            }
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder)sequence;
            mentionSpans = spannableStringBuilder.getSpans(0, sequence.length(), MentionSpan.class);
            if (mentionSpans != null) {
                for (MentionSpan s : mentionSpans) {
                    editable.setSpan(s, spannableStringBuilder.getSpanStart(s), spannableStringBuilder.getSpanEnd(s), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            changeSpans = spannableStringBuilder.getSpans(0, sequence.length(), CharacterStyle.class);
            if (changeSpans != null) {
                for (CharacterStyle s : changeSpans) {
                    editable.setSpan(s, spannableStringBuilder.getSpanStart(s), spannableStringBuilder.getSpanEnd(s), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return false;
    }

    /**
     * Puts an '@' before each marker in loaded content, the same '@' that typing leaves before a
     * marker; for example, 'a' and then a marker becomes 'a@' and then the marker, and the extra
     * i++ steps past the shifted marker so it is not seen twice.
     */
    private void insertAtMarkers() {
        Editable editable = getEditableText();
        if (!TextUtils.isEmpty(editable)) {
            for (int i = 0; i < editable.length(); i++) {
                if (MENTION_MARKER == editable.charAt(i)) {
                    String at = "@";
                    editable.insert(i, at);
                    i++;// skip the marker, which moved one position to the right
                }
            }
        }
    }

    private void setTextAndSelection(CharSequence sequence, int selStart, int selEnd) {
        // Holds programmaticChange during the span update so that selection callbacks it causes
        // are not taken as user moves.
        programmaticChange = true;
        if (applySpans(sequence)) {
            setSelection(selStart, selEnd);
        }
        programmaticChange = false;
    }

    /**
     * Positions are rebuilt in text order; empty text leaves the list empty.
     */
    private void rebuildMentionPositions() {
        Editable editable = getEditableText();
        mentionPositions.clear();
        if (!TextUtils.isEmpty(editable)) {
            int sequenceLength = editable.length();
            int i = 0;
            // Each one-character slice is compared with the marker; for example, 'hi @', a marker
            // and a space records position 4.
            while (i < sequenceLength) {
                int code = i + 1;
                CharSequence sub = editable.subSequence(i, code);
                if (String.valueOf(MENTION_MARKER).equals(sub.toString())) {
                    mentionPositions.add(i);
                }
                i = code;
            }
        }
    }

    /**
     * Runs on selection changes while the watcher is attached, and decides whether the cursor sits
     * in an '@' query, then shows or hides suggestions.
     */
    private void checkMentionTrigger(CharSequence sequence) {
        String sequenceAsString = sequence.toString();
        if (!lastText.equals(sequenceAsString) || lastSelectionStart != getSelectionStart() ||
                lastSelectionEnd != getSelectionEnd()) {
            lastText = sequenceAsString;
            lastSelectionStart = getSelectionStart();
            lastSelectionEnd = getSelectionEnd();
        } else {
            return;
        }

        if (sequence.length() == 0) {
            hideMentionList();
            return;
        }

        // Re-styles the text on every pass with the watcher detached, then recomputes the marker
        // offsets.
        removeTextChangedListener(this);
        setTextAndSelection(sequence, lastSelectionStart, lastSelectionEnd);
        addTextChangedListener(this);

        rebuildMentionPositions();

        // This is the offset of the character before the cursor; a cursor at 0 has none, so the
        // list is hidden.
        int cursorPosition = getSelectionStart() - 1;
        if (cursorPosition < 0) {
            hideMentionList();
            return;
        }

        // A cursor moved before the '@' forgets the query.
        if (atStartPosition > cursorPosition) {
            atStartPosition = -1;
            endPosition = -1;
        }

        // While the list is open for a known '@', the query stays open unless the character before
        // the cursor is a line break.
        if (mentionHelper.isShowing() && atStartPosition >= 0) {
            if (atStartPosition > cursorPosition) {
                hideMentionList();
                return;
            }
            if (sequence.charAt(cursorPosition) == '\n') {
                hideMentionList();
                return;
            }
        } else {
            // Scans back from the character before the cursor: an '@' sets the start, a line break
            // or marker ends the scan, and a space ends it once an '@' is found. For example, 'hi
            // @jo' with the cursor at 6 reads 'o', 'j', '@' and sets atStartPosition to 3.
            if (!textAdded || !atSignPending) {
                cursorPosition = getSelectionStart() - 1;
                for (; cursorPosition >= 0; cursorPosition--) {
                    if (sequence.charAt(cursorPosition) == AT_SIGN) {
                        atStartPosition = cursorPosition;
                    }
                    if (atStartPosition != -1 && textAdded && !atSignPending) {
                        break;
                    }
                    if (sequence.charAt(cursorPosition) == '\n') {
                        if (atStartPosition == -1) {
                            cancelMentionSearch();
                            return;
                        }
                        break;
                    }
                    if (sequence.charAt(cursorPosition) == ' ') {
                        if (atStartPosition != -1) {
                            break;
                        }
                        // A space met before any '@' cancels the search, unless a character was
                        // just typed and nothing is pending, in which case the scan goes on past
                        // it.
                        if (!textAdded || atSignPending) {
                            cancelMentionSearch();
                            return;
                        }
                    } else if (sequence.charAt(cursorPosition) == MENTION_MARKER) {
                        break;
                    }
                }
            } else {
                // A character was just typed while skipped suggestions are pending, so the list is
                // left as it is.
                return;
            }
        }
        if (atStartPosition != -1) {
            // The query runs from just after the '@' to the cursor; an '@' at 3 with the cursor at
            // 6 gives the characters 4 to 5, 'jo'.
            endPosition = getSelectionStart();
            int position = getEndPosition();
            String query = position != -1 ? sequence.subSequence(atStartPosition + 1, position).toString() : null;
            updateSearch(query);
        } else {
            hideMentionList();
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The flag keeps selection callbacks fired by super.setText from counting as user moves.
        programmaticChange = true;
        super.setText(text, type);
        programmaticChange = false;
    }

    @Override
    public void setSelection(int select) {
        programmaticChange = true;
        super.setSelection(select);
        programmaticChange = false;
    }

    public Boolean setSpannedText(CharSequence sequence) {
        programmaticChange = true;
        Boolean result = applySpans(sequence);
        programmaticChange = false;
        return result;
    }

    /**
     * With the watcher detached, onSelectionChanged skips the scan for this move.
     */
    public void setSelectionWithoutCallback(int selection) {
        removeTextChangedListener(this);
        setSelection(selection);
        addTextChangedListener(this);
    }

    /**
     * Loads saved content: hashtags are styled, an '@' is put before each marker, positions are
     * rebuilt, and then the given mentions are copied in; they must be in the same order as the
     * markers in the text. A null content leaves the current text.
     */
    public void setContent(String content, List<Mention> mentions, List<String> hashtags) {
        removeTextChangedListener(this);
        if (content != null) {
            setText(FeedExtensions.applyHashtagSpans(content, hashtags, null, false));
        }
        insertAtMarkers();
        rebuildMentionPositions();
        this.mentions.clear();
        if (!CollectionUtils.isEmpty(mentions)) {
            this.mentions.addAll(mentions);
        }
        setSpannedText(getEditableText());
        addTextChangedListener(this);
    }

    public Editable getFormatedText() {
        // Works on a copy, so the field keeps its '@' characters. Each '@' directly before a
        // marker is deleted, and continue re-checks the same index; for example, 'hi @' and then a
        // marker becomes 'hi ' and then the marker.
        Editable editable = Editable.Factory.getInstance().newEditable(super.getEditableText());
        int i = 0;
        while (i < editable.length()) {
            if (editable.charAt(i) == AT_SIGN) {
                int next = i + 1;
                if (next < editable.length() && editable.charAt(next) == MENTION_MARKER) {
                    editable.delete(i, next);
                    continue;
                }
            }
            i++;
        }
        return editable;
    }

    @Override
    public void onSearchDone() {
        // A finished search forgets the query range, so the next insert uses the cursor.
        atStartPosition = -1;
        endPosition = -1;
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public Long getPlayerScore(PlayerId playerId) {
        // Null for a player that no instance has mentioned in this process.
        return mentionTimes.get(playerId);
    }

    @Override
    public void onEntriesUpdated(@NotNull List<InviteCardState> playerCardStates) {
        if (!playerCardStates.isEmpty()) {
            atSignPending = false;
        }
    }

    public List<Mention> getMentions() {
        // With no marker left in the text, every stored entry is dropped; an empty list is
        // returned as null.
        if(!getFormatedText().toString().contains(String.valueOf(MENTION_MARKER))) {
            mentions.clear();
        }
        return CollectionUtils.isEmpty(mentions) ? null : mentions;
    }

    @Override
    public void onPlayerSelected(Player player) {
        insertMention(player);
        hideMentionList();
    }

    @Override
    public boolean shouldSkip(Player player) {
        // Players already mentioned in this field are left out of the suggestions.
        for (Mention mention : mentions) {
            if (player.getId().equals(mention.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestSkipped(boolean moreToFollow) {
        // If suggestions were showing, they are hidden and the listener is told; with nothing more
        // to follow, typing no longer reopens the list until '@' is typed again.
        if (mentionHelper.hasItems()) {
            if (!moreToFollow) {
                atSignPending = true;
            }
            hideMentionList();
            if (callback != null) {
                callback.onCancel();
            }
        } else {
            atSignPending = false;
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** The list the suggestions are shown in. */
    public void initMentionList(Activity activity, MyListView list) {
        mentionHelper.attach(activity, list);
    }

    public void setCallback(Callback callback) {
        panelCallback = callback;
    }

    /**
     * The same object also becomes the suggestions helper's listener.
     */
    public void setCallback(MentionCallback callback) {
        this.callback = callback;
        mentionHelper.setMentionListener(callback);
    }

    public void attachMentionList(Activity activity, MyListView listView) {
        mentionHelper.attach(activity, listView);
    }
}
