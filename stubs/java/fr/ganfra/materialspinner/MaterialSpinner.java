/*
 * Stand-in for the MaterialSpinner widget library, which no registry serves at a version with
 * this API: a plain Spinner that shows its floating label above the selection and its hint as
 * the prompt of the choice list.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence floatingLabelText;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        setPadding(getPaddingLeft(), (int) (labelPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public void setHint(CharSequence hint) {
        setPrompt(hint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatingLabelText != null) {
            canvas.drawText(floatingLabelText.toString(), getPaddingLeft(), labelPaint.getTextSize(), labelPaint);
        }
    }
}
