/*
 * Shows a single entry button that reports the click and then opens MyFMFragment. setup stores the
 * context used to start the fragment, initViews wires the button, and initData does nothing.
 */
package com.jaltalor.platform.component.myfm.view;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.page.view.FMView;
import com.jaltalor.platform.component.FMComponent.FMComponentHolder;
import com.jaltalor.platform.component.myfm.fragment.MyFMFragment;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;

public class ChildEntranceView extends FMView {
    private Context context;

    public ChildEntranceView(Context context) {
        super(context);
    }

    @Override
    public void setup(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_fm_entrance_view_child;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_fm_child).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped without a report when no starter is registered or setup has
                // not stored a context yet.
                if (FMComponentHolder.getStarter() == null || context == null) {
                    return;
                }
                reportClick(v, "enter");
                FMComponentHolder.getStarter().startFragment(context, MyFMFragment.newInstance(null, -1, false));
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * The given text travels in the target's cover-url field. EntranceView builds the same report,
     * so both entrances send clicks through dispatchClick in one shape.
     */
    public void reportClick(View view, String content) {
        ItemEntry baseItem = new ItemEntry(3332, null, null);
        PageItem.PageItemBean target = new PageItem.PageItemBean();
        target.setType(5);
        target.setCoverUrl(content);
        baseItem.setTarget(target);
        dispatchClick(view, baseItem);
    }
}
