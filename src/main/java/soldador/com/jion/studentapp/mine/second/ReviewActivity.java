/*
 * Drives a screen where the student sends a photo of a school card for manual review and then sees
 * the outcome. On creation, requestStatus() fetches the current review record by student code.
 * dealData() then shows one of three panels: the upload form, the in-review panel with the submit
 * date and image, or the result panel for pass or fail. A photo from PhotoPickActivity arrives in
 * onActivityResult(), which stores its path in uploadPath; confirm_btn uploads it with cardType.
 * dealUpLoad() then switches to the in-review panel and sets back2main, so leaving the screen
 * routes to MainActivity. Both network response handlers post their view changes through handler.
 */
package soldador.com.jion.studentapp.mine.second;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.web.activity.PhotoPickActivity;
import com.soldador.web.entity.CameraParams;
import com.soldador.web.utils.CameraFileUtils;
import com.soldador.web.view.CropImageView;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSChangeInfoStatus;
import soldador.com.jion.studentapp.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * firstStepLinear, secStepLinear and thirdStepLinear act as steps, and every branch that changes
 * them leaves exactly one VISIBLE and the other two GONE: the first is the upload form, the second
 * the in-review view, the third the pass or fail result.
 */
public class ReviewActivity extends BaseActivity {

    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.card_bg)
    ImageView cardBg;
    @BindView(R.id.img_btn)
    ImageView imgBtn;
    @BindView(R.id.device_tv)
    TextView deviceTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.first_step_linear)
    LinearLayout firstStepLinear;
    @BindView(R.id.sec_step_linear)
    LinearLayout secStepLinear;
    @BindView(R.id.third_step_linear)
    LinearLayout thirdStepLinear;
    @BindView(R.id.pass_img)
    ImageView passImg;
    @BindView(R.id.pass_tv)
    TextView passTv;
    @BindView(R.id.failed_linear)
    LinearLayout failedLin;
    @BindView(R.id.success_linear)
    LinearLayout successLin;
    @BindView(R.id.request_ln)
    LinearLayout requestLinear;
    @BindView(R.id.failed_tv)
    TextView failedTv;
    @BindView(R.id.reconfirm_btn)
    Button reconfrimBtn;
    @BindView(R.id.reupload_btn)
    Button reuploadBtn;
    @BindView(R.id.checking_img)
    ImageView checkingImg;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.finish_btn)
    Button finishBtn;
    @BindView(R.id.mask_bg)
    ImageView maskBg;

    /**
     * Review channel, taken from the server record's channel or, when no record exists, from the
     * EXTR_REVIEW intent extra; the value "2" selects the alternate title and instruction text,
     * any other value the default ones.
     */
    private String cardType = "";
    String status = "";
    /**
     * Path of the last picked photo, written only in onActivityResult(); it is reset to empty when
     * the pick fails, and upLoaderImg() refuses to upload while it is empty.
     */
    String uploadPath = "";
    /**
     * Set to true only after a successful upload, so the title-bar back button also closes
     * ChangeInfoActivity and ensures MainActivity is running.
     */
    boolean back2main = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_card);

        // Binding must happen before initView(), because the status response writes straight into
        // these bound views.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        // The status is fetched each time initView() runs, so the panel shown always reflects the
        // server record rather than local state.
        requestStatus();

    }

    @OnClick({com.soldador.ui.R.id.iv_title_left, R.id.img_btn, R.id.confirm_btn, R.id.finish_btn, R.id.reconfirm_btn, R.id.reupload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.soldador.ui.R.id.iv_title_left:

                // Only after an upload in this session: ChangeInfoActivity is closed if it is
                // still on the stack, and MainActivity is started with EXTR_MAIN_FOR set to true
                // when no instance exists, so the user does not land back on the edit screen.
                if (back2main) {

                    if (ActivityCollector.getAppManager().isActivityExist(ChangeInfoActivity.class)) {
                        ActivityCollector.getAppManager().finishActivity(ChangeInfoActivity.class);
                    }

                    if (!ActivityCollector.getAppManager().isActivityExist(MainActivity.class)) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra(Constants.EXTR_MAIN_FOR, true);
                        startActivity(intent);
                    }
                }

                // Reached whether or not back2main is set.
                ActivityCollector.getAppManager().finishActivity();
                break;
            case R.id.img_btn:
                callPhotoPick();
                break;
            case R.id.confirm_btn:
                // After a photo is picked, finishPhoto() leaves both imgBtn and confirmBtn
                // visible, so the first press only hides imgBtn, switches the mask and relabels
                // the button; because imgBtn is then GONE, the second press takes the else branch
                // and uploads.
                if (imgBtn.getVisibility() == View.VISIBLE) {
                    firstStepLinear.setVisibility(View.VISIBLE);
                    secStepLinear.setVisibility(View.GONE);
                    thirdStepLinear.setVisibility(View.GONE);
                    deviceTv.setVisibility(View.VISIBLE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    imgBtn.setVisibility(View.GONE);
                    maskBg.setBackgroundResource(R.drawable.upload_bg);
                    requestLinear.setVisibility(View.GONE);
                    confirmBtn.setText("提交审核");
                } else {
                    // Upload happens only when the image button has already been hidden by the
                    // first press.
                    upLoaderImg();
                }

                break;
            case R.id.reupload_btn:
            case R.id.reconfirm_btn:
                // Both retry buttons restore the empty upload form; uploadPath keeps its old
                // value, but confirmBtn is hidden, so a new photo must be picked through img_btn
                // before anything can be sent.
                firstStepLinear.setVisibility(View.VISIBLE);
                secStepLinear.setVisibility(View.GONE);
                thirdStepLinear.setVisibility(View.GONE);
                deviceTv.setVisibility(View.VISIBLE);
                requestLinear.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.GONE);
                imgBtn.setVisibility(View.VISIBLE);
                maskBg.setBackgroundResource(R.drawable.upload_halftrans_bg);
                confirmBtn.setText("完成");
                Glide.with(context).load(R.drawable.pic_addphoto).into(cardBg);
                Glide.with(context).load(R.drawable.icon_upload_add).into(imgBtn);
                // Channel "2" shows the longer instructions that allow other identity cards and
                // mention a phone check and 3-5 working days; every other channel asks for the
                // front of the school-record card with a 3-day turnaround.
                if (cardType.equals("2")) {
                    deviceTv.setText("请将您的学生卡，或其他可以证实学校信息、学员身份的证件卡片，拍照上传进行审核。如有特殊情况审核人员会电话联系您核实信息，3-5个工作日内完成审核。");
                } else {
                    deviceTv.setText("请将您的学籍卡正面清晰照，拍照上传进行审核，3个工作日内审核完成并通知您结果。");
                }
                break;
            // Same routing as the back button with back2main set, except finishActivity() is
            // called first and the routing does not depend on back2main.
            case R.id.finish_btn:
                ActivityCollector.getAppManager().finishActivity();
                if (ActivityCollector.getAppManager().isActivityExist(ChangeInfoActivity.class)) {
                    ActivityCollector.getAppManager().finishActivity(ChangeInfoActivity.class);
                }
                if (!ActivityCollector.getAppManager().isActivityExist(MainActivity.class)) {
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra(Constants.EXTR_MAIN_FOR, true);
                    startActivity(intent);
                }
                break;
        }
    }

    private void requestStatus() {

        Map<String, String> params = new HashMap<>();
        // The record is looked up by the logged-in student's code held in Variables.
        params.put("studentCode", Variables.getGsStudentInfo().getCode());

        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V3/Student/GetSchoolCard", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in the callback, and dealData() hands every view change to
                // handler.
                String data = response.body().string();
                dealData(data);
            }

            @Override
            public void onFailed() {

            }
        });
    }


    private void dealData(String data) {

        try {
            // The try covers only parsing and posting; the Runnable runs later, so exceptions
            // thrown inside run() are not caught here.
            final GSResultData resultData = GSRemoteDataUtil.parse(data, GSChangeInfoStatus.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultData != null) {
                        GSChangeInfoStatus gsPayCheck = (GSChangeInfoStatus) resultData.getGSData();
                        if (gsPayCheck != null) {

                            // Shows the first 10 characters of the modify date, falling back to
                            // the create date; for example, a 19-character modify date keeps
                            // characters 0-9. If neither date is longer than 10 characters, the
                            // text stays empty.
                            String data = "";
                            if (!TextUtils.isEmpty(gsPayCheck.getModifyDate()) && gsPayCheck.getModifyDate().length() > 10) {
                                data = gsPayCheck.getModifyDate().substring(0, 10);
                            } else if (!TextUtils.isEmpty(gsPayCheck.getCreateDate()) && gsPayCheck.getCreateDate().length() > 10) {

                                data = gsPayCheck.getCreateDate().substring(0, 10);
                            }

                            String failedMemo = gsPayCheck.getStatusMemo();
                            String iamgeUrl = gsPayCheck.getImgUrl();
                            // The server channel overrides any intent extra when a record exists.
                            cardType = gsPayCheck.getChannel();
                            if (!cardType.equals("2")) {
                                tv_title_text.setText("人工审核");
                            } else {
                                tv_title_text.setText("国际学校审核");
                            }
                            status = gsPayCheck.getStatus();

                            // An empty status, or any value other than "4", "1", "5" or "0",
                            // changes no panel, leaving the layout as inflated apart from the
                            // title.
                            if (!TextUtils.isEmpty(status)) {
                                switch (status) {
                                    // Status "4": the result panel with the green tick, the
                                    // success block and finishBtn; the retry button and failure
                                    // text are hidden.
                                    case "4":
                                        firstStepLinear.setVisibility(View.GONE);
                                        secStepLinear.setVisibility(View.GONE);
                                        thirdStepLinear.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(R.drawable.pic_scanning_f).into(passImg);
                                        passTv.setVisibility(View.VISIBLE);
                                        failedLin.setVisibility(View.GONE);
                                        successLin.setVisibility(View.VISIBLE);
                                        failedTv.setVisibility(View.GONE);
                                        finishBtn.setVisibility(View.VISIBLE);
                                        reconfrimBtn.setVisibility(View.GONE);
                                        passTv.setTextColor(getResources().getColor(com.soldador.map.R.color.main_color));
                                        passTv.setText("认证已通过");
                                        passTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_green_v), null, null, null);
                                        break;
                                    case "1"://审核中 展示审核时间和学籍卡
                                        firstStepLinear.setVisibility(View.GONE);
                                        secStepLinear.setVisibility(View.VISIBLE);
                                        thirdStepLinear.setVisibility(View.GONE);
                                        // The card image comes from the record's image URL, and
                                        // the time uses the truncated date computed above.
                                        Glide.with(context).load(iamgeUrl).into(checkingImg);
                                        timeTv.setText("提交审核时间：" + data);
                                        break;
                                    // Status "5": the result panel in red with the server's status
                                    // memo as the failure reason, and reconfrimBtn in place of
                                    // finishBtn so the user can restart the upload form.
                                    case "5":
                                        firstStepLinear.setVisibility(View.GONE);
                                        secStepLinear.setVisibility(View.GONE);
                                        thirdStepLinear.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(R.drawable.pic_scanning_g).into(passImg);
                                        passTv.setVisibility(View.VISIBLE);
                                        failedLin.setVisibility(View.VISIBLE);
                                        successLin.setVisibility(View.GONE);
                                        failedTv.setVisibility(View.VISIBLE);
                                        finishBtn.setVisibility(View.GONE);
                                        reconfrimBtn.setVisibility(View.VISIBLE);
                                        passTv.setTextColor(getResources().getColor(R.color.red_btn));
                                        passTv.setText("认证未通过");
                                        passTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_red_x), null, null, null);
                                        failedTv.setText(failedMemo);
                                        break;
                                    // Status "0": the same empty upload form that the retry
                                    // buttons and the no-record branches build.
                                    case "0":
                                        firstStepLinear.setVisibility(View.VISIBLE);
                                        secStepLinear.setVisibility(View.GONE);
                                        thirdStepLinear.setVisibility(View.GONE);
                                        deviceTv.setVisibility(View.VISIBLE);
                                        requestLinear.setVisibility(View.GONE);
                                        confirmBtn.setVisibility(View.GONE);
                                        imgBtn.setVisibility(View.VISIBLE);
                                        maskBg.setBackgroundResource(R.drawable.upload_halftrans_bg);
                                        confirmBtn.setText("完成");
                                        Glide.with(context).load(R.drawable.pic_addphoto).into(cardBg);
                                        Glide.with(context).load(R.drawable.icon_upload_add).into(imgBtn);
                                        if (cardType.equals("2")) {
                                            deviceTv.setText("请将您的学生卡，或其他可以证实学校信息、学员身份的证件卡片，拍照上传进行审核。如有特殊情况审核人员会电话联系您核实信息，3-5个工作日内完成审核。");
                                        } else {
                                            deviceTv.setText("请将您的学籍卡正面清晰照，拍照上传进行审核，3个工作日内审核完成并通知您结果。");
                                        }
                                        break;
                                }
                            }
                        } else {
                            // No record yet for this student: the channel comes from the
                            // EXTR_REVIEW extra passed by the caller, and the empty upload form is
                            // shown.
                            Intent intent = getIntent();
                            cardType = intent.getStringExtra(Constants.EXTR_REVIEW);
                            if (!cardType.equals("2")) {
                                tv_title_text.setText("人工审核");
                            } else {
                                tv_title_text.setText("国际学校审核");
                            }
                            firstStepLinear.setVisibility(View.VISIBLE);
                            secStepLinear.setVisibility(View.GONE);
                            thirdStepLinear.setVisibility(View.GONE);
                            deviceTv.setVisibility(View.VISIBLE);
                            requestLinear.setVisibility(View.GONE);
                            confirmBtn.setVisibility(View.GONE);
                            imgBtn.setVisibility(View.VISIBLE);
                            maskBg.setBackgroundResource(R.drawable.upload_halftrans_bg);
                            confirmBtn.setText("完成");
                            Glide.with(context).load(R.drawable.pic_addphoto).into(cardBg);
                            Glide.with(context).load(R.drawable.icon_upload_add).into(imgBtn);
                            if (cardType.equals("2")) {
                                deviceTv.setText("请将您的学生卡，或其他可以证实学校信息、学员身份的证件卡片，拍照上传进行审核。如有特殊情况审核人员会电话联系您核实信息，3-5个工作日内完成审核。");
                            } else {
                                deviceTv.setText("请将您的学籍卡正面清晰照，拍照上传进行审核，3个工作日内审核完成并通知您结果。");
                            }
                        }
                    } else {
                        // Parsing produced no result at all; handled the same way as a missing
                        // record.
                        Intent intent = getIntent();
                        cardType = intent.getStringExtra(Constants.EXTR_REVIEW);
                        if (!cardType.equals("2")) {
                            tv_title_text.setText("人工审核");
                        } else {
                            tv_title_text.setText("国际学校审核");
                        }
                        firstStepLinear.setVisibility(View.VISIBLE);
                        secStepLinear.setVisibility(View.GONE);
                        thirdStepLinear.setVisibility(View.GONE);
                        deviceTv.setVisibility(View.VISIBLE);
                        requestLinear.setVisibility(View.GONE);
                        confirmBtn.setVisibility(View.GONE);
                        imgBtn.setVisibility(View.VISIBLE);
                        maskBg.setBackgroundResource(R.drawable.upload_halftrans_bg);
                        confirmBtn.setText("完成");
                        Glide.with(context).load(R.drawable.pic_addphoto).into(cardBg);
                        Glide.with(context).load(R.drawable.icon_upload_add).into(imgBtn);
                        if (cardType.equals("2")) {
                            deviceTv.setText("请将您的学生卡，或其他可以证实学校信息、学员身份的证件卡片，拍照上传进行审核。如有特殊情况审核人员会电话联系您核实信息，3-5个工作日内完成审核。");
                        } else {
                            deviceTv.setText("请将您的学籍卡正面清晰照，拍照上传进行审核，3个工作日内审核完成并通知您结果。");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Parse errors are only printed, so the screen keeps its inflated layout.
            e.printStackTrace();
        }
    }

    private void callPhotoPick() {
        // Requests a single photo, cropped to the card aspect ratio.
        CameraParams params = new CameraParams();
        params.setSingle_mode(true);
        params.setCroper_image(true);
        params.setCropMode(CropImageView.CropMode.RATIO_CARD);
        Bundle bundle = new Bundle();
        // The same key is used in onActivityResult() to read the chosen path back out of the
        // returned extras.
        bundle.putSerializable("extra_camerasdk_parameter", params);

        Intent intent = new Intent(this, PhotoPickActivity.class);
        intent.putExtras(bundle);
        // Request code 200 is the only one onActivityResult() reacts to.
        startActivityForResult(intent, 200);
    }


    private void upLoaderImg() {
        // Without a picked path the form is reset to the empty upload state with a message, so the
        // user has to pick again.
        if (TextUtils.isEmpty(uploadPath)) {
            InMainUtil.showInMain(context, handler, "图片路径获取失败，请重新选择图片");
            firstStepLinear.setVisibility(View.VISIBLE);
            secStepLinear.setVisibility(View.GONE);
            thirdStepLinear.setVisibility(View.GONE);
            deviceTv.setVisibility(View.VISIBLE);
            requestLinear.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);
            imgBtn.setVisibility(View.VISIBLE);
            maskBg.setBackgroundResource(R.drawable.upload_halftrans_bg);
            confirmBtn.setText("完成");
            Glide.with(context).load(R.drawable.pic_addphoto).into(cardBg);
            Glide.with(context).load(R.drawable.icon_upload_add).into(imgBtn);
            if (cardType.equals("2")) {
                deviceTv.setText("请将您的学生卡，或其他可以证实学校信息、学员身份的证件卡片，拍照上传进行审核。如有特殊情况审核人员会电话联系您核实信息，3-5个工作日内完成审核。");
            } else {
                deviceTv.setText("请将您的学籍卡正面清晰照，拍照上传进行审核，3个工作日内审核完成并通知您结果。");
            }
            return;
        }

        // The progress dialog is dismissed in both the response and failure callbacks.
        showProgressDialog();
        File file = new File(uploadPath);
        // Sends the picked file together with the student code and the current cardType, so the
        // server files the image under the same channel the screen is showing.
        GSOkHttpUtil.upLoadImg(Constants.GSNewHttpString + "api/V3/Student/UploadSchoolCard", file, Variables.getGsStudentInfo().getCode(),
                cardType, new GSOkHttpUtil.GSCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body().string();
                        // Dismissed before parsing, so a parse error cannot leave the dialog open.
                        dismissProgressDialog();
                        dealUpLoad(data);
                    }

                    @Override
                    public void onFailed() {
                        dismissProgressDialog();
                    }
                });
    }


    private void dealUpLoad(String data) {
        try {
            // The payload is parsed as a String and then read as a JSON object whose ImgUrl field
            // points to the stored image.
            final GSResultData resultData = GSRemoteDataUtil.parse(data, String.class);
            if (resultData != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStr = (String) resultData.getGSData();

                        // If the payload is null, the screen stays on the submit state and the
                        // user can press confirm again.
                        if (resultStr != null) {
                            String url = JSONObject.parseObject(resultStr).getString("ImgUrl");
                            firstStepLinear.setVisibility(View.GONE);
                            secStepLinear.setVisibility(View.VISIBLE);
                            thirdStepLinear.setVisibility(View.GONE);
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            // Calendar.MONTH is zero-based, so March comes back as 2 and is shown
                            // as 3; the date is the device's local date, not a server timestamp.
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            Glide.with(context).load(url).into(checkingImg);
                            timeTv.setText("提交审核时间：" + year + "年" + month + "月" + day + "日");
                            InMainUtil.showInMain(context, handler, "上传成功");
                            // Mirrors the in-review state locally and enables the return-to-main
                            // routing in onViewClicked().
                            status = "1";
                            back2main = true;
                        }


                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the picker started with code 200 is handled; cancellation
        // leaves uploadPath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker returns the same CameraParams object under the key used in
                    // callPhotoPick(), with the chosen file in its current image path.
                    CameraParams cameraParams = (CameraParams) bundle.getSerializable("extra_camerasdk_parameter");
                    String imagePath = cameraParams.getCurImagePath();
                    if (!CameraFileUtils.isEmpty(imagePath)) {
                        // A path that is set but whose file does not exist is rejected the same
                        // way as an empty path.
                        if (!new File(imagePath).exists()) {
                            ToastUtil.show(context, "图片不存在，无法上传");
                            // Clearing the path makes a later upload attempt stop at the
                            // empty-path check.
                            uploadPath = "";
                            return;
                        }
                        // The path is stored before the preview is built, so confirm_btn uploads
                        // exactly the file shown.
                        uploadPath = imagePath;
                        finishPhoto(imagePath);
                    } else {
                        ToastUtil.show(context, "图片不存在，无法上传");
                        uploadPath = "";

                    }
                }
            }
        }
    }

    /**
     * Shows the picked photo as a preview with the instructions hidden and the request row and
     * confirm button shown; imgBtn stays visible with the edit icon, so tapping it picks again and
     * the first confirm press moves to the submit state.
     */
    private void finishPhoto(String path) {
        File file = new File(path);

        firstStepLinear.setVisibility(View.VISIBLE);
        secStepLinear.setVisibility(View.GONE);
        thirdStepLinear.setVisibility(View.GONE);
        deviceTv.setVisibility(View.GONE);
        requestLinear.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        maskBg.setBackgroundResource(R.drawable.upload_halftrans_bg);
        Glide.with(context).load(file).into(cardBg);
        Glide.with(context).load(R.drawable.icon_upload_edit).into(imgBtn);

    }


    @Override
    public String pageName() {
        // Returns the same label as the default, non-"2" title.
        return "人工审核";
    }
}
