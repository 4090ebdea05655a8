/*
 * Lists four playback states: idle, paused, playing, and other.
 */
package com.quavador.companionapp.module.home.entity;

public enum PlayState {

    IDLE, PAUSE, PLAYING, OTHER;
}
