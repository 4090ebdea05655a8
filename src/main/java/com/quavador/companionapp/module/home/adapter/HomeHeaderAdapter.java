/*
 * Drives an image banner in a ViewPager from a list of Carousel entries, loading each entry's
 * image URL with Glide into a rounded image view and reporting taps to a listener. The page count
 * is Integer.MAX_VALUE and each page position is reduced modulo the list size, so the same entries
 * repeat as the user keeps swiping. setData swaps the list, and since getItemPosition returns
 * POSITION_NONE, every page is then rebuilt.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dca.entity.home.Carousel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeHeaderAdapter extends PagerAdapter {
    private Context context;
    private List<Carousel> carousels;
    private RequestOptions requestOptions;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Carousel carousel);
    }
    public HomeHeaderAdapter(Context context, List<Carousel> carousels) {
        this.context = context;
        this.carousels = carousels;
        // Images are center-cropped, show a placeholder while loading, and are not kept in Glide's
        // memory cache.
        requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.banner_load).skipMemoryCache(true);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object instantiateItem returns for a page is the view itself, so an identity check
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With no entries, no view is added and null is returned as the page object.
        if (carousels == null || carousels.size() == 0){
            return null;
        }
            // Example: with 3 entries, page 7 shows entry 7 % 3 = 1.
            final int index = position % carousels.size();
            String imgUrl = carousels.get(index).getImgUrl();
            RoundRectImageView imageView = new RoundRectImageView(context);
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(imgUrl).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry from the list held when the tap happens, so after setData
                    // the index refers to the new list.
                    itemClickListener.onItemClick(carousels.get(index));
                }
            });

            container.addView(imageView);
            return imageView;
    }

    public void setData(List<Carousel> carousels) {
        // A null list is ignored and the old entries stay.
        if (carousels != null){
            this.carousels = carousels;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
