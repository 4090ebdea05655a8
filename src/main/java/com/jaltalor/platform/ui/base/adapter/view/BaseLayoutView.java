/*
 * Base FrameLayout that inflates its layout into itself during construction and then calls
 * initViews, initListeners and initData in that order. All three constructors route through init,
 * so these hooks run before any subclass field initializers or constructor body.
 */
package com.jaltalor.platform.ui.base.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseLayoutView extends FrameLayout implements View.OnClickListener{
    /**
     * Null when built with the context-only constructor.
     */
    private AttributeSet attributeSet;

    protected abstract int getLayoutId();
    protected abstract void initViews();
    protected void initListeners(){}
    protected void initData(){}

    public BaseLayoutView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public BaseLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        this.attributeSet = attrs;
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();
        initListeners();
        initData();
    }

    protected AttributeSet getAttributeSet(){
        return attributeSet;
    }

    @Override
    public void onClick(View view) {

    }
}
