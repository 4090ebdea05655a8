/*
 * Builds the rows of a family contact list for a RecyclerView and creates a group chat from the
 * rows the user has checked. Both list loaders first add fixed rows synchronously: a top header, a
 * contact header in normal mode only, the current user, and each device whose type is not "1".
 * They then ask the SDK for contacts and append them in the callback before handing the whole list
 * to the view. Each list request is kept in calls so detach can cancel any still pending, and
 * every callback checks view for null.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.quavador.dca.entity.contacts.ContactsResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FamilyContactsPresenter extends BasePresenterImpl<FamilyContactsContract.View2>
        implements FamilyContactsContract.Presenter {

    /**
     * Requests started by the two list loaders, cancelled in detach.
     */
    private List<Call> calls;
    /**
     * Set in invite mode once at least one accepted, non-pending contact row has been appended, so
     * that the last row can be marked.
     */
    private boolean hasInvitees;

    public FamilyContactsPresenter(FamilyContactsContract.View2 view) {
        super(view);
        calls = new ArrayList<>();
        hasInvitees = false;
    }

    /**
     * 功能：获取通信人数据
     */
    @Override
    public void getContactsData() {
        // items is final so the SDK callback can keep appending to the rows built here; nothing
        // reaches the view until the callback runs.
        final List<ListItem> items = new ArrayList<>();
        items.add(new TopHeaderItem());

        // Kept in a local so the success callback can flag a new invite on this same object after
        // it is already in the list.
        final ContactItem contactHeaderItem = new ContactItem(ContactItem.TYPE_HEADER);
        items.add(contactHeaderItem);

        // 本人
        ContactItem selfItem = new ContactItem(ContactItem.TYPE_CONTACT);
        selfItem.setName(GlobalInfo.getCurrentUserInfo().getNickName());
        selfItem.setRelation("本人");
        selfItem.setImageUrl(GlobalInfo.getCurrentUserInfo().getHead());
        items.add(selfItem);

        // 设备
        if (GlobalInfo.getDevList() != null) {
            for (int i = 0; i < GlobalInfo.getDevList().size(); i++) {
                DeviceBean db = GlobalInfo.getDevList().get(i);
                // Devices whose type string is "1" get no row.
                if (!db.getDeviceType().equals("1")) {
                    ContactItem deviceItem = new ContactItem(ContactItem.TYPE_ADD_NEW);
                    deviceItem.setName(db.getDeviceAlias());
                    deviceItem.setRelation("我的设备");
                    if (db.getStandardDeviceTypeBean() != null) {
                        deviceItem.setImageUrl(db.getStandardDeviceTypeBean().getImage());
                    }
                    // The device at index size - 2 is marked last; with three devices that is
                    // index 1, whether or not any other device is skipped.
                    if (i == GlobalInfo.getDevList().size() - 2) {
                        deviceItem.setLast(true);
                    }
                    items.add(deviceItem);
                }
            }
        }

        // Separates the fixed rows from the contacts that the request appends below it.
        items.add(new HeaderItem());

        Call call = DcaSdk.getUserManager().queryContacts(new Callback<ContactsResult>() {
            @Override
            public void onSuccess(ContactsResult contactsResult) {

                // A null result and an empty contact list both produce an invite row in place of
                // contacts.
                if (contactsResult == null) {
                    InviteItem inviteItem = new InviteItem();
                    items.add(inviteItem);
                } else {
                    List<ContactsBean> contactsList = contactsResult.getList();
                    if (contactsList == null || contactsList.size() == 0) {
                        InviteItem inviteItem = new InviteItem();
                        items.add(inviteItem);
                    }
                    // A null list is replaced with an empty one so the loop below runs zero times.
                    if (contactsList == null) {
                        contactsList = new ArrayList<>();
                    }

                    // 联系人列表项（头像，名字）
                    for (int i = 0; i < contactsList.size(); i++) {
                        ContactsBean contactsBean = contactsList.get(i);
                        ContactItem contactItem = new ContactItem(ContactItem.TYPE_CONTACT);
                        // State 1 contacts still get a row, but the relation text is replaced by
                        // the waiting-for-consent label.
                        if (contactsBean.getState() == 1) {
                            contactItem.setRelation("等待对方同意");
                        } else {
                            contactItem.setRelation(contactsBean.getRelation());
                        }
                        contactItem.setName(contactsBean.getNickname());
                        contactItem.setImageUrl(contactsBean.getHead());
                        contactItem.setContactsBean(contactsBean);

                        // Marks the final contact of the result as the last row; for a list of 4
                        // that is index 3.
                        if (i == contactsList.size() - 1) {
                            contactItem.setLast(true);
                        }
                        items.add(contactItem);
                    }
                    // A positive validate count flags the contact header, and the view sees it
                    // because that header object is already in items.
                    if (contactsResult.getValidate() > 0) {
                        contactHeaderItem.setHasNewInvite(true);
                    }
                }

                if (view != null) {
                    view.refreshRecyclerView(items);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure the fixed rows are still shown, with an invite row after the header.
                InviteItem inviteItem = new InviteItem();
                items.add(inviteItem);
                if (view != null) {
                    view.refreshRecyclerView(items);
                }
            }
        });
        // Only a non-null Call is stored, since only that can be cancelled later.
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void getContactsDataWhenInvite() {
        // Same shape as getContactsData, but every row is flagged invite, there is no contact
        // header, and pending contacts are left out of the list.
        final List<ListItem> items = new ArrayList<>();
        items.add(new TopHeaderItem());

        // 当前用户
        ContactItem selfItem = new ContactItem(ContactItem.TYPE_CONTACT);
        selfItem.setName(GlobalInfo.getCurrentUserInfo().getNickName());
        selfItem.setRelation("本人");
        selfItem.setImageUrl(GlobalInfo.getCurrentUserInfo().getHead());
        selfItem.setIsInvite(true);
        items.add(selfItem);

        // 设备
        if (GlobalInfo.getDevList() != null) {
            for (int i = 0; i < GlobalInfo.getDevList().size(); i++) {
                DeviceBean db = GlobalInfo.getDevList().get(i);
                if (!db.getDeviceType().equals("1")) {
                    ContactItem deviceItem = new ContactItem(ContactItem.TYPE_ADD_NEW);
                    deviceItem.setName(db.getDeviceAlias());
                    deviceItem.setRelation("我的设备");
                    if (db != null && db.getStandardDeviceTypeBean() != null && !TextUtils.isEmpty(db.getStandardDeviceTypeBean().getImage())) {
                        deviceItem.setImageUrl(db.getStandardDeviceTypeBean().getImage());
                    }
                    deviceItem.setIsInvite(true);
                    // Same size - 2 rule as the normal list.
                    if (i == GlobalInfo.getDevList().size() - 2) {
                        deviceItem.setLast(true);
                    }
                    items.add(deviceItem);
                }
            }
        }

        items.add(new HeaderItem());

        // Reset before the request so a value left from a previous load does not carry into this
        // callback.
        hasInvitees = false;

        Call call = DcaSdk.getUserManager().queryContacts(new Callback<ContactsResult>() {
            @Override
            public void onSuccess(ContactsResult contactsResult) {
                Log.d("FamilyContactsPresenter", "onSuccess: " + contactsResult);

                if (contactsResult == null) {
                    InviteItem inviteItem = new InviteItem();
                    inviteItem.setIsInvite(true);
                    items.add(inviteItem);
                    if (view != null) {
                        // With nobody to pick, the view's right-hand text is disabled.
                        view.disableRightText();
                    }
                } else {
                    List<ContactsBean> contactsList = contactsResult.getList();
                    if (contactsList == null || contactsList.size() == 0) {
                        InviteItem inviteItem = new InviteItem();
                        inviteItem.setIsInvite(true);
                        items.add(inviteItem);
                        if (view != null) {
                            view.disableRightText();
                        }
                    }
                    if (contactsList == null) {
                        contactsList = new ArrayList<>();
                    }

                    // 等待对方同意的联系人只计数，不加入列表
                    int count = 0;
                    for (int i = 0; i < contactsList.size(); i++) {
                        ContactsBean contactsBean = contactsList.get(i);
                        ContactItem contactItem = new ContactItem(ContactItem.TYPE_CONTACT);
                        // Pending contacts only raise count; the ContactItem built above is
                        // discarded.
                        if (contactsBean.getState() == 1) {
                            count++;
                        } else {
                            contactItem.setRelation(contactsBean.getRelation());
                            contactItem.setName(contactsBean.getNickname());
                            contactItem.setImageUrl(contactsBean.getHead());
                            contactItem.setContactsBean(contactsBean);
                            contactItem.setIsInvite(true);
                            items.add(contactItem);
                            hasInvitees = true;
                            Log.d("FamilyContactsPresenter", "onSuccess: " + items.size());
                        }
                    }

                    Log.d("FamilyContactsPresenter", "onSuccess count : " + count
                            + " , contactsList.size() = " + contactsList.size());

                    // All contacts pending, for example 3 of 3, also gives an invite row and
                    // disabled right text; count != 0 keeps an empty list, already handled above,
                    // from adding a second invite row.
                    if (contactsList.size() == count && count != 0) {
                        InviteItem inviteItem = new InviteItem();
                        inviteItem.setIsInvite(true);
                        items.add(inviteItem);
                        if (view != null) {
                            view.disableRightText();
                        }
                    }

                    // The cast holds: hasInvitees is true only after an accepted contact was
                    // added, and no invite row can follow it, because the all-pending and empty
                    // cases leave hasInvitees false.
                    if (hasInvitees) {
                        ((ContactItem) items.get(items.size() - 1)).setLast(true);
                    }
                }

                if (view != null) {
                    view.refreshRecyclerView(items);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Failure is treated like an empty result: an invite row, disabled right text,
                // then a refresh.
                InviteItem inviteItem = new InviteItem();
                inviteItem.setIsInvite(true);
                items.add(inviteItem);
                if (view != null) {
                    view.disableRightText();
                }

                if (view != null) {
                    view.refreshRecyclerView(items);
                }
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void createChat(List<ListItem> list, String groupName) {
        // The loading dialog is shown before the selection is checked, and is dismissed on every
        // path, including when nothing is selected.
        if (view != null) {
            view.showLoadingDialog(null);
        }
        List<String> userIds = new ArrayList<>();
        // Only checked ContactItem rows count, each giving the userId of its ContactsBean; other
        // row types are ignored.
        for (ListItem item : list) {
            if (item instanceof ContactItem) {
                ContactItem contactItem = (ContactItem) item;
                if (contactItem.isChecked()) {
                    userIds.add(contactItem.getContactsBean().getUserId());
                }
            }
        }
        if (userIds.size() > 0) {
            ChatCreateRequest request = new ChatCreateRequest();
            request.setUserIds(userIds);
            request.setGroupName(groupName);
            // This request is not stored in calls, so detach does not cancel it; the view null
            // checks guard its callbacks.
            DcaSdk.getDeviceManager().createGroupChat(request, new Callback<ChatItem>() {
                @Override
                public void onSuccess(ChatItem chatItem) {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        view.finishActivity();
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        // Error code 4001 goes to showGroupExistDialog; any other code shows a
                        // generic network toast.
                        if (i == 4001) {
                            view.showGroupExistDialog();
                        } else {
                            Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else if (view != null) {
            view.dismissLoadingDialog();
        }
    }

    @Override
    public void detach() {
        // Cancels each stored request that is not already cancelled, then runs the base detach.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }

}
