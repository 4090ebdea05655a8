/*
 * Lists cards by number in a RecyclerView and highlights at most one of them. selectedPos holds
 * the highlighted position, and setSelectedPos and setArrayList both redraw every row. The
 * selected row gets a rounded background filled and stroked in the theme color with white text;
 * the others get a fixed drawable and the normal text color. A tap reports the row position to the
 * listener set with setOnItemClickListener. The adapter never changes the selection itself, so the
 * caller must call setSelectedPos to move the highlight.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.entity.CardBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

public class RemindersAddItemAdapter extends RecyclerView.Adapter<RemindersAddItemAdapter.ViewHolder> {
    private static final String TAG = "RemindersAddItemAdapter";

    private List<CardBean> cards = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Any value that matches no position, not only -1, leaves every row unhighlighted.
     */
    private int selectedPos = -1;   //-1 表示没有选中任何 item

    public RemindersAddItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * Redraws all rows rather than just the old and new ones, so both the previous and the new
     * highlight are updated.
     */
    public void setSelectedPos(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }



    /**
     * Keeps the caller's list itself. It must not be null, since getItemCount calls size on it.
     */
    public void setArrayList(List<CardBean> arrayList) {
        this.cards = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_reminders_add_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        CardBean cardBean = cards.get(position);

        holder.seondRecyclerViewItem.setText(cardBean.getCardNo());

        if (position == selectedPos) {
            // A fresh drawable per bind keeps selected rows from sharing one mutable background.
            // The theme color is parsed on every bind, so GlobalInfo must return a string
            // Color.parseColor accepts.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(15);                                     //设置矩形的圆角半径
            drawable.setStroke(1, Color.parseColor(GlobalInfo.getThemeColor()));//设置边框线的粗细和颜色
            drawable.setColor(Color.parseColor(GlobalInfo.getThemeColor()));                     //设置矩形的背景颜色
            holder.linearLayout.setBackground(drawable);
            holder.seondRecyclerViewItem.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Both background and text color are reset here because holders are reused. Without
            // this, a row that was once selected would keep its highlight.
            holder.linearLayout.setBackgroundResource(R.drawable.shape_white_remind_n);
            holder.seondRecyclerViewItem.setTextColor(context.getResources().getColor(R.color.text_color1));

        }
        holder.linearLayout.setId(position);

        // Captures the bound position. itemClickListener is called with no null check, so
        // setOnItemClickListener must run before the first tap.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.seond_recyclerView_item)
        TextView seondRecyclerViewItem;
        @BindView(R2.id.reminders_add_adapter)
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    //item的监听
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
