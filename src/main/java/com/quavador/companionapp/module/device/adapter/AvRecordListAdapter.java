/*
 * Shows call records as a flat list in which date headers and record rows share one layout, and
 * each item's view type decides which half is visible. A header shows a day string built from its
 * time. A record row shows the call kind, either a duration or a missed label, and a time bucket
 * from its creation time. The list comes from refresh, and a row's divider is hidden where the
 * next item has a different view type.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.entity.AvRecordItemBean;
import com.quavador.dca.entity.device.AvRecordBean;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

/**
 * Record list adapter
 */
public class AvRecordListAdapter extends RecyclerView.Adapter<AvRecordListAdapter.MyViewHolder> {

    private List<AvRecordItemBean> mRecords = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.av_record_list_adapter_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AvRecordItemBean item = mRecords.get(position);
        // View type 1 is a header, and any other value is treated as a record row.
        if (item.getViewType() == 1) {
            // date header
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
            holder.mRecordLayout.setVisibility(View.GONE);
            String day = TimeUtil.getTimeShowStringDay(item.getTime());
            Log.i("AvRecordListAdapter", "day is " + day);
            holder.mHeaderDateTv.setText(day);
        } else {
            // record
            holder.mHeaderLayout.setVisibility(View.GONE);
            holder.mRecordLayout.setVisibility(View.VISIBLE);
            AvRecordBean avRecordBean = item.getAvRecordBean();
            int state = avRecordBean.getState();
            // state 0: connected, otherwise missed
            if (state == 0) {
                holder.mMissingCallTv.setVisibility(View.GONE);
                holder.mDurationTv.setVisibility(View.VISIBLE);
            } else {
                holder.mMissingCallTv.setVisibility(View.VISIBLE);
                holder.mDurationTv.setVisibility(View.GONE);
                // a call started by another user is an incoming call
                if (GlobalInfo.getCurrentUserId() != null && !GlobalInfo.getCurrentUserId().equals(avRecordBean.getSrcId())) {//missed call
                    holder.mMissingCallTv.setText("未接来电");//Missed incoming call
                } else {
                    holder.mMissingCallTv.setText("未接通");
                }
            }

            // audio call or video call
            String type = avRecordBean.getType();
            // type is compared with two literals, and any other value shows the second label. A
            // null type throws here.
            if (type.equals("audio") || type.equals("音频通话")) {
                holder.mRecordTypeTv.setText("网络电话");
            } else {
                holder.mRecordTypeTv.setText("视频通话");
            }

            String time = avRecordBean.getTalkTime();

            if (!TextUtils.isEmpty(time)) {
                // Only the part before the first dot is parsed. For example, "65.4" gives 65
                // seconds for secondToTime, and that part must parse as a long. An empty time
                // clears the duration text.
                String[] timeDivision = time.split("\\.");// drop the fractional part
                holder.mDurationTv.setText(TimeUtil.secondToTime(Long.parseLong(timeDivision[0])));
            } else {
                holder.mDurationTv.setText("");
            }
            // date
            holder.mRecordDateTv.setText(TimeUtil.getTimeBucket(avRecordBean.getCreatedTime()));
        }

        // The last item has no next item, so its divider is left as it was. Otherwise the divider
        // is hidden when the next item switches between header and record, such as the last record
        // before a new date header.
        if ((position + 1) < mRecords.size()) {
            AvRecordItemBean nextItem = mRecords.get(position + 1);
            if (nextItem.getViewType() != item.getViewType()) {
                holder.mDivider.setVisibility(View.GONE);
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * refresh record list
     */
    public void refresh(List<AvRecordItemBean> items) {
        // Keeps the given list itself and redraws every row.
        mRecords = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.header_layout)
        LinearLayout mHeaderLayout;
        @BindView(R2.id.date1)
        TextView mHeaderDateTv;

        @BindView(R2.id.record_layout)
        RelativeLayout mRecordLayout;
        @BindView(R2.id.date2)
        TextView mRecordDateTv;
        @BindView(R2.id.type)
        TextView mRecordTypeTv;
        @BindView(R2.id.miss_call_tv)
        TextView mMissingCallTv;
        @BindView(R2.id.duration_tv)
        TextView mDurationTv;
        @BindView(R2.id.divider)
        View mDivider;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
