package com.jaltalor.platform.binding;

import android.view.View;

/**
 * Base of the layout bindings (data binding's ViewDataBinding): holds the inflated root.
 */
public abstract class LayoutBinding {

    private final View root;

    protected LayoutBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
