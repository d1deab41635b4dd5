// Stand-in for angads25's toggle library (LabeledSwitch), which no registry serves: a switch View that toggles on
// click while enabled, tells its OnToggledListener, keeps its on/off/disabled colours and draws itself with them.
// Layout attributes read by name: on, colorOn, colorOff, colorDisabled, textOn, textOff.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private int colorOn = Color.parseColor("#FF4081");
    private int colorOff = Color.parseColor("#FFFFFF");
    private int colorDisabled = Color.parseColor("#D3D3D3");
    private String textOn = "ON";
    private String textOff = "OFF";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LabeledSwitch(Context context) {
        super(context);
        setClickable(true);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            switch (name) {
                case "on":
                    isOn = attrs.getAttributeBooleanValue(i, false);
                    break;
                case "colorOn":
                    colorOn = color(context, res, value, colorOn);
                    break;
                case "colorOff":
                    colorOff = color(context, res, value, colorOff);
                    break;
                case "colorDisabled":
                    colorDisabled = color(context, res, value, colorDisabled);
                    break;
                case "textOn":
                    textOn = res != 0 ? context.getString(res) : value;
                    break;
                case "textOff":
                    textOff = res != 0 ? context.getString(res) : value;
                    break;
                default:
                    break;
            }
        }
    }

    /** A colour given as a resource, a theme attribute ("?id") or a literal; the fallback when unreadable. */
    private static int color(Context context, int res, String value, int fallback) {
        try {
            if (res != 0) return ContextCompat.getColor(context, res);
            if (value.startsWith("?")) {
                TypedValue tv = new TypedValue();
                return context.getTheme().resolveAttribute(Integer.parseInt(value.substring(1)), tv, true) ? tv.data : fallback;
            }
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            isOn = !isOn;
            // The library slides the knob across with an animation; this stub flips the state and
            // redraws at once.
            invalidate();
            if (onToggledListener != null) onToggledListener.onSwitched(this, isOn);
        }
        return super.performClick();
    }

    public int getColorOn() {
        return colorOn;
    }

    public void setColorOn(int color) {
        this.colorOn = color;
        invalidate();
    }

    public int getColorOff() {
        return colorOff;
    }

    public void setColorOff(int color) {
        this.colorOff = color;
        invalidate();
    }

    public int getColorDisabled() {
        return colorDisabled;
    }

    public void setColorDisabled(int color) {
        this.colorDisabled = color;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (80 * dp), widthMeasureSpec), resolveSize((int) (32 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        int track = !isEnabled() ? colorDisabled : isOn ? colorOn : colorOff;
        int knob = isOn ? colorOff : isEnabled() ? colorOn : colorOff;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(track);
        bounds.set(0, 0, w, h);
        canvas.drawRoundRect(bounds, r, r, paint);
        paint.setColor(knob);
        canvas.drawCircle(isOn ? w - r : r, r, r * 0.8f, paint);
        paint.setColor(knob);
        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(isOn ? textOn : textOff, isOn ? (w - 2 * r) / 2f : w / 2f + r / 2f, r + h * 0.14f, paint);
    }
}
