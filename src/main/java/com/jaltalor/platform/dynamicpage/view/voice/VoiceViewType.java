package com.jaltalor.platform.dynamicpage.view.voice;

import com.jaltalor.platform.ui.base.adapter.ViewTypeItem;

public class VoiceViewType implements ViewTypeItem {

    @Override
    public int getViewType() {
        return 2049;
    }

}
