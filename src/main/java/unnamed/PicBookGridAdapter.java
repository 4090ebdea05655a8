/*
 * Binds a list of recommended picture books to a grid: each cell shows the cover through Glide,
 * the book name and the recommend reason, and a click routes to the book detail screen carrying
 * the book and the current theme value. setData replaces the list and refreshes the grid;
 * setThemeValue only stores a string that clicks read later.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/** The picture books of one theme: a click opens the book, with its theme. */
public class PicBookGridAdapter extends BaseAdapter {
    private final Context context;
    private final RequestOptions requestOptions;
    private List<RecommendDetail.ContentBean.RecommendBooksListBean> books = new ArrayList<>();
    private String themeValue;

    public PicBookGridAdapter(Context context) {
        this.context = context;
        // Covers are center-cropped, with one drawable shown while loading and another if the load
        // fails.
        requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);
    }

    public void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> books) {
        // Null becomes an empty list so getCount returns zero; any other list is kept as passed,
        // not copied.
        this.books = books == null ? new ArrayList<>() : books;
        notifyDataSetChanged();
    }

    public void setThemeValue(String themeValue) {
        this.themeValue = themeValue;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // book is final so the click listener below captures this position's item.
        final RecommendDetail.ContentBean.RecommendBooksListBean book = books.get(position);
        View view = View.inflate(context, R.layout.home_activity_childrenalbumlist_item, null);
        ImageView image = view.findViewById(R.id.home_activity_childrenalbumlist_item_iv);
        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(book.getImageUrl()).into(image);
        ((TextView) view.findViewById(R.id.home_activity_childrenalbumlist_item_name)).setText(book.getPicBookName());
        ((TextView) view.findViewById(R.id.home_activity_childrenalbumlist_item_des)).setText(book.getRecommendReason());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // themeValue is read when the cell is clicked, not when it is bound, so a later
                // setThemeValue also changes cells already on screen.
                ARouter.getInstance().build("/home/Activity/HuibenDetailActivity")
                        .withSerializable("param_bean", book)
                        .withString("param_theme", themeValue)
                        .navigation();
            }
        });
        return view;
    }
}
