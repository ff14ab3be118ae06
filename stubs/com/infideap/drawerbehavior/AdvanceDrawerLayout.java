// Stand-in for com.infideap.drawerbehavior.AdvanceDrawerLayout (the drawer-behavior library, not
// served): a DrawerLayout that keeps a drawer-behaviour setting per absolute gravity. It draws as
// the plain DrawerLayout does, so the contrast threshold it is given is not kept.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;

public class AdvanceDrawerLayout extends DrawerLayout {

    /**
     * The settings of each drawer, keyed by its absolute gravity (see
     * {@link #getDrawerViewAbsoluteGravity(int)}).
     */
    public final HashMap<Integer, Setting> settings = new HashMap<>();

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The absolute gravity of a drawer gravity such as Gravity.START, for this layout's direction. */
    public int getDrawerViewAbsoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
    }

    /** A new setting with the defaults. */
    public Setting createSetting() {
        return new Setting();
    }

    public void setContrastThreshold(float contrastThreshold) {
    }

    /**
     * The behaviour setting of one drawer. The stand-in draws the plain DrawerLayout, so a setting
     * holds no values beyond marking that the drawer has one.
     */
    public static class Setting {
    }
}
