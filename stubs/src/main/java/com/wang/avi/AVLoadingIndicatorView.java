/*
 * Stand-in for the AVLoadingIndicatorView library's view (com.wang.avi), which is not served here.
 * A plain View: showing and hiding only set its visibility; it draws no animation.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
