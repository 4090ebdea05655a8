/*
 * Shows picked image paths in a grid, followed by an add-picture tile until maxImages paths are
 * present. getItemViewType marks the tile as type 1 and images as type 2, storing the result in
 * the viewType field; onBindViewHolder reads the holder's own view type instead. The add tile
 * calls OnAddPicClickListener; image
 * taps go to OnItemClickListener, which must be set before any image is tapped.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavador.companionapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder>{
    private List<String> imagePaths = new ArrayList<>();// 图片路径集合
    /**
     * Once the path count reaches 5, the add tile is dropped from the item count.
     */
    private int maxImages=5;//图片最大张数
    private LayoutInflater inflater;
    private Context context;
    private OnAddPicClickListener addPicListener;
    protected OnItemClickListener itemClickListener;
    private RequestOptions requestOptions;
    int viewType=0;

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener){
        this.context = context;
        this.inflater =  LayoutInflater.from(context);
        // Images skip both the memory and the disk cache, so every bind reloads the file; img_load
        // shows while loading and img_load2 on failure.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.img_load2)
                .fitCenter();
        this.addPicListener = onAddPicClickListener;
    }
    
    public void setList(List<String> list){
        if (list!=null){
            Log.d("GridImageAdapter", "setList: "+list.toString());
        }
            // The list is stored even when null; getItemCount then needs a non-null list for
            // size().
            this.imagePaths = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Example: 2 paths give 3 items (two images plus the add tile), while 5 paths give 5 items
        // and no tile.
        if (imagePaths.size()<maxImages){
            return  imagePaths.size()+1;
        }else {
            return imagePaths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPicPosition(position)){
            viewType=1;
        }else {
            viewType=2;
        }

            return viewType;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.feedback_rv_item, parent,  false);
        return new ViewHolder(view);
    }

    private boolean isAddPicPosition(int position) {
        // Both arms yield the size, so the add tile is always the position just past the last
        // image; with 2 paths it is position 2.
        int num = imagePaths.size() == 0 ? imagePaths.size() : imagePaths.size();
        return position == num;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions 3 and above hide their image view, so at most the first three cells show an
        // image or the add tile, even though up to 5 paths are counted.
        if (position>=3){
            holder.imageView.setVisibility(View.GONE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
        }


        // Reads the holder's own view type rather than the field set by the most recent
        // getItemViewType call.
        if (holder.getItemViewType()==1){
            holder.imageView.setImageResource(R.drawable.btn_pictures);
            holder.closeView.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPicListener.onAddPicClick();
                }
            });

        }else {
            String imagePath = imagePaths.get(position);
            Glide.with(context)
                    .load(imagePath)
                    .apply(requestOptions)
                    .into(holder.imageView);
            holder.closeView.setVisibility(View.VISIBLE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position,v);
                }
            });
        }


    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    };

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView,closeView;
        public ViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.feedback_rv_iv);
            closeView = view.findViewById(R.id.iv_feedback_close);

        }

    }

    public interface OnItemClickListener{
        void onItemClick(int position, View v);
    }

    public interface OnAddPicClickListener{
        void onAddPicClick();
    }
    
}
