// Stand-in for com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar (not served):
// a determinate horizontal ProgressBar, so the download rows' setProgress shows and keeps the value.
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is determinate; the default ProgressBar style ignores setProgress.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
