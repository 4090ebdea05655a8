/*
 * Edits a baby profile made of relation, sex and birth date, then saves it through the SDK.
 * getData loads the existing record and fills the fields relation, sex/sexCode, born, birthDate
 * and selectedRelationIndex, so that the pickers opened later start on the stored values. The time
 * picker, the relation picker and the sex dialog each write back into these same fields and update
 * the view. postAddBabyInfo sends the fields only once all three are set. Saving reuses the loaded
 * record's id, or -1 when none was loaded, posts event 7908 and closes the activity on success.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.AddBabyInfoRequest;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class BabyInfoPresenter extends BasePresenterImpl<BabyInfoContract.View2> implements BabyInfoContract.Presenter {
    private static final String TAG = "BabyInformationPresente";

    /**
     * Holds the last picked date as a yyyy-MM-dd string, which is also what the view displays.
     */
    private String selectedDate;
    private TimePickerView timePicker; //日期选择器
    /**
     * The same offset is applied to all six picker columns.
     */
    private int pickerXOffset = 20;//间隔
    private OkCancelDialog sexDialog; //性别选择Dialog
    private OptionsPickerView optionsPicker;//关系选择器
    //关系类型
    private List<String> relationOptions = new ArrayList<>();
    private String sex; //性别
    /**
     * -1 means no sex has been chosen, and postAddBabyInfo refuses to save while it is -1.
     */
    private int sexCode = -1; //1:男、2：女
    private String relation;
    /**
     * The birth date kept as a numeric timestamp string, either copied from the server or produced
     * by InputUtils.dateTimeStamp after a pick.
     */
    private String born;

    /**
     * Stays 0 when the stored relation matches none of the options, so the picker then opens on
     * the first entry.
     */
    private int selectedRelationIndex = 0;
    /**
     * The last loaded record, of which only the id is reused when saving.
     */
    private AddBabyInfoRequest babyInfoRequest;

    private Activity activity;
    /**
     * Presets the time picker and is filled only by getData, so a fresh pick changes born but not
     * this field.
     */
    private Date birthDate;

    public BabyInfoPresenter(BabyInfoContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
        //初始化关系数据显示
        relationOptions.add("爸爸");
        relationOptions.add("妈妈");
        relationOptions.add("爷爷");
        relationOptions.add("奶奶");
        relationOptions.add("外公");
        relationOptions.add("外婆");
    }


    @Override
    public void getData() {
        //查询宝宝信息
        Call queryBabyInfo = DcaSdk.getUserManager().queryBabyInfo(new Callback<AddBabyInfoRequest>() {
            @Override
            public void onSuccess(AddBabyInfoRequest data) {
                if (null != data) {
                    babyInfoRequest = data;
                    Log.d(TAG, "getQueryBabyInfo = " + data.toString());
                    // With a null view none of the presenter's fields are filled, even though the
                    // record itself was stored above.
                    if (view != null) {
                        view.setRelation(data.getRelation());  //设置关系
                        relation = data.getRelation();
                        // Every sex value other than 1 maps to female with code 2, so a stored 0
                        // becomes 2 here.
                        if (data.getSex() == 1) {
                            sex = activity.getString(R.string.male);
                            sexCode = 1;
                        } else {
                            sex = activity.getString(R.string.female);
                            sexCode = 2;
                        }
                        view.setSex(sex); //设置性别
                        if (!TextUtils.isEmpty(data.getBorn())) { //设置出生日期
                            String strTime = DateUtils.getStrTime(data.getBorn());
                            born = data.getBorn();
                            view.setBron(strTime);
                        }
                        //查找关系位置
                        for (int j = 0; j < relationOptions.size(); j++) {
                            String s = relationOptions.get(j);
                            if (data.getRelation().equals(s)) {
                                selectedRelationIndex = j;
                            }
                        }
                        if (!TextUtils.isEmpty(data.getBorn())) {
                            // The born string is parsed as epoch milliseconds, and a non-numeric
                            // value makes Long.valueOf throw NumberFormatException.
                            long longTime = Long.valueOf(data.getBorn());
                            birthDate = new Date(longTime);
                        }
                        Log.d(TAG, "onSuccess date : " + birthDate);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getQueryBabyInfo errCode = " + errCode + " ,errMsg =  " + errMsg);
            }
        });
        if (queryBabyInfo != null) {
            calls.add(queryBabyInfo);
        }

    }


    /**
     * 保存宝宝信息
     */
    @Override
    public void postAddBabyInfo() {
        // All three values must be present, otherwise a toast is shown and no request is sent.
        if (TextUtils.isEmpty(born) || TextUtils.isEmpty(relation) || sexCode == -1) {
            ToastUtils.show(activity, activity.getString(R.string.baby_reading_msg5));
            return;
        }
        // Without a loaded record the id -1 is sent as is, and otherwise the loaded id is reused.
        int id = -1;
        if (null != babyInfoRequest) {
            id = babyInfoRequest.getId();
        }
        //保存宝宝信息
        AddBabyInfoRequest request = new AddBabyInfoRequest();
        // Age, created time and device id are always sent as empty strings.
        request.setAge("");
        request.setBorn(born);
        request.setCreatedTime("");
        request.setDeviceId("");
        request.setId(id);
        request.setRelation(relation);
        request.setSex(sexCode);
        request.setUserId(GlobalInfo.getCurrentUserId());
        Log.d(TAG, "postAddBabyInfo = " + request.toString());
        Call saveBabyInfo = DcaSdk.getUserManager().saveBabyInfo(request, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "postAddBabyInfo onSuccess");
                // An empty event with code 7908 is posted before this screen is closed.
                RxEventBus.getDefault().sendEmptyRxEvent(7908);
                activity.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "postAddBabyInfo errCode = " + errCode + " ,errMsg =  " + errMsg);
                ToastUtils.show(activity, errMsg);
            }
        });
        if (saveBabyInfo != null) {
            calls.add(saveBabyInfo);
        }
    }


    /**
     * 显示日期选择器
     */
    @Override
    public void initTimePickerView() {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        // Without a known birth date the picker opens on the current date and time.
        if (null != birthDate) {
            calendar.setTime(birthDate);
        }

        timePicker = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                //将日期转换为时间戳
                born = InputUtils.dateTimeStamp(selectedDate, "yyyy-MM-dd");
                new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
                Log.d(TAG, "onTimeSelect format = " + selectedDate + " , born = " + born);
                if (view != null) {
                    view.setBron(selectedDate);
                }
            }
        })
                //isDialog 是否是对话框模式
                .isDialog(false)
                .setLayoutRes(R.layout.pickerview_custom_time_baby, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel_baby);
                        final TextView tvDetermine = v.findViewById(R.id.tv_determine_baby);
                        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                timePicker.dismiss();
                            }
                        });
                        tvDetermine.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCyclic(true) //是否循环显示
                .setContentTextSize(14)
                .setOutSideCancelable(false)
                .setTextXOffset(pickerXOffset, pickerXOffset, pickerXOffset, pickerXOffset, pickerXOffset, pickerXOffset)
                .build();
        // The initial selection is set after build() and before show().
        timePicker.setDate(calendar);
        timePicker.show();
    }


    /**
     * 显示一个选择Dialog
     */
    @Override
    public void initSexDialog() {
        // With no sex yet the dialog defaults to male, code 1. Otherwise the shown text decides,
        // and any text other than male counts as female. These fields change before the user
        // confirms, and onClickCancel restores them.
        if (TextUtils.isEmpty(sex)) {
            sex = activity.getString(R.string.male);
            sexCode = 1;
        } else {
            if (activity.getString(R.string.male).equals(view.getTvSex().getText().toString().trim())) {
                sex = activity.getString(R.string.male);
                sexCode = 1;
            } else {
                sex = activity.getString(R.string.female);
                sexCode = 2;
            }
        }
        Log.d(TAG, "initSexDialog strSex : " + sex + " , intSex = " + sexCode);
        sexDialog = new OkCancelDialog(activity, 8, sex, "");
        sexDialog.setListener(sexDialogListener);
        // Taps on male or female reach sexSelectListener, while OK and cancel reach
        // sexDialogListener.
        sexDialog.setBabySexListener(sexSelectListener);
        sexDialog.showDialog();
        sexDialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }


    /**
     * 显示关系选择器
     */
    @Override
    public void initCustomOptionPicker() {
        optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = relationOptions.get(options1);
                relation = tx;
                Log.i(TAG, "pvCustomOptions type = " + tx);
                if (view != null) {
                    view.setRelation(relation);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(android.view.View v) {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvDetermine = (TextView) v.findViewById(R.id.tv_determine);
                        tvDetermine.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
                        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                optionsPicker.dismiss();
                            }
                        });
                        tvDetermine.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                optionsPicker.returnData();
                                optionsPicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                //设置默认选中的关系
                .setSelectOptions(selectedRelationIndex)
                .setOutSideCancelable(false)
                .build();
        // The options are attached after build() and before show().
        optionsPicker.setPicker(relationOptions);
        optionsPicker.show();
    }


    /**
     * 性别选择回调
     */
    OkCancelDialog.BabySexListener sexSelectListener = new OkCancelDialog.BabySexListener() {
        @Override
        public void onClickMale() { //男生
            Log.d(TAG, "onClickMale: ");
            sex = activity.getString(R.string.male);
            sexCode = 1;
        }

        @Override
        public void onClickFemale() { //女生
            Log.d(TAG, "onClickFemale: ");
            sex = activity.getString(R.string.female);
            sexCode = 2;
        }
    };


    OkCancelDialog.CommonDialogListener sexDialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(TAG, "libCommonDialogListener onClickOk " + sex);
            // OK closes the dialog only when a sex is set and then clears the reference, so with
            // an empty sex the dialog stays open.
            if (!TextUtils.isEmpty(sex)) {
                if (view != null) {
                    view.setSex(sex);
                }
                sexDialog.dismiss();
                sexDialog = null;
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(TAG, "libCommonDialogListener onClickCancel!!");
            // Cancel rolls the fields back to the text the view shows. Text that is neither male
            // nor female, or a null view, resets to the unset state with code -1.
            String shownSex = view != null ? view.getTvSex().getText().toString().trim() : "";
            if (activity.getString(R.string.male).equals(shownSex)) {
                sex = activity.getString(R.string.male);
                sexCode = 1;
            } else if (activity.getString(R.string.female).equals(shownSex)) {
                sex = activity.getString(R.string.female);
                sexCode = 2;
            } else {
                sex = null;
                sexCode = -1;
            }
            sexDialog.dismiss();
        }
    };
}
