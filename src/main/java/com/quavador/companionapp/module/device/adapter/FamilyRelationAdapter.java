/*
 * Lists a fixed set of family relation labels in a RecyclerView, one text row per label, and
 * reports the label of a tapped row to an optional listener. The row count is always the array
 * length, so the list never shows an empty state.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;

public class FamilyRelationAdapter extends RecyclerView.Adapter<FamilyRelationAdapter.MyViewHolder> {
    /**
     * Holds fourteen labels in display order; position n shows relations[n].
     */
    String[] relations = new String[]{"爸爸", "妈妈", "儿子", "女儿", "老公", "老婆", "哥哥", "姐姐", "弟弟", "妹妹", "爷爷", "奶奶", "外公", "外婆"};
    private OnRelationSelectedListener listener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_relation, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Set this before the rows are bound, because onBindViewHolder attaches a click handler only
     * while the listener is non-null. Rows bound earlier get no handler until they are bound
     * again.
     */
    public void setOnItemClickListener(OnRelationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String relation = relations[position];
        holder.mTv.setText(relation);
        if (listener != null) {
            holder.mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes back the label text itself, not the row position.
                    listener.onSelected(relation);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return relations.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.text)
        TextView mTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The callback receives the selected label string.
     */
    public interface OnRelationSelectedListener {
        void onSelected(String relation);
    }
}
