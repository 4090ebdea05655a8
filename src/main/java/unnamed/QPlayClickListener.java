/*
 * Reports a tapped media item with its category, position and rows, or a more tap.
 */
package unnamed;

import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.dev.qplay2.MediaItem;

public interface QPlayClickListener {
    void onClickItem(int catePosition, int itemPosition, int itemRows, MediaItem mediaItem);

    void onClickMore(int catePosition, int itemPosition, QPlayBean bean);
}
