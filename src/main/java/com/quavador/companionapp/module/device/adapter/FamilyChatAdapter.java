/*
 * Shows a family chat list in a RecyclerView, with one fixed header row above the chat entries.
 * Adapter positions are shifted by one against the items list: position 0 is the header, and
 * position n shows items[n - 1]. Each bind switches the same holder between the header and entry
 * layouts and sets the separator lines by position. Clicks route through ARouter either to the
 * contacts screen or to the message screen for the tapped entry's id.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.dca.entity.contacts.ChatItem;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class FamilyChatAdapter extends RecyclerView.Adapter<FamilyChatAdapter.MyHolder> {
    private List<ChatItem> items = new ArrayList<>();
    private Activity activity;

    public FamilyChatAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_chat, parent, false);
        return new MyHolder(view);
    }

    /**
     * Stores the caller's list itself and redraws every row. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void refresh(List<ChatItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Both layouts get their visibility set on every bind, because a recycled holder may last
        // have shown the other kind of row.
        if (position == 0) {
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
            holder.mContentLayout.setVisibility(View.GONE);
        } else {
            final ChatItem item = items.get(position - 1);
            holder.mHeaderLayout.setVisibility(View.GONE);
            holder.mContentLayout.setVisibility(View.VISIBLE);
            holder.mTitle.setText(item.getName() + "（" + item.getNumber() + ")");
        }

        // With three items there are four rows: only position 1 shows the top line, and position
        // 3, the last, shows bottomLine2 instead of bottomLine1. With no items, the header is also
        // the last row.
        if (position == 1) {
            holder.mTopLine.setVisibility(View.VISIBLE);
        } else {
            holder.mTopLine.setVisibility(View.GONE);
        }
        if (position == getItemCount() - 1) {
            holder.mBottomLine2.setVisibility(View.VISIBLE);
            holder.mBottomLine1.setVisibility(View.GONE);
        } else {
            holder.mBottomLine2.setVisibility(View.GONE);
            holder.mBottomLine1.setVisibility(View.VISIBLE);
        }

        holder.mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contacts screen in invite mode for a result, with request code 100
                // returned to activity.
                ARouter.getInstance()
                        .build("/device/activity/FamilyContactsActivity")
                        .withBoolean("IS_INVITE", true)
                        .navigation(activity, 100);
            }
        });
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is reached only from entry rows, since the content layout is gone on the
                // header row, so position - 1 is at least 0.
                long id = items.get(position - 1).getId();
                ARouter.getInstance().build("/device/activity/FamilyChatMessageActivity")
                        .withLong("chatId", id)
                        .navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return items.size() + 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.content_layout)
        View mContentLayout;
        @BindView(R2.id.tv_simple_title)
        TextView mTitle;
        @BindView(R2.id.header_layout)
        View mHeaderLayout;
        @BindView(R2.id.top_line)
        View mTopLine;
        @BindView(R2.id.bottom_line1)
        View mBottomLine1;
        @BindView(R2.id.bottom_line2)
        View mBottomLine2;


        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
