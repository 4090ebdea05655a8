/*
 * Title row for a recommended album. It combines the album name with an age suffix and display
 * flags, and fillEntry builds a click action whose value carries both the album id and the suffix.
 */
package com.jaltalor.platform.dynamicpage.title;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.ModelItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

/**
 * 标题 知识块。
 *
 */
public class TitleRecommendItem extends ModelItem<AlbumEntity> implements ViewTypeProvider {
    //标题
    public String title;
    //高亮显示部分
    public String highlight;
    //显示年龄
    public final String suffix;
    //显示右侧更多入口
    public final boolean showDivider;
    //显示推荐年龄布局
    public boolean showAgeLayout;
    //显示推荐年龄
    public boolean showAge;

    public TitleRecommendItem(AlbumEntity recommend, String ageSuffix, boolean showMoreRedirect, boolean showLearn, boolean showAge, boolean showAgeLayout) {
        super(recommend);
        suffix = ageSuffix;
        showDivider = showMoreRedirect;
        title = recommend.getName();
        // Each display flag also needs showAgeLayout. For example, showLearn false, showAge true
        // and showAgeLayout true leave the age layout hidden but the age text shown.
        this.showAgeLayout = showLearn && showAgeLayout;
        this.showAge = showAge && showAgeLayout;
    }

    @Override
    protected void fillEntry(ItemEntry itemEntry, AlbumEntity model) {
        if (model == null) {
            return;
        }
        // The value joins id and suffix with three underscores, e.g. id 42 and suffix "3岁" give
        // "42___3岁". A null suffix becomes the text "null".
        ActionBuilder.build(itemEntry, model.getName(), 3588, model.getId() + "___" + suffix, null, null, 0);
    }

    @Override
    public int getViewType() {
        return 0x0603;
    }
}
