/*
 * An RxMessage subtype for SDK events, carrying a type code and an attached object.
 */
package com.jaltalor.platform.sdk.event;

import com.jaltalor.rxcore.RxMessage;

public class SdkMessage extends RxMessage {
    public SdkMessage() {}
    public SdkMessage(int type, Object object) {
        super(type, object);
    }
}
