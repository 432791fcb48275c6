/*
 * Runs a QR scanning screen: a camera preview with a scan overlay, styled by a QrConfig read from
 * the launching intent. Each camera result goes through checkResult, which stops scanning and
 * sorts the text into one of three formats. Depending on the format, it either asks the presenter
 * to look the code up or opens a course page directly. The presenter answers through the view
 * methods at the bottom, which open another page or show a message and restart scanning. An image
 * picked from the album is decoded on a worker thread and sent to QrManager's callback instead.
 * Scanning is started again by startScanf from onResume, the dialog's OK button and the
 * presenter's error callbacks, and it is stopped in onPause and onDestroy.
 */
package com.soldador.study.ui.qrcode;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.QRUtils;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.R;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.base.global.Variables;
import com.soldador.base.mvp.GSBaseActivity;
import com.soldador.base.utils.StatusBarUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.study.entity.AiXueXiEntity;
import com.soldador.study.entity.QRHomeWorkInfo;
import com.soldador.study.gobal.StudyVariables;
import com.soldador.study.helper.PassportStatusHelper;
import com.soldador.study.inter.AiXueXiService;
import com.solvadex.InitBaseLib;
import com.brararel.util.SchemeDispatcher;
import com.brararel.util.SystemUtil;
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * Camera and overlay state is shared by the lifecycle methods, the scan callback and the presenter
 * callbacks, so each of them stops or restarts both together.
 */
public class QRActivity extends GSBaseActivity<QRPresenter> implements View.OnClickListener , QRContract.View{


    private static final String TAG = "QRActivity";
    private CameraPreview cp;
    private ImageView mo_scanner_back,               //返回按钮
            iv_flash,               //闪光灯
            iv_album;               //相册
    private TextView tv_des,            //二维码下方的文字
            tv_title;             //标题
    private FrameLayout fl_title;


    //播放音频
    private SoundPool soundPool;


    private ScanView sv;

    /**
     * Filled in initView from the intent extras; the scan callback ignores results while it is
     * still null.
     */
    private QrConfig options;


    /**
     * Registered again on every startScanf; play uses sound ID 1 (the single sample loaded in
     * initView), full left and right volume, priority 0, no loop and normal rate.
     */
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            if(options == null){
                return;
            }
            if(options.isPlay_sound()){
                soundPool.play(1, 1, 1, 0, 0, 1);
            }

            checkResult(result);

        }
    };

    /**
     * Opens the scanner from any context with an explicit intent.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, QRActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    public QRPresenter setPresenter() {
        return new QRPresenter();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // Colours the status bar with the module's second background colour at alpha 0, and
        // switches to light mode so the status icons are drawn dark.
        StatusBarUtil.setColor(this, getResources().getColor(com.soldador.study.R.color.second_background), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The whole screen depends on this config: scan type, which controls are visible, texts,
        // colours and line speed.
        options = (QrConfig) getIntent().getExtras().get("extra_this_config");


        //设置标准码，和标准码格式
        Symbol.scanType = options.getScan_type();
        // These Symbol fields are static, so they affect the decoder for the whole process and
        // must be set before onResume starts the camera.
        Symbol.scanFormat = options.getCustombarcodeformat();
        Symbol.is_only_scan_center = options.isOnly_center();

        cp = findViewById(R.id.cp);

        //声明SoundPool
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // The pool allows up to 10 streams on the system stream; the single sample loaded here is
        // what the scan callback plays.
        soundPool.load(this, QrConfig.getDing_path(), 1);

        sv = findViewById(R.id.sv);
        sv.setType(options.getScan_view_type());
        sv.startScan();

        mo_scanner_back = findViewById(R.id.mo_scanner_back);
        iv_flash = findViewById(R.id.iv_flash);
        iv_album = findViewById(R.id.iv_album);
        tv_title = findViewById(R.id.tv_title);
        fl_title = findViewById(R.id.fl_title);
        tv_des = findViewById(R.id.tv_des);

        mo_scanner_back.setOnClickListener(this);
        iv_flash.setOnClickListener(this);
        iv_album.setOnClickListener(this);

        // The album icon's visibility set here is overwritten a few lines below by isShow_album,
        // so only that flag decides.
        iv_album.setVisibility(options.isShow_light() ? View.VISIBLE : View.GONE);
        fl_title.setVisibility(options.isShow_title() ? View.VISIBLE : View.GONE);


        iv_flash.setVisibility(options.isShow_light() ? View.VISIBLE : View.GONE);
        iv_album.setVisibility(options.isShow_album() ? View.VISIBLE : View.GONE);
        tv_des.setVisibility(options.isShow_des() ? View.VISIBLE : View.GONE);

        tv_des.setText(options.getDes_text());
        tv_title.setText(options.getTitle_text());

        // Title bar, corner, line colour and line speed all come from the config, with no defaults
        // here.
        fl_title.setBackgroundColor(options.getTITLE_BACKGROUND_COLOR());
        tv_title.setTextColor(options.getTITLE_TEXT_COLOR());
        sv.setCornerColor(options.getCORNER_COLOR());
        sv.setLineSpeed(options.getLine_speed());
        sv.setLineColor(options.getLINE_COLOR());
    }


    //打开相册
    private void fromAlbum() {
        Intent innerIntent = new Intent(); // "android.intent.action.GET_CONTENT"
        innerIntent.setType("image/*");
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1; onActivityResult does not check it and treats any OK result as an image
        // pick.
        startActivityForResult(innerIntent, 1);
    }


    //控件监听
    @Override
    public void onClick(View view) {
        // MethodInfo enter and end calls bracket the click handling for the click-tracking
        // instrumentation.
        MethodInfo.onClickEventEnter(view, QRActivity.class);
        if (view.getId() == R.id.iv_album){
            fromAlbum();
        }else if (view.getId() == R.id.iv_flash){
            // The flash is toggled only on devices that report a camera flash; otherwise
            // checkHasFeature shows a toast and restarts scanning.
            if(checkHasFeature())
                if(cp!=null){
                    cp.setFlash();
                }
        }else if (view.getId() == R.id.mo_scanner_back){
            finish();
        }
        MethodInfo.onClickEventEnd();
    }


    //检查手机是否有闪光灯
    private boolean checkHasFeature() {
        PackageManager pm = getPackageManager();
        boolean flag = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!flag) {
            showToast("你的手机没有闪光灯!");
            startScanf();
            return false;
        }
        return true;
    }


    //相册回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled; a cancelled pick just falls through to super.
        if (Activity.RESULT_OK == resultCode) {
            final Uri uri = data.getData();

            final ContentResolver cr = getContentResolver();

            // Decoding the bitmap and the QR content is kept off the main thread;
            // AsynchronousInstrumentation.threadStart is what actually starts this thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap;
                        InputStream is = cr.openInputStream(uri);
                        try {
                            bitmap = BitmapFactoryInstrumentation.decodeStream(is);
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                        }

                        final String qrcontent = QRUtils.getInstance().decodeQRcode(bitmap);
                        // The bitmap is no longer needed once the text has been extracted, so its
                        // memory is freed right away.
                        bitmap.recycle();
                        // Dialog and callback work must run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(qrcontent)){

                                    dismissProgressDialog();

                                    // Album results skip checkResult and go straight to
                                    // QrManager's registered callback, then the screen closes.
                                    QrManager.getInstance().getResultCallback().onScanSuccess(qrcontent);

                                    finish();
                                } else {

                                    Toast.makeText(getApplicationContext(), "识别失败！", Toast.LENGTH_SHORT).show();

                                    dismissProgressDialog();

                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any failure (open, decode or read) is only logged, with no toast and no
                        // dialog.
                        Log.e("Exception", e.getMessage(), e);
                    }
                }
            });
            AsynchronousInstrumentation.threadStart(thread);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }





    //处理结果


    /*
    * s:"t=1&wid=2882" 答案解析二维码
    *
    * s:"t=2&lid=12414" 习题二维码
    * s:"1-1"  错题二维码
    */
    private AlertDialog alertDialog;
    /**
     * Example traces: "t=1&wid=2882" yields wid "2882", sent with type "1" and empty class and
     * lesson IDs. "t=2&lid=12414" opens course "12414" and finishes. "1-1" splits into classTypeId
     * "1" and lessonId "1", sent with type "2" and the whole string. "1-2-3" splits into three
     * parts and shows the prompt dialog.
     */
    private void checkResult(String s){

        // Camera and overlay stop first, so no further results arrive while a request or dialog is
        // pending; startScanf resumes them.
        if (cp != null){
            cp.stop();
        }
        sv.onPause();

        // Only scan type 1 is interpreted; any other type goes straight to the prompt dialog.
        if (options.getScan_type() == 1){
            //扫码
            try {
                Log.i(TAG, "result--->>>" + s);

                // The tests run in order, so text containing both markers is treated as an
                // answer-analysis code.
                if (s.contains("t=1&wid=")){
                    // A "?" is prefixed when missing, so Uri.parse sees the pairs as a query
                    // string; "t=1&wid=2882" becomes "?t=1&wid=2882".
                    String wid = Uri.parse(s.contains("?") ? s : "?" + s).getQueryParameter("wid");
                    presenter.preRequestSweepCode(Variables.getGsStudentInfo().getCode(),
                            wid, "1", Variables.getGsStudentInfo().getStudentId(),
                            "",""
                    );
                } else if (s.contains("t=2&lid=")) {
                    String lid = Uri.parse(s.contains("?") ? s : "?" + s).getQueryParameter("lid");
                    //习题二维码
                    gotoSpecialCoursePage(lid);
                    finish();
                }else {

                    String[] array = s.split("-");
                    if (array.length == 2){
                        String classTypeId = array[0];
                        String lessonId = array[1];
                        Log.i(TAG, "--->>>classTypeId:" + classTypeId + "---lessonId:" + lessonId);
                        //错题本扫码
                        presenter.preRequestSweepCode(Variables.getGsStudentInfo().getCode(), s,
                                "2", Variables.getGsStudentInfo().getStudentId(),
                                classTypeId, lessonId);
                    }else {

                        simpleTo("请扫描错题本上的二维码");
                    }
                }

            }catch (Exception e){

                simpleTo("二维码错误");

            }

        } else {
            simpleTo("请扫描错题本上的二维码");

        }
    }

    private void gotoSpecialCoursePage(String pCourseId){
        // The passport flag gates every navigation here; when it is off, only the passport status
        // check runs and the scanner stays open with scanning stopped.
        if (StudyVariables.getPASSPORT_OPEN()) {
            AiXueXiEntity aiXueXiEntity = new AiXueXiEntity();
            // The student ID is taken from the user ID; class "0" and action type "1" mark an
            // exercise-code entry.
            aiXueXiEntity.setStudentId(Variables.getGsStudentInfo().getUserId());
            aiXueXiEntity.setClassId("0");
            aiXueXiEntity.setLessonId(pCourseId);
            aiXueXiEntity.setActionType("1");
            aiXueXiEntity.setPageId("QRActivity");
            aiXueXiEntity.setHasNewVersion("0");
            ARouter.getInstance().navigation(AiXueXiService.class).jumpToSpecialCourse(aiXueXiEntity);
        } else {
            PassportStatusHelper.checkPassportStatus(QRActivity.this);
        }
    }

    /**
     * Only one dialog exists at a time, since any earlier one is dismissed. The dialog cannot be
     * cancelled, so OK, which restarts scanning, is the only way out.
     */
    private void simpleTo(String text){
        final AlertDialog.Builder builder = new AlertDialog.Builder(QRActivity.this, android.R.style.Theme_Holo_Light_Panel);
        if (alertDialog != null){
            alertDialog.dismiss();
        }
        alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);


        View dialogview = XMLParseInstrumentation.inflate(getLayoutInflater(), R.layout.dialog_sacnner, null);

        TextView dialog_content = (TextView) dialogview.findViewById(R.id.register_dialog_content);
        TextView tv_ok = (TextView) dialogview.findViewById(R.id.register_two_i_know);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.register_two_cancel);
        TextView dialog_title = (TextView) dialogview.findViewById(R.id.register_dialog_title);

        dialog_title.setText("提示");
        dialog_content.setText(text);

        tv_cancel.setVisibility(View.GONE);

        tv_ok.setText("确定");

        tv_ok.setOnClickListener(v -> {

            alertDialog.dismiss();
            startScanf();
        });


        alertDialog.setView(dialogview);
        // A transparent window background lets the custom layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Nothing is shown once the activity is finishing. The width is applied after show() and
        // set to 80% of the display, for example 864 px on a 1080 px wide screen.
        if (!isFinishing()) {
            alertDialog.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.8);
            alertDialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Re-attaches the result callback before starting, so every restart path delivers results to
     * checkResult.
     */
    public void startScanf(){
        if (cp != null) {
            cp.setScanCallback(resultCallback);
            cp.start();
        }
        sv.onResume();
    }

    //生命周期
    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including the first start after initView, begins scanning.
        startScanf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flash is switched off before stopping, so the torch does not stay lit after the
        // camera is released.
        if (cp != null) {
            cp.setFlash(false);
            cp.stop();
        }
        if (soundPool != null)
            soundPool.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with the restart in onResume.
        if (cp != null)
            cp.stop();
        sv.onPause();
    }

    @Override
    public void showNoData(String msg) {
        // A failed lookup leaves the camera stopped by checkResult, so scanning is resumed after
        // the toast.
        ToastUtil.show(getActivity(), msg);
        startScanf();
    }

    @Override
    public void showNoNet(String msg) {
        ToastUtil.show(getActivity(), msg);
        startScanf();
    }

    @Override
    public void showSuccess2Video(String classTypeId) {
        // The classTypeId is handed to SchemeDispatcher to open the video page, and the scanner
        // closes.
        if (StudyVariables.getPASSPORT_OPEN()) {
            //跳转视频页
            SchemeDispatcher.jumpPage(getActivity(), classTypeId);
            finish();
        } else {
            PassportStatusHelper.checkPassportStatus(QRActivity.this);
        }
    }

    @Override
    public void showSuccess2Analysis(JSONObject object) {
        if (StudyVariables.getPASSPORT_OPEN()) {
            //答案解析二维码页面
            SchemeDispatcher.gotoWebPage(getActivity(),
                    InitBaseLib.getInstance().getConfigManager().getH5ServerUrl() + "correctionQrcode.web.js",
                    SystemUtil.generateDefautJsonStr(object, "correctionQrcode.web.js"));
            finish();
        }else {
            PassportStatusHelper.checkPassportStatus(QRActivity.this);
        }
    }

    @Override
    public void jumpToHomeworkAnswerCard(QRHomeWorkInfo workInfo) {
        //跳转到答题卡
        if (StudyVariables.getPASSPORT_OPEN()) {
            // Unlike the video and analysis routes, the answer-card route does not finish, so the
            // scanner stays behind the new page until onResume restarts it.
            AiXueXiEntity aiXueXiEntity = new AiXueXiEntity();
            aiXueXiEntity.setClassId(workInfo.getClassId());
            aiXueXiEntity.setLessonId(workInfo.getLessonId());
            aiXueXiEntity.setFlag(workInfo.getFlag());
            aiXueXiEntity.setLessonName(workInfo.getLessonName());
            aiXueXiEntity.setPageId("QRActivity");
            aiXueXiEntity.setActionType("0");
            ARouter.getInstance().navigation(AiXueXiService.class).jumpToHomeworkAnswerSheet(aiXueXiEntity);
        } else {
            PassportStatusHelper.checkPassportStatus(QRActivity.this);
        }
    }

    @Override
    public void showErrorDialog(String msg) {
        // Presenter errors reuse the blocking dialog, whose OK button resumes scanning.
        simpleTo(msg);
    }

    private void getVideoInfo(String classTypeId){
    }


    @Override
    public void jumpToHomework(@org.jetbrains.annotations.Nullable QRHomeWorkInfo qrHomeWorkInfo) {
        if (StudyVariables.getPASSPORT_OPEN()) {
            AiXueXiEntity aiXueXiEntity = new AiXueXiEntity();
            // Flag and lesson number are turned into strings by concatenation before they go into
            // the entity.
            aiXueXiEntity.setFlag("" + qrHomeWorkInfo.getFlag());
            aiXueXiEntity.setLessonNum("" + qrHomeWorkInfo.getLessonNum());
            aiXueXiEntity.setLessonName(qrHomeWorkInfo.getLessonName());
            aiXueXiEntity.setClassId(qrHomeWorkInfo.getClassId());
            aiXueXiEntity.setLessonId(qrHomeWorkInfo.getLessonId());
            //作业传0
            aiXueXiEntity.setActionType("0");

            ARouter.getInstance().navigation(AiXueXiService.class).jumpToHomework(aiXueXiEntity);
        } else {
            PassportStatusHelper.checkPassportStatus(QRActivity.this);
        }

    }

    @Override
    public void jumpToHomeworkResult(@org.jetbrains.annotations.Nullable QRHomeWorkInfo qrHomeWorkInfo) {
        //跳转作业答案解析
        if (StudyVariables.getPASSPORT_OPEN()) {
            // Only the class and lesson IDs are passed to the homework-result page.
            ARouter.getInstance().navigation(AiXueXiService.class).jumpToHomeworkResult(qrHomeWorkInfo.getClassId(), qrHomeWorkInfo.getLessonId(), false);
        } else {
            PassportStatusHelper.checkPassportStatus(QRActivity.this);
        }
    }


    @Override
    public String pageName() {
        // The screen's display name is returned as a fixed Chinese label.
        return "扫描二维码";
    }
}
