/*
 * The view exposes its emoji text field and RecyclerView to the presenter and has a no-argument
 * setData. The presenter loads data and saves.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.commonui.EmojiEditText;

public interface QuickAddOperateContract {

    interface View extends IView {
        EmojiEditText getEetQuickAdd();

        RecyclerView getRlQuickAdd();

        void setData();

    }


    interface Presenter extends BasePresenter {

        void getData();

        void quickAddOperateSave();

    }
}
