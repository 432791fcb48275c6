// Stand-in for ActivityRouter (not served here): only the members this project calls.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

/** A route that runs code instead of opening an activity. */
public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
