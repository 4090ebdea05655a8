/*
 * Pairs a search presenter keyed by a search string with a view that gets one merged SearchBean
 * list per tab (music, audio, children) plus the raw Hifi song and album lists.
 */
package unnamed;

import com.quavador.companionapp.bean.SearchBean;
import com.quavador.dca.resource.bean.search.Hifi;

import java.util.List;

public interface DetailContract {
    interface DetailView extends IView {
        void setHifiData(List<SearchBean> hifiList);

        void setHifiSongs(List<Hifi> hifis);

        void setHifiAlbums(List<Hifi> hifis);

        void setYoushengData(List<SearchBean> youshengList);

        void setChildData(List<SearchBean> childList);
    }

    interface DetailPresenter extends BasePresenter {
        void search(String key);
    }
}
