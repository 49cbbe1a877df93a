// Stand-in for the outside helper com.common.util.DensityUtils (also named com.common.utils, com.common.display, com.viewkit.util and com.a.a.a): dp to pixels, and posting a Runnable on the main thread after a delay.
package com.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
