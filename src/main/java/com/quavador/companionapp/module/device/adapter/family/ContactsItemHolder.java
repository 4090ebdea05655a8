/*
 * Binds one family contacts row, which takes one of three forms chosen by the item's contact type:
 * an invite header, a person contact, or a device entry. Each form shows its own layout and hides
 * the others. IsInvite switches person and device rows into an edit state with checkboxes. In that
 * state, checking a contact writes the new state into the ContactItem and then notifies the
 * FamilyContactsAdapter listener given to setOnCheckedChangeListener. Images load with Glide using
 * the two options fields, and the last row swaps which divider line shows.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.ActivityImageTransform;
import unnamed.AppContext;
import unnamed.ContactItem;
import unnamed.ListItem;
import unnamed.SpUtils;

public class ContactsItemHolder extends ItemHolder {
    @BindView(R.id.invite_layout)
    LinearLayout mInviteLayout;
    @BindView(R.id.contact_layout)
    LinearLayout mContactLayout;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.relation)
    TextView mRelationTvl;
    @BindView(R.id.tip)
    ImageView mTip;
    @BindView(R.id.device_layout)
    LinearLayout mDeviceLayout;
    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.device_cb)
    CheckBox mDeviceCb;
    @BindView(R.id.contact_cb)
    CheckBox mContactCb;
    @BindView(R.id.device_icon)
    ImageView mDeviceIcon;
    /**
     * Used for every person avatar. nav_avatar serves as both placeholder and error image, the
     * source and transformed images are cached on disk, and ActivityImageTransform is applied
     * after fitCenter.
     */
    RequestOptions avatarOptions = new RequestOptions()
            .placeholder(R.drawable.nav_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.nav_avatar)
            .fitCenter()
            .transform(new ActivityImageTransform(AppContext.get().getContext()));
    /**
     * The same setup for device icons, with avatar_device as the placeholder and error image.
     */
    RequestOptions deviceAvatarOptions = new RequestOptions()
            .placeholder(R.drawable.avatar_device)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.avatar_device)
            .fitCenter()
            .transform(new ActivityImageTransform(AppContext.get().getContext()));
    private FamilyContactsAdapter.OnCheckedChangeListener checkedChangeListener;

    public ContactsItemHolder(View convertView) {
        super(convertView);
        ButterKnife.bind(this, convertView);
    }

    @Override
    public void setData(ListItem data) {
        // The item must be a ContactItem, or this cast throws ClassCastException.
        final ContactItem contactItem = (ContactItem) data;
        //邀请添加家庭联系人
        if (contactItem.getContactType() == ContactItem.TYPE_HEADER) {
            mDeviceLayout.setVisibility(View.GONE);
            mInviteLayout.setVisibility(View.VISIBLE);
            mInviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //邀请家庭成员
                    ARouter.getInstance()
                            .build("/device/activity/NewInviteContactActivity")
                            .navigation();
                }
            });
            mContactLayout.setVisibility(View.GONE);
            // mTip shows only while isHasNewInvite reports a pending invite, and it is hidden
            // otherwise so a recycled header does not keep it.
            if (contactItem.isHasNewInvite()) {
                mTip.setVisibility(View.VISIBLE);
            } else {
                mTip.setVisibility(View.GONE);
            }
        } else if (contactItem.getContactType() == ContactItem.TYPE_CONTACT) {
            //联系人
            mDeviceLayout.setVisibility(View.GONE);
            mInviteLayout.setVisibility(View.GONE);
            mContactLayout.setVisibility(View.VISIBLE);
            mName.setText(contactItem.getName());
            mRelationTvl.setText(contactItem.getRelation());
            if (contactItem.getImageUrl() != null) {
                Glide.with(AppContext.get().getContext()).load(contactItem.getImageUrl())
                        .apply(avatarOptions)
                        .into(mAvatar);
            } else {
                // With no URL, the Glide request for this recycled view is cleared first, so a
                // late load for an earlier item cannot overwrite the default avatar.
                Glide.with(AppContext.get().getContext()).clear(mAvatar);
                mAvatar.setImageResource(R.drawable.nav_avatar);
            }
            //编辑状态
            if (contactItem.IsInvite()) {
                mContactCb.setVisibility(View.VISIBLE);
                // getRelation must be non-null here. The user's own entry, with relation "本人",
                // gets a disabled checkbox and its own drawable, so it cannot be selected.
                if (contactItem.getRelation().equals("本人")) {
                    mContactCb.setEnabled(false);
                    mContactCb.setButtonDrawable(R.drawable.chat_check_box_selector_d);
                } else {
                    mContactCb.setEnabled(true);
                  //皮肤
                    if(SpUtils.getValueForever(AppContext.get().getContext(),"skin_child",false)){
                        mContactCb.setButtonDrawable(R.drawable.lib_check_box_selector_one_child);
                    }else{
                        mContactCb.setButtonDrawable(R.drawable.chat_check_box_selector);
                    }
                }
                //选中监听
                mContactCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.i("xxx", "onCheckedChanged : " + isChecked);
                        contactItem.setChecked(isChecked);
                        checkedChangeListener.onCheckedChanged();
                    }
                });
                mContactCb.setChecked(contactItem.isChecked());

                //条目监听
                mContactLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!contactItem.getRelation().equals("本人")) {
                            // Tapping the row toggles the checkbox, which runs the change listener
                            // above. The user's own entry is skipped.
                            mContactCb.setChecked(!mContactCb.isChecked());
                        }
                    }
                });
            } else {
                mContactCb.setVisibility(View.GONE);
                //不是编辑状态，条目监听
                mContactLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside edit mode, rows with relation "本人" or "我的设备" open nothing. Any
                        // other row opens ContactsInfoActivity with the contact's bean under the
                        // key CONTACTS.
                        if (!contactItem.getRelation().equals("本人") && !contactItem.getRelation().equals("我的设备")) {
                            ARouter.getInstance()
                                    .build("/device/activity/ContactsInfoActivity")
                                    .withSerializable("CONTACTS", contactItem.getContactsBean())
                                    .navigation();
                        }
                    }
                });
            }
        } else if (contactItem.getContactType() == ContactItem.TYPE_ADD_NEW) {
            //纯设备

            mDeviceLayout.setVisibility(View.VISIBLE);
            mInviteLayout.setVisibility(View.GONE);
            mContactLayout.setVisibility(View.GONE);
            mDeviceName.setText(contactItem.getName());
            Log.d("ContactsItemHolder", "setData: " + contactItem.getImageUrl());
            if (contactItem.getImageUrl() != null) {
                Glide.with(AppContext.get().getContext()).load(contactItem.getImageUrl())
                        .apply(deviceAvatarOptions)
                        .into(mDeviceIcon);
            } else {
                // Clearing first, as for avatars, keeps a late load from an earlier item off this
                // icon.
                Glide.with(AppContext.get().getContext()).clear(mDeviceIcon);
                mDeviceIcon.setImageResource(R.drawable.avatar_device);
            }
            //编辑状态
            if (contactItem.IsInvite()) {
                mDeviceCb.setVisibility(View.INVISIBLE);//设备不能删除，但是也不显示删除按钮
            } else {
                mDeviceCb.setVisibility(View.GONE);
            }
        }


        //最后一条分割线不显示
        if (contactItem.isLast()) {
            // Both lines are set in each branch, so a recycled row never keeps the divider from
            // its previous item.
            mLine1.setVisibility(View.GONE);
            mLine2.setVisibility(View.VISIBLE);
        } else {
            mLine1.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before any checkbox in edit mode changes, since the check callback calls this
     * listener directly.
     */
    public void setOnCheckedChangeListener(FamilyContactsAdapter.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

}
