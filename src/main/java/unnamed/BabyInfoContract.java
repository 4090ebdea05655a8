/*
 * View and presenter contract: the view takes a list of items plus the relation, setBron and sex
 * strings; the presenter loads data, posts it and builds its pickers and sex dialog.
 */
package unnamed;

import android.widget.TextView;

import java.util.List;

public interface BabyInfoContract {
    interface View2 extends IView {
        void setData(List<String> items);

        void setRelation(String item);

        void setBron(String string);

        void setSex(String item);

        TextView getTvSex();
    }

    interface Presenter extends BasePresenter {
        void getData();

        void postAddBabyInfo();

        void initTimePickerView();

        void initSexDialog();

        void initCustomOptionPicker();
    }
}
