/*
 * Swaps a named static field on Typeface for another typeface through reflection;
 * setMobileDefaultFont loads the replacement from app assets first.
 */
package app.common.mobile;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class FontUtils {

    public static void replaceMobileFont(String staticType, Typeface typeface) {
        try {
            // The name must match a field declared on Typeface itself; an unknown name only prints
            // a stack trace.
            Field staticField = Typeface.class.getDeclaredField(staticType);
            staticField.setAccessible(true);
            staticField.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setMobileDefaultFont(Context context, String staticType, String fontAssetName) {
        replaceMobileFont(staticType, Typeface.createFromAsset(context.getAssets(), fontAssetName));
    }
}
