/*
 * Wraps a single integer curmodel, which is 0 until set.
 */
package com.quavador.dca.entity.music;

public class PlayerMode {
    private int curmodel;

    public int getCurmodel() {
        return curmodel;
    }

    public void setCurmodel(int curmodel) {
        this.curmodel = curmodel;
    }
}
