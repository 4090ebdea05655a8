/*
 * Backs a list of BaseItem rows whose view classes are chosen from each item's view type.
 * getItemViewType reads that type from the item, and the factory's createView switches on it to
 * build the row view, falling back to a bare View. Callers first number items with assignIndices
 * or assignIndicesFrom, then sortItems puts the list in ascending order of those numbers.
 */
package com.jaltalor.platform.dynamicpage.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.view.AlbumClassifyTagView;
import com.jaltalor.platform.dynamicpage.view.DividerView;
import com.jaltalor.platform.dynamicpage.view.TitleRecommendView;
import com.jaltalor.platform.dynamicpage.view.TitleView;
import com.jaltalor.platform.dynamicpage.view.card.DoubleCardView;
import com.jaltalor.platform.dynamicpage.view.card.LargeCardView;
import com.jaltalor.platform.dynamicpage.view.card.ColumnCardView;
import com.jaltalor.platform.dynamicpage.view.card.SingleCardView;
import com.jaltalor.platform.dynamicpage.view.card.SmallCardView;
import com.jaltalor.platform.dynamicpage.view.card.SquareCardView;
import com.jaltalor.platform.dynamicpage.view.card.ThreeCardItemView;
import com.jaltalor.platform.dynamicpage.view.card.TripleCardAltView;
import com.jaltalor.platform.dynamicpage.view.card.TripleCardView;
import com.jaltalor.platform.dynamicpage.view.nav.GuessLikeView;
import com.jaltalor.platform.dynamicpage.view.nav.NavHorizontalPageView;
import com.jaltalor.platform.dynamicpage.view.recommend.RecommendDoubleCard;
import com.jaltalor.platform.dynamicpage.view.recommend.RecommendSingleCard;
import com.jaltalor.platform.dynamicpage.view.voice.VoiceHintView;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynamicPageAdapter extends BaseListAdapter<BaseItem> {

    public DynamicPageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        // The anonymous factory builds every view with the adapter's context.
        return new DefaultItemFactory() {

            @Override
            public View createView(int viewType) {
                // For example, viewType 1027 gives a DoubleCardView, and a value with no case,
                // such as 1031, gives the bare View below.
                switch (viewType) {
                    case 772:
                        return new GuessLikeView(context);
                    case 773:
                        return new NavHorizontalPageView(context);
                    case 1537:
                        return new AlbumClassifyTagView(context);

                    case 1025:
                        return new SingleCardView(context);
                    case 1026:
                        return new SmallCardView(context);
                    case 1027:
                        return new DoubleCardView(context);
                    case 1028:
                        return new TripleCardView(context);
                    case 1029:
                        return new TripleCardAltView(context);
                    case 1030:
                        return new LargeCardView(context);
                    case 1032:
                        return new SquareCardView(context);
                    case 1033:
                        return new ColumnCardView(context);

                    case 1034:
                        return new ThreeCardItemView(context);

                    case 2049:
                        return new VoiceHintView(context);

                    case 1793:
                        return new RecommendSingleCard(context);
                    case 1794:
                        return new RecommendDoubleCard(context);

                    case 1538:
                        return new TitleView(context);
                    case 1539:
                        return new TitleRecommendView(context);

                    case 2305:
                        return new DividerView(context);
                }
                // An unknown type gets an empty View rather than an exception.
                return new View(context);

            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // The item at position must not be null, since its own view type is read directly.
        return getItem(position).getViewType();
    }

    public void sortItems() {
        // Sorts whatever list getItems returns, in place. Collections.sort is stable, so items
        // with equal sourceSort keep their relative order.
        Collections.sort(getItems(), new SortComparator());
    }

    /**
     * Numbers the items consecutively from start; for example, three items with start 10 get 10,
     * 11 and 12.
     */
    public static void assignIndices(List<BaseItem> items, int start) {
        int index = 0;
        for (BaseItem item : items) {
            item.setSourceSort(index + start);
            index++;
        }
    }

    /**
     * Like assignIndices, but the count begins at startIndex. With start 10 and startIndex 5,
     * three items get 15, 16 and 17.
     */
    public static void assignIndicesFrom(List<BaseItem> items, int start, int startIndex) {
        for (BaseItem item : items) {
            item.setSourceSort(startIndex + start);
            startIndex++;
        }
    }

    /**
     * A raw Comparator, so any element that is not a BaseItem throws ClassCastException in
     * compare.
     */
    public static class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareSourceSort((BaseItem) o1, (BaseItem) o2);
        }

        public int compareSourceSort(BaseItem item0, BaseItem item1) {
            // A negative result puts item0 first. The order is correct only while the two values
            // differ by less than the int range, which the consecutive numbers from assignIndices
            // satisfy.
            return item0.getSourceSort() - item1.getSourceSort();
        }
    }
}
