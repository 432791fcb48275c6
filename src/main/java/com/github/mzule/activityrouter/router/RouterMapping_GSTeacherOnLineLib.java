/*
 * Registers one route, showPPT, opening PPTPreExerciseActivity with a fresh ExtraTypes whose
 * transfer is null.
 */
package com.github.mzule.activityrouter.router;

import com.soldador.teacheronline.activity.PPTPreExerciseActivity;

public final class RouterMapping_GSTeacherOnLineLib {
  public static final void map() {
    ExtraTypes showPPTTypes = new ExtraTypes();
    showPPTTypes.setTransfer(null);
    Routers.map("showPPT", PPTPreExerciseActivity.class,null,showPPTTypes);

  }
}
