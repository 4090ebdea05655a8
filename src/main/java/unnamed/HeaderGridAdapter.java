/*
 * Fills a title grid with recommended-list entries, each titled by its theme value, and passes
 * only the tapped cell's position to a listener set after construction.
 */
package unnamed;

import android.content.Context;

import com.quavador.dca.entity.kidsistudy.PicBookRecommend;

/** The grid of picture-book themes above the recommended lists: a click hands on its position. */
public class HeaderGridAdapter extends TitleGridAdapter<PicBookRecommend.ContentBean.RecommendListBean> {
    private OnItemClickListener listener;

    public HeaderGridAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getTitle(PicBookRecommend.ContentBean.RecommendListBean item) {
        return item.getThemeValue();
    }

    @Override
    protected void onItemClick(int position, PicBookRecommend.ContentBean.RecommendListBean item) {
        // With no listener set, a tap is dropped without effect.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
