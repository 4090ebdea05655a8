/*
 * Renders a list of dialogue messages in a RecyclerView and picks a row layout from each message's
 * type code: 1 is user input with the current user's avatar, 0 is plain output, 6 is a weather
 * card, 5 is a paged music list, 7 is a pay card, and any other code falls back to the output
 * layout with a fixed text. getItemViewType returns the message's type, so onCreateViewHolder and
 * onBindViewHolder switch on the same value, and each cast in the bind helpers matches the holder
 * that was created. The weather, music and pay layouts are filled by private helpers. The list and
 * pay helpers also mark their holder non-recyclable.
 */
package com.quavador.companionapp.module.device.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.MessageBean;
import com.quavador.companionapp.module.device.entity.MusicBean;
import com.quavador.companionapp.module.device.entity.NewWeatherBean;
import com.quavador.companionapp.module.device.entity.WeatherBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.GlobalInfo;
import unnamed.CircleCropTransform;
import unnamed.DisplayUtils;

public class DialogueRecordsAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Read by position in getItemCount, getItemViewType and onBindViewHolder. The adapter reads
     * the caller's list directly and does not keep a copy of it.
     */
    List<MessageBean> messages;

    public DialogueRecordsAdapter(List<MessageBean> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                View viewInput = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_input, parent, false);
                holder = new InputHolder(viewInput);
                break;

            case 0:
                View viewFeedback = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_output, parent, false);
                holder = new OutputHolder(viewFeedback);
                break;

            case 6:
                View viewWeather = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_weather_today, parent, false);
                holder = new WeatherHolder(viewWeather);
                break;

            case 5:
                View viewMusic = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list, parent, false);
                holder = new ListHolder(viewMusic);
                break;

            case 7:
                View viewPay = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_pay, parent, false);
                holder = new PayHolder(viewPay);
                break;

            // Any other type code, such as 2, gets the output layout. The default branch of
            // onBindViewHolder relies on this, because it casts the holder to OutputHolder.
            default:
                View viewFeedback2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_output, parent, false);
                holder = new OutputHolder(viewFeedback2);

        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MessageBean messageBean = messages.get(position);
        // Switches on the same type value that getItemViewType returned for this position, so each
        // cast below matches the holder type that onCreateViewHolder built.
        switch (messageBean.getType()) {
            case 1:
                InputHolder inputHolder = (InputHolder) holder;
                inputHolder.content.setText(messageBean.getText());
                // A load starts only when the current user's head value is non-empty. Otherwise no
                // load is started and the ImageView is left as it is.
                if (!TextUtils.isEmpty(GlobalInfo.getCurrentUserInfo().getHead())) {

                    // If the load fails, the logo drawable is shown. The loaded image is passed
                    // through CircleCropTransform before display.
                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.logo).fitCenter()
                            .transform(new CircleCropTransform(context));
                    Glide.with(context).load(GlobalInfo.getCurrentUserInfo().getHead()).apply(requestOptions)
                            .into(inputHolder.avatar);
                }
                break;

            case 0:
                OutputHolder feedbackHolder = (OutputHolder) holder;
                feedbackHolder.content.setText(messageBean.getText());
                break;

            case 6:
                bindWeatherHolder(messageBean, holder, "weather");
                break;

            case 5:
                bindListHolder(messageBean, holder);
                break;

            case 7:
                bindPayHolder(messageBean, holder);
                break;

            // Unknown types receive a fixed message, and this branch sets no other view.
            default:
                OutputHolder feedback = (OutputHolder) holder;
                feedback.content.setText("\u6682\u4e0d\u652f\u6301\u6b64\u7c7b\u578b\u63a7\u4ef6\u5c55\u793a");
        }
    }

    /**
     * 支付信息
     */
    private void bindPayHolder(MessageBean messageBean, RecyclerView.ViewHolder holder) {
        PayHolder payHolder = (PayHolder) holder;
        List<MusicBean> musicBeans = messageBean.getMusicBean();
        if (musicBeans != null && musicBeans.size() > 0
                && musicBeans.get(0).getGoods() != null && musicBeans.get(0).getGoods().size() > 0) {
            payHolder.album.setText(musicBeans.get(0).getGoods().get(0).getDisplayName());
            payHolder.descriptionView.setText(musicBeans.get(0).getGoods().get(0).getDescription());
            // On click, the whole first MusicBean is serialized with Gson and sent as the
            // "payInfo" string extra to the router path. The lambda captures the list, so it reads
            // musicBeans.get(0) at click time.
            payHolder.payButton.setOnClickListener(view -> {
                //跳转商品支付页面
                ARouter.getInstance().build("/device/activity/pay/OrderConfirmActivity").withString("payInfo", new Gson().toJson(musicBeans.get(0))).navigation();
            });
            // Concatenating with an empty string turns the price into text before it is passed to
            // setText.
            payHolder.albumPrice.setText(musicBeans.get(0).getGoods().get(0).getPrice() + "");
            // The album image loads only for a non-empty URL. Otherwise albumImage keeps its
            // layout default.
            if (!TextUtils.isEmpty(musicBeans.get(0).getImageUrl())) {
                Glide.with(context).load(musicBeans.get(0).getImageUrl()).into(payHolder.albumImage);
            }
        }

        // Stops RecyclerView from reusing this row's view for another position, so the listener
        // and text set above stay tied to this message.
        payHolder.setIsRecyclable(false);
    }

    /**
     * 天气控件
     */
    private void bindWeatherHolder(MessageBean messageBean, RecyclerView.ViewHolder holder, String serviceName) {
        WeatherHolder weatherHolder = (WeatherHolder) holder;
        WeatherBean weatherBean = messageBean.getWeatherBean();
        NewWeatherBean newWeatherBean = messageBean.getNewWeatherBean();
        // Restores the layout params saved at construction, because the hidden-card branch below
        // replaces them with a zero-size pair.
        weatherHolder.cardView.setLayoutParams(weatherHolder.cardParams);
        weatherHolder.cardView.setVisibility(View.VISIBLE);
        weatherHolder.linearLayout.setVisibility(View.VISIBLE);
        weatherHolder.linearLayoutDivider.setVisibility(View.VISIBLE);
        if (weatherBean != null) {
            if (weatherBean.getForecastChoose() != null) {
                // Today's values come from the first forecastChoose entry, so that list must be
                // non-empty whenever it is non-null.
                WeatherBean.ForecastChooseBean infoBean = weatherBean.getForecastChoose().get(0);
                weatherHolder.location.setText(weatherBean.getCityName());
                weatherHolder.todayTianqi.setText(infoBean.getConditionDay());
                weatherHolder.todayFeng.setText(infoBean.getWindDirDay() + "\uff0c" + infoBean.getWindLevelDay() + "\u7ea7");
                // Displays the night temperature, a tilde, the day temperature, and then a unit
                // sign.
                weatherHolder.todayWendu.setText(infoBean.getTempNight() + "~" + infoBean.getTempDay() + "\u2103");
                weatherHolder.todayIcon.setImageResource(getWeatherIconRes(infoBean.getConditionDay()));
                // Both this branch and the new-source branches require a non-null AQI object.
                weatherHolder.todayAir.setText("PM2.5 " + weatherBean.getAqi().getPm25() + "  \u7a7a\u6c14\u8d28\u91cf"
                        + weatherBean.getAqi().getAQL());

                // Forecast entries 1 through n-1 fill slots 0 through n-2. For example, 6 entries
                // fill all five slots, while 4 entries fill slots 0 to 2 and leave slots 3 and 4
                // unchanged from before. There are five slots, so forecast must hold at most six
                // entries.
                for (int i = 0; i < weatherBean.getForecast().size() - 1; i++) {
                    WeatherBean.ForecastBean bean = weatherBean.getForecast().get(i + 1);
                    int iconRes = getWeatherIconRes(bean.getConditionDay());
                    // substring(5) drops the first five characters of the date. A value shorter
                    // than five characters throws here.
                    weatherHolder.dateViews[i].setText(bean.getPredictDate().substring(5));
                    weatherHolder.iconViews[i].setImageResource(iconRes);
                    weatherHolder.tempViews[i].setText(bean.getTempNight() + "~" + bean.getTempDay() + "\u2103");
                }
            } else if (weatherBean.getConditionBean() != null) {
                WeatherBean.ConditionBean infoBean = weatherBean.getConditionBean();
                weatherHolder.location.setText(weatherBean.getCityName());
                weatherHolder.todayTianqi.setText(infoBean.getCondition());
                weatherHolder.todayFeng.setText(infoBean.getWindDir() + "\uff0c" + infoBean.getWindLevel() + "\u7ea7");
                weatherHolder.todayWendu.setText(infoBean.getTemp() + "\u2103");
                weatherHolder.todayIcon.setImageResource(getWeatherIconRes(infoBean.getCondition()));
                weatherHolder.todayAir.setText("");
                weatherHolder.linearLayout.setVisibility(View.GONE);
                weatherHolder.linearLayoutDivider.setVisibility(View.GONE);
            } else {
                // Zero-size params together with GONE leave no space for the card. The next bind
                // restores the saved params at the top of this method.
                weatherHolder.cardView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                weatherHolder.cardView.setVisibility(View.GONE);
            }
        } else if (newWeatherBean != null && newWeatherBean.getWebhookResp() != null && newWeatherBean.getWebhookResp().getExtra() != null) {
            NewWeatherBean.WebhookRespBean.ExtraBeanX infosBean = newWeatherBean.getWebhookResp().getExtra();
            if (newWeatherBean.getWebhookResp().getExtra().getFuture() != null) {
                // Today comes from the first future entry. Its wind and temperature strings are
                // shown as given, with nothing added.
                NewWeatherBean.WebhookRespBean.ExtraBeanX.FutureBean infoBean = newWeatherBean.getWebhookResp().getExtra().getFuture().get(0);
                weatherHolder.location.setText(newWeatherBean.getCityName());
                weatherHolder.todayTianqi.setText(infoBean.getWeather());
                weatherHolder.todayFeng.setText(infoBean.getWind());
                weatherHolder.todayWendu.setText(infoBean.getTemperature());
                weatherHolder.todayIcon.setImageResource(getWeatherIconRes(infoBean.getWeather()));
                weatherHolder.todayAir.setText("PM2.5 " + infosBean.getIndex().getAqi().getPm25() + "  \u7a7a\u6c14\u8d28\u91cf"
                        + infosBean.getIndex().getAqi().getAQL());

                // Follows the same slot rule as the first source: future entries 1 through n-1
                // fill slots 0 through n-2, so at most six entries fit.
                for (int i = 0; i < infosBean.getFuture().size() - 1; i++) {
                    NewWeatherBean.WebhookRespBean.ExtraBeanX.FutureBean bean = infosBean.getFuture().get(i + 1);
                    int iconRes = getWeatherIconRes(bean.getWeather());
                    weatherHolder.dateViews[i].setText(bean.getDate().substring(5));
                    weatherHolder.iconViews[i].setImageResource(iconRes);
                    weatherHolder.tempViews[i].setText(bean.getTemperature());
                }
            } else if (infosBean.getForecast() != null && infosBean.getForecast().size() > 0) {
                NewWeatherBean.WebhookRespBean.ExtraBeanX.ForecastBean infoBean = infosBean.getForecast().get(0);

                weatherHolder.location.setText(newWeatherBean.getCityName());
                weatherHolder.todayTianqi.setText(infoBean.getWeather());
                weatherHolder.todayFeng.setText(infoBean.getWind() + "\uff0c" + infoBean.getWindLevel() + "\u7ea7");
                weatherHolder.todayWendu.setText(infoBean.getTemperature());
                weatherHolder.todayIcon.setImageResource(getWeatherIconRes(infoBean.getWeather()));
                weatherHolder.todayAir.setText("PM2.5 " + infosBean.getIndex().getAqi().getPm25() + "  \u7a7a\u6c14\u8d28\u91cf"
                        + infosBean.getIndex().getAqi().getAQL());
                weatherHolder.linearLayout.setVisibility(View.GONE);
                weatherHolder.linearLayoutDivider.setVisibility(View.GONE);
            } else {
                weatherHolder.cardView.setVisibility(View.GONE);
            }
        } else {
            // Reached when neither source supplies usable data. An error is logged and the card is
            // hidden.
            Log.e("DialogueRecordsAdapter", "\u4e0d\u652f\u6301\u6b64\u5929\u6c14\u6280\u80fd");
            weatherHolder.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * 音乐列表
     */
    private void bindListHolder(MessageBean messageBean, RecyclerView.ViewHolder holder) {
        ListHolder listHolder = (ListHolder) holder;
        if (messageBean.getMusicBean() != null) {
            // The default height of 350dp applies to every branch except the one for one to four
            // items.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , DisplayUtils.dip2px(350));
            PagerGridLayoutManager layoutManager = null;
            // 每页 4 条，指示器数量与页数一致
            if (messageBean.getMusicBean().size() > 0 && messageBean.getMusicBean().size() <= 4) {
                for (int j = 0; j < 1; j++) {
                    listHolder.indicators[j].setVisibility(View.VISIBLE);
                }
                for (int j = 1; j < 5; j++) {
                    listHolder.indicators[j].setVisibility(View.GONE);
                }
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , DisplayUtils.dip2px(messageBean.getMusicBean().size() * 70));
                layoutManager = new PagerGridLayoutManager(messageBean.getMusicBean().size(), 1
                        , 1);
            } else if (messageBean.getMusicBean().size() > 4 && messageBean.getMusicBean().size() <= 8) {
                for (int j = 0; j < 2; j++) {
                    listHolder.indicators[j].setVisibility(View.VISIBLE);
                }
                for (int j = 2; j < 5; j++) {
                    listHolder.indicators[j].setVisibility(View.GONE);
                }
                layoutManager = new PagerGridLayoutManager(4, 1
                        , 1);
            } else if (messageBean.getMusicBean().size() > 8 && messageBean.getMusicBean().size() <= 12) {
                for (int j = 0; j < 3; j++) {
                    listHolder.indicators[j].setVisibility(View.VISIBLE);
                }
                for (int j = 3; j < 5; j++) {
                    listHolder.indicators[j].setVisibility(View.GONE);
                }
                layoutManager = new PagerGridLayoutManager(4, 1
                        , 1);
            } else if (messageBean.getMusicBean().size() > 12 && messageBean.getMusicBean().size() <= 16) {
                for (int j = 0; j < 4; j++) {
                    listHolder.indicators[j].setVisibility(View.VISIBLE);
                }
                for (int j = 4; j < 5; j++) {
                    listHolder.indicators[j].setVisibility(View.GONE);
                }
                layoutManager = new PagerGridLayoutManager(4, 1
                        , 1);
            } else {
                for (int j = 0; j < 5; j++) {
                    listHolder.indicators[j].setVisibility(View.VISIBLE);
                }
                layoutManager = new PagerGridLayoutManager(4, 1
                        , 1);
            }
            listHolder.recyclerView.setLayoutParams(params);
            listHolder.recyclerView.setLayoutManager(layoutManager);
            // The listener highlights the indicator whose index equals the selected page and
            // resets the rest. A page index of 5 or more leaves all five indicators normal.
            layoutManager.setPageListener((new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {
                    Log.d("DialogueRecordsAdapter", "onPageSizeChanged: " + pageSize);
                }

                @Override
                public void onPageSelect(int pageIndex) {
                    Log.d("DialogueRecordsAdapter", "onPageSelect: " + pageIndex);

                    for (int i = 0; i < listHolder.indicators.length; i++) {
                        if (i == pageIndex) {
                            listHolder.indicators[i].setImageResource(R.drawable.indicator_selected);
                        } else {
                            listHolder.indicators[i].setImageResource(R.drawable.indicator_normal);
                        }
                    }

                }
            }));

            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            pageSnapHelper.attachToRecyclerView(listHolder.recyclerView);
            // A new inner adapter is created over the message's music list on every bind. It reads
            // the same list object and does not copy it.
            ListHolder.ListItemAdapter listItemAdapter = new ListHolder.ListItemAdapter(messageBean.getMusicBean(), context);
            listHolder.recyclerView.setAdapter(listItemAdapter);
        }

        // The holder is made non-recyclable even when the music list is null and nothing above
        // ran.
        listHolder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getType();
    }


    /**
     * 根据天气描述选择图标
     */
    private int getWeatherIconRes(String weather) {
        int res = R.drawable.weather_qing;
        switch (weather) {
            case "\u6674":
                res = R.drawable.weather_qing;
                break;
            case "\u591a\u4e91":
            case "\u9634":
                res = R.drawable.weather_duoyun;
                break;
            case "\u5c0f\u96e8":
                res = R.drawable.weather_xiaoyu;
                break;
            case "\u4e2d\u96e8":
                res = R.drawable.weather_zhongyu;
                break;
            case "\u5927\u96e8":
            case "\u66b4\u96e8":
                res = R.drawable.weather_dayu;
                break;
            case "\u5c0f\u96ea":
            case "\u4e2d\u96ea":
            case "\u5927\u96ea":
            case "\u66b4\u96ea":
                res = R.drawable.weather_yujiaxue;
                break;
            case "\u96f7\u9635\u96e8":
                res = R.drawable.weather_leizhenyu;
                break;
            case "\u96fe\u973e":
            case "\u96fe":
                res = R.drawable.weather_wumai;
                break;
        }
        // This list repeats the switch cases exactly. A case added to the switch without being
        // added here would have its icon overwritten by the fallback below.
        if (!("\u6674".equals(weather) || "\u591a\u4e91".equals(weather) || "\u9634".equals(weather) || "\u5c0f\u96e8".equals(weather)
                || "\u4e2d\u96e8".equals(weather) || "\u5927\u96e8".equals(weather) || "\u66b4\u96e8".equals(weather) || "\u5c0f\u96ea".equals(weather)
                || "\u4e2d\u96ea".equals(weather) || "\u5927\u96ea".equals(weather) || "\u66b4\u96ea".equals(weather) || "\u96f7\u9635\u96e8".equals(weather)
                || "\u96fe\u973e".equals(weather)
                || "\u96fe".equals(weather))) {
            if (weather.contains("\u96e8")) {
                res = R.drawable.weather_xiaoyu;
            } else if (weather.contains("\u4e91")) {
                res = R.drawable.weather_qing2duoyun;
            } else {
                res = R.drawable.weather_qing;
            }
        }
        return res;
    }


    /**
     * 天气气泡
     */
    static class WeatherHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.today)
        TextView todayTianqi;
        @BindView(R.id.today_wendu)
        TextView todayWendu;
        @BindView(R.id.today_feng)
        TextView todayFeng;
        @BindView(R.id.today_icon)
        ImageView todayIcon;

        @BindView(R.id.date1)
        TextView date1;
        @BindView(R.id.date2)
        TextView date2;
        @BindView(R.id.date3)
        TextView date3;
        @BindView(R.id.date4)
        TextView date4;
        @BindView(R.id.date5)
        TextView date5;
        @BindView(R.id.icon1)
        ImageView icon1;
        @BindView(R.id.icon2)
        ImageView icon2;
        @BindView(R.id.icon3)
        ImageView icon3;
        @BindView(R.id.icon4)
        ImageView icon4;
        @BindView(R.id.icon5)
        ImageView icon5;
        @BindView(R.id.temp1)
        TextView temp1;
        @BindView(R.id.temp2)
        TextView temp2;
        @BindView(R.id.temp3)
        TextView temp3;
        @BindView(R.id.temp4)
        TextView temp4;
        @BindView(R.id.temp5)
        TextView temp5;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.today_air)
        TextView todayAir;
        @BindView(R.id.weather_array)
        LinearLayout linearLayout;
        @BindView(R.id.weather_array_divider)
        LinearLayout linearLayoutDivider;
        @BindView(R.id.weather)
        CardView cardView;

        /**
         * The card's layout params as inflated. bindWeatherHolder reapplies them after a bind has
         * replaced them with zero size.
         */
        ViewGroup.LayoutParams cardParams;
        TextView[] dateViews;
        ImageView[] iconViews;
        TextView[] tempViews;

        public WeatherHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must run after ButterKnife.bind, which is what assigns cardView and the numbered
            // views copied below.
            cardParams = cardView.getLayoutParams();
            dateViews = new TextView[5];
            dateViews[0] = date1;
            dateViews[1] = date2;
            dateViews[2] = date3;
            dateViews[3] = date4;
            dateViews[4] = date5;

            iconViews = new ImageView[5];
            iconViews[0] = icon1;
            iconViews[1] = icon2;
            iconViews[2] = icon3;
            iconViews[3] = icon4;
            iconViews[4] = icon5;

            tempViews = new TextView[5];
            tempViews[0] = temp1;
            tempViews[1] = temp2;
            tempViews[2] = temp3;
            tempViews[3] = temp4;
            tempViews[4] = temp5;
        }
    }

    /**
     * Holds the paged music RecyclerView and five page indicators. The indicators are copied into
     * an array so that a page index selects its indicator.
     */
    static class ListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list)
        RecyclerView recyclerView;

        @BindView(R.id.indicator1)
        ImageView indicator1;

        @BindView(R.id.indicator2)
        ImageView indicator2;

        @BindView(R.id.indicator3)
        ImageView indicator3;

        @BindView(R.id.indicator4)
        ImageView indicator4;

        @BindView(R.id.indicator5)
        ImageView indicator5;

        ImageView[] indicators;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            indicators = new ImageView[5];
            indicators[0] = indicator1;
            indicators[1] = indicator2;
            indicators[2] = indicator3;
            indicators[3] = indicator4;
            indicators[4] = indicator5;

        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_index)
            TextView index;

            @BindView(R.id.item_image)
            ImageView imageView;

            @BindView(R.id.item_title)
            TextView title;

            @BindView(R.id.item_subtitle)
            TextView subTitle;

            @BindView(R.id.divider_item)
            LinearLayout divider;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Inner adapter for the music list. Each row shows a 1-based index, an image, a title and
         * a subtitle.
         */
        static class ListItemAdapter extends RecyclerView.Adapter<ItemHolder> {
            List<MusicBean> musicBeans;
            Context context;

            public ListItemAdapter(List<MusicBean> musicBeans, Context context) {
                this.musicBeans = musicBeans;
                this.context = context;
            }

            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list_item, parent, false);
                ItemHolder holder = new ItemHolder(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                // The divider is hidden after positions 3, 7, 11, 15 and 19, which is the last row
                // of each page of four. From position 23 on, the divider shows again.
                if (position != 3 && position != 7 && position != 11 && position != 15 && position != 19) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                // Positions below 10 get a leading space. Position 0 shows a space followed by 1,
                // and position 10 shows 11 with no space.
                if (position < 10) {
                    holder.index.setText(" " + (position + 1));
                } else {
                    holder.index.setText("" + (position + 1));
                }
                // The visibility is set only on this branch. The default drawable branch leaves
                // the visibility as it was.
                if (!TextUtils.isEmpty(musicBeans.get(position).getImageUrl())) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(musicBeans.get(position).getImageUrl()).into(holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.img_default);
                }
                holder.title.setText(musicBeans.get(position).getTitle());
                // The subtitle falls back from subTitle to album, and then to a fixed text when
                // both are empty.
                if (!TextUtils.isEmpty(musicBeans.get(position).getSubTitle())) {
                    holder.subTitle.setText(musicBeans.get(position).getSubTitle());
                } else if (!TextUtils.isEmpty(musicBeans.get(position).getAlbum())) {
                    holder.subTitle.setText(musicBeans.get(position).getAlbum());
                } else {
                    holder.subTitle.setText("\u672a\u77e5");
                }
            }

            @Override
            public int getItemCount() {
                return musicBeans.size();
            }
        }
    }


    /**
     * 支付控件
     */
    static class PayHolder extends RecyclerView.ViewHolder {
        ExpandableTextView descriptionView;

        @BindView(R.id.pay_button)
        TextView payButton;

        @BindView(R.id.image)
        ImageButton showMore;

        @BindView(R.id.album)
        TextView album;

        @BindView(R.id.album_price)
        TextView albumPrice;

        @BindView(R.id.album_image)
        ImageView albumImage;

        public PayHolder(View itemView) {
            super(itemView);
            // Found before ButterKnife.bind runs, so it does not depend on the generated binding.
            descriptionView = itemView.findViewById(R.id.albumDesc);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its content and avatar fields are filled by DialogueRecordsAdapter$InputHolder_ViewBinding
     * when ButterKnife.bind runs, and are cleared again on unbind.
     */
    static class InputHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        protected TextView content;
        @BindView(R.id.avatar)
        protected ImageView avatar;

        public InputHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for type 0 and for every unknown type code, so the default branch in onBindViewHolder
     * can always cast to it.
     */
    static class OutputHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        protected TextView content;

        public OutputHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
