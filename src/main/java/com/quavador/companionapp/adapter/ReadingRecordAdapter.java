/*
 * Shows a reading-record screen as a two-row list. Row 0 is a summary header with totals, a
 * percentile line, a weekly trend chart, a share button and an empty-state switch, and row 1 holds
 * a nested list of per-book totals. Callers push data in through setArrayList, which merges the
 * day-by-day book counts and builds the chart points, and through setReadStatistics, which
 * supplies the totals; each call refreshes the whole list. The header's share button opens a
 * dialog filled from the same stored data, and its actions hand the dialog's share view to the
 * presenter.
 */
package com.quavador.companionapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CustomLinearLayoutManager;
import com.quavador.companionapp.module.commonui.SuitLines;
import com.quavador.dca.entity.kidsistudy.BookListBean;
import com.quavador.dca.entity.kidsistudy.DetailedListBean;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.dca.entity.kidsistudy.ReadTrendBean;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.DateUtils;
import unnamed.InputUtils;
import unnamed.LineUnit;
import unnamed.ReadingRecordPresenter;

public class ReadingRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Labels for the seven trend points, indexed Monday first to match the order in which
     * setArrayList adds them.
     */
    static String[] chineseWeekdays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static String[] englishWeekdays = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    /**
     * Holds the running per-book totals. It starts empty, setArrayList clears and refills it and it
     * is never replaced, so getContentItemCount always counts one list row.
     */
    private List<BookListBean> bookList = new ArrayList<>();
    private List<DetailedListBean> detailedList;
    /**
     * Chart points for the header, rebuilt in weekday order whenever a trend arrives.
     */
    private List<LineUnit> trendItems = new ArrayList<>();
    private ReadingRecordPresenter shareHelper;

    private HashMap<DetailedListBean, ReadDetailedAdapter> detailAdapters = new HashMap<>();

    /**
     * Number of rows before the book list; positions below this value use view type 0.
     */
    private int headerCount = 1;

    private CommonDialog shareDialog;

    /**
     * Kept for rebinding and null until setReadStatistics runs; while it is null, the header and
     * the share dialog skip the three totals.
     */
    private ReadStatistics.ContentBean readStatistics;

    /**
     * Kept for rebinding and null until setArrayList runs; while it is null, the percentile text
     * is left unset.
     */
    private ReadingRecordDetail readingRecordDetail;

    public ReadingRecordAdapter(Context context, ReadingRecordPresenter shareHelper) {
        this.context = context;
        this.shareHelper = shareHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // With headerCount 1, position 0 is the header (type 0) and every later position is the
        // book list row (type 1).
        if (position < headerCount) {
            return 0;
        }
        return 1;
    }

    public int getContentItemCount() {
        // bookList is set at construction, so this yields 1 and the adapter always reports two
        // rows, even with no books; in that case the header shows the no-record panel.
        return bookList != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_reading_hand_layout, parent, false);
            return new HandViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_reading_layout, parent, false);
            return new ListViewHolder(view);
        }

    }


    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HandViewHolder handViewHolder = (HandViewHolder) holder;
            // Each block checks its own data, so the header can bind partly when only one of the
            // two setters has run.
            if (readStatistics != null) {
                handViewHolder.tvReading1.setText(String.valueOf(readStatistics.getReadBookCount()));
                handViewHolder.tvReading2.setText(String.valueOf(readStatistics.getReadFrequency()));
                handViewHolder.tvReading3.setText(String.valueOf(readStatistics.getReadDuration()));
            }
            if (readingRecordDetail != null) {
                // Assumes getContent() is non-null whenever a detail has been stored; the ratio is
                // formatted into the string resource.
                String exceedRatio = context.getString(R.string.baby_reading_msg1, readingRecordDetail.getContent().getExceedRatio());
                handViewHolder.tvExceedRatio.setText(exceedRatio);
            }
            if (trendItems != null && trendItems.size() > 0) {
                handViewHolder.mSuitLines.feed(trendItems);
            }
            // Current month as two digits, for example "03", which is parsed to 3 for the label
            // and passed as text to the share dialog, where it is parsed again.
            String month = DateUtils.getDateToString(System.currentTimeMillis(), "MM");
            String strDate = context.getString(R.string.baby_reading_msg6, Integer.parseInt(month));
            Log.d("ReadingRecordAdapter", "getData strDate : " + strDate);
            handViewHolder.tvReading.setText(strDate);
            // A new listener is set on every bind and captures the month computed during that
            // bind.
            handViewHolder.btnReadShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(month);
                }
            });
            // Shows the book details when at least one book has been merged, otherwise the
            // no-record panel.
            if (bookList != null && bookList.size() > 0) {
                handViewHolder.mDetailLayout.setVisibility(View.VISIBLE);
                handViewHolder.mNoRecordLayout.setVisibility(View.GONE);
            } else {
                handViewHolder.mDetailLayout.setVisibility(View.GONE);
                handViewHolder.mNoRecordLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ListViewHolder listViewHolder = ((ListViewHolder) holder);
            // A fresh nested adapter is created on every bind and given the shared bookList, so it
            // always reflects the latest merged totals.
            ReadDetailedAdapter readDetailedAdapter = new ReadDetailedAdapter(context);
            readDetailedAdapter.setArraylist(bookList);
            listViewHolder.rlReading.setAdapter(readDetailedAdapter);
        }
    }

    private void showShareDialog(String month) {
        // Each share action passes the dialog's share view to the presenter and then dismisses the
        // dialog. The dialog is kept in a field so the callbacks can reach it after the builder
        // returns.
        shareDialog = new CommonDialog(context).builderShareCreate(
                new CommonDialog.ShareListener() {
                    @Override
                    public void onCircleClick() {
                        shareHelper.shareWeChat(shareDialog.getRlShareIcon(), false);
                        shareDialog.unShow();
                    }

                    @Override
                    public void onMomentsClick() {
                        shareHelper.shareWeChat(shareDialog.getRlShareIcon(), true);
                        shareDialog.unShow();
                    }

                    @Override
                    public void onSaveClick() {
                        shareHelper.viewSaveToImage(shareDialog.getRlShareIcon());
                        shareDialog.unShow();
                    }

                    @Override
                    public void onCancelClick() {
                        shareDialog.unShow();
                    }
                }
        ).setCancelable(true);
        // The title and figures mirror the header, so the shared image shows the same month and
        // totals.
        String strDate = context.getString(R.string.baby_share_msg, Integer.parseInt(month));
        shareDialog.getTvShareTitle().setText(strDate);
        if (readingRecordDetail != null) {
            String shareExceedRatio = context.getString(R.string.baby_share_msg1, readingRecordDetail.getContent().getExceedRatio());
            shareDialog.getTvShareExceedRatio().setText(shareExceedRatio);
        }
        if (readStatistics != null) {
            shareDialog.getTvShareReading1().setText(String.valueOf(readStatistics.getReadBookCount()));
            shareDialog.getTvShareReading2().setText(String.valueOf(readStatistics.getReadFrequency()));
            shareDialog.getTvShareReading3().setText(String.valueOf(readStatistics.getReadDuration()));
        }
        shareDialog.show();
    }

    @Override
    public int getItemCount() {
        // Always the single header plus the content row count, which is two rows.
        return getContentItemCount() + headerCount;
    }

    public class HandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reading_1)
        TextView tvReading1;
        @BindView(R.id.tv_reading_2)
        TextView tvReading2;
        @BindView(R.id.tv_reading_3)
        TextView tvReading3;
        @BindView(R.id.tv_exceed_ratio)
        TextView tvExceedRatio;
        @BindView(R.id.reading_suit_lines)
        SuitLines mSuitLines;
        @BindView(R.id.tv_reading)
        TextView tvReading;
        @BindView(R.id.btn_read_share)
        Button btnReadShare;
        @BindView(R.id.no_record_layout)
        LinearLayout mNoRecordLayout;
        @BindView(R.id.detail_layout)
        LinearLayout mDetailLayout;

        /**
         * Binding runs first because the chart settings below need mSuitLines to be looked up
         * already.
         */
        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mSuitLines.setCoverLine(true);
            mSuitLines.setLineSize(10.0f);
            // The same ARGB colour is used for the default line and for the hint.
            mSuitLines.setDefaultOneLineColor(0xffffe14c);
            mSuitLines.setHintColor(0xffffe14c);
            mSuitLines.setShowYGrid(true);
            mSuitLines.setLineStyle(12);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_reading)
        RecyclerView rlReading;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Scrolling is turned off on the nested list so that the outer list does the
            // scrolling.
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
            layoutManager.setScrollEnabled(false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rlReading.setLayoutManager(layoutManager);
        }
    }

    /**
     * Books are merged and the trend is rebuilt only when detailedList is non-empty. The detail
     * itself is always stored and the list refreshed, so the header percentile updates either way.
     * Assumes readingRecordDetail and its content are non-null.
     */
    public void setArrayList(ReadingRecordDetail readingRecordDetail) {
        List<DetailedListBean> detailedList = readingRecordDetail.getContent().getDetailedList();
        ReadTrendBean readTrend = readingRecordDetail.getContent().getReadTrend();
        if (detailedList != null && detailedList.size() > 0) {
            this.detailedList = detailedList;
            bookList.clear();
            // Merge per-day book counts into one entry per picture book
            for (int i = 0; i < this.detailedList.size(); i++) {
                // Each book entry of each day is matched by picBookId against the running totals.
                // A match adds its frequency and duration; otherwise the entry object itself is
                // appended and becomes the running total. Example: day 1 has book A with frequency
                // 2 and duration 30, and day 2 has A with 1 and 10, giving one A entry with 3 and
                // 40.
                for (int j = 0; j < this.detailedList.get(i).getBookCountList().size(); j++) {
                    boolean contains = false;
                    if (bookList.size() > 0) {
                        for (BookListBean bookListBean : bookList) {
                            // Assumes every stored entry has a non-null picBookId.
                            if (bookListBean.getPicBookId().equals(this.detailedList.get(i).getBookCountList().get(j).getPicBookId())) {
                                contains = true;
                                BookListBean bookCount = this.detailedList.get(i).getBookCountList().get(j);
                                bookListBean.setReadFrequency(bookListBean.getReadFrequency() + bookCount.getReadFrequency());
                                bookListBean.setReadDuration(bookListBean.getReadDuration() + bookCount.getReadDuration());
                            }
                        }

                    }
                    if (!contains) {
                        bookList.add(this.detailedList.get(i).getBookCountList().get(j));
                    }
                }
            }
            Log.e("ReadingRecordAdapter", "onBindViewHolder mBookList : " + bookList.toString());
            // When no trend is present, the previous chart points stay in place.
            if (readTrend != null) {
                // Clearing before refilling keeps exactly seven points, Monday to Sunday.
                if (trendItems != null && trendItems.size() > 0) {
                    trendItems.clear();
                }
                Log.d("ReadingRecordAdapter", "setArrayList: " + readTrend.toString());
                trendItems.add(new LineUnit(readTrend.getMonday(), chineseWeekdays[0]));
                trendItems.add(new LineUnit(readTrend.getTuesday(), chineseWeekdays[1]));
                trendItems.add(new LineUnit(readTrend.getWednesday(), chineseWeekdays[2]));
                trendItems.add(new LineUnit(readTrend.getThursday(), chineseWeekdays[3]));
                trendItems.add(new LineUnit(readTrend.getFriday(), chineseWeekdays[4]));
                trendItems.add(new LineUnit(readTrend.getSaturday(), chineseWeekdays[5]));
                trendItems.add(new LineUnit(readTrend.getSunday(), chineseWeekdays[6]));
            }
        }
        this.readingRecordDetail = readingRecordDetail;
        notifyDataSetChanged();
    }

    /**
     * Replaces the totals shown in the header and in the share dialog, then rebinds every row.
     */
    public void setReadStatistics(ReadStatistics.ContentBean readStatistics) {
        this.readStatistics = readStatistics;
        notifyDataSetChanged();
    }
}
