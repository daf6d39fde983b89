/*
 * Consumes every touch on the view it is set on by returning true, so that view's own onTouchEvent
 * is never called and page changes come from moveForward and moveBack.
 */
package com.solvonia.ke.microloans.loans.ask.flow;

import android.view.MotionEvent;
import android.view.View;

final class PassThroughTouchListener implements View.OnTouchListener {
    public static final PassThroughTouchListener INSTANCE = new PassThroughTouchListener();

    PassThroughTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
