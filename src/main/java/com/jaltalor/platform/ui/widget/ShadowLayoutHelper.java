/*
 * Paints a shadowed fill shape behind a host view and reserves room for it. The constructor reads
 * shadow radius, offsets, colours, corner radius, arc angles and paddings from attributes, with
 * skin colours overriding them. It then pads the host so content sits inside the shadow, puts the
 * host on a software layer, and builds a fill paint carrying a shadow layer. The host must call
 * setBounds with its size before draw, which paints either an arc or a rounded rectangle inside
 * that rectangle.
 */
package com.jaltalor.platform.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.skin.SkinManager;

public class ShadowLayoutHelper {

    private final Context context;
    private final Paint paint;
    private int shadowRadius;//圆角阴影半径
    private int cornerRadius;//圆角预留
    private int shadowDx;//阴影X轴便宜
    private int shadowDy;//阴影Y轴偏移
    private int shadowColor;//阴影颜色
    /**
     * This field is actually the fill colour of the drawn shape. Its default of -1 is opaque white
     * as an ARGB int.
     */
    private int contentPaddingTop;//内容填充颜色

    //阴影 Left Top Right Bottom
    private int shadowPaddingLeft, shadowPaddingTop, shadowPaddingRight, shadowPaddingBottom;
    //内容 Left Top Right Bottom Offset
    private int offsetLeft, offsetTop, offsetRight, offsetBottom;

    //弧形边 [角度]
    private int arcSweepAngle;
    /**
     * A non-zero arcSweepAngle makes draw paint an arc starting at arcStartAngle degrees. Both
     * default to 0, which gives a rounded rectangle.
     */
    private int arcStartAngle;

    private int viewHeight;
    private int viewWidth;
    //阴影区域
    private RectF shadowRect;

    public ShadowLayoutHelper(View view, AttributeSet attrs) {
        this.context = view.getContext();
        // Defaults before attributes are 8 dp radius and corners, a 1 dp downward shadow, no X
        // offset, and 1 dp of shadow padding on each side.
        shadowRadius = dpToPx(8);
        cornerRadius = dpToPx(8);
        shadowColor = 0xB3FFC7AA;
        contentPaddingTop = -1;
        shadowDy = dpToPx(1);
        final int def = dpToPx(1);
        // Top and bottom start at 0 because, without attributes, the else branch assigns only left
        // and right.
        int paddingLeft, paddingTop = 0, paddingRight, paddingBottom = 0;
        shadowPaddingLeft = shadowPaddingTop = shadowPaddingRight = shadowPaddingBottom = def;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorShadowLayout);
            shadowRadius = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowRadius, shadowRadius);
            shadowDx = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowDx, shadowDx);
            shadowDy = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowDy, shadowDy);
            shadowColor = typedArray.getColor(R.styleable.JaltalorShadowLayout_jaltalor_shadowColor, shadowColor);
            contentPaddingTop = typedArray.getColor(R.styleable.JaltalorShadowLayout_jaltalor_shadowContentColor, contentPaddingTop);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowRound, cornerRadius);
            arcStartAngle = typedArray.getInteger(R.styleable.JaltalorShadowLayout_jaltalor_shadowArcStartAngle, 0);
            arcSweepAngle = typedArray.getInteger(R.styleable.JaltalorShadowLayout_jaltalor_shadowArcSweepAngle, 0);
            // The general shadowPadding sets each side's default, and per-side attributes override
            // it.
            int padding = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowPadding, def);
            shadowPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowPaddingLeft, padding);
            shadowPaddingTop = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowPaddingTop, padding);
            shadowPaddingRight = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowPaddingRight, padding);
            shadowPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_jaltalor_shadowPaddingBottom, padding);

            padding = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_android_padding, 0);
            // Each side's Android padding falls back to android:padding and is added on top of the
            // shadow offsets below.
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_android_paddingLeft, padding);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_android_paddingTop, padding);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_android_paddingRight, padding);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.JaltalorShadowLayout_android_paddingBottom, padding);
            typedArray.recycle();
        } else {
            paddingLeft = paddingRight = 0;
        }

        if (attrs != null) {
            // Skin attributes, when present, replace the fill and shadow colours through
            // SkinManager and take precedence over the values read above.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorSkin);
            int colorId = typedArray.getInt(R.styleable.JaltalorSkin_jaltalor_skinColorStyle, -1);
            if (colorId != -1) {
                contentPaddingTop = SkinManager.getColorById(colorId);
            }
            int shadowId = typedArray.getInt(R.styleable.JaltalorSkin_jaltalor_skinShadow, -1);
            if (shadowId != -1) {
                shadowColor = SkinManager.getColorById(shadowId);
            }
            typedArray.recycle();
        }

        // Content is pushed away from the side the shadow falls on. With radius 8 and dy 1, the
        // top gets 7 and the bottom gets 9.
        offsetLeft = shadowRadius - shadowDx;
        offsetTop = shadowRadius - shadowDy;
        offsetRight = shadowRadius + shadowDx;
        offsetBottom = shadowRadius + shadowDy;
        // The host's padding attributes are added to these offsets, and the result replaces the
        // view's current padding.
        view.setPadding(offsetLeft + paddingLeft, offsetTop + paddingTop, offsetRight + paddingRight, offsetBottom + paddingBottom);

//      禁用硬件加速
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setColor(contentPaddingTop);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The shadow layer on a fill paint draws the shadow together with the shape. For shapes,
        // this depends on the software layer set above.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * setBounds must have run first, because shadowRect is null until then.
     */
    public void draw(Canvas canvas) {
        // 无阴影时不绘制
        if (shadowColor == Color.TRANSPARENT) {
            // A fully transparent shadow colour skips the whole draw, fill included.
            return;
        }

        if (arcSweepAngle != 0) {
            // With useCenter false, this fills only the arc segment of the oval inscribed in
            // shadowRect, closed by a chord between its ends.
            canvas.drawArc(shadowRect, arcStartAngle, arcSweepAngle, false, paint);
        } else {
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * Only the first two arguments are used, as width and height. Callers must pass the view's
     * width and then its height.
     */
    public void setBounds(int right, int bottom, int left, int top) {
        viewHeight = bottom;
        viewWidth = right;
        // The shape is inset by the offsets plus the shadow padding. For example, width 200 with
        // radius 8, dx 0 and padding 1 gives left 9 and right 191.
        shadowRect = new RectF(offsetLeft + shadowPaddingLeft,
                offsetTop + shadowPaddingTop,
                viewWidth - offsetRight - shadowPaddingRight,
                viewHeight - offsetBottom - shadowPaddingBottom);
    }

    private Context getContext() {
        return context;
    }

    public int dpToPx(float dp) {
        // Multiplies dp by the display density and rounds, so 8 dp at density 2.75 gives 22 px.
        return Math.round(getContext().getResources().getDisplayMetrics().density * dp);
    }

}
