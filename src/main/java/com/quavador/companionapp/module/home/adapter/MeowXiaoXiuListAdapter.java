/*
 * Shows a list of Meow entries as cards with a title, an introduction, a state label, a date range
 * and a rounded cover image loaded through Glide. The owner hands in the data with setArrayList,
 * and RecyclerView then inflates and binds one holder per row. A click on a row reaches the
 * owner's ItemClickListener with the row's position, because the row's view id is set to that
 * position during binding.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.tvui.MeowBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.RoundedCornersTransform;
import unnamed.DateUtils;

public class MeowXiaoXiuListAdapter extends RecyclerView.Adapter<MeowXiaoXiuListAdapter.ListViewHolder> {
    private Context context;
    private List<MeowBean> beans = new ArrayList<>();
    private RequestOptions requestOptions;

    private ItemClickListener itemClickListener;
    private View.OnClickListener itemClickHandler;

    public MeowXiaoXiuListAdapter(Context con, ItemClickListener listener) {
        this.context = con;
        this.itemClickListener = listener;
        // A single shared handler serves every row; it forwards the clicked view's id, which
        // onBindViewHolder sets to the row position.
        itemClickHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener simply makes clicks do nothing.
                if (MeowXiaoXiuListAdapter.this.itemClickListener != null) {
                    MeowXiaoXiuListAdapter.this.itemClickListener.onItemAdapter(v.getId());
                }
            }
        };
        // The options are built once and reused for every cover, with the same drawable used while
        // loading and on failure.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load2)
                .error(R.drawable.img_load2)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransform(con, 4));
    }


    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_adapter_meow_layout, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        MeowBean dataBean = beans.get(position);

        holder.tvTitle.setText(dataBean.getTitle());
        holder.tvIntroduction.setText(dataBean.getIntroduction());
        // Only states 0, 1 and 2 set a label; any other value leaves the label and background that
        // the recycled holder last showed.
        if (dataBean.getState() == 0) {
            holder.tvState.setText(context.getString(R.string.home_meow_state1));
            holder.llTime.setBackgroundResource(R.drawable.shape_state_bg1);
        } else if (dataBean.getState() == 1) {
            holder.tvState.setText(context.getString(R.string.home_meow_state2));
            holder.llTime.setBackgroundResource(R.drawable.shape_state_bg1);
        } else if (dataBean.getState() == 2) {
            holder.tvState.setText(context.getString(R.string.home_meow_state3));
            holder.llTime.setBackgroundResource(R.drawable.shape_state_bg2);
        }
        // The begin and end times are each formatted with the month-day pattern and joined by " -
        // ".
        holder.tvTime.setText(DateUtils.getDateToString(dataBean.getBeginTime(), "MM月dd日") + " - " + DateUtils.getDateToString(dataBean.getEndTime(), "MM月dd日"));

        Glide.with(context).load(dataBean.getImg()).apply(requestOptions).into(holder.ivBg);
        // Drawable alpha runs from 0 to 255, so 160 leaves the overlay at about 63% opacity.
        holder.viewBg.getBackground().setAlpha(160);
        // The id doubles as the position that the click handler passes on, so it must be reset on
        // every bind.
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(itemClickHandler);
    }

    @Override
    public int getItemCount() {
        // setArrayList may store null, in which case the list reports zero rows.
        return beans != null ? beans.size() : 0;
    }

    public void setArrayList(List<MeowBean> list) {
        // The caller's list itself is kept rather than a copy, so later edits by the caller show
        // after the next notify.
        this.beans = list;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemAdapter(int position);
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.view_image)
        View viewBg;
        @BindView(R.id.ll_time)
        LinearLayout llTime;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView through the matching
            // _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
