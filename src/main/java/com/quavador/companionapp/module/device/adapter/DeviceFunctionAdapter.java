package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;
import com.quavador.dca.entity.device.FunctionsBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

public class DeviceFunctionAdapter extends RecyclerView.Adapter<DeviceFunctionAdapter.ListViewHolder> {
    private List<FunctionsBean> functions = new ArrayList<>();
    private UnreadCount unreadCount;
    private Context context;
    private OnItemAdapterListener listener;
    private View.OnClickListener clickListener;

    public DeviceFunctionAdapter(Context context, OnItemAdapterListener listeners) {
        this.context = context;
        this.listener = listeners;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAdapter(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_function, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        FunctionsBean functionsBean = functions.get(position);
        int unReadcount = 0;
        if (functionsBean.getName().equals("音视频通话")) {
            if (null != unreadCount && unreadCount.getImCount() > 0) {
                unReadcount = unreadCount.getImCount();
            }
        } else if (functionsBean.getName().equals("语音留言")) {
            if (null != unreadCount && unreadCount.getChatCount() > 0) {
                unReadcount = unreadCount.getChatCount();
            }
        } else {
            unReadcount = 0;
        }
        updateTip(holder.spg_device, unReadcount);
        holder.spg_device.getTitleView().setText(functionsBean.getName());
        holder.spg_device.getMsgView().setText(String.valueOf(functionsBean.getText()));
        Glide.with(context).load(functionsBean.getIcon()).apply(GlobalInfo.getOptions()).into(holder.spg_device.getIconView());
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        return functions != null ? functions.size() : 0;
    }


    private void updateTip(SimpleProductGlyphView productGlyphView, int count) {
        if (count > 0) {
            productGlyphView.setTipText(true, count + "");
        } else {
            productGlyphView.setTipText(false);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.spg_device)
        SimpleProductGlyphView spg_device;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setArrayList(List<FunctionsBean> list) {
        this.functions = list;
        notifyDataSetChanged();
    }

    public void showUnReadCount(UnreadCount unreadCount) {
        this.unreadCount = unreadCount;
        notifyDataSetChanged();
    }

    public void hideUnReadCount() {
        this.unreadCount = null;
        notifyDataSetChanged();
    }


    public interface OnItemAdapterListener {
        /**
         * 点击监听回调的接口
         */
        void onItemAdapter(int position);
    }
}
