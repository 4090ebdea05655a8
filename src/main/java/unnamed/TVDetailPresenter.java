/*
 * Supplies a TV detail view with a fixed tab list, a poster bitmap, a coloured score line and an
 * episode play command. Images load through Glide into a callback target. The score text is a
 * string resource formatted with the first positive score and coloured from a given offset. The
 * play command serialises a TVPlayBean to JSON and sends it over RemoteClient only while the
 * client is open, and shows a toast otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.tvui.TVBatchDataBean;
import com.quavador.dca.entity.tvui.TVPlayBean;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class TVDetailPresenter extends BasePresenterImpl<TvScoreContract.TvScoreView> implements TvScoreContract.TvScorePresenter {

    public TVDetailPresenter(TvScoreContract.TvScoreView view) {
        super(view);
    }

    @Override
    public void getData() {
        // The view always gets the same four labels, "1" to "4".
        List<String> nums = new ArrayList<>();
        nums.add("1");
        nums.add("2");
        nums.add("3");
        nums.add("4");

        if (null != view) {
            view.setData(nums);
        }
    }

    @Override
    public void getImageBitmap(String imageUrl) {
        Log.d("TVDetailPresenter", "getImageBitmap imageUrl : " + imageUrl);
        // TextUtils.isEmpty also covers null, so a missing URL loads the img_load2 drawable
        // instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The bitmap is delivered through onResourceReady; if the load fails, nothing is sent
            // to the view.
            Glide.with(AppContext.get().getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (null != view) {
                                view.setBitmap(resource);
                            }
                        }
                    });
        } else {
            Glide.with(AppContext.get().getContext())
                    .asBitmap()
                    .load(R.drawable.img_load2)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (null != view) {
                                view.setBitmap(resource);
                            }
                        }
                    });
        }

    }

    @Override
    public void getScore(TVBatchDataBean dataBean) {
        TVBatchDataBean.ScoresBean scores = dataBean.getScores();

        // The int casts only choose the branch, while the displayed text uses the uncast values.
        // If scores carry fractions, one below 1 truncates to 0 and counts as absent.
        int iqiyiScore = (int) scores.getIqiyi_score();
        int douBanScore = (int) scores.getDouban_score();
        Log.d("TVDetailPresenter", "getScore iqiyi_score : " + iqiyiScore + " ,douban_score = " + douBanScore);
        // The iqiyi score wins whenever it is positive, and douban is used only otherwise. With
        // neither, the no-score string is shown whole in white.
        if (iqiyiScore > 0) {
            String scoreIqy = AppContext.get().getContext().getString(R.string.home_tv_play_tab_score);
            // Colouring starts at offset 4 here and at offset 6 for douban, so the formatted
            // string must be at least that long or setSpan throws.
            showScore(4, scoreIqy, scores.getIqiyi_score() + "", "#FEB800");
        } else if (douBanScore > 0) {
            String scoreDouBan = AppContext.get().getContext().getString(R.string.home_tv_play_tab_douban_score);
            showScore(6, scoreDouBan, scores.getDouban_score() + "", "#FEB800");
        } else {
            String scoreNull = AppContext.get().getContext().getString(R.string.home_tv_play_tab_score_null);
            showScore(0, scoreNull, "", "#FFFFFF");
        }
    }

    /**
     * 设置字体颜色
     *
     * @param start     开始位置
     * @param str       总文字信息
     * @param scoreVal  分数信息
     * @param colorText 颜色/#FFFFFF
     */
    private void showScore(int start, String str, String scoreVal, String colorText) {
        // Formatting is skipped for an empty score, so the no-score resource is used exactly as
        // stored.
        if (!TextUtils.isEmpty(scoreVal)) {
            str = String.format(str, scoreVal);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ForegroundColorSpan colorOne = new ForegroundColorSpan(Color.parseColor(colorText));
        // The span runs from start to the end: with start 4 and a formatted length of 9,
        // characters 4 to 8 are coloured.
        ssb.setSpan(colorOne, start, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (null != view) view.setScore(ssb);
    }

    /**
     * 播放指定的剧集
     */
    @Override
    public void getTVPlay(int index, TVBatchDataBean dataBean) {

        if (RemoteClient.getInstance().clientIsOpen()) {
            TVBatchDataBean.IqiyiMediaBean iqiyiMediaBean = dataBean.getIqiyi_media();
            List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo = iqiyiMediaBean.getEpInfo();

            TVPlayBean tvPlayBean = new TVPlayBean();
            tvPlayBean.setAlbumId(iqiyiMediaBean.getAlbumId());

            // With episodes present, index must be a valid position in epInfo and that episode's
            // fields are used. Without episodes, the album-level fields are sent with episode
            // order 0.
            if (null != epInfo && epInfo.size() > 0) {
                TVBatchDataBean.IqiyiMediaBean.EpInfoBean epInfoBean = epInfo.get(index);
                tvPlayBean.setIsVip(epInfoBean.getEpIsVip());
                tvPlayBean.setEpOrder(epInfoBean.getEpOrder());
                tvPlayBean.setPicUrl(epInfoBean.getEpPicUrl());
                tvPlayBean.setVideoId(epInfoBean.getVideoId());
                tvPlayBean.setType(epInfoBean.getType());
            } else {
                tvPlayBean.setIsVip(iqiyiMediaBean.getIsVip());
                tvPlayBean.setEpOrder(0);
                tvPlayBean.setPicUrl(iqiyiMediaBean.getPicUrl());
                tvPlayBean.setVideoId(iqiyiMediaBean.getVideoId());
                tvPlayBean.setType(iqiyiMediaBean.getType());
            }

            String strTvPlayBean = JSON.toJSONString(tvPlayBean);
            Log.d("TVDetailPresenter", "getTVPlay strTvPlayBean : " + strTvPlayBean);
            byte[] type = ProtocolType.code;
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = strTvPlayBean.getBytes();
            // The JSON bytes are wrapped with ProtocolType.code and sent with the one-argument
            // sendByte.
            byte[] cmd = SocketProtocol.getInstance().protocolCode(type, data);

            RemoteClient.getInstance().sendByte(cmd);
        } else {
            ToastUtils.show(AppContext.get().getContext(), AppContext.get().getContext().getString(R.string.home_tv_unconnected));
        }

    }

}
