/*
 * Routes process lifecycle events to AppOpenManager: only ON_START calls onStart, and the
 * any-event pass returns at once. When a MethodCallsLogger is supplied, its approveCall must first
 * allow the "onStart" call, which keeps onStart from running twice for one event.
 */
package logo.maker.logomaker.designer.adutils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appManager) {
        this.appManager = appManager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.appManager.onStart();
            }
        }
    }
}
