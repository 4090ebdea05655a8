/*
 * Pager adapter that shows one picture-book page image per list entry, loading each image by URL
 * with Glide into a newly inflated page. The page object handed to the pager is the page view
 * itself, so isViewFromObject compares by identity and destroyItem casts the object back to a
 * View.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.kidsistudy.PicBookInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HuibenPlayAdapter extends PagerAdapter {
    private Context context;
    //传递一个图片url集合
    List<PicBookInfo.ContentBean.PicBookListBean> pictures = new ArrayList<>();

    //构造传参
    public HuibenPlayAdapter(Context context, List<PicBookInfo.ContentBean.PicBookListBean> pictures) {
        // Stores the caller's list reference in place of the empty default; getCount reads its
        // current size.
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    //判断当前是否为同一个视图
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    //返回POSITION_NONE，数据变化时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    //当滑到下一个的时候销毁上一个
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        //如果没有图片则返回空，避免空指针
        if (pictures == null || pictures.size() == 0) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_huiben_play, container, false);
        // getCount equals the list size, so position is already below it and the modulo below
        // leaves it unchanged; with 5 pictures, position 4 stays 4.
        ImageView imageView = view.findViewById(R.id.image);//轮播显示图片
        //对图片数量取模，防止下标越界
        final int newPosition = position % pictures.size();
        // 加载改变后的图片
        Glide.with(context)
                .load(pictures.get(newPosition).getImageUrl())
                .into(imageView);
        //将新创建的view添加容器
        container.addView(view);
        return view;
    }
}
