/*
 * Shows music categories as rows, each with a title, a cycling icon and a grid of sub-categories.
 * Every row holder owns its own SubCategoryAdapter. On binding, that adapter is attached to the
 * row's GridView and given the category's sub-categories. Tapping a sub-category opens the album
 * detail route through ARouter, with fixed flags and the tapped sub-category as "parameters".
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.ClassifyCategory;
import com.quavador.companionapp.module.home.entity.ClassifySubCategory;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.SubCategoryAdapter;

public class MusicClassicListAdapter extends RecyclerView.Adapter<MusicClassicListAdapter.GrideHolder> {
    private Context context;
    /**
     * The six icons are reused in turn by row position.
     */
    int[] categoryIcons = {R.drawable.ico_category1,
            R.drawable.ico_category2,
            R.drawable.ico_category3,
            R.drawable.ico_category4,
            R.drawable.ico_category5,
            R.drawable.ico_category6
    };
    List<ClassifyCategory> categories;

    public MusicClassicListAdapter(Context context) {
        this.context = context;
        // The field is always null at this point, so a fresh adapter starts with an empty list.
        if (categories == null) {
            categories = new ArrayList<>();
        }
    }


    /**
     * getItemCount reads the list size directly, so a non-null list is required here.
     */
    public void setList(List<ClassifyCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    private View inflateLayout(int LayoutId) {
        // With a null root, the layout params of the item's XML root are not applied to the
        // inflated view.
        return View.inflate(context, LayoutId, null);
    }

    @Override
    public GrideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateLayout(R.layout.home_activity_musicclassiclist_item);
        GrideHolder holderView = new GrideHolder(view);

        return holderView;
    }

    @Override
    public void onBindViewHolder(final GrideHolder holder, final int position) {

        holder.titleView.setText(categories.get(position).getCategoryName());
        // The modulo wraps positions past the sixth, so position 7 gives index 1 and shows
        // ico_category2.
        holder.iconView.setImageResource(categoryIcons[position % categoryIcons.length]);
        holder.gridView.setAdapter(holder.adapter);
        // The row position is handed to the sub-adapter along with that category's sub-categories.
        holder.adapter.setData(position, categories.get(position).getSubCategory());

        holder.adapter.setOnItemClickListener(new SubCategoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ClassifySubCategory subCategory) {
                ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setPlayerIsTitle", false)
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", false)
                        .withString("parameterTitle", "歌单")
                        .withBoolean("parameterNomal", false)
                        .withSerializable("parameters", subCategory)
                        .navigation();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses one row's holder for
        // a different position.
        return position;
    }

    public static class GrideHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        GridView gridView;
        ImageView iconView;
        private SubCategoryAdapter adapter;

        public GrideHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.activity_musicclassic_all_tv);
            this.gridView = v.findViewById(R.id.activity_musicclassic_all_gv);
            this.iconView = v.findViewById(R.id.activity_musicclassic_all_iv);

            // Each holder creates its sub-adapter once, and later binds only refill it.
            adapter = new SubCategoryAdapter(v.getContext());
        }
    }
}
