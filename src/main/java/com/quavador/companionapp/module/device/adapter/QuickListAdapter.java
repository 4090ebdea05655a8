/*
 * Shows QuickListResultV2 entries as rows. Each row's title is the entry's first sentence, and its
 * nested RecyclerView lists the entry's commands through a QuickCommandsAdapter that belongs to
 * that holder. Taps on a row's arrow icon and delete area go to the QuickListActionListener given
 * to the constructor. The two click listeners are created once and shared by all rows, so the row
 * position travels in the tapped view's id, which onBindViewHolder sets before attaching them.
 * setArrayList replaces the data and rebinds every row.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.device.QuickListResultV2;

import java.util.ArrayList;
import java.util.List;

public class QuickListAdapter extends RecyclerView.Adapter<QuickListAdapter.ListViewHolder> {

    Context context;
    private QuickListActionListener listener;
    List<QuickListResultV2> results = new ArrayList<>();
    private View.OnClickListener arrowClickListener;
    private View.OnClickListener deleteClickListener;

    public QuickListAdapter(Context context, QuickListActionListener listener) {
        this.context = context;
        this.listener = listener;

        // Reads the position from view.getId(). For example, the arrow on the row at position 3
        // has id 3, so onItemOnClick(3) is called.
        arrowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("QuickListAdapter", "onClick onItemOnClick " + view.getId());
                if (QuickListAdapter.this.listener != null) {
                    QuickListAdapter.this.listener.onItemOnClick(view.getId());
                }
            }
        };

        // Works the same way for the delete area: the id set on rlQuickDel during bind is passed
        // to onItemDeleteClick.
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("QuickListAdapter", "onClick  onItemDeleteClick " + view.getId());
                if (QuickListAdapter.this.listener != null) {
                    QuickListAdapter.this.listener.onItemDeleteClick(view.getId());
                }
            }
        };

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_quick_list_item_layout, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        QuickListResultV2 result = results.get(position);
        // getSentences must be non-empty, or get(0) throws. Its first element is cast to
        // CharSequence, so it must be one.
        holder.tvQuickListTitle.setText((CharSequence) result.getSentences().get(0));

        // The id carries the position, so after binding it no longer matches the layout id for
        // this view.
        holder.ivQuickArrow.setId(position);
        holder.ivQuickArrow.setOnClickListener(arrowClickListener);

        // The delete handler goes on the rlQuickDel area around the icon, not on ivQuickDel
        // itself.
        holder.rlQuickDel.setId(position);
        holder.rlQuickDel.setOnClickListener(deleteClickListener);

        // Sets the holder's own adapter again and then swaps in this entry's commands, so a
        // recycled holder shows the new entry's commands.
        holder.recyclerView.setAdapter(holder.commandsAdapter);
        holder.commandsAdapter.setArrList(result.getCommands());
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setArrayList(null), counts as zero rows.
        return results != null ? results.size() : 0;
    }

    /**
     * Stores the given list reference and rebinds every row. The shared click listeners then
     * report positions in this list.
     */
    public void setArrayList(List<QuickListResultV2> list) {
        results = list;
        notifyDataSetChanged();
    }


    /**
     * An inner class, so it can use the outer context for its layout manager and nested adapter.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_quick_list_title)
        TextView tvQuickListTitle;
        @BindView(R.id.iv_quick_del)
        ImageView ivQuickDel;
        @BindView(R.id.iv_quick_arrow)
        ImageView ivQuickArrow;
        @BindView(R.id.rl_quick_list_item)
        RelativeLayout rlItem;

        @BindView(R.id.rl_quick_del)
        RelativeLayout rlQuickDel;
        @BindView(R.id.rl_quick_commands)
        RecyclerView recyclerView;
        QuickCommandsAdapter commandsAdapter;


        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder gets one vertical layout manager and one QuickCommandsAdapter when it is
            // created. Both are reused every time the holder is bound again.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            commandsAdapter = new QuickCommandsAdapter(context);

        }
    }


    public interface QuickListActionListener {
        void onItemDeleteClick(int position);

        void onItemOnClick(int position);

    }
}
