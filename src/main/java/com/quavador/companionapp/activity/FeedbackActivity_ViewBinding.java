/*
 * Connects FeedbackActivity to its layout. The constructor finds each required view by id in the
 * root, which is the decor view by default, and assigns it to the activity's fields. It also hooks
 * the feedback text box to the activity's afterTextChanged and routes clicks on the back view to
 * onBackClick. It keeps the text view, the watcher and the back view so that unbind can detach
 * exactly those listeners. unbind clears every field and listener, and a second call throws.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept so unbind can remove the same watcher instance from the same view; removing any other
     * instance would leave the callback attached.
     */
    private View feedbackEditView;
    private TextWatcher feedbackEditTextWatcher;

    /**
     * Kept so unbind can clear the click listener it set.
     */
    private View backView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.collect_feedback_title, "field 'mCommonTitle'", CommonTitle.class);
        target.mRelativeLayoutType = Utils.findRequiredViewAsType(source, R.id.collect_feedback_type, "field 'mRelativeLayoutType'", RelativeLayout.class);
        target.mRelativeLayoutPhone = Utils.findRequiredViewAsType(source, R.id.collect_feedback_phone, "field 'mRelativeLayoutPhone'", RelativeLayout.class);
        target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.collect_feedback_type_tv, "field 'mTextViewType'", TextView.class);
        target.mTextViewPhone_et = Utils.findRequiredViewAsType(source, R.id.collect_feedback_phone_et, "field 'mTextViewPhone_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.collect_feedback_et, "field 'mEditTextWithScrollView' and method 'afterTextChanged'");
        target.mEditTextWithScrollView = Utils.castView(view, R.id.collect_feedback_et, "field 'mEditTextWithScrollView'", EmojiEditText.class);
        feedbackEditView = view;
        // Only the after-change callback forwards to the activity, so the counter and the request
        // content update once per edit, with the final text.
        feedbackEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(feedbackEditTextWatcher);
        target.mTextViewNumber = Utils.findRequiredViewAsType(source, R.id.collect_feedback_number, "field 'mTextViewNumber'", TextView.class);
        target.mRelativeLayoutPic = Utils.findRequiredViewAsType(source, R.id.collect_feedback_pic, "field 'mRelativeLayoutPic'", RelativeLayout.class);
        target.mRecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.collect_feedback_rv_pic, "field 'mRecyclerViewPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // main thread runs its re-enable step, so rapid taps do not call onBackClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind throw, so the clearing below runs only once.
        this.target = null;

        target.mCommonTitle = null;
        target.mRelativeLayoutType = null;
        target.mRelativeLayoutPhone = null;
        target.mTextViewType = null;
        target.mTextViewPhone_et = null;
        target.mEditTextWithScrollView = null;
        target.mTextViewNumber = null;
        target.mRelativeLayoutPic = null;
        target.mRecyclerViewPic = null;

        ((TextView) feedbackEditView).removeTextChangedListener(feedbackEditTextWatcher);
        feedbackEditTextWatcher = null;
        feedbackEditView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
