// Stand-in for the leak detector library, which is not served: it runs no analysis process and
// watches nothing.
package com.leaks.detector;

import android.app.Application;
import android.content.Context;

public final class LeakDetector {
    public static boolean isInAnalysisProcess(Context context) {
        return false;
    }

    public static ReferenceWatcher install(Application application) {
        return new ReferenceWatcher();
    }
}
