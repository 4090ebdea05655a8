/*
 * Bottom-sheet dialog that lets the user pick one of four fixed age ranges and passes the chosen
 * label to a subclass. The constructor sizes the window and turns the incoming label into an
 * index. onCreate inflates the layout and wires the four option views, which share selectedIndex
 * through selectAge so exactly one of them is marked selected. The OK button dismisses first and
 * then calls onAgeSelected with the label at selectedIndex. The close button only dismisses.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaltalor.platform.R;
import com.jaltalor.platform.util.DisplayUtils;

public abstract class AgeSelectDialog extends Dialog {

    /**
     * Index-aligned with ageViewIds: the view at position i stands for the label at position i, so
     * both arrays must keep the same length and order.
     */
    public static final String[] ageLabels = {"0-2岁", "3-6岁", "7-10岁", "11岁以上"};
    final int[] ageViewIds = {R.id.tv_age1, R.id.tv_age2, R.id.tv_age3, R.id.tv_age4};
    /**
     * Stays at the first range when the constructor gets a label that matches none of ageLabels,
     * including null.
     */
    private int selectedIndex = 0;

    public AgeSelectDialog(@NonNull Context context, String selectedAge) {
        super(context, R.style.jaltalor_bottom_dialog);
        initWindow(context);

        // Linear match against the labels; for example "3-6岁" sets selectedIndex to 1, while an
        // unknown string leaves it at 0.
        for (int i = 0; i < ageLabels.length; i++) {
            if (ageLabels[i].equals(selectedAge)) {
                selectedIndex = i;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_age_select);
        initViews();
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.jaltalorLoginDialogActivityAnimation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtils.dpToPx(371);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void initViews() {
        for (int i = 0; i < ageViewIds.length; i++) {
            bindAgeItem(i, ageViewIds[i]);
        }
        // The initial index is applied only after the layout is set, because selectAge looks each
        // option view up with findViewById.
        selectAge(selectedIndex);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        findViewById(R.id.iv_close).setOnClickListener(closeListener);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reports the label for the index last set by selectAge, after the dialog has
                // already been dismissed.
                onAgeSelected(ageLabels[selectedIndex]);
            }
        });
    }

    private void bindAgeItem(final int index, int viewId) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAge(index);
            }
        });
    }

    /**
     * Stores the index and sets the selected state on every option view, clearing all the others,
     * so the highlight always mirrors selectedIndex.
     */
    private void selectAge(int index) {
        selectedIndex = index;
        for (int i = 0; i < ageViewIds.length; i++) {
            findViewById(ageViewIds[i]).setSelected(index == i);
        }
    }

    /**
     * Receives one of the ageLabels strings and is called only from the OK button.
     */
    protected abstract void onAgeSelected(String age);

}
