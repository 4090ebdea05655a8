/*
 * Shows sub-category names in a TitleGridAdapter grid and forwards a click to an optional listener
 * with the clicked item.
 */
package unnamed;

import android.content.Context;

import com.quavador.companionapp.module.home.entity.ClassifySubCategory;

import java.util.List;

/** The sub-categories of one music category (setData also names the category's position, which the grid does not need). */
public class SubCategoryAdapter extends TitleGridAdapter<ClassifySubCategory> {
    private ItemClickListener listener;

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    public void setData(int categoryPosition, List<ClassifySubCategory> items) {
        setData(items);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getTitle(ClassifySubCategory item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(int position, ClassifySubCategory item) {
        // With no listener set, clicks do nothing; the position is dropped and only the item is
        // passed on.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ClassifySubCategory subCategory);
    }
}
