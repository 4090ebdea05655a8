/*
 * Shows the text of each Command as a row. QuickListAdapter uses it as the nested list inside each
 * of its rows. setArrList replaces the list, logs it and rebinds all rows. Each row is inflated
 * from adapter_commands_layout and shows only the command's text.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.device.Command;

import java.util.ArrayList;
import java.util.List;

public class QuickCommandsAdapter extends RecyclerView.Adapter<QuickCommandsAdapter.ViewHolder> {

    private static final String TAG = "QuickCommandsAdapter";
    private Context context;
    /**
     * Starts empty. setArrList may later put null here, and getItemCount allows for that.
     */
    private List<Command> data = new ArrayList<>();
    private CommandsItemClickListener listener;

    public QuickCommandsAdapter(Context context) {
        this.context = context;
    }

    /**
     * QuickListAdapter calls this on every bind, passing the current entry's commands. That way a
     * recycled nested list shows the right items.
     */
    public void setArrList(List<Command> dataResult) {
        this.data = dataResult;
        Log.d(TAG, "update: " + this.data);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commands_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each element must be non-null. Its getText value goes to the TextView unchanged.
        holder.tvCommandsItem.setText(data.get(position).getText());
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding an entry that has no commands shows an empty
        // nested list.
        return data == null ? 0 : data.size();
    }



    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_commands_item)
        TextView tvCommandsItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(CommandsItemClickListener listener) {
        this.listener = listener;
    }


    public interface CommandsItemClickListener {
        void onItemClick(int position);

    }

}
