/*
 * Shows a list of strings as two kinds of RecyclerView rows. An entry equal to "0" becomes a
 * header row showing the entry plus a fixed suffix. Any other entry becomes a body row with one
 * fixed cover image loaded through Glide and fixed texts. getItemViewType picks the kind for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * by the same kind. The list starts empty and setList replaces it whole.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypedItemClickListener;

public class SearchDetailVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance of the adapter uses the context passed to the most recently
     * constructed one.
     */
    private static Context context;

    private List<String> list;
    /**
     * Static and rewritten on each getItemViewType call, so only the value returned by that call
     * is meaningful.
     */
    private static int viewType;
    String imageUrl="http://www.pptbz.com/pptpic/UploadFiles_6909/201203/2012031220134655.jpg";

    private RequestOptions requestOptions;

    public SearchDetailVoiceAdapter(Context context) {
        this.context = context;
        viewType = 0;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_launcher);
        // Runs after the fields are set, so the list is non-null and getItemCount returns 0 before
        // setList is called.
        OnInstantiation();
    }

    private void OnInstantiation() {
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. Passing null makes the next
     * getItemCount throw a NullPointerException.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" selects the header. For example, ["0", "a", "b"] gives types
        // 0, 1, 1. A null entry throws here.
        if (list.get(position).equals("0")) {
            this.viewType = 0;
        } else {
            this.viewType = 1;
        }
        return viewType;
    }

    private View inflateLayout(int layout) {
        // Inflated with no parent, so the root layout's params are not applied from a parent.
        View view = View.inflate(context, layout, null);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Reads the parameter, which shadows the static field of the same name.
        if (viewType == 0) {
            view = inflateLayout(R.layout.search_detail_item_voice_hearder);
            return new SearchDetailVoiceHearderHolder(view);
        } else {
            view = inflateLayout(R.layout.search_detail_item_voice_body);
            return new SearchDetailVoiceBodyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type equals what getItemViewType returned for its position, so the
        // cast below matches the holder built in onCreateViewHolder.
        if (holder.getItemViewType() == 0) {
            SearchDetailVoiceHearderHolder mholder = (SearchDetailVoiceHearderHolder) holder;
            mholder.name.setText(list.get(position) + "tou");
        } else if (holder.getItemViewType() == 1) {
            // The placeholder from requestOptions shows until the fixed image URL finishes loading
            // into the row.
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(imageUrl);
            SearchDetailVoiceBodyHolder mholder = (SearchDetailVoiceBodyHolder) holder;
            builder.into(mholder.imageView);
            // Body rows get the same text whatever their position or list entry.
            mholder.name.setText("内容1");
            mholder.singer.setText("内容11");
        }
    }

    public static class SearchDetailVoiceHearderHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView more;

        public SearchDetailVoiceHearderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.search_detail_item_voice_hearder_name);//输入的语音
            more = view.findViewById(R.id.search_detail_item_voice_hearder_more);//更多
        }
    }

    public static class SearchDetailVoiceBodyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;//专辑封面
        TextView name;//专辑名称
        TextView singer;//所属歌手

        public SearchDetailVoiceBodyHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.search_detail_item_voice_body_iv);//专辑封面
            name = view.findViewById(R.id.search_detail_item_voice_body_name);//专辑名称
            singer = view.findViewById(R.id.search_detail_item_voice_body_singer);//所属歌手
        }
    }

    /**
     * Static, so setting it on one adapter replaces it for all instances.
     */
    static TypedItemClickListener itemClickListener;

    public void setOnItemClickListener(TypedItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
