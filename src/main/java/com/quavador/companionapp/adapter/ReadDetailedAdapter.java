/*
 * Lists picture books with a name, a cover and two reading statistics, and tints each statistic
 * from its fifth character onward. The holder's views are bound by ButterKnife. Covers load
 * through Glide with rounded corners and full disk caching. setArraylist swaps in a whole new
 * backing list and refreshes.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.R;
import com.quavador.dca.entity.kidsistudy.BookListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.RoundCornerTransform;

public class ReadDetailedAdapter extends RecyclerView.Adapter<ReadDetailedAdapter.ListViewHolder> {

    private Context context;
    private List<BookListBean> books = new ArrayList<>();
    private RequestOptions imageOptions;

    public ReadDetailedAdapter(Context context) {
        this.context = context;
        // Built once and reused for every cover; RoundCornerTransform receives the context and 6.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.img_load2)
                .error(R.drawable.img_load2)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundCornerTransform(context, 6));
    }


    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_read_detailed_layout, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        BookListBean book = books.get(position);
        // A null entry leaves the recycled holder showing whatever it displayed last.
        if (book != null) {
            holder.tvDetailName.setText(book.getPicBookName());
            // The read count and the duration are formatted into the string resources
            // baby_reading_msg3 and baby_reading_msg4.
            String readFrequency = context.getString(R.string.baby_reading_msg3, book.getReadFrequency());
            String readDuration = context.getString(R.string.baby_reading_msg4, book.getReadDuration());
            SpannableStringBuilder builderFre = new SpannableStringBuilder(readFrequency);
            SpannableStringBuilder builderDur = new SpannableStringBuilder(readDuration);
            // The span starts at index 4, so the first four characters keep the default color and
            // the rest turns #FEB800. For a 10-character string, characters 4 to 9 are tinted. A
            // formatted string shorter than 4 characters would make setSpan throw.
            builderFre.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB800")), 4, builderFre.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderDur.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB800")), 4, builderDur.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvReadFrequency.setText(builderFre);
            holder.tvReadDuration.setText(builderDur);
            Glide.with(context)
                    .load(book.getImageUrl())
                    .apply(imageOptions)
                    .into(holder.ivDetailedIcon);
        }

    }

    @Override
    public int getItemCount() {
        // Null-safe, so setArraylist(null) shows an empty list.
        return books != null ? books.size() : 0;
    }

    public void setArraylist(List<BookListBean> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_detailed_icon)
        ImageView ivDetailedIcon;
        @BindView(R.id.tv_detail_name)
        TextView tvDetailName;
        @BindView(R.id.tv_read_frequency)
        TextView tvReadFrequency;
        @BindView(R.id.tv_read_duration)
        TextView tvReadDuration;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView; they stay null until this call runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
