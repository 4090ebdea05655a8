/*
 * Lists and deletes the current device's quick instructions through the device manager, using the
 * device's product id, or an empty string when there is no device. getData fetches the list and
 * passes it to the view. showDeleteDialog asks for confirmation and on OK calls getDelete, which
 * on success closes any swiped rows and calls getData again to refresh the list. Each request's
 * Call goes into the inherited calls list.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.quavador.companionapp.module.device.widget.SwipeItemLayout;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.QuickListResultV2;

import java.util.List;

import retrofit2.Call;

/**
 * 快速指令相关的控制逻辑
 */

public class QuickInstructionPresenter extends BasePresenterImpl<QuickInstructionContract.View> implements QuickInstructionContract.Presenter {

    private Activity activity;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private OkCancelDialog deleteDialog;

    public QuickInstructionPresenter(QuickInstructionContract.View mView,Activity activity) {
        super(mView);
        this.activity = activity;
    }

    /**
     * 显示删除dialog框
     */
    @Override
    public void showDeleteDialog(String id, RecyclerView recyclerView) {
        deleteDialog = new OkCancelDialog(activity, 12);
        deleteDialog.setListener(new OkCancelDialog.CommonDialogListener() {
            @Override
            public void onClickOk() {
                Log.i("QuickInstructionPresent", "libCommonDialogListener onClickOk ");
                deleteDialog.dismiss();
                // The dialog closes before the delete request starts, and getDelete shows its own
                // loading dialog.
                getDelete(id,recyclerView);
            }

            @Override
            public void onClickCancel() {
                Log.i("QuickInstructionPresent", "libCommonDialogListener onClickCancel!!");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.showDialog();
        // Tinted after showDialog with the theme colour string; Color.parseColor throws
        // IllegalArgumentException if that string can't be parsed.
        deleteDialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    /**
     * 获取快速指令数据
     */
    @Override
    public void getData() {
        String agentId = GlobalInfo.getCurrentDeviceBean() != null ? GlobalInfo.getCurrentDeviceBean().getProductId() : "";
        Call call = DcaSdk.getDeviceManager().getInstructionV2(agentId, new Callback<List<QuickListResultV2>>() {
            @Override
            public void onSuccess(List<QuickListResultV2> list) {
                // The list is handed to the view even when it is null; a failure is only logged
                // and leaves the view as it was.
                if (list != null)
                    Log.d("QuickInstructionPresent", "onSuccess getInstruction : " + list.toString());
                if(mView != null) {
                    mView.setData(list);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e("QuickInstructionPresent", "getInstruction errCode = " + i + " , errMsg = " + s);
            }
        });

        if(call != null) {
            calls.add(call);
        }
    }

    /**
     * 删除快速指令
     * @param id 快速指令id
     * @param recyclerView 列表
     */
    @Override
    public void getDelete(String id,RecyclerView recyclerView){

        if(mView != null) {
            mView.showLoadingDialog(null);
        }

        String agentId = GlobalInfo.getCurrentDeviceBean() != null ? GlobalInfo.getCurrentDeviceBean().getProductId() : "";

        //获取请求call
        Call call = DcaSdk.getDeviceManager().deleteInstructionV2(id, agentId, new Callback2() {
            @Override
            public void onSuccess() {
                // Success hides loading, closes open swipe rows in the given list and reloads.
                // Failure only hides loading and logs, so the list on screen stays unchanged.
                if(mView != null) {
                    mView.dismissLoadingDialog();
                }
                Log.d("QuickInstructionPresent", "deleteInstruction o : ");
                //关闭所有侧滑条目
                SwipeItemLayout.closeAllItems(recyclerView);
                //重新获取数据
                getData();
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e("QuickInstructionPresent", "deleteInstruction errCode = " + i + " , errMsg = " + s);
                if(mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });

        if(call != null){
            calls.add(call);
        }
    }
}
