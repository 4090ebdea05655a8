/*
 * Implements every TextWatcher callback as a no-op, so subclasses override only the callbacks they
 * need.
 */
package com.jaltalor.platform.login.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只关心部分回调的输入监听
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
