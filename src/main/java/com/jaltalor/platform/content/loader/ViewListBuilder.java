/*
 * Builds a list made of an optional default header view followed by a spacer divider. The header
 * views are created once per type and kept in viewCache, while the divider is created anew on
 * every buildViews call and only when itemLimit is positive.
 */
package com.jaltalor.platform.content.loader;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.view.DefaultHeaderView;
import com.jaltalor.platform.dynamicpage.view.DividerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewListBuilder {
    private static final int HEADER_DEFAULT = 1912602624;

    /**
     * Used only as the size passed to SpacerItem; zero or a negative value leaves the divider out.
     */
    private final int itemLimit;
    private Map<Integer, List<View>> viewCache = new HashMap<>();
    private List<Integer> viewIds = new ArrayList<>();
    private Context context;
    /**
     * Defaults to true, so the default header is included.
     */
    private boolean showDefaultView = true;

    public ViewListBuilder(Context context, int itemLimit) {
        this.context = context;
        this.itemLimit = itemLimit;
    }

    public List<View> buildViews() {
        viewIds.clear();

        if (showDefaultView) {
            viewIds.add(HEADER_DEFAULT);
        }

        List<View> views = new ArrayList<>();
        // Cached views are reused as they are; nothing is rebound here.
        for (int type : viewIds) {
            List<View> viewList = viewCache.get(type);
            if (viewList == null) {
                viewList = createViews(type);
                viewCache.put(type, viewList);
            }
            if (viewList != null) {
                for (View itemView : viewList) {
                    views.add(itemView);
                }
            }
        }
        if (itemLimit > 0) {
            // A new divider is created on every call, unlike the cached header views.
            DividerView dividerView = new DividerView(getContext());
            dividerView.bind(0, new SpacerItem(itemLimit));
            views.add(dividerView);
        }
        return views;
    }

    /**
     * Only HEADER_DEFAULT is handled; any other type yields null, which buildViews skips.
     */
    private List<View> createViews(int type) {
        //noinspection SwitchStatementWithTooFewBranches
        switch (type) {
            case HEADER_DEFAULT:
                return createDefaultViews();
        }
        return null;
    }

    private List<View> createDefaultViews() {
        List<View> views = new ArrayList<>();
        DefaultHeaderView view = new DefaultHeaderView(getContext());
        HeaderViewBuilder.applyFullWidth(view);
        views.add(view);
        return views;
    }

    private Context getContext() {
        return context;
    }
}
