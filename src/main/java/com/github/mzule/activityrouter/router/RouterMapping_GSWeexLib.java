package com.github.mzule.activityrouter.router;

import com.soldador.weex.activity.LandscapeActivity;
import com.soldador.weex.activity.SecondDegradeActivity;
import com.soldador.web.activity.SecondWebActivity;
import com.soldador.weex.activity.WebDialogActivity;

public final class RouterMapping_GSWeexLib {
  /**
   * Registers the web view routes. The names differ from the activity names: weexWebView opens
   * SecondDegradeActivity, httpWebView and qaonline (the online Q&A page) open SecondWebActivity,
   * so find targets here, not by name.
   */
  public static final void map() {
    ExtraTypes httpWebViewTypes = new ExtraTypes();
    httpWebViewTypes.setTransfer(null);
    Routers.map("httpWebView", SecondWebActivity.class,null,httpWebViewTypes);
    Routers.map("qaonline", SecondWebActivity.class,null,httpWebViewTypes);

    ExtraTypes weexDialogWebViewTypes = new ExtraTypes();
    weexDialogWebViewTypes.setTransfer(null);
    Routers.map("weexDialogWebView", WebDialogActivity.class,null,weexDialogWebViewTypes);

    ExtraTypes landscapeWeexWebViewTypes = new ExtraTypes();
    landscapeWeexWebViewTypes.setTransfer(null);
    Routers.map("landscapeWeexWebView", LandscapeActivity.class,null,landscapeWeexWebViewTypes);

    ExtraTypes weexWebViewTypes = new ExtraTypes();
    weexWebViewTypes.setTransfer(null);
    Routers.map("weexWebView", SecondDegradeActivity.class,null,weexWebViewTypes);

  }
}
