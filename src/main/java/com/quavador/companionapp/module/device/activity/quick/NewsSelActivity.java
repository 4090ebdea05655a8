/*
 * Shows a fixed list of news categories, marks the one passed in the "param" extra, and returns
 * the tapped category to the caller. onCreate reads the extra first so initView can hand it to the
 * adapter. A tap answers with result code 1 and the item under "param", then closes. Back closes
 * without setting a result.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.QuickSelAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseTitleActivity;

import unnamed.BasePresenter;

public class NewsSelActivity extends BaseTitleActivity {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private QuickSelAdapter adapter;
    private String selected;

    /**
     * Labels listed in display order; a returned value is always one of these.
     */
    private String[] items = {"新闻", "财经新闻", "娱乐新闻", "热点新闻", "社会新闻", "国际新闻", "国内新闻", "体育新闻",
            "科技新闻", "军事新闻", "人文新闻", "旅游资讯"};

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected = getIntent().getStringExtra("param");
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuickSelAdapter(items);
        recyclerView.setAdapter(adapter);
        // A missing extra passes null as the selection.
        adapter.setSelectedItem(selected);
        adapter.setListener(item -> {
            Intent intent = new Intent();
            intent.putExtra("param", item);
            setResult(1, intent);
            finish();
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_news_sel;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // No setResult call, so the caller sees the default canceled result.
        finish();
    }
}
