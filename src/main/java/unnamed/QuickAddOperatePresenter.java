/*
 * Edits or adds one custom quick operation. getData fills a three-column grid with six sample
 * texts, and tapping one copies it into the edit field. Saving writes the trimmed text into the
 * existing operate entry at the index from the launching intent, or appends a new CUSTOM entry
 * when no index was given. It then hides the keyboard and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickAddOperateAdapter;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.entity.device.Command;
import com.quavador.dca.entity.device.CommandType;

import java.util.ArrayList;
import java.util.List;

public class QuickAddOperatePresenter extends BasePresenterImpl<QuickAddOperateContract.View>
        implements QuickAddOperateContract.Presenter {

    private Activity activity;
    private QuickAddOperateAdapter adapter;
    /**
     * Position in GlobalInfo's operate list to edit; -1 means a new entry is added.
     */
    private int index;

    public QuickAddOperatePresenter(QuickAddOperateContract.View view, Activity activity) {
        super(view);
        this.activity = activity;
        index = activity.getIntent().getIntExtra("index", -1);
        Log.d("QuickAddOperatePresente", "QuickAddOperatePresenter: " + index);
    }

    @Override
    public void getData() {
        final List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.quick_add_operation_sample1));
        list.add(activity.getString(R.string.quick_add_operation_sample2));
        list.add(activity.getString(R.string.quick_add_operation_sample3));
        list.add(activity.getString(R.string.quick_add_operation_sample4));
        list.add(activity.getString(R.string.quick_add_operation_sample5));
        list.add(activity.getString(R.string.quick_add_operation_sample6));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        view.getRlQuickAdd().setLayoutManager(gridLayoutManager);
        adapter = new QuickAddOperateAdapter(activity);
        view.getRlQuickAdd().setAdapter(adapter);
        adapter.setNomalData(list);
        adapter.setOnItemClickListener(new QuickAddOperateAdapter.OperateItemClickListener() {
            @Override
            public void onItemClick(int position) {
                view.getEetQuickAdd().setText(list.get(position));
                // Puts the cursor after the copied text, for example at 5 for a five-character
                // sample.
                view.getEetQuickAdd().setSelection(list.get(position).length());
            }
        });
    }

    @Override
    public void quickAddOperateSave() {
        String operateText = view.getEetQuickAdd().getText().toString().trim();
        // Blank or whitespace-only input saves nothing and leaves the screen open.
        if (!TextUtils.isEmpty(operateText)) {
            if (index != -1) {
                // Edits the existing Command in place, so the list size does not change.
                GlobalInfo.getListOperate().get(index).getCommand().setText(operateText);
            } else {
                Command mCommand = new Command(operateText, CommandType.OPERATION);
                GlobalInfo.getListOperate().add(new OperateItem(mCommand, QuickCategory.CUSTOM));
            }
            // The list, changed in either branch, is passed back through the setter before the
            // screen closes.
            GlobalInfo.setListOperate(GlobalInfo.getListOperate());
            Log.d("QuickAddOperatePresente", "quickAddOperateSave: " + GlobalInfo.getListOperate());
            ScreenUtils.hideKeyboard(view.getEetQuickAdd());
            activity.finish();
        }
    }
}
