/*
 * Reports the constant view type 2049 and carries no data, serving as VoiceHintView's bind type.
 */
package com.jaltalor.platform.dynamicpage.view.voice;

import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class VoiceViewType implements ViewTypeProvider {

    @Override
    public int getViewType() {
        return 2049;
    }

}
