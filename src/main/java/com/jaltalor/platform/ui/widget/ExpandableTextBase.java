/*
 * A vertical LinearLayout that holds a text view and a subclass-supplied toggle view, clips the
 * text to a configured line count, and animates the container height when either view is clicked.
 * setText marks the layout dirty and shows the widget only for non-empty text. The next onMeasure
 * measures the full text, and only if it exceeds the limit does it record the full text height,
 * re-clamp the lines and show the toggle. onClick flips isCollapsed, lets the subclass restyle the
 * toggle, and runs an ExpandAnimation that resizes the container and fades the text back to
 * opaque. Touches are intercepted while that runs, and the listener hears the final state at the
 * end.
 */
package com.jaltalor.platform.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;

/**
 * 自定义的文本框展开，子类继承此类
 * 如果有展开状态的文本框样式一致，继承此类并实现 {@link ExpandableTextBase}
 */
public abstract class ExpandableTextBase extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "a";
    /**
     * The default number of lines
     * 默认要显示的行数
     */
    private int maxCollapsedLines;
    /**
     * 非展开状态需要为其添加0-{@link ExpandableTextBase#briefHeightOffset}的高度
     * 作用个是使 briefView 的实际高度 始终为其内容的高度
     */
    private int briefHeightOffset;
    /**
     * The default animation duration
     * 默认动画时间
     */
    private int animDuration;
    /**
     * The default alpha value when it is collapsed
     * 折叠动画的透明度
     */
    private float animAlphaStart;
    /**
     * Listener for callback
     * 监听实例
     */
    private OnExpandStateChangeListener expandStateListener;
    /**
     * The sub views
     * 文本框
     */
    protected TextView briefView;
    /**
     * The container's height when the TextView is collapsed
     * 非展开状态时 ExpandableTextView 的初始高度
     */
    private int collapsedHeight;
    /**
     * Animation indicate
     * 是否处于动画中
     */
    private boolean animating;
    /**
     * Whether the TextView is collapsed or not
     * 当前是否处于折叠状态的标记
     */
    private boolean isCollapsed = true;
    /**
     * The view can expand/collapse the TextView
     * 可以展开折叠 briefView 的 view
     */
    private View expandView;

    /**
     * The height delta between expand state and collapse state
     * 需要展开的高度
     */
    private int expandHeightDelta;

    /**
     * Whether the text has changed and needs to be measured again
     * 是否需要重新测量
     */
    private boolean needsMeasure;

    /**
     * Optional per-position record of collapsed flags. onClick stores the new state under position
     * only when the array is non-null.
     */
    private SparseBooleanArray expandStates;
    private int position;

    public ExpandableTextBase(Context context) {
        this(context, null);
    }

    public ExpandableTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs during construction, before children are inflated, so it must not touch
        // briefView or expandView.
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 可重写实现额外的属性值
     */
    public void onReadAttributes(TypedArray typedArray) {

    }

    /**
     * 查找展开view，可设置点击事件
     *
     * @return 展开view
     */
    public abstract View findExpandView();

    /**
     * 更新展开view 展开状态
     *
     * @param collapsed 是否处于折叠状态
     */
    public abstract void updateExpandState(boolean collapsed);

    /**
     * Defaults are 8 collapsed lines, a 300 ms animation and a 0.7 starting alpha. The TypedArray
     * reaches onReadAttributes before it is recycled, so subclasses must read their extra values
     * there and must not keep the array.
     */
    private void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.JaltalorExpandableTextView_fmxosmaxCollapsedLines, 8);
        animDuration = typedArray.getInt(R.styleable.JaltalorExpandableTextView_fmxosanimDuration, 300);
        animAlphaStart = typedArray.getFloat(R.styleable.JaltalorExpandableTextView_fmxosanimAlphaStart, 0.7f);
        onReadAttributes(typedArray);
        typedArray.recycle();

        /**
         * enforce vertical
         */
        setOrientation(LinearLayout.VERTICAL);

        /**
         * gone by default
         */
        setVisibility(GONE);
    }


    @Override
    public void setOrientation(int orientation) {
        // Horizontal throws IllegalArgumentException. Vertical passes through, including the call
        // that readAttributes makes during construction.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the toggle is hidden, which is the case when the last measure
        // found the text within maxCollapsedLines. So tapping short text does nothing.
        if (expandView.getVisibility() != VISIBLE) {
            return;
        }
        isCollapsed = !isCollapsed;
        updateExpandState(isCollapsed);
        if (expandStates != null) {
            expandStates.put(position, isCollapsed);
        }
        // This is set before the animation starts so that onInterceptTouchEvent blocks child
        // clicks until onAnimationEnd clears it.
        animating = true;
        Animation animation;
        if (isCollapsed) {
            // Collapsing shrinks back to the height saved by the last collapsed measure.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Expanding targets the current height plus the full text height minus the clipped
            // text height. For example, with container 300, clipped text 240 and full text 600,
            // the target is 300 + 600 − 240 = 660, which keeps the 60 pixels of toggle and
            // padding.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + expandHeightDelta - briefView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text drops to the starting alpha at once, and applyTransformation then
                // raises it back to 1 over the run.
                applyAlphaAnimation(briefView, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (null != expandStateListener) {
                    // Reports the state this run reached, so true means expanded.
                    expandStateListener.onExpandStateChanged(briefView, !isCollapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Any animation still attached to the container is removed before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * When idle, nothing is intercepted and children receive clicks normally. During an animation,
     * touches go to this layout itself, which has no click listener, so the toggle cannot fire
     * either.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * While in animation, TextView is not clickable 动画执行中, 不能处理点击事件
         */
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so this is where briefView and expandView get
        // looked up. setText uses briefView directly and needs this to have run.
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * If no change, measure and return
         */
        if (!needsMeasure || getVisibility() == GONE) {
            // Skipped when the text is unchanged or the widget is hidden. Clicks never set
            // needsMeasure, so after a toggle only the animation drives the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        /**
         * Setup with defaults.
         */
        needsMeasure = false;
        // The toggle is hidden and the line cap lifted so that this first pass measures the
        // complete text.
        expandView.setVisibility(GONE);
        briefView.setMaxLines(Integer.MAX_VALUE);

        /**
         * Measure
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text within the limit stays fully shown with no toggle. expandHeightDelta and
        // collapsedHeight keep their earlier values.
        if (briefView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        /**
         * Saves the text height for expand use
         */
        expandHeightDelta = getTextHeight(briefView);

        /**
         * Resets the TextView back to showing N lines
         */
        if (isCollapsed) {
            // In the expanded state the cap stays lifted, so new text set while expanded shows all
            // of its lines.
            briefView.setMaxLines(maxCollapsedLines);
        }
        // The toggle appears only for text longer than maxCollapsedLines, and only then does
        // onClick respond.
        expandView.setVisibility(VISIBLE);

        /**
         * Re-measures
         */
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**
         * Gets the height of the TextView with N lines
         */
        if (isCollapsed) {
            //需要在初始化后执行 如果放在onMeasure里的话可能会出现briefView的实际高度也包含了添加的高度
            briefView.post(new Runnable() {
                @Override
                public void run() {
                    // The offset is the container height minus the text height, e.g. 300 − 240 =
                    // 60. It is read after layout, hence the post, and ExpandAnimation subtracts
                    // it so the text's max height follows the container.
                    briefHeightOffset = getHeight() - briefView.getHeight();
                }
            });
            // Saved as the collapse target that onClick uses.
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Sets listener to listen for
     *
     * @param listener Listener
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    public void setText(@Nullable CharSequence text) {
        // Forces the next onMeasure to redo the line check. Null or empty text hides the whole
        // widget, which also makes onMeasure skip that work.
        needsMeasure = true;
        briefView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public CharSequence getText() {
        // Before inflation this returns an empty string instead of failing.
        if (briefView == null) {
            return "";
        }
        return briefView.getText();
    }

    private void initViews() {
        briefView = (TextView) findViewById(R.id.tv_brief_intro);
        // The text and the toggle share this handler, so tapping either one flips the state.
        briefView.setOnClickListener(this);
        expandView = findExpandView();
        // Styles the toggle for the initial collapsed state.
        updateExpandState(isCollapsed);
        expandView.setOnClickListener(this);
    }

    private static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlphaAnimation(View view, float alpha) {
        // From Honeycomb on, the alpha is set directly. Older versions fake it with a zero-length
        // AlphaAnimation that keeps its end value.
        if (hasHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    private static int getTextHeight(@NonNull TextView textView) {
        // The bottom of the last line (the top of the line after it) plus the compound top and
        // bottom padding gives the full text height. This requires a layout, which exists because
        // onMeasure measured the text first.
        Layout layout = textView.getLayout();
        return layout.getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * An inner class that reads animDuration, briefView, briefHeightOffset and animAlphaStart from
     * the enclosing widget.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear blend of the two heights. For example, going from 300 to 660 at 0.5 gives
            // 480.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // Continuing that example with an offset of 60, the text is capped at 420, so it grows
            // in step with the container.
            briefView.setMaxHeight(newHeight - briefHeightOffset);
            // Skipped when the start alpha is already 1. Otherwise alpha rises linearly to 1, e.g.
            // from 0.7 to 0.85 halfway through.
            if (Float.compare(animAlphaStart, 1f) != 0) {
                applyAlphaAnimation(briefView, animAlphaStart + interpolatedTime * (1f - animAlphaStart));
            }
            // Writing the layout height and requesting layout on every frame is what actually
            // resizes the container.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
