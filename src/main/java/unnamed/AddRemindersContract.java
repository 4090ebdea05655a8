/*
 * Declares the view and presenter pair for a reminder-adding screen. The view hands its event text
 * field, repeat item and frame layout to the presenter and takes a list of card beans through
 * setData. The presenter returns time and repeat card lists, sets up pickers and saves.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

import java.util.ArrayList;

public interface AddRemindersContract {

    interface View2 extends IView {

        EmojiEditText getEditEvent();

        SimpleItemView getSimpleRepeat();

        FrameLayout getAddRemindersFrameLayout();

        void setData(ArrayList<CardBean> arrayList);

    }


    interface Presenter extends BasePresenter {

        void getData();

        void initTimePicker();

        ArrayList<CardBean> getTimeArrayList();

        ArrayList<CardBean> getRepeatArrayList();

        /**
         * Binds a list of card beans to the given item view as its options.
         */
        void initCustomOptionPicker(SimpleItemView itemView, ArrayList<CardBean> arrayList);

        void timePickerViewVisibility(int visibility, RecyclerView recyclerView);

        void save();
    }
}
