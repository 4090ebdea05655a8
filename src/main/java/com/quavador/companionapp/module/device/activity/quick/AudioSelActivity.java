/*
 * Shows a fixed list of story and children's song categories, marks the one passed in the
 * launching intent's "param" extra, and sends the tapped category back to the caller. onCreate
 * reads the extra before initView so the adapter can mark it. A tap returns the item under the
 * same "param" key with result code 1 and closes the screen.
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

public class AudioSelActivity extends BaseTitleActivity {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private QuickSelAdapter adapter;
    private String selected;

    /**
     * Category labels given to the adapter in this order; the returned value is always one of
     * these entries.
     */
    private String[] items = {"故事", "童话故事", "历史故事", "名人故事", "英文故事", "成语故事", "寓言故事", "神话故事",
            "晚安故事", "儿歌", "英文儿歌", "热门儿歌", "睡前儿歌", "经典儿歌"};

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, so all logic stays in this activity.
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
        // A null or unmatched selection from the intent is still passed through.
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
        return R.layout.activity_audio_sel;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Closing here skips setResult, so the caller gets the default canceled result and no
        // "param" extra.
        finish();
    }
}
