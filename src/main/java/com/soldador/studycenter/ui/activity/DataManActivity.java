/*
 * Runs as a 1×1 pixel window in the top-left corner that asks for storage read and write
 * permission and then ends with a result code. The result intent always carries back the caller's
 * "resId" extra. Code 1 means permission was granted and the download may go on, 2 means the user
 * declined in the dialog or pressed back, and 3 means permission was not fully granted. When
 * permission is granted, the confirmation dialog appears only if the network type equals
 * MobileUtils' mobile type and Constants.isRemindRate is false. Because the flag is set when the
 * dialog opens, later runs skip the dialog while the flag stays true.
 */
package com.soldador.studycenter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soldador.studycenter.R;
import com.soldador.studycenter.config.Constants;
import com.soldador.studycenter.utils.MobileUtils;
import com.solvadex.utils.dialog.AbsAdapter;
import com.solvadex.utils.dialog.DialogUtil;
import com.brararel.base.BaseActivity;
import com.brararel.base.STBaseConstants;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class DataManActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams params = window.getAttributes();
        // A 1×1 window keeps the activity practically invisible, so only the permission and
        // confirmation dialogs are seen.
        params.width = 1;
        params.height = 1;
        params.x = 0;
        params.y = 0;
        params.alpha = 1f;
        window.setAttributes(params);

        requestLivePermissionThenLiveIn();
    }

    private void requestLivePermissionThenLiveIn() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请访问手机存储卡权限", "同意", "取消"))
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消"))
                .request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                    if (allGranted) {
                        // Skips the dialog when the reported network type differs from the mobile
                        // type value, or when the user was already reminded.
                        if (MobileUtils.getAPNType(this) != MobileUtils.getMOBILE_TYPE() || Constants.isRemindRate) {
                            resutFinish(1);
                        } else {
                            showDialog();
                        }
                    } else {
                        resutFinish(3);
                    }
                });
    }

    private void showDialog() {
        // Set before the dialog shows, so any answer, including a plain dismissal, counts as
        // reminded.
        Constants.isRemindRate = true;
        DialogUtil.getInstance().create(mContext, R.layout.studycenter_dialog_privacy_protocol).show(new AbsAdapter() {

            @Override
            public void bindListener(View.OnClickListener v) {
                bindText(R.id.bt_refuse, "取消下载");
                bindText(R.id.bt_agree, "继续下载");

                bindListener(v, R.id.bt_refuse);
                bindListener(v, R.id.bt_agree);
            }

            @Override
            public void onClick(View view, DialogUtil dialog) {
                super.onClick(view, dialog);
                if (view.getId() == R.id.bt_agree) {
                    resutFinish(1);
                } else if (view.getId() == R.id.bt_refuse) {
                    resutFinish(2);
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                // Runs on every dismissal, whichever button closed the dialog.
                STBaseConstants.isKickOut = false;
            }
        });

    }

    /**
     * Every exit path ends here, so the caller always gets "resId" back along with code 1, 2 or 3.
     */
    private void resutFinish(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("resId", getIntent().getStringExtra("resId"));
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back gives the same code, 2, as tapping the refuse button.
            resutFinish(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
