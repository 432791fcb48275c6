/*
 * Registers one route, rnPage, that opens GSReactActivity with a fresh ExtraTypes whose transfer
 * is null.
 */
package com.github.mzule.activityrouter.router;

import com.soldador.rn.student.GSReactActivity;

public final class RouterMapping_RNStudentLib {
  public static final void map() {
    ExtraTypes rnPageTypes = new ExtraTypes();
    rnPageTypes.setTransfer(null);
    Routers.map("rnPage", GSReactActivity.class,null,rnPageTypes);

  }
}
