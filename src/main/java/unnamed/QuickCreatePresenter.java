/*
 * Runs the screen where a quick instruction is built from two shared lists in GlobalInfo: spoken
 * sentences (claims) and operations. initView connects a draggable operation list and a sentence
 * list that does not scroll to their adapters. It then calls update, which copies both GlobalInfo
 * lists into local lists that back the adapters and hides each add row once its list holds 10 or
 * more entries. Taps open an editor for the item's category, while deletes and drags change
 * GlobalInfo before the lists are refreshed. The sentence dialog adds or replaces an entry
 * depending on editIndex. submit and updateInstruction send both lists to the device manager, and
 * on success they clear GlobalInfo and finish the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import cn.cyan.dragrecyclerview.DragRecyclerView;
import cn.cyan.dragrecyclerview.HoldTouchHelper;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickClaimAdapter;
import com.quavador.companionapp.module.device.adapter.QuickOperateAdapter;
import com.quavador.companionapp.sdk.bean.QuickCategory;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.AddQuickResult;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 快速创建控制逻辑
 */

public class QuickCreatePresenter extends BasePresenterImpl<QuickCreateContract.View> implements QuickCreateContract.Presenter {

    /**
     * Used for layout managers, dialogs, toasts, string and colour resources, and to finish the
     * screen after a successful save.
     */
    private Activity activity;

    /**
     * Local copy of GlobalInfo's operation list, handed to operateAdapter; refreshOperateList
     * clears and refills this same instance rather than replacing it.
     */
    private List<OperateItem> operateList = new ArrayList<>();
    private QuickOperateAdapter operateAdapter;
    private QuickClaimAdapter claimAdapter;
    /**
     * Local copy of GlobalInfo's sentence list backing claimAdapter; its positions match
     * GlobalInfo's because it is refilled from it in order.
     */
    private List<String> claimList = new ArrayList<>();
    /**
     * The most recent dialog from initCustomDialog; the dialog's own listeners read the text field
     * and close it through this field.
     */
    private CommonDialog customDialog;
    /**
     * -1 means the sentence dialog appends a new sentence; any other value is the index of the
     * sentence being replaced. A sentence tap sets it, and dismissing the dialog resets it.
     */
    private int editIndex = -1;

    public QuickCreatePresenter(QuickCreateContract.View mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    @Override
    public void initView() {

        LinearLayoutManager addOperationManager = new LinearLayoutManager(activity);
        mView.getRecyclerView().setHasFixedSize(false);
        mView.getRecyclerView().setLayoutManager(addOperationManager);

        operateAdapter = new QuickOperateAdapter();
        // bindEvent attaches itemListener, whose long press starts a drag on this list.
        mView.getRecyclerView()
                .dragEnable(true)
                .showDragAnimation(true)
                .setDragAdapter(operateAdapter)
                .bindEvent(itemListener);
        //拖动条目增加手势监听


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {

            // Returning false stops the sentence list from scrolling by itself; nested scrolling
            // is also turned off below.
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };

        mView.getRecyclerViewAddClaim().setNestedScrollingEnabled(false);
        mView.getRecyclerViewAddClaim().setHasFixedSize(true);
        mView.getRecyclerViewAddClaim().setLayoutManager(linearLayoutManager);
        claimAdapter = new QuickClaimAdapter(activity, 2);
        mView.getRecyclerViewAddClaim().setAdapter(claimAdapter);

        // First fill from GlobalInfo, done after both adapters exist so they receive data.
        update();

        operateAdapter.setOnItemClickListener(new QuickOperateAdapter.OperateListener() {
            @Override
            public void onItemClick(int position) {

                // Taps do nothing while the view is in editing mode. Otherwise the item's category
                // picks an editor route, which gets the item's command and its position as
                // "index"; a category not listed here does nothing.
                if (!mView.isEditing()) {
                    QuickCategory category = operateList.get(position).getCategory();
                    if (category == QuickCategory.REPLY) {

                        ARouter.getInstance().build("/device/activity/QuickReplyActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.MUISC) {

                        ARouter.getInstance().build("/device/activity/QuickMusicActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.NEWS) {

                        ARouter.getInstance().build("/device/activity/QuickNewsActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.AUDIO) {

                        ARouter.getInstance().build("/device/activity/QuickAudioActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.WEATHER) {

                        ARouter.getInstance().build("/device/activity/WeatherSelActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.SMARTHOME) {

                        ARouter.getInstance().build("/device/activity/QuickSmartHomeActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.CUSTOM) {

                        ARouter.getInstance().build("/device/activity/QuickAddOperationActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();

                    } else if (category == QuickCategory.PLAYSETTING) {

                        ARouter.getInstance().build("/device/activity/PlaySettingActivity").withSerializable("command", operateList.get(position).getCommand())
                                .withInt("index", position)
                                .navigation();
                    }
                }
            }

            @Override
            public void onItemDelClick(int position) {

                Log.d("QuickCreatePresenter", "onItemDelClick : " + position);
                Log.d("QuickCreatePresenter", "remove before: " + GlobalInfo.getListOperate());

                // The adapter position indexes GlobalInfo directly, which holds because
                // operateList is copied from it in the same order. update then rebuilds the local
                // list from the shortened one.
                GlobalInfo.getListOperate().remove(position);
                Log.d("QuickCreatePresenter", "update before: " + GlobalInfo.getListOperate());
                update();
                Log.d("QuickCreatePresenter", "onItemDelClick: " + GlobalInfo.getListOperate());

            }

            @Override
            public void onItemMoved(List<OperateItem> list) {
                //拖动条目之后，回调
                Log.d("QuickCreatePresenter", "onItemMoved : " + list);
                // Receives the adapter's reordered list and stores a new ArrayList of it, so
                // GlobalInfo does not hold the adapter's own list instance.
                GlobalInfo.setListOperate(new ArrayList<>(list));
            }

        });

        claimAdapter.setOnItemClickListener(new QuickClaimAdapter.ClaimItemListener() {
            @Override
            public void onItemClick(int position) {

                // Set before the dialog opens so onDownClick replaces this entry; the dialog opens
                // prefilled with the current text.
                editIndex = position;

                initCustomDialog(claimList.get(position));
            }

            @Override
            public void onItemDelClick(int position) {
                // Same position-to-GlobalInfo mapping as the operation delete, followed by a full
                // refresh.
                GlobalInfo.getListClaim().remove(position);

                update();

                Log.d("QuickCreatePresenter", "onItemDelClick: " + GlobalInfo.getListClaim());
            }
        });

    }

    //1.刷新两个适配器的数据
    @Override
    public void update() {

        // Rebuilds the operations first and then the sentences; each also updates the visibility
        // of its own add row.
        refreshOperateList();
        refreshClaimList();
    }

    //2.刷新操作列表的数据
    private void refreshOperateList() {

        // Refills in place so the list the adapter already holds stays current; addAll below needs
        // GlobalInfo to return a non-null list.
        if (operateList.size() > 0) {
            operateList.clear();
        }
        List<OperateItem> list = GlobalInfo.getListOperate();
        Log.d("QuickCreatePresenter", "update: " + list);
        operateList.addAll(list);
        if (operateAdapter != null) {
            operateAdapter.setArrList(operateList);
        }
        // For example, 9 operations leave the add row visible and the 10th hides it, so this row
        // allows no more than 10.
        if (operateList.size() >= 10) {//10个不再显示
            mView.getLlAddOperation().setVisibility(View.GONE);
        } else {
            mView.getLlAddOperation().setVisibility(View.VISIBLE);
        }
    }

    //3.刷新已经添加的说法的数据
    private void refreshClaimList() {
        if (claimList.size() > 0) {
            claimList.clear();
        }
        List<String> listClaim = GlobalInfo.getListClaim();
        Log.d("QuickCreatePresenter", "listClaim: " + listClaim);
        claimList.addAll(listClaim);
        if (claimAdapter != null) {
            claimAdapter.setArrList(claimList);
        }
        // Same 10-entry cutoff as the operation list, applied to the sentence add row.
        if (claimList.size() >= 10) {//10个不再显示
            mView.getLlAddClaim().setVisibility(View.GONE);
        } else {
            mView.getLlAddClaim().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交操作，新增一个快速指令
     */
    @Override
    public void submit() {
        List<String> listSentences = GlobalInfo.getListClaim();//说法列表
        List<OperateItem> listOperate = GlobalInfo.getListOperate();//操作列表
        Log.d("QuickCreatePresenter", "submit listSentences : " + listSentences);

        // At least one sentence and one operation are required; otherwise a toast is shown and no
        // request is sent.
        if (listSentences == null || listSentences.size() <= 0 || listOperate == null || listOperate.size() <= 0) {
            ToastUtils.show(activity, activity.getString(R.string.quick_create_msg7));
            return;
        }

        if (mView != null) {
            // Loading shows before the request, and both callbacks dismiss it.
            mView.showLoadingDialog(null);
        }

        QuickCreateRequestV2 quickCreateRequest = new QuickCreateRequestV2();

        quickCreateRequest.setSentences(listSentences);
        // The commands come from reading GlobalInfo again, which is the same list that was checked
        // as listOperate.
        quickCreateRequest.setCommands(OperateItem.toCommand(GlobalInfo.getListOperate()));

        Log.d("QuickCreatePresenter", "submit quickCreateRequest : " + quickCreateRequest.toString());

        // The request targets the current device's product id, or an empty string when no device
        // is set.
        String agentId = GlobalInfo.getCurrentDeviceBean() != null ? GlobalInfo.getCurrentDeviceBean().getProductId() : "";

        Call call = DcaSdk.getDeviceManager().addInstructionV2(agentId, quickCreateRequest, new Callback<AddQuickResult>() {
            @Override
            public void onSuccess(AddQuickResult addQuickResult) {
                // The result is only logged; no field of it is kept.
                if (addQuickResult != null)
                    Log.d("QuickCreatePresenter", "addInstruction onSuccess: " + addQuickResult.toString());
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                //清空数据并关闭页面
                GlobalInfo.getListOperate().clear();
                GlobalInfo.getListClaim().clear();
                activity.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("QuickCreatePresenter", "onFailure errCode = " + errCode + " , errMsg = " + errMsg);
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }

                // Three specific error codes each map to their own string resource, and any other
                // code shows the server's errMsg. The shared lists stay intact, so the user can
                // try again.
                if (errCode == 108918) {
                    ToastUtils.show(activity, activity.getString(R.string.quick_create_msg6));
                } else if (errCode == 108919) {
                    ToastUtils.show(activity, activity.getString(R.string.quick_create_msg8));
                } else if (errCode == 108911) {
                    ToastUtils.show(activity, activity.getString(R.string.quick_create_msg10));
                } else {
                    ToastUtils.show(activity, errMsg);
                }
            }
        });
        if (call != null) {
            // Stored in the inherited calls list with the other requests this presenter has made.
            calls.add(call);
        }
    }

    /**
     * 更新快速指令
     */
    @Override
    public void updateInstruction(QuickListResultV2 item) {

        // Same validation and request body as submit, but it updates the instruction with item's
        // id, and its callback carries no result.
        List<String> listSentences = GlobalInfo.getListClaim();
        List<OperateItem> listOperate = GlobalInfo.getListOperate();
        Log.d("QuickCreatePresenter", "updateInstruction listSentences : " + listSentences);

        if (listSentences == null || listSentences.size() <= 0 || listOperate == null || listOperate.size() <= 0) {
            ToastUtils.show(activity, activity.getString(R.string.quick_create_msg7));
            return;
        }

        if (mView != null) {
            mView.showLoadingDialog(null);
        }

        QuickCreateRequestV2 quickCreateRequest = new QuickCreateRequestV2();

        quickCreateRequest.setSentences(listSentences);
        quickCreateRequest.setCommands(OperateItem.toCommand(GlobalInfo.getListOperate()));

        Log.d("QuickCreatePresenter", "updateInstruction instructionId = " + item.getInstructionId() + " , quickCreateRequest : " + quickCreateRequest.toString());

        String agentId = GlobalInfo.getCurrentDeviceBean() != null ? GlobalInfo.getCurrentDeviceBean().getProductId() : "";

        Call call = DcaSdk.getDeviceManager().updateInstructionV2(item.getInstructionId(), agentId, quickCreateRequest, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d("QuickCreatePresenter", "updateInstruction onSuccess: ");
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                //清空数据并关闭页面
                GlobalInfo.getListOperate().clear();
                GlobalInfo.getListClaim().clear();
                activity.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("QuickCreatePresenter", "onFailure errCode = " + errCode + " , errMsg = " + errMsg);
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }

                // Only two codes get their own message here; 108911 and every other code fall
                // through to errMsg.
                if (errCode == 108918) {
                    ToastUtils.show(activity, activity.getString(R.string.quick_create_msg6));
                } else if (errCode == 108919) {
                    ToastUtils.show(activity, activity.getString(R.string.quick_create_msg8));
                } else {
                    ToastUtils.show(activity, errMsg);
                }
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    /**
     * 自定义说法输入框dialog
     */
    @Override
    public void initCustomDialog(String customSentence) {

        // The dialog can't be cancelled, uses the theme colour, and starts with customSentence as
        // its text.
        customDialog = new CommonDialog(activity).builderQuickCreate(GlobalInfo.getThemeColor(), "", customSentence,
                new CommonDialog.PhoneCreateClickListener() {
                    @Override
                    public void onDownClick() {

                        // Text is trimmed before it is checked, so input made only of spaces
                        // counts as empty and the click does nothing.
                        String claimStr = customDialog.getEtQuickCreate().getText().toString().trim();

                        // A sentence is accepted when it is not yet in the list, or when it sits
                        // at editIndex. For example, with [a, b] and editIndex 1, saving "b" finds
                        // index 1 and is accepted, while saving "a" finds index 0 and shows the
                        // duplicate toast.
                        if (mView != null && !TextUtils.isEmpty(claimStr)) {
                            //说法不重复时才添加
                            if (GlobalInfo.getListClaim().indexOf(claimStr) == -1 || GlobalInfo.getListClaim().indexOf(claimStr) == editIndex) {
                                Log.d("QuickCreatePresenter", "onDownClick: " + editIndex);

                                // With editIndex -1 the sentence is appended. Otherwise a remove
                                // followed by an insert at the same index replaces it in place and
                                // keeps the order.
                                if (editIndex == -1 && !TextUtils.isEmpty(claimStr)) {
                                    GlobalInfo.getListClaim().add(claimStr);
                                } else {
                                    GlobalInfo.getListClaim().remove(editIndex);
                                    GlobalInfo.getListClaim().add(editIndex, claimStr);
                                }
                                // Writes the same list back to GlobalInfo through its setter.
                                GlobalInfo.setListClaim(GlobalInfo.getListClaim());

                                Log.d("QuickCreatePresenter", "onDownClick getListClaim : " + GlobalInfo.getListClaim());

                                // The keyboard is hidden and the lists refreshed before the dialog
                                // closes; closing then resets editIndex through the dismiss
                                // listener.
                                ScreenUtils.hideKeyboard(customDialog.getEtQuickCreate());
                                update();

                                customDialog.unShow();
                            } else {
                                ToastUtils.show(activity, activity.getString(R.string.quick_add_operation_sample7));
                            }
                        }
                    }

                    //取消键盘
                    @Override
                    public void onUpClick() {
                        ScreenUtils.hideKeyboard(customDialog.getEtQuickCreate());
                    }

                }).setCancelable(false);

        // Shown before the dismiss listener and text watcher are attached.
        customDialog.show();

        // Resetting here means the next open from the add row appends instead of replacing an old
        // index.
        customDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                editIndex = -1;
            }
        });

        customDialog.getEtQuickCreate().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the text through InputUtils.clearLimitStr and strips leading
                // whitespace. The watcher is detached during replace because replace would
                // otherwise call afterTextChanged again. The counter uses the trimmed length, so
                // if clearLimitStr leaves "  hi " unchanged, the field shows "hi " and the count
                // is 2.
                String cstr = InputUtils.clearLimitStr(s.toString());
                customDialog.getEtQuickCreate().removeTextChangedListener(this);
                s.replace(0, s.length(), cstr.replaceAll("^\\s+", ""));
                customDialog.getEtQuickCreate().addTextChangedListener(this);
                int length = cstr.trim().length();
                updateWordCount(length);
            }
        });

        // Sets the first counter from the prefilled sentence; with no text it shows 0 and leaves
        // the rest of the dialog as it was built.
        if (!TextUtils.isEmpty(customDialog.getEtQuickCreate().getText().toString().trim())) {
            updateWordCount(customDialog.getEtQuickCreate().getText().toString().trim().length());
        } else {
            customDialog.getEtQuickNumber().setText(activity.getString(R.string.lib_window_edit_number, 0));
        }
    }

    //更新UI
    private void updateWordCount(int length) {
        // A positive count shows the number message and gives the save label one colour; zero
        // hides the message and uses the other colour. The counter text is set in both cases.
        if (length > 0) {
            customDialog.getTvNumberMsg().setVisibility(View.VISIBLE);
            customDialog.getTvSave().setTextColor(activity.getResources().getColor(R.color.baby_recoding_text));
            customDialog.getEtQuickNumber().setText(activity.getString(R.string.lib_window_edit_number, length));
        } else {
            customDialog.getTvNumberMsg().setVisibility(View.GONE);
            customDialog.getTvSave().setTextColor(activity.getResources().getColor(R.color.tabTextColor));
            customDialog.getEtQuickNumber().setText(activity.getString(R.string.lib_window_edit_number, length));
        }
    }

    /**
     * 菜单列表的长按事件
     */
    HoldTouchHelper.OnItemTouchEvent itemListener = new HoldTouchHelper.OnItemTouchEvent() {
        @Override
        public void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position) {
            // The casts assume the DragRecyclerView and QuickOperateAdapter set up in initView. A
            // drag starts only where the adapter's onItemDrag allows that position.
            if (((QuickOperateAdapter) recyclerView.getAdapter()).onItemDrag(position)) {
                //允许长按拖动item
                ((DragRecyclerView) recyclerView).startDrag(position);

            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position) {
            Log.d("QuickCreatePresenter", "onItemTouchEvent onItemClick : " + mView.isEditing());
        }
    };

}
