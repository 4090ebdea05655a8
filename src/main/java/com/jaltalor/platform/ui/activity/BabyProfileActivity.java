/*
 * Shows and edits the cached baby profile as a list of rows: an avatar header, a nickname text
 * field, birthday, gender, parent-role and area pickers, and a save or log-out button. Each row is
 * a ViewTypeProvider item, and ProfileAdapter maps its view type to a DynamicItemView holder.
 * Edits update the row's display value right away and record the stored value in pendingChanges,
 * keyed by profile field. On leaving through back, the title back button or the save button,
 * canExit applies those changes to the BabyInfo, uploads a new avatar first if one was picked,
 * then saves the profile through BabyProfilePresenter. The upload and save callbacks clear the
 * saving flag and finish the activity, whether the save succeeds or fails.
 */
package com.jaltalor.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.view.DividerView;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.album.model.DiskPathResponse;
import com.jaltalor.platform.presenter.ImageUploader;
import com.jaltalor.platform.presenter.UploadCallback;
import com.jaltalor.platform.subscribe.BabyProfileCallback;
import com.jaltalor.platform.subscribe.BabyProfilePresenter;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.TypedListAdapter;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.view.PlayerCircleImageView;
import com.jaltalor.platform.ui.widget.dialog.ActionSheet;
import com.jaltalor.platform.ui.widget.dialog.OnSheetItemClickListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.ImagePicker;
import com.jaltalor.platform.util.ByteLengthFilter;
import com.jaltalor.platform.util.AssetReader;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.permission.PermissionDeniedException;
import com.jaltalor.platform.util.permission.PermissionHelper;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BabyProfileActivity extends SwipeBackActivity implements SubscriptionEnable {

    /**
     * Each picker is rebuilt every time its row is tapped, so these fields only hold the most
     * recently shown instance.
     */
    private TimePickerView birthdayPicker;
    private OptionsPickerView genderPicker;
    private OptionsPickerView parentPicker;
    private OptionsPickerView areaPicker;
    /**
     * Province and city data is loaded from assets on the first area-picker tap and reused after
     * that.
     */
    private AssetReader.AddressData optionPicker;
    /**
     * Created on the first avatar tap and reused. onBackPressed checks it so that back closes an
     * open sheet before leaving the page.
     */
    private ActionSheet actionSheet;
    private ImagePicker mediaPicker;

    private List<Option> genderOptions;
    private List<Option> parentOptions;

    private BabyInfo profile;

    private ProfileAdapter adapter;

    private CommonTitleView titleView;
    private RecyclerView recyclerView;

    /**
     * Holds edits waiting to be saved, keyed by profile field: 1 avatar URI, 2 name, 3 birth date,
     * 4 sex code, 5 parent code, 6 location. Every put goes through putAndDisableSwipe, so the
     * first recorded edit turns off swipe-back and leaving must go through canExit. SparseArray
     * replaces an existing key, so repeated edits of one field keep only the latest value.
     */
    private SparseArray<String> pendingChanges = new SparseArray<String>() {
        @Override
        public void put(int key, String value) {
            putAndDisableSwipe(key, value);
        }

        public void putAndDisableSwipe(int key, String value) {
            setSwipeBackEnable(false);
            super.put(key, value);
        }
    };//多个修改请保存在此列表，等待上传完毕再关闭当前页
    /**
     * Read from the launching intent. It picks the layout, the header row type, the title style,
     * the button's action and the item-decoration behavior.
     */
    private boolean onlyProfileEdit = false;
    /**
     * Set while an avatar upload or profile save is running. canExit returns false during that
     * time, so repeated back presses cannot start a second save.
     */
    private boolean saving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The recycler view is built before the profile is read because bindProfile writes into
        // adapter items by position. If no cached BabyInfo exists, the page finishes without
        // binding.
        StatusBarUtils.setFullScreen(this);
        onlyProfileEdit = getIntent().getBooleanExtra("onlyProfileEdit", false);
        setContentView(onlyProfileEdit ?
                R.layout.jaltalor_activity_baby_profile_setting : R.layout.jaltalor_activity_baby_profile);
        initTitleView();
        initRecyclerView();

        profile = UserCache.getInstance().getBabyInfo();
        if (null == profile) {
            finish();
            return;
        }

        bindProfile(profile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mediaPicker) {
            mediaPicker.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackPageShow(TrackPage.USER_PROFILE_PAGE_BABY);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.USER_PROFILE_PAGE_BABY);
    }

    @Override
    public void addSubscription(Subscription subscription) {
    }

    /**
     * Both modes put the header at position 0 and a spacer at 1, so the nickname and picker rows
     * always sit at positions 2 to 6. bindProfile relies on those fixed positions.
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ProfileAdapter(this);//定义RecyclerView适配器
        if (onlyProfileEdit) {
            adapter.addItem(new BabyProfileActivity.HeadListItem());
            adapter.addItem(new SpacerItem(0));
        } else {
            adapter.addItem(new BabyProfileActivity.HeadItem());
            adapter.addItem(new SpacerItem());
        }
        // The literal values here are only initial text. bindProfile overwrites positions 2 to 6
        // with the cached profile. The third argument is the row type used by the click switch: 1
        // for the nickname, 2 to 5 for the pickers. It is offset by one from the pendingChanges
        // keys, so the area row is type 5 but key 6.
        adapter.addItem(new BabyProfileActivity.NicknameItem("宝贝昵称", "Ray", 1));
        adapter.addItem(new BabyProfileActivity.PreferenceItem("宝贝生日", "2018-01-01", 2));
        adapter.addItem(new BabyProfileActivity.PreferenceItem("宝贝性别", "公主", 3));
        adapter.addItem(new BabyProfileActivity.PreferenceItem("我是", "宝妈", 4));

        adapter.addItem(new BabyProfileActivity.PreferenceItem("区域", "深圳", 5));
        adapter.addItem(new SpacerItem(50));

        // In edit-only mode the button is Save (action 1), which saves pending edits and closes.
        // Otherwise it is Log out (action 2).
        if (onlyProfileEdit) {
            adapter.addItem(new SpacerItem(100));
            adapter.addItem(new BabyProfileActivity.ButtonItem("保 存", 1));
        } else {
            adapter.addItem(new BabyProfileActivity.ButtonItem("退出登录", 2));
        }
        adapter.addItem(new SpacerItem(30));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));//指定布局管理器
        recyclerView.setAdapter(adapter);//指定适配器
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private Paint paint = new Paint();

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                if (onlyProfileEdit) {
                    if (pos == 0) {
                        outRect.bottom = DisplayUtils.dpToPx(1);
                    }
                } else if (pos != 0) {
                    outRect.top = DisplayUtils.dpToPx(1);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent) {
                // Paints a light grey 1dp line, inset 20dp on each side, just below the first
                // attached child view. The line sits in the gap reserved by getItemOffsets.
                if (onlyProfileEdit) {
                    View firstChild = parent.getChildAt(0);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                    int top = firstChild.getBottom() + lp.bottomMargin;
                    int bottom = top + DisplayUtils.dpToPx(1);
                    int left = DisplayUtils.dpToPx(20);
                    int right = parent.getWidth() - DisplayUtils.dpToPx(20);
                    paint.setColor(0xfff5f5f5);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ViewTypeProvider>() {
            @Override
            public void onItemClick(int position, View v, ViewTypeProvider item) {
                if (item instanceof PreferenceItem) {
                    PreferenceItem prefItem = (PreferenceItem) item;
                    switch (prefItem.type) {
                        case 2:
                            showBirthdayPicker(prefItem);
                            Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_BIRTHDAY, null);
                            break;
                        case 3:
                            showGenderPicker(prefItem);
                            break;
                        case 4:
                            showParentPicker(prefItem);
                            break;
                        case 5:
                            showAreaPicker(prefItem);
                            Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_AREA, null);
                            break;
                    }
                } else if (item instanceof ButtonItem) {
                    int action = ((ButtonItem) item).action;
                    //触发跳转上级页面
                    if (action == 1) {
                        // Save leaves at once only when nothing is pending. Otherwise canExit
                        // starts the save, and the save callbacks finish the activity.
                        if (canExit()) {
                            finish();
                        }
                    } else if (action == 2) {
                        //清除用户缓存
                        UserCache.getInstance().clearSession();
                        EventTracker.getInstance().post(1,
                                new SdkMessage(4, null));
                        finish();
                        Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_EXIT, null);
                    }
                }
            }
        });

        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View itemView, int position) {
                if (itemView.getTag(R.id.jaltalor_dynpage_click_item) instanceof ItemEntry) {
                    int type = ((ItemEntry) itemView.getTag(R.id.jaltalor_dynpage_click_item)).getType();
                    switch (type) {
                        case 1:
                            showLogoActionSheet();
                            Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_LOGO, null);
                            break;
                        case 3074:
                            launchJumpProxy(3);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_SUBSCRIBE, null);
                            break;
                        case 3075:
                            launchJumpProxy(4);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_BUY, null);
                            break;
                        case 3076:
                            launchJumpProxy(5);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_RECENT_PLAY, null);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Wraps the jump type in JumpParams under the "jumpProxy" extra and starts JumpProxyActivity.
     * That activity decides the destination.
     */
    final void launchJumpProxy(int jumpType) {
        JumpParams params = new JumpParams(jumpType);
        Intent intent = new Intent(this, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", params);
        startActivity(intent);
    }

    /**
     * Copies the cached profile into the rows at fixed positions 0 and 2 to 6. Sex and parent
     * codes are turned into labels through labelOfOption, so a code of "2" shows the second label
     * and an unknown or null code shows a single space. An empty location shows a tap-to-set hint
     * instead. The cast of position 0 works in both modes because HeadListItem extends HeadItem.
     */
    private void bindProfile(BabyInfo info) {
        ((HeadItem) adapter.getItem(0)).avatarUrl = info.getBabyImgUrl();
        ((PreferenceItem) adapter.getItem(2)).value = info.getBabyName();
        ((PreferenceItem) adapter.getItem(3)).value = info.getBabyBirth();
        ((PreferenceItem) adapter.getItem(4)).value = labelOfOption(info.getBabySex(), getGenderOptions());
        ((PreferenceItem) adapter.getItem(5)).value = labelOfOption(info.getBabyParent(), getParentOptions());
        ((PreferenceItem) adapter.getItem(6)).value = TextUtils.isEmpty(info.getBabyLocation()) ? "点击设置" : info.getBabyLocation();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (null != actionSheet && actionSheet.isShowing()) {
            actionSheet.dismiss();
            return;
        }

        if (onlyProfileEdit || canExit()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when no save is in progress and no edits are pending. When edits exist it
     * starts the flush and returns false, and the activity is later finished by the upload or save
     * callbacks.
     */
    private boolean canExit() {
        if (saving) {
            return false;
        } else if (pendingChanges.size() > 0) {//有修改项
            flushPendingChanges();
            return false;
        }
        return true;
    }

    /**
     * SparseArray iterates keys in ascending order, so an avatar change (key 1) is always visited
     * first. Non-avatar keys are copied into the BabyInfo here. When an avatar was changed, the
     * save is deferred to the upload callback, which saves with avatarChanged true. Otherwise the
     * save starts right after the loop.
     */
    private void flushPendingChanges() {
        saving = true;
        int size = pendingChanges.size();
        boolean avatarChanged = false;
        for (int i = 0; i < size; i++) {
            int key = pendingChanges.keyAt(i);
            switch (key) {
                case 1:
                    uploadAvatar(key);
                    avatarChanged = true;
                    break;
                case 2:
                    profile.setBabyName(pendingChanges.get(key));
                    break;
                case 3:
                    profile.setBabyBirth(pendingChanges.get(key));
                    break;
                case 4:
                    profile.setBabySex(pendingChanges.get(key));
                    break;
                case 5:
                    profile.setBabyParent(pendingChanges.get(key));
                    break;
                case 6:
                    profile.setBabyLocation(pendingChanges.get(key));
                    break;
            }
        }

        if (!avatarChanged) {
            saveProfile(false);
        }
    }

    /**
     * Uploads the picked image URI stored under the given key. On success, the returned relative
     * disk path becomes the avatar URL before saving.
     */
    private void uploadAvatar(final int key) {
        ImageUploader imageUploader = new ImageUploader(this, new UploadCallback() {
            @Override
            public void onUploaded(DiskPathResponse.DiskPathResult diskPathResult) {
                profile.setBabyImgUrl(diskPathResult.getRelativeDiskPath());
                saveProfile(true);
            }

            @Override
            public void onUploadFailed() {
                // On failure, a size above 1 means other fields were also edited, so those are
                // saved without the avatar. For example, an avatar plus a nickname edit gives size
                // 2 and leads to a save. An avatar-only edit just closes the page.
                saving = false;
                ToastUtils.showToast("上传头像失败");
                if (pendingChanges.size() > 1) {
                    saveProfile(false);
                } else {
                    finish();
                }
            }
        });
        imageUploader.uploadImage(pendingChanges.get(key));
    }

    /**
     * Both outcomes finish the page. Only success posts SDK event 4 with message type 0 and sets
     * RESULT_OK for the caller.
     */
    private void saveProfile(final boolean avatarChanged) {
        BabyProfilePresenter presenter = new BabyProfilePresenter(this, new BabyProfileCallback() {
            @Override
            public void onSuccess(BabyInfo info) {
                EventTracker.getInstance().post(4,
                        new SdkMessage(0, null));
                saving = false;
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("宝宝信息更新失败！");
                saving = false;
                finish();
            }
        });
        presenter.updateBabyProfile(profile, avatarChanged);
    }

    private void showLogoActionSheet() {
        // The image picker must exist before the sheet's callbacks call takePhoto or
        // pickFromAlbum.
        ensureMediaPicker();

        if (null == actionSheet) {
            actionSheet = new ActionSheet(null, null, "取消", null,
                    new String[]{"拍照", "从相册中选择"},
                    this, ActionSheet.SheetStyle.ActionSheet,
                    new OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 takes a photo and position 1 picks from the album. If a
                            // required permission is denied, the picker throws, and the
                            // permissions listed in the exception are shown in the permission
                            // dialog instead.
                            switch (position) {
                                case 0:
                                    try {
                                        mediaPicker.takePhoto();
                                    } catch (PermissionDeniedException e) {
                                        PermissionHelper.showPermissionDialog(
                                                BabyProfileActivity.this, e.getPermissions());
                                    }
                                    break;
                                case 1:
                                    try {
                                        mediaPicker.pickFromAlbum();
                                    } catch (PermissionDeniedException e) {
                                        PermissionHelper.showPermissionDialog(
                                                BabyProfileActivity.this, e.getPermissions());
                                    }
                                    break;
                            }
                        }
                    });
        }
        actionSheet.setCancelable(true)
                .show();
    }

    /**
     * 初始化顶部栏View
     */
    protected void initTitleView() {
        // Edit-only mode uses the download style with a title and no more-icon. The main mode uses
        // the default style and hides both the more-icon and the back icon. In both modes the
        // background color is set to 0.
        titleView = (CommonTitleView) findViewById(R.id.music_title_view);
        titleView.setActivity(this);
        CommonTitleView.TitleStyle config;
        if (onlyProfileEdit) {
            config = CommonTitleView.createDownloadStyle("宝贝档案");
            config.moreIconResId = 0;
        } else {
            config = CommonTitleView.createDefaultStyle("我的");
            config.moreIconResId = 0;
            config.backIconResId = 0;
        }
        config.backgroundColor = 0;
        titleView.applyStyle(config);
        // The back button is routed through onBackPressed, so it follows the same sheet-dismiss
        // and save rules as the system back key.
        titleView.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Cities are listed per province, so the second index is looked up within the list chosen by
     * the first. For example, options1 = 0 and option2 = 2 give the first province's name, a dash,
     * and that province's third city. The value is recorded under key 6 only when it differs from
     * the current text.
     */
    private void showAreaPicker(final PreferenceItem item) {
        if (null == optionPicker) {
            optionPicker = new AssetReader.AddressData(this);
        }
        areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String value = optionPicker.getProvinces().get(options1).getName() + "-" +
                        optionPicker.getCityNames().get(options1).get(option2);
                if (!value.equals(item.value)) {
                    item.value = value;
                    adapter.notifyDataSetChanged();
                    pendingChanges.put(6, value);
                }
            }
        }).build();
        areaPicker.setPicker(optionPicker.getProvinces(), optionPicker.getCityNames());
        areaPicker.show();
    }

    /**
     * The row shows the option label, but the pending change stores the option code: "1" or "2"
     * under key 4. A code of "1" is tracked as "boy" and anything else as "girl". The initial
     * selection is found by label, falling back to the first option.
     */
    private void showGenderPicker(final PreferenceItem item) {
        final List<Option> options = getGenderOptions();
        genderPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsSelect, int option2, int options3, View v) {
                Option o = options.get(optionsSelect);
                if ("1".equals(o.value)) {
                    Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_GENDER, "boy");
                } else {
                    Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_GENDER, "girl");
                }

                if (!o.name.equals(item.value)) {
                    item.value = o.name;
                    adapter.notifyDataSetChanged();
                    pendingChanges.put(4, o.value);
                }
            }
        }).build();
        genderPicker.setPicker(options);
        genderPicker.setSelectOptions(indexOfOption(item.value, options));
        genderPicker.show();
    }

    @NonNull
    private List<Option> getGenderOptions() {
        // Built once and cached. The same list serves the picker, indexOfOption and labelOfOption,
        // so labels and codes stay paired.
        if (genderOptions == null) {
            genderOptions = new ArrayList<>();
            genderOptions.add(new Option("王子", "1"));
            genderOptions.add(new Option("公主", "2"));
        }
        return genderOptions;
    }

    /**
     * Works the same way as the gender picker, but records the parent code under key 5. Code "1"
     * is tracked as "dad" and anything else as "mom".
     */
    private void showParentPicker(final PreferenceItem item) {
        final List<Option> options = getParentOptions();
        parentPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsSelect, int option2, int options3, View v) {
                Option o = options.get(optionsSelect);
                if ("1".equals(o.value)) {
                    Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_PARENT, "dad");
                } else {
                    Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_PARENT, "mom");
                }

                if (!o.name.equals(item.value)) {
                    item.value = o.name;
                    adapter.notifyDataSetChanged();
                    pendingChanges.put(5, o.value);
                }
            }
        }).build();
        parentPicker.setPicker(options);
        parentPicker.setSelectOptions(indexOfOption(item.value, options));
        parentPicker.show();
    }

    /**
     * Matches by display label and returns 0 when nothing matches, so an unset label preselects
     * the first option.
     */
    private int indexOfOption(String value, List<Option> options) {
        for (int i = 0, size = options.size(); i < size; i++) {
            if (options.get(i).name.equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches by stored code and returns a single space when nothing matches, including a null
     * code. The row then looks blank rather than showing "null".
     */
    private String labelOfOption(String value, List<Option> options) {
        for (int i = 0, size = options.size(); i < size; i++) {
            if (options.get(i).value.equals(value)) {
                return options.get(i).name;
            }
        }
        return " ";
    }

    @NonNull
    private List<Option> getParentOptions() {
        if (parentOptions == null) {
            parentOptions = new ArrayList<>();
            parentOptions.add(new Option("宝爸", "1"));
            parentOptions.add(new Option("宝妈", "2"));
        }
        return parentOptions;
    }

    /**
     * A picked image is recorded only when position 0 holds a header item, which is true in both
     * modes, and when its URI string differs from the current avatar URL. The local URI is
     * displayed at once, and it is the value uploaded later by flushPendingChanges.
     */
    private void ensureMediaPicker() {
        if (null == mediaPicker) {
            mediaPicker = new ImagePicker(this) {

                @Override
                protected void onPicked(Uri imgUri) {
                    super.onPicked(imgUri);
                    if (adapter.getItem(0) instanceof BabyProfileActivity.HeadItem) {
                        BabyProfileActivity.HeadItem headItem = (BabyProfileActivity.HeadItem) adapter.getItem(0);
                        if (!imgUri.toString().equals(headItem.avatarUrl)) {
                            headItem.avatarUrl = imgUri.toString();
                            adapter.notifyDataSetChanged();
                            pendingChanges.put(1, imgUri.toString());
                        }
                    }
                }
            };
        }
    }

    private void showBirthdayPicker(final PreferenceItem item) {

        Calendar startDate = Calendar.getInstance();
        // Only a value with exactly three dash-separated parts sets the initial date. For example,
        // "2018-01-01" gives year 2018, month 0 (Calendar months start at 0) and day 1. Any other
        // shape, such as an empty value, leaves the initial date at today. A three-part value with
        // a non-numeric part makes Integer.valueOf throw NumberFormatException.
        String[] elements = item.value.split("-");
        if (elements.length == 3) {
            int year = Integer.valueOf(elements[0]);
            int month = Integer.valueOf(elements[1]) - 1;
            int date = Integer.valueOf(elements[2]);
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, month);
            startDate.set(Calendar.DATE, date);
        }
        Calendar endDate = Calendar.getInstance();
        // Along with midDate (the current moment), this bounds the selectable range from 1 January
        // 1949 up to now.
        endDate.set(1949, 0, 1);

        Calendar midDate = Calendar.getInstance();

        birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The month is shifted back to 1-based and nothing is zero-padded. For example, 5
                // January 2018 becomes "2018-1-5". A stored "2018-01-05" picked again unchanged
                // still compares unequal and is recorded under key 3.
                String value = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
                if (!value.equals(item.value)) {
                    item.value = value;
                    adapter.notifyDataSetChanged();
                    pendingChanges.put(3, value);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTypeEnabled(new boolean[]{false, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCyclic(false)
                .setDate(startDate)
                .setRangDate(endDate, midDate)
                .build();
        birthdayPicker.show();
    }

    /**
     * Pairs a display label (name) with a stored code (value). toString returns the label, so a
     * picker that renders items through toString shows the label.
     */
    class Option {
        String value;
        String name;

        public Option(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The main-mode header. Tapping the avatar or one of the three entry layouts dispatches an
     * ItemEntry of type 1, 3074, 3075 or 3076, which the activity's bind listener acts on.
     */
    static class HeadViewHolder extends DynamicItemView implements ItemBindable<HeadItem> {

        private PlayerCircleImageView avatarView;

        public HeadViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_head;
        }

        @Override
        protected void initViews() {
            avatarView = (PlayerCircleImageView) findViewById(R.id.iv_logo);
            // Adds a 6dp translucent white border around the round avatar. The list-mode header
            // uses the same color with a zero width.
            avatarView.setBorder(0, DisplayUtils.dpToPx(6), 0x22ffffff);
            avatarView.setOnClickListener(this);

            findViewById(R.id.layout_like).setOnClickListener(this);
            findViewById(R.id.layout_bought).setOnClickListener(this);
            findViewById(R.id.layout_recent_play).setOnClickListener(this);
        }

        @Override
        public void bind(int position, HeadItem item) {
            // An empty URL shows the default head image directly. Otherwise the same image is used
            // as placeholder and error fallback while the URL loads.
            if (TextUtils.isEmpty(item.avatarUrl)) {
                avatarView.setImageResource(R.mipmap.jaltalor_bg_default_load_head_a);
            } else {
                ImageLoader
                        .with(getContext())
                        .load(item.avatarUrl)
                        .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                        .error(R.mipmap.jaltalor_bg_default_load_head_a)
                        .into(new ImageLoader.Target() {
                            @Override
                            public void onResourceReady(Drawable drawable) {
                                avatarView.setImageDrawable(drawable);
                            }
                        });
            }
        }

        @Override
        protected void initData() {

        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.iv_logo) {
                dispatchClick(v, new ItemEntry(1, null, null));
            } else if (id == R.id.layout_like) {
                dispatchClick(v, new ItemEntry(3074, null, null));
            } else if (id == R.id.layout_bought) {
                dispatchClick(v, new ItemEntry(3075, null, null));
            } else if (id == R.id.layout_recent_play) {
                dispatchClick(v, new ItemEntry(3076, null, null));
            }
        }
    }

    /**
     * Shows a row's title and current value. Taps are handled by the adapter's item click listener
     * on the whole row, so this holder has no click handling of its own.
     */
    class PreferenceViewHolder extends DynamicItemView implements ItemBindable<PreferenceItem> {

        private TextView titleText;
        private TextView valueText;

        public PreferenceViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_preference;
        }

        @Override
        protected void initViews() {
            titleText = (TextView) findViewById(R.id.tv_title);
            valueText = (TextView) findViewById(R.id.tv_value);
        }

        @Override
        public void bind(int position, PreferenceItem item) {
            titleText.setText(item.title);
            valueText.setText(item.value);
        }

        @Override
        protected void initData() {

        }
    }

    /**
     * The edit-only header. The whole row is the tap target, and it dispatches type 1, which opens
     * the same avatar sheet.
     */
    static class HeadListViewHolder extends DynamicItemView implements ItemBindable<HeadListItem> {

        private PlayerCircleImageView avatarView;

        public HeadListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_head_list;
        }

        @Override
        protected void initViews() {
            avatarView = (PlayerCircleImageView) findViewById(R.id.iv_logo);
            avatarView.setBorder(0, 0, 0x22ffffff);
            findViewById(R.id.layout_item_baby_head).setOnClickListener(this);
        }

        @Override
        public void bind(int position, HeadListItem item) {
            if (TextUtils.isEmpty(item.avatarUrl)) {
                avatarView.setImageResource(R.mipmap.jaltalor_bg_default_load_head_a);
            } else {
                ImageLoader
                        .with(getContext())
                        .load(item.avatarUrl)
                        .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                        .error(R.mipmap.jaltalor_bg_default_load_head_a)
                        .into(new ImageLoader.Target() {
                            @Override
                            public void onResourceReady(Drawable drawable) {
                                avatarView.setImageDrawable(drawable);
                            }
                        });
            }
        }

        @Override
        protected void initData() {

        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == R.id.layout_item_baby_head) {
                dispatchClick(v, new ItemEntry(1, null, null));
            }
        }
    }

    /**
     * Shows only the button's label. The action itself is read from the ButtonItem in the
     * activity's item click listener.
     */
    class ButtonViewHolder extends DynamicItemView implements ItemBindable<ButtonItem> {

        private TextView buttonText;

        public ButtonViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_button;
        }

        @Override
        protected void initViews() {
            buttonText = (TextView) findViewById(R.id.tv_button);
        }

        @Override
        public void bind(int position, ButtonItem item) {
            buttonText.setText(item.label);
        }

        @Override
        protected void initData() {

        }
    }

    /**
     * Receives the activity's pendingChanges, so typing goes through the same swipe-disabling put
     * as every other edit. The bound item is kept so that text changes can be written back into
     * it.
     */
    class EditViewHolder extends DynamicItemView implements ItemBindable<NicknameItem> {

        private SparseArray<String> pendingChanges;

        private TextView titleText;
        private EditText valueEdit;

        private NicknameItem item;

        public EditViewHolder(Context context, SparseArray<String> pendingChanges) {
            super(context);
            this.pendingChanges = pendingChanges;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_preference_edit;
        }

        @Override
        protected void initViews() {
            titleText = (TextView) findViewById(R.id.tv_title);
            valueEdit = (EditText) findViewById(R.id.tv_value);
            // ByteLengthFilter with a limit of 10 is applied to input typed into the nickname
            // field.
            valueEdit.setFilters(new InputFilter[]{
                    new ByteLengthFilter(10)
            });
            valueEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // item is null until the first bind. The equality check matters because bind's
                    // setText also fires this watcher, and without it, merely showing the row
                    // would record a change. Each real keystroke updates the item and replaces key
                    // 2 with the full current text.
                    if (null != item) {
                        String value = s.toString();
                        if (!item.value.equals(value)) {
                            item.value = value;
                            pendingChanges.put(2, value);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            findViewById(R.id.iv_delete_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing goes through the text watcher, so an emptied nickname is recorded
                    // as an empty string under key 2.
                    valueEdit.setText("");
                }
            });
        }

        /**
         * The item must be assigned before setText, so the watcher compares against this row's
         * value and not the previous one's.
         */
        @Override
        public void bind(int position, NicknameItem item) {
            this.item = item;

            titleText.setText(item.title);
            valueEdit.setText(item.value);
        }

        @Override
        protected void initData() {

        }
    }

    class ProfileAdapter extends TypedListAdapter {

        public ProfileAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseListAdapter.ItemFactory createItemFactory() {
            return new BaseListAdapter.DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    switch (viewType) {
                        case 1:
                            return new BabyProfileActivity.HeadViewHolder(context);
                        case 11:
                            return new BabyProfileActivity.HeadListViewHolder(context);
                        case 1538:
                            return new DividerView(context);
                        case 3:
                            return new ButtonViewHolder(context);
                        case 2:
                            return new PreferenceViewHolder(context);
                        case 4:
                            return new EditViewHolder(context, pendingChanges);
                        default:
                            return new View(context);
                    }
                }
            };
        }
    }

    /**
     * action 1 saves and closes, and action 2 logs out.
     */
    class ButtonItem implements ViewTypeProvider {
        public String label;
        public int action;

        public ButtonItem(String label, int action) {
            this.label = label;
            this.action = action;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    class HeadItem implements ViewTypeProvider {

        /**
         * Holds either a remote URL from the profile or a local URI string after picking. Both the
         * header holders and bindProfile read this field.
         */
        public String avatarUrl;

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Shares HeadItem's avatar field and type checks but returns type 11, so the adapter builds
     * the list-style header for it.
     */
    class HeadListItem extends HeadItem {
        @Override
        public int getViewType() {
            return 11;
        }
    }

    /**
     * A PreferenceItem with view type 4, so it is drawn as an editable field instead of a tappable
     * picker row.
     */
    class NicknameItem extends PreferenceItem {

        public NicknameItem(String title, String value, int type) {
            super(title, value, type);
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * value is the text shown in the row and compared by pickers before they record a change. type
     * selects the picker in the item click listener: 2 birthday, 3 gender, 4 parent, 5 area.
     */
    class PreferenceItem implements ViewTypeProvider {

        public String title;
        public String value;
        public int type;

        public PreferenceItem(String title, String value, int type) {
            this.title = title;
            this.value = value;
            this.type = type;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }
}
