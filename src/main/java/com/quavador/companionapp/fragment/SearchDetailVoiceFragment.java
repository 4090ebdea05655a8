/*
 * Shows voice-command search results in a vertical RecyclerView. initView sets up a
 * SearchDetailVoiceAdapter, sends its item clicks to handleTypeClick or handleItemClick depending
 * on the position, and fills it with a fixed list of "0" and "1" strings. The fragment is
 * registered under an ARouter path. initPresenter supplies a SearchDetailVoicePresenter bound to
 * this view. SearchDetailVoiceFragment_ViewBinding assigns mMusicRecyclerView from the layout
 * returned by getLayoutResId.
 */
package com.quavador.companionapp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.SearchDetailVoiceAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchDetailVoiceContract;
import unnamed.TypedItemClickListener;
import unnamed.SearchDetailVoicePresenter;

/**
 * 语音指令搜索结果页面
 */
@Route(path = "/companionapp/fragment/SearchDetaiVoiceFragment")
public class SearchDetailVoiceFragment extends BaseFragment<SearchDetailVoiceContract.Presenter>
        implements SearchDetailVoiceContract.View {

    private static final String TAG = "SearchDetailVoiceFragment";

    /**
     * Assigned by SearchDetailVoiceFragment_ViewBinding, and must already be set when initView
     * calls setLayoutManager on it.
     */
    @BindView(R.id.search_detail_voice_recyclerView)
    RecyclerView mMusicRecyclerView;

    /**
     * Created in initView and null until then, so nothing may touch it earlier.
     */
    SearchDetailVoiceAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.search_detail_voice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mMusicRecyclerView.setLayoutManager(llm);
        adapter = new SearchDetailVoiceAdapter(getActivity().getApplicationContext());
        mMusicRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TypedItemClickListener() {
            @Override
            public void onItemClick(int itemType, int position) {
                Log.i(TAG, "onItemClick,type:" + itemType + ",position:" + position);
                // A position of -1 marks a click on a type heading, which only needs the type. Any
                // other position is a child row and goes on with its type.
                if (position == -1) {
                    //点击主类型
                    handleTypeClick(itemType);
                } else {
                    //点击子item
                    handleItemClick(itemType, position);
                }
            }
        });

        // A fixed list of fourteen entries, each "0" or "1", handed to the adapter in this order.
        // It is never empty, so the size check below always passes.
        List<String> list = new ArrayList<>();
        list.add("0");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("0");
        list.add("0");
        list.add("1");
        list.add("0");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("0");
        list.add("0");
        list.add("1");
        if(list.size() >0)
        adapter.setList(list);
    }

    @Override
    public void setData(List<String> list) {

    }

    private void handleTypeClick(int itemType) {

    }

    private void handleItemClick(int itemType, int position) {


    }

    /**
     * 设置搜索Title
     */
    @Override
    public void setTitleName(String title) {

    }

    public void getData(String message) {

    }

    @Override
    public SearchDetailVoiceContract.Presenter initPresenter() {
        // Each call builds a new presenter and hands it this fragment as its view.
        return new SearchDetailVoicePresenter(this);
    }
}
