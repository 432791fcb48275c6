/*
 * Base for the app's JS modules: gives them the application's current activity cast to
 * STBaseActivity, under the module name "baseModule".
 */
package com.soldador.weex.module;

import com.soldador.base.hybrid.base.AXXJSModule;
import com.solvadex.base.GSBaseApplication;
import com.brararel.base.STBaseActivity;

public class AXXBaseModule extends AXXJSModule {

    protected STBaseActivity getCurrentActivity() {
        return (STBaseActivity) GSBaseApplication.getApplication().getCurrentActivity();
    }



    @Override
    public String getModuleName() {
        return "baseModule";
    }
}
