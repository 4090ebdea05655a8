/*
 * Declares a view that hands its presenter a drag-sortable list, a second list, a text view and
 * two layouts, reports whether it is editing and can show an operate dialog. The presenter sets up
 * a dialog for a device id, takes instruction results, updates and submits.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyan.dragrecyclerview.DragRecyclerView;

import com.quavador.dca.entity.device.QuickListResultV2;

public interface QuickCreateContract {

    interface View extends IView {

        TextView getTvAddClaim();

        LinearLayout getLlAddOperation();

        LinearLayout getLlAddClaim();

        DragRecyclerView getRecyclerView();

        RecyclerView getRecyclerViewAddClaim();

        /**
         * Lets the presenter change its behaviour while the view is in edit mode.
         */
        boolean isEditing();

        void setData();

        void showOperateDialog();
    }


    interface Presenter extends BasePresenter {
        void initCustomDialog(String deviceId);

        void updateInstruction(QuickListResultV2 quickListResult);

        void update();

        void submit();

        void initView();
    }
}
