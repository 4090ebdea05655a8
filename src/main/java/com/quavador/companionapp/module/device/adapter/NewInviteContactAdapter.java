/*
 * Shows a list of ContactsBean entries as rows, each with a name, phone, avatar and accept button,
 * and tells a registered listener when a row's button is tapped, passing that row's contact. The
 * caller supplies the list through refresh and the listener through setListener. onBindViewHolder
 * reads the list when it binds a row and reads the listener only when the button is clicked.
 * Avatars load through Glide with one shared set of request options. Every bind also paints the
 * button background in the theme color from GlobalInfo.
 */
package com.quavador.companionapp.module.device.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityImageTransform;
import unnamed.AppContext;
import unnamed.ScreenUtils;
import unnamed.GlobalInfo;

public class NewInviteContactAdapter extends RecyclerView.Adapter<NewInviteContactAdapter.MyHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before the first refresh.
     */
    private List<ContactsBean> contacts = new ArrayList<>();
    private InviteContactClickListener listener;
    /**
     * Built once and reused for every row. The default avatar drawable shows while an image loads
     * and if it fails. Results are cached on disk, and each image is fitted and then passed
     * through ActivityImageTransform.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.nav_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.nav_avatar)
            .fitCenter()
            .transform(new ActivityImageTransform(AppContext.get().getContext()));

    /**
     * Stores the caller's list reference itself and rebinds every row. A null list here would make
     * getItemCount throw.
     */
    public void refresh(List<ContactsBean> contacts){
        this.contacts = contacts;
        notifyDataSetChanged();
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_invite_contact, parent, false);
        return new MyHolder(inflate);
    }

    public void setListener(InviteContactClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final ContactsBean contact = contacts.get(position);
        holder.mName.setText(contact.getNickname());
        holder.mPhone.setText(contact.getPhone());
        // When head is null, the Glide request on the recycled ImageView is cleared before the
        // default avatar is set. Without the clear, an earlier load for another contact could
        // finish later and replace the default.
        if (contact.getHead() != null) {
            Glide.with(AppContext.get().getContext())
                    .load(contact.getHead())
                    .apply(requestOptions)
                    .into(holder.mAvatar);
        } else {
            Glide.with(AppContext.get().getContext()).clear(holder.mAvatar);
            holder.mAvatar.setImageResource(R.drawable.nav_avatar);
        }

        // The cast requires the button background in the layout to be a GradientDrawable. The
        // theme color string must be something Color.parseColor accepts, such as "#RRGGBB", or it
        // throws. The fill and a 0.5dp stroke both use that color.
        GradientDrawable drawable = (GradientDrawable) holder.mAcceptBtn.getBackground();
        drawable.setColor(Color.parseColor(GlobalInfo.getThemeColor()));
        drawable.setStroke(ScreenUtils.dp2px(AppContext.get().getContext(), 0.5f), Color.parseColor(GlobalInfo.getThemeColor()));

        // The listener captures this row's contact. Because the listener field is read at click
        // time, one set after binding still gets the tap; if it is null, the tap does nothing.
        holder.mAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(contact);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * ButterKnife.bind fills these fields through NewInviteContactAdapter$MyHolder_ViewBinding.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.phone)
        TextView mPhone;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.btn_accept)
        Button mAcceptBtn;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface InviteContactClickListener{
        void onClick(ContactsBean contact);
    }
}
