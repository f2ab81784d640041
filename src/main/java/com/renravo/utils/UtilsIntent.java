package com.renravo.utils;

import android.content.Context;
import android.content.Intent;

public class UtilsIntent {

    /**
     * @return true when at least one activity can handle the intent
     */
    public static boolean canPerformIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
