// Stand-in for Umeng share (com.umeng.socialize, not served here): only the members this project calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The activity WeChat calls back into; the project's WXEntryActivity extends it. */
public class WXCallbackActivity extends Activity {
}
