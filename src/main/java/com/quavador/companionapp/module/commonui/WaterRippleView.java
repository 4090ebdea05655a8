package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The water-ripple view under the name the remote control uses: the device module's ripple.
 */
public class WaterRippleView extends com.quavador.companionapp.module.device.widget.WaterRippleView {

    public WaterRippleView(Context context) {
        super(context);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
