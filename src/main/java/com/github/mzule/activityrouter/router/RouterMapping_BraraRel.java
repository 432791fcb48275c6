/*
 * Registers three route names with Routers, each bound to one activity class and to its own
 * ExtraTypes whose transfer is set to null; the third map argument is null for every entry.
 */
package com.github.mzule.activityrouter.router;

import com.brararel.activity.CommonAliVideoActivity;
import com.brararel.activity.CommonWebActivity;
import com.brararel.activity.ZoomImageActivity;

public final class RouterMapping_BraraRel {
  public static final void map() {
    ExtraTypes zoomImageTypes = new ExtraTypes();
    zoomImageTypes.setTransfer(null);
    Routers.map("zoomImage", ZoomImageActivity.class,null,zoomImageTypes);

    ExtraTypes commonWebTypes = new ExtraTypes();
    commonWebTypes.setTransfer(null);
    Routers.map("commonWeb", CommonWebActivity.class,null,commonWebTypes);

    ExtraTypes commonAliVideoTypes = new ExtraTypes();
    commonAliVideoTypes.setTransfer(null);
    Routers.map("commonAliVideo", CommonAliVideoActivity.class,null,commonAliVideoTypes);

  }
}
