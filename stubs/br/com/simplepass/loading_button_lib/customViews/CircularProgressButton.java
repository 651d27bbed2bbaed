/*
 * Stand-in for the loading-button library's button, with no animation: loading empties and
 * disables it, done fills it with a colour and an icon, and revert brings the button back, then
 * tells the listener, if one is given, later on the main thread.
 */
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.simplepass.loading_button_lib.interfaces.OnAnimationEndListener;

public class CircularProgressButton extends Button {
    private CharSequence text;
    private Drawable background;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        text = getText();
        background = getBackground();
        setText("");
        setEnabled(false);
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        setBackgroundColor(fillColor);
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
    }

    public void revertAnimation() {
        revertAnimation(null);
    }

    public void revertAnimation(final OnAnimationEndListener onAnimationEndListener) {
        post(new Runnable() {
            @Override
            public void run() {
                setBackground(background);
                setCompoundDrawables(null, null, null, null);
                setText(text);
                setEnabled(true);
                if (onAnimationEndListener != null) {
                    onAnimationEndListener.onAnimationEnd();
                }
            }
        });
    }
}
