/*
 * A concrete expandable text block whose toggle control is a TextView. It hands that control to
 * the base class and restyles it each time the collapsed state flips, choosing a right-hand icon,
 * a label and a text colour from that state.
 */
package com.jaltalor.platform.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.util.DisplayUtils;

/**
 * 自定义TextView控件，带展开收起
 */
public class ExpandableSubjectTextView extends ExpandableTextBase {

    protected TextView expandButton;
    private int expandIconRes = R.mipmap.jaltalor_icon_subject_zhankai;
    private int collapseIconRes = R.mipmap.jaltalor_icon_subject_shouqi;

    public ExpandableSubjectTextView(Context context) {
        super(context);
    }

    public ExpandableSubjectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableSubjectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View findExpandView() {
        // The base class's initViews calls this once after inflation. The cast requires
        // iv_intro_expand in the layout to be a TextView, and updateExpandState depends on this
        // field having been set here first.
        expandButton = (TextView) findViewById(R.id.iv_intro_expand);
        return expandButton;
    }

    @Override
    public void updateExpandState(boolean collapsed) {
        // Collapsed shows the expand icon and label, while expanded shows the collapse pair.
        // setCompoundDrawables draws with the drawable's existing bounds rather than its intrinsic
        // size.
        expandButton.setCompoundDrawables(null, null, DisplayUtils.getDrawable(collapsed ? expandIconRes : collapseIconRes), null);
        expandButton.setText(collapsed ? "展开" : "收起");
        Resources resources = getContext().getResources();
        expandButton.setTextColor(collapsed ? resources.getColor(R.color.jaltalor_item_desc) : resources.getColor(R.color.jaltalorColorTheme));
    }
}
