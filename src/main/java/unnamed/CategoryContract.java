/*
 * Declares a category presenter that fetches a title and fetches data by id, and a view that takes
 * the title text and a list of ClassifyCategory entries.
 */
package unnamed;

import com.quavador.companionapp.module.home.entity.ClassifyCategory;

import java.util.List;

public interface CategoryContract {
    interface CategoryPresenter extends BasePresenter{
        /**
         * 获取分类名称
         */
        void getTitleName();
        void getData(String id);
    }
    interface CategoryView extends IView{
        /**
         * 设置分类名称
         */
        void setTitleName(String data);
        void setData(List<ClassifyCategory> data);
    }
}
