/*
 * Base for dynamic page views. The constructor inflates the subclass layout into this FrameLayout
 * and then calls initViews and initData, in that order. bindItem records the listener and position
 * that dispatchClick later uses to report a click, with its ItemEntry attached to the view's tag.
 * Static helpers set text or hide a view, and load images with optional scale and label transforms
 * plus rounded corners.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.LabelMergeTransformation;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.imagecore.transformations.ScaleTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.util.DisplayUtils;

public abstract class DynamicItemView extends FrameLayout implements View.OnClickListener, ItemSelector {
    /**
     * Set by bindItem; until then dispatchClick does nothing.
     */
    private ItemSelector.ItemBindListener listener;
    private int position;

    public DynamicItemView(Context context) {
        super(context);
        // This runs inside the superclass constructor, before subclass field initializers.
        // initViews and initData must not rely on subclass fields having their declared values,
        // and any field with an initializer that they assign is overwritten right afterwards.
        initView();
    }

    private void initView() {
        // Inflation must come first, because initViews looks up children with findViewById.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void bindItem(ItemSelector.ItemBindListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void dispatchClick(View view, ItemEntry entry){
        if (listener != null) {
            // The entry rides on the clicked view's tag, and the listener receives that view and
            // the stored position.
            view.setTag(R.id.jaltalor_dynpage_click_item, entry);
            listener.onItemBind(view, position);
        }
    }

    /**
     * Empty or null text hides the view and returns false; otherwise it sets the text, shows the
     * view and returns true.
     */
    public static boolean setTextOrHide(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            setViewVisible(textView, false);
            return false;
        } else {
            textView.setText(text);
            setViewVisible(textView, true);
            return true;
        }
    }

    /**
     * Like the two-argument form, but non-empty text sets visibility from forceVisible. With
     * false, the text is set yet the view hides, and the result is still true.
     */
    public static boolean setTextOrHide(TextView textView, CharSequence text, boolean forceVisible) {
        if (TextUtils.isEmpty(text)) {
            setViewVisible(textView, false);
            return false;
        } else {
            textView.setText(text);
            setViewVisible(textView, forceVisible);
            return true;
        }
    }

    /**
     * Rounds all four corners.
     */
    public static void loadImage(ImageView imageView, String url, int label, int corner, int width, int height, int placeholder) {
        loadImage(imageView, url, label, corner, RoundedCornersTransformation.CornerType.ALL, width, height, placeholder);
    }

    public static void loadImage(ImageView imageView, String url, int label, int corner, RoundedCornersTransformation.CornerType cornerType, int width, int height, int placeholder) {
        // The placeholder also serves as the error image. width, height and corner are dp values,
        // converted in buildTransforms.
        ImageLoader.with(imageView.getContext())
                .load(url)
                .bitmapTransform(buildTransforms(label, corner, cornerType, width, height))
                .placeholder(placeholder)
                .error(placeholder)
                .crossFade()
                .diskCacheStrategy(ImageLoader.DiskCacheStrategy.ALL)
                .into(imageView);
    }

    protected static ImageLoader.BitmapTransform[] buildTransforms(int label, int corner, RoundedCornersTransformation.CornerType cornerType, int width, int height) {
        // Scale applies only when width and height are both nonzero, and a label only when
        // nonzero; rounded corners always come last. Example: width 0 and label 0 give a
        // one-element array, while width 100, height 60 and a label give three: scale, label,
        // corners.
        ScaleTransformation scaleTransformation = (width != 0 && height != 0) ? new ScaleTransformation(DisplayUtils.dp((float) width), DisplayUtils.dp((float) height)) : null;
        LabelMergeTransformation labelMergeTransformation = (label != 0) ? new LabelMergeTransformation(label) : null;
        ImageLoader.BitmapTransform[] transforms = new ImageLoader.BitmapTransform[1 + (scaleTransformation == null ? 0 : 1) + (labelMergeTransformation == null ? 0 : 1)];
        int i = 0;
        if (scaleTransformation != null) {
            transforms[i++] = scaleTransformation;
        }
        if (labelMergeTransformation != null) {
            transforms[i++] = labelMergeTransformation;
        }
        // i now points at the last slot, because the array size counted the optional transforms.
        transforms[i] = new RoundedCornersTransformation(DisplayUtils.dp((float) corner), 0, cornerType);
        return transforms;
    }

    /**
     * A null view is ignored.
     */
    private static void setViewVisible(View v, boolean visible) {
        if (v == null) {
            return;
        }
        if (visible) {
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides only from VISIBLE, so an INVISIBLE view stays INVISIBLE instead of turning
            // GONE.
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty by default; subclasses call super.onClick and then handle their own views.
     */
    @Override
    public void onClick(View view) {

    }
}
