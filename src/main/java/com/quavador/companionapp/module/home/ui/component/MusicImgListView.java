/*
 * Reuses MusicImgView's cover, title and binding, changing only the orientation so the title sits
 * beside the cover.
 */
package com.quavador.companionapp.module.home.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表样式的专辑（封面在左、标题在右），点击同样打开专辑歌曲
 */
public class MusicImgListView extends MusicImgView {
    /**
     * Type key for this layout, separate from the vertical variant.
     */
    public static final String CELL_TYPE = "music-img-list";

    public MusicImgListView(Context context) {
        this(context, null);
    }

    public MusicImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
