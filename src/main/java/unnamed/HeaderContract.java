/*
 * Declares a header presenter with an argument-free request and a view callback that takes a list
 * of Carousel entries.
 */
package unnamed;

import com.quavador.dca.entity.home.Carousel;

import java.util.List;

public interface HeaderContract {
    interface HeaderPresenter extends BasePresenter{
        void getHeaderData();
    }

    interface HeaderView extends IView{
        /**
         * 加载数据
         */
        void setHeaderData(List<Carousel> data);
    }
}
