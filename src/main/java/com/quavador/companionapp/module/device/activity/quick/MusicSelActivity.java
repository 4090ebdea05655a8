/*
 * Shows a fixed list of music categories, marks the one passed in the "param" extra, and returns
 * the tapped category to the caller. The extra is read before initView so the adapter can mark it.
 * A tap puts the item back under "param" with result code 1 and finishes. Back closes the screen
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

public class MusicSelActivity extends BaseTitleActivity {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private QuickSelAdapter adapter;
    private String selected;

    /**
     * This array is public and static, so other classes can read it and share the same instance. A
     * change here affects them too.
     */
    public static String[] items = {"影视金曲", "舒缓音乐", "动感歌曲", "轻音乐", "睡前音乐", "钢琴曲", "摇滚歌曲",
            "华语歌曲", "粤语歌曲", "欧美歌曲", "说唱歌曲", "电子音乐", "九十年代歌曲", "八十年代歌曲", "新歌榜", "热歌榜"};

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the activity handles the list itself.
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
        // The value from the intent may be null if the caller sent no "param".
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
        return R.layout.activity_music_sel;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Finishing without setResult leaves the caller with the default canceled result.
        finish();
    }
}
