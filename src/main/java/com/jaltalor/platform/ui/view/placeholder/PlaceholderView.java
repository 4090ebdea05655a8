/*
 * A bare View subclass with no drawing, layout or behaviour of its own.
 */
package com.jaltalor.platform.ui.view.placeholder;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
