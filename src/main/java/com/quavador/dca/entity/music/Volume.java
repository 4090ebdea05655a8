/*
 * Holds one int volume, with no range enforced here.
 */
package com.quavador.dca.entity.music;

public class Volume {

    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
