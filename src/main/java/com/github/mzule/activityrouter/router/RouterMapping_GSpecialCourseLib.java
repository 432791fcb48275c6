/*
 * Registers three route names with Routers for playback and course screens, each with its own
 * ExtraTypes whose transfer is null. The key spellings differ in style: itvplayback is all
 * lowercase while playBack is camel case.
 */
package com.github.mzule.activityrouter.router;

import com.soldador.specialcourse.activity.ItvPlayBackActivity;
import com.soldador.specialcourse.activity.PlayBackActivity;
import com.soldador.specialcourse.activity.ProseminarActivity;

public final class RouterMapping_GSpecialCourseLib {
  public static final void map() {
    ExtraTypes itvplaybackTypes = new ExtraTypes();
    itvplaybackTypes.setTransfer(null);
    Routers.map("itvplayback", ItvPlayBackActivity.class,null,itvplaybackTypes);

    ExtraTypes playBackTypes = new ExtraTypes();
    playBackTypes.setTransfer(null);
    Routers.map("playBack", PlayBackActivity.class,null,playBackTypes);

    ExtraTypes proseminarTypes = new ExtraTypes();
    proseminarTypes.setTransfer(null);
    Routers.map("proseminar", ProseminarActivity.class,null,proseminarTypes);

  }
}
