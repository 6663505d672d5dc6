// Stand-in for the floating action button library (not served by any registry): a round button
// whose layout gives it a word, since it has no icon.
package cc.trity.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, round(0xFF880E4F));
        states.addState(new int[0], round(0xFFE91E63));
        setBackground(states);
        setTextColor(0xFFFFFFFF);
    }

    private static GradientDrawable round(int color) {
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(color);
        return round;
    }
}
