// Stand-in for com.github.ybq.android.spinkit.SpinKitView (the SpinKit loading spinner, not
// served): a plain indeterminate ProgressBar, shown and hidden through its visibility.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
