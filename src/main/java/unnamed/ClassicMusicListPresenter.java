/*
 * Fills the category view from a JSON string. getData parses its argument as a CategoryResponse
 * and hands the category list to the view.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ClassicMusicListPresenter extends BasePresenterImpl<CategoryContract.CategoryView> implements CategoryContract.CategoryPresenter {

    List<Object> itemList;

    public ClassicMusicListPresenter(CategoryContract.CategoryView view, Intent intent) {
        super(view);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

    }

    @Override
    public void getTitleName() {
        // The title is a fixed string and does not depend on the intent passed to the constructor.
        view.setTitleName("分类歌单");
    }

    @Override
    public void getData(String resultId) {
        // Despite its name, resultId must be the JSON text itself, shaped as in CategoryResponse,
        // and not an identifier.
        CategoryResponse categoryResponse = JSON.parseObject(resultId, new TypeReference<CategoryResponse>() {
        });
        if (view != null) {
            view.setData(categoryResponse.getData().getCategory());
        }
    }


}
