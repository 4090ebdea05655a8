/*
 * Shows the details of one item: an image, title and introduction from a MeowBean passed as the
 * "WEB_VIEW_URL" extra, plus its detail text in a WebView. onCreate colors the title bar with the
 * theme color and then fills the views in initViews. When the detail is null or the string "null",
 * the WebView loads a fixed page instead; otherwise the detail is wrapped in an HTML document and
 * loaded as inline data.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.tvui.MeowBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.ImageTransform;

@Route(path = "/home/Activity/tv/MeowDateActivity")
public class MeowDateActivity extends BaseActivity {
    @BindView(R2.id.home_activity_meow_date)
    CommonTitle homeActivityMeowDate;
    @BindView(R2.id.iv_meow_date)
    ImageView ivMeowDate;
    @BindView(R2.id.tv_meow_date_title)
    TextView tvTitle;
    @BindView(R2.id.tv_meow_date_introduction)
    TextView tvIntroduction;
    @BindView(R2.id.view_meow_date_image)
    View viewImage;
    @BindView(R2.id.web_view_meow)
    WebView webViewMeow;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_meow_date;
    }

    /**
     * No presenter; the screen works only from the intent extra.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivityMeowDate.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        initViews();
    }

    private void initViews(){
        // The image shows a placeholder while loading and on error, is cropped to a circle and is
        // cached on disk in all forms.
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load2)
                .error(R.drawable.img_load2)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mRequestOptions = mRequestOptions.transform(new ImageTransform(this, 0));

        MeowBean meowBean =getIntent().getParcelableExtra("WEB_VIEW_URL");

        if (meowBean != null) {
            Glide.with(this).load(meowBean.getImg()).apply(mRequestOptions).into(ivMeowDate);
            tvTitle.setText(meowBean.getTitle());
            tvIntroduction.setText(meowBean.getIntroduction());
            // Alpha ranges 0 to 255, so 160 makes the overlay about 63 percent opaque; the view
            // must have a background drawable.
            viewImage.getBackground().setAlpha(160);
        }

        String h5Url = meowBean != null ? meowBean.getDetail() : null;

        // Renders WebView text at 50 percent of its normal size.
        webViewMeow.getSettings().setTextZoom(50);

        if (h5Url != null && !"null".equals(h5Url)){
        }else {
            h5Url = "http://www.company.example/";
            Log.v(MeowDateActivity.class.getSimpleName(), "h5Url = " + h5Url);
            webViewMeow.loadUrl(h5Url);
            return;
        }

        Log.v(MeowDateActivity.class.getSimpleName(), "h5Url = " + h5Url);

        // The detail is treated as HTML body content and drawn in grey at 24px with a 30px line
        // height.
        h5Url = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><body " +
                "style=\"color: '#706E6E'; font-size: 24px; line-height: 30px;\">" + h5Url + "</body></head></html>";

        // Loads the built markup directly as UTF-8 text/html rather than fetching a URL.
        webViewMeow.loadDataWithBaseURL(null, h5Url, "text/html", "utf-8", null);

    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
