/*
 * Lists search suggestion strings, rendering each as HTML in a single text view and reporting taps
 * by row position to a listener set from outside. setList swaps in a new list and refreshes the
 * whole view.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items;
    private Context context;
    ItemClickListener itemClickListener;

    public SearchAdapter(Context context) {
        this.context = context;
        // items is always null at this point, so every adapter starts with an empty list until
        // setList runs.
        if (items == null) items = new ArrayList<>();

    }

    /**
     * The list is stored as given, and it must not be null because getItemCount calls size() on
     * it.
     */
    public void setList(List<String> list) {
        items = list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_recycleview, parent, false);
        return new SearchHolder(view);
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SearchHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.search_recyclerview_tv);
        }
    }
    public interface ItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHolder originHolder = (SearchHolder) holder;
        // Markup inside the string is rendered as formatting rather than shown as literal text.
        originHolder.textView.setText(Html.fromHtml(items.get(position)));
        originHolder.textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setOnItemClickListener must have run before a row is tapped. The
                        // position reported is the one captured at bind time.
                        itemClickListener.onItemClick(position);
                    }
                }
        );
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }
}
