/*
 * An EditText that rejects any edit leaving characters outside a set of allowed Unicode ranges in
 * the text. A TextWatcher saves the text before each change. After the change, isEmoji checks the
 * whole new text; on a match it shows a toast, puts the saved text back and moves the cursor to
 * its end. containsEmoji is a separate static check that works char by char through isAllowedChar.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ToastUtils;

public class EmojiEditText extends AppCompatEditText {
    private Context context;
    private boolean restoring;
    private String lastText;

    public EmojiEditText(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTextWatcher();
    }

    private void initTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // lastText keeps the text as it was just before this edit, so a rejected edit can
                // be undone.
                if (!restoring) {
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the full text, not only the inserted part, so the new text is refused if
                // any of it is disallowed.
                if (isEmoji(s.toString())) {
                    ToastUtils.show(context, "暂不支持输入表情符号");
                    // setText fires this watcher again for the restored text.
                    setText(lastText);
                    CharSequence text = getText();
                    // Puts the cursor at the end of the restored text so typing continues after
                    // it.
                    if (text instanceof Spannable) {
                        Selection.setSelection((Spannable) text, text.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // A char is a UTF-16 unit and never exceeds 0xFFFF, so the last range in isAllowedChar
        // cannot match. Surrogate halves (0xD800–0xDFFF) fall in the gap, so a character such as
        // U+1F600, stored as two surrogates, returns true.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    public boolean isEmoji(String str) {
        // The class is negated, so any character outside these ranges, CR and LF is a match.
        // Example: "a中" finds nothing. U+1F600 is stored as D83D DE00, which lies outside every
        // range, so find() succeeds.
        String reg = "[^\\u0020-\\u007E\\u00A0-\\u052F\\u1100-\\u11FF\\u1E00-\\u1FFF\\uAC00-\\uD7AF\\u2E80-\\uA4CF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f\r\n]";
        Pattern p = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否为合法字符,如果不为合法字符则为Emoji表情
     */
    private static boolean isAllowedChar(char codePoint) {
        return (codePoint == 0x00)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
