package com.quavador.companionapp.sdk.bean;

/**
 * Kind of an operation of a quick instruction: it chooses the screen that edits the operation.
 */
public enum QuickCategory {
    PLAYSETTING,
    AUDIO,
    MUISC,
    NEWS,
    REPLY,
    SMARTHOME,
    WEATHER,
    CUSTOM
}
