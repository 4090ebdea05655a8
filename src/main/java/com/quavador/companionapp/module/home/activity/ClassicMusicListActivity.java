/*
 * Lists music categories from a JSON asset in a vertical RecyclerView. onCreate reads the play
 * bean extra and sets up the views, which also asks the presenter for the title; the presenter
 * answers through setTitleName. It then shows progress, reads the whole asset into a string and
 * passes it to the presenter. The presenter answers through setData, which hides the progress and
 * fills the adapter only when the list is non-empty.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.MusicClassicListAdapter;
import com.quavador.companionapp.module.home.entity.ClassifyCategory;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import unnamed.CategoryContract;
import unnamed.ClassicMusicListPresenter;
import unnamed.GlobalInfo;
import unnamed.ScreenUtils;

@Route(path = "/home/Activity/ClassicMusicListActivity")
public class ClassicMusicListActivity extends BaseActivity<CategoryContract.CategoryPresenter> implements CategoryContract.CategoryView {

    CommonTitle title;
    RecyclerView recyclerView;

    private String tag = ClassicMusicListActivity.class.getSimpleName();

    private MusicClassicListAdapter adapter;

    QPlayBean playBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playBean = (QPlayBean) getIntent().getSerializableExtra("parameters");
        initViews();
        ScreenUtils.showProgress(this);

        // The asset is read on the UI thread during onCreate. A read failure yields an empty
        // string, which is still passed to the presenter.
        String json = getFromAssets("QQMusicCategory.json");
        presenter.getData(json);
    }

    private void initViews() {

        title = findViewById(R.id.activity_musicclassic_all_title);
        title.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        recyclerView = findViewById(R.id.activity_musicclassic_all_recyclerview);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicClassicListAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        title.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // the presenter answers through setTitleName
        presenter.getTitleName();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_musicclassiclist;
    }

    @Override
    public ClassicMusicListPresenter initPresenter() {
        // The presenter gets the launching intent as well as this view.
        return new ClassicMusicListPresenter(this, getIntent());
    }

    /**
     * 解析本地json文件
     *
     * @param fileName json
     * @return string
     */
    public String getFromAssets(String fileName) {
        // readLine strips line terminators, and the lines are joined with nothing between them, so
        // "a" then "b" gives "ab". JSON stays valid this way because its strings cannot hold raw
        // line breaks.
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // bufReader is null only if opening the asset failed. Closing it also closes the
            // wrapped asset stream.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    @Override
    public void setTitleName(String str) {
        title.getTitle().setText(str);
    }

    @Override
    public void setData(List<ClassifyCategory> qPlayBeans) {
        ScreenUtils.hideProgress();
        // A null or empty list leaves the adapter's earlier contents unchanged.
        if (qPlayBeans != null && qPlayBeans.size() > 0) {
            adapter.setList(qPlayBeans);
        }
    }
}
