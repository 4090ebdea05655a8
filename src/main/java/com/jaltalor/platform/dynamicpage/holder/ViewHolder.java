/*
 * Contract for holders that build an Android View and bind one item of type T, at a list position,
 * to it.
 */
package com.jaltalor.platform.dynamicpage.holder;

import android.content.Context;
import android.view.View;

public interface ViewHolder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T item);

}
