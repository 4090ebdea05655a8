/*
 * Draws a ring split into equal sectors, one per added RoundMenu, plus an optional central disc,
 * and turns touches into clicks. Drawing and hit testing share one geometry: radius() comes from
 * the smaller view side, sweep() from the menu count, and sector 0 starts half a sweep before 90
 * degrees. The pressed field links the two halves: onTouchEvent sets it through partAt, and onDraw
 * reads it to pick the selected icon. The setters store state and call invalidate.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A round pad: the added menus share the ring as equal sectors, the first one centred at the bottom and
 * the next ones clockwise (bottom, left, top, right for four), with a round core menu in the middle.
 * A press shows the pressed icon; a release on the same part runs its listener.
 */
public class RoundMenuView extends View {

    /**
     * Holds one sector's look and action. Its fields are read at draw and touch time, so changes
     * show on the next redraw or tap.
     */
    public static class RoundMenu {
        public int solidColor;
        public int strokeColor;
        public Bitmap icon;
        public Bitmap selectedIcon;
        public View.OnClickListener onClickListener;
    }

    /**
     * Both sentinels are negative, so any part value of zero or more is a menu index.
     */
    private static final int CORE = -2;
    private static final int NONE = -1;

    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int coreColor;
    private Bitmap coreSelectedBitmap;
    private int coreStrokeColor;
    private int coreStrokeSize;
    /**
     * Core radius as a fraction of the ring radius. At 0 the core is not drawn, and the value also
     * sets how far out the sector icons sit.
     */
    private double coreRate;
    private Bitmap coreBitmap;
    private View.OnClickListener coreListener;

    private boolean enabled = true;
    /**
     * The part under the current press, or NONE. It is cleared on release, on cancel and by
     * setIsEnabled.
     */
    private int pressed = NONE;

    public RoundMenuView(Context context) {
        super(context);
    }

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu menu) {
        menus.add(menu);
        invalidate();
    }

    public void setCoreMenu(int coreColor, Bitmap coreSelectedBitmap, int coreStrokeColor, int coreStrokeSize,
                            double coreRate, Bitmap coreBitmap, View.OnClickListener listener) {
        this.coreColor = coreColor;
        this.coreSelectedBitmap = coreSelectedBitmap;
        this.coreStrokeColor = coreStrokeColor;
        this.coreStrokeSize = coreStrokeSize;
        this.coreRate = coreRate;
        this.coreBitmap = coreBitmap;
        this.coreListener = listener;
        invalidate();
    }

    /**
     * Disabling also drops any press in progress, so no selected icon stays drawn.
     */
    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
        pressed = NONE;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /**
     * With no menus this is a float division by zero. onDraw's loop does not run then, and partAt
     * checks for an empty list before using it.
     */
    private float sweep() {
        return 360f / menus.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu menu = menus.get(i);
            // Angles run clockwise from 3 o'clock, so 90 is straight down. With 4 menus the sweep
            // is 90, so menu 0 spans 45 to 135 (bottom) and menu 1 spans 135 to 225 (left).
            float start = 90 - sweep() / 2 + i * sweep();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(menu.solidColor);
            // Each sector is filled and then stroked as the same wedge. useCenter makes the wedge
            // edges run to the centre.
            canvas.drawArc(oval, start, sweep(), true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(menu.strokeColor);
            canvas.drawArc(oval, start, sweep(), true, paint);
            Bitmap icon = pressed == i && menu.selectedIcon != null ? menu.selectedIcon : menu.icon;
            if (icon != null) {
                double middle = Math.toRadians(start + sweep() / 2);
                // Icons are centred midway between the core edge and the rim: with r 100 and
                // coreRate 0.4 they sit 70 from the centre.
                float ir = (float) (r * (1 + coreRate) / 2);
                canvas.drawBitmap(icon, cx + (float) Math.cos(middle) * ir - icon.getWidth() / 2f,
                        cy + (float) Math.sin(middle) * ir - icon.getHeight() / 2f, null);
            }
        }
        // The core is drawn after the sectors, so it covers their inner ends.
        if (coreRate > 0) {
            float coreR = (float) (r * coreRate);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(coreColor);
            canvas.drawCircle(cx, cy, coreR, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(coreStrokeSize);
            paint.setColor(coreStrokeColor);
            canvas.drawCircle(cx, cy, coreR, paint);
            // The width goes back to 0 so the next frame's sector outlines are hairlines again.
            paint.setStrokeWidth(0);
            Bitmap icon = pressed == CORE && coreSelectedBitmap != null ? coreSelectedBitmap : coreBitmap;
            if (icon != null) {
                canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, null);
            }
        }
    }

    /** The part under a point: the core, a menu's index, or none outside the pad. */
    private int partAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        if (distance > radius()) {
            return NONE;
        }
        // The core test runs before the angle test, so a tap inside the core never maps to a
        // sector. With coreRate 0, only the exact centre counts as core.
        if (distance <= radius() * coreRate) {
            return CORE;
        }
        if (menus.isEmpty()) {
            return NONE;
        }
        // Converts the touch to degrees from sector 0's start, in the same clockwise frame as
        // onDraw; +720 keeps the value positive before the modulo. Example with 4 menus and a
        // touch straight left: atan2 gives 180, minus 45 is 135, and 135 / 90 selects menu 1.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - (90 - sweep() / 2) + 720) % 360;
        return (int) (angle / sweep());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = partAt(event.getX(), event.getY());
                invalidate();
                // Returning false on ACTION_DOWN outside the pad means this view gets no further
                // events of that gesture.
                return pressed != NONE;
            case MotionEvent.ACTION_UP:
                int part = partAt(event.getX(), event.getY());
                // A click fires only if the release lands on the same part that was pressed, so
                // sliding off a sector cancels it.
                if (part == pressed) {
                    View.OnClickListener listener = part == CORE ? coreListener
                            : part >= 0 ? menus.get(part).onClickListener : null;
                    if (listener != null) {
                        listener.onClick(this);
                    }
                }
                pressed = NONE;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
