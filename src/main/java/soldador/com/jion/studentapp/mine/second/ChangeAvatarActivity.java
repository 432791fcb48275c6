/*
 * Lets a student change their profile photo and gender, and saves both to the server. initView
 * draws the current icon and marks the stored gender. Clicks either update the gender field or
 * open the picker, whose cropped result comes back through onActivityResult into uploadPath and
 * the preview. Save sends uploadPath's file (or none) with the gender through upLoadAvatar.
 * dealUpLoad then writes the server's icon and gender into the shared student info, the saved user
 * list and preferences before closing. The gender and uploadPath fields are the state that carries
 * over between these steps.
 */
package soldador.com.jion.studentapp.mine.second;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.entity.GSStudentInfo;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.web.activity.PhotoPickActivity;
import com.soldador.web.entity.CameraParams;
import com.soldador.web.utils.CameraFileUtils;
import com.soldador.web.view.CropImageView;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import de.hdodenhof.circleimageview.CircleImageView;

import soldador.com.jion.application.Constants;
import soldador.com.jion.util.Utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeAvatarActivity extends BaseActivity {

    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.avatar_iv)
    protected CircleImageView circle_iv_perfect;
    @BindView(R.id.boy_check)
    TextView boyCheck;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.girl_check)
    TextView girlCheck;
    /**
     * Gender code sent on save. "1" and "2" are the two values the check views set; initView may
     * also copy in any other stored value.
     */
    private String gender = "1";
    /**
     * Path of the picked, cropped image. Empty means no new photo, so save sends no file and the
     * gender toggles keep redrawing the stored icon.
     */
    private String uploadPath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket the whole of onCreate, so its timing covers layout and binding.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_avatar);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede initView, which uses them at once.
        ButterKnife.bind(this);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_text.setText("我的头像");
        // Shows the stored icon before any choice is made; the stored gender is passed along with
        // it.
        Utils.setAvatar(context, Variables.getGsStudentInfo().getIcon(), circle_iv_perfect, Variables.getGsStudentInfo().getGender());
        //性别
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo().getGender())) {
            // Any non-empty stored value is kept, even one that is neither "1" nor "2". In that
            // case neither option is marked, but saving sends the value unchanged.
            gender = Variables.getGsStudentInfo().getGender();
            switch (Variables.getGsStudentInfo().getGender()) {
                // The _p drawable marks the chosen option and _n the other; every change resets
                // the padding as well.
                case "1":
                    boyCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.ic_light_green_p), null, null, null);
                    boyCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                    girlCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
                    girlCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                    break;
                case "2":
                    boyCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
                    boyCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                    girlCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.ic_light_green_p), null, null, null);
                    girlCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                    break;
                default:
                    boyCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
                    boyCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                    girlCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
                    girlCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                    break;
            }
        } else {
            // With no stored gender, both the screen and the field default to "1".
            gender = "1";
            boyCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.ic_light_green_p), null, null, null);
            boyCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
            girlCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
            girlCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
        }
    }

    @OnClick({R.id.avatar_iv, R.id.boy_check, R.id.tv_up, R.id.girl_check, com.soldador.ui.R.id.iv_title_left,R.id.save_btn})
    void onViewClick(View view) {
        // The title-bar back view comes from the shared ui R and the rest from this app's R,
        // matching the @OnClick list.
        switch (view.getId()) {
            case com.soldador.ui.R.id.iv_title_left:
                ActivityCollector.getAppManager().finishActivity();
                break;
            // The upload label and the avatar itself both open the picker.
            case R.id.tv_up:
            case R.id.avatar_iv:
                callPhotoPick();
                break;
            case R.id.boy_check:
                gender = "1";
                boyCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.ic_light_green_p), null, null, null);
                boyCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                girlCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
                girlCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                // Before a photo is picked, the avatar is redrawn with the newly chosen gender so
                // the preview follows the choice. After a pick, the picked image stays on screen.
                if (TextUtils.isEmpty(uploadPath)) {
                    Utils.setAvatar(context, Variables.getGsStudentInfo().getIcon(), circle_iv_perfect, "1");
                }
                break;
            case R.id.girl_check:
                gender = "2";
                boyCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.cb_light_green_n), null, null, null);
                boyCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                girlCheck.setCompoundDrawablesWithIntrinsicBounds(getCompatDrawable(R.drawable.ic_light_green_p), null, null, null);
                girlCheck.setCompoundDrawablePadding(ScreenUtils.dip2px(context, 5));
                if (TextUtils.isEmpty(uploadPath)) {
                    Utils.setAvatar(context, Variables.getGsStudentInfo().getIcon(), circle_iv_perfect, "2");
                }
                break;
            case R.id.save_btn:
                // Saving works with or without a new photo; see upLoadAvatar.
                upLoadAvatar();
                break;
            default:
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code callPhotoPick starts the picker with; any other result only
        // reaches super.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Bundle _bundle = data.getExtras();
            if (_bundle == null) {
                return;
            }
            // The picker returns the CameraParams it was given under the same key, now carrying
            // the path of the chosen image.
            CameraParams cameraParams = (CameraParams) _bundle.getSerializable("extra_camerasdk_parameter");
            String _curImagePath = cameraParams.getCurImagePath();

            if(!CameraFileUtils.isEmpty(_curImagePath)){
                File _file = new File(_curImagePath);
                // uploadPath changes only when the file exists, so a failed pick keeps any earlier
                // choice and shows a message instead.
                if(_file.exists()){
                    uploadPath = _curImagePath;
                    // Glide loads the local file into the circle view as a preview; nothing is
                    // uploaded until save.
                    Glide.with(context).load(_file).into(circle_iv_perfect);
                }else{
                    ToastUtil.show(context, "图片不存在，无法上传");
                }
            }else{
                ToastUtil.show(context, "图片不存在，无法上传");
            }
        }
    }
    private void callPhotoPick(){
        CameraParams cameraParams = new CameraParams();
        // One image only, cropped to a 1:1 square before it is returned.
        cameraParams.setSingle_mode(true);
        cameraParams.setCroper_image(true);
        cameraParams.setCropMode(CropImageView.CropMode.RATIO_1_1);

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_camerasdk_parameter", cameraParams);
        Intent intent = new Intent(ChangeAvatarActivity.this,PhotoPickActivity.class);
        intent.putExtras(bundle);
        // The bundle key and the code 200 must match what onActivityResult reads.
        startActivityForResult(intent,200);
    }
    /**
     * Applies the server's reply. If parsing fails or the data is empty, nothing is updated and
     * the screen stays open. Exceptions are printed and a failure message is shown.
     */
    private void dealUpLoad(String responseBody) {
        try {
            // The try covers parsing and posting. The posted lambda runs later on the handler,
            // outside this try.
            GSResultData resultData = GSRemoteDataUtil.parse(responseBody, String.class);
            if (resultData != null) {
                handler.post(() -> {
                    // The data field is a JSON string holding the saved Icon and Gender.
                    String data = (String) resultData.getGSData();
                    if (data != null) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String icon = jsonObject.getString("Icon");
                        // This local gender shadows the field, so the value stored is the server's
                        // reply, not the one picked on screen.
                        String gender = jsonObject.getString("Gender");
                        //student
                        GSStudentInfo studentInfo = Variables.getGsStudentInfo();
                        if (studentInfo != null) {
                            studentInfo.setStudentId(Variables.getGsStudentInfo().getStudentId());
                            studentInfo.setUserId(Variables.getGsStudentInfo().getUserId());
                            studentInfo.setGsId(Variables.getGsStudentInfo().getGsId());
                            studentInfo.setSchoolName(Variables.getGsStudentInfo().getSchoolName());
                            studentInfo.setGoldNum(Variables.getGsStudentInfo().getGoldNum());
                            studentInfo.setHeaderImgUrl(Variables.getGsStudentInfo().getHeaderImgUrl());
                            studentInfo.setIcon(icon);
                            studentInfo.setGender(gender);
                            Variables.setGsStudentInfo(studentInfo);
                            // The shared info is serialised to JSON here, and the "data"
                            // preference below is written from that string, so setUserInfo must
                            // come first.
                            Variables.setUserInfo(FastJsonInstrumentation.toJSONString(studentInfo));
                            // Flag set for other screens to reload student data.
                            Constants.ChangeStuNeedRefresh = true;
                            userInfo.edit().putString("data", Variables.getUserInfo()).commit();
                            //list
                            Variables.setUserInfoList(JSON.parseArray(FastJsonInstrumentation.toJSONString(Variables.getUserInfoList()), GSStudentInfo.class));
                            for (int i = 0; i < Variables.getUserInfoList().size(); i++) {
                                if (Variables.getUserInfoList().get(i).getCode().equals(Variables.getGsStudentInfo().getCode())) {
                                    Variables.getUserInfoList().set(i, Variables.getGsStudentInfo());
                                }
                            }
                            // The list is saved as JSON under "list", next to the single student
                            // under "data".
                            Variables.setUserListString(FastJsonInstrumentation.toJSONString(Variables.getUserInfoList()));
                            userInfo.edit().putString("list", Variables.getUserListString()).commit();
                            // RESULT_OK tells the caller the profile changed before this screen is
                            // finished.
                            setResult(RESULT_OK);
                            InMainUtil.showInMain("修改成功");
                            ActivityCollector.getAppManager().finishActivity();
                        }
                    } else {
                        // A reply with no data field gets the same failure message as a failed
                        // parse.
                        InMainUtil.showInMain("修改失败");
                    }
                });
            } else {
                InMainUtil.showInMain("修改失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            InMainUtil.showInMain("修改失败");
        }
    }

    private void upLoadAvatar() {
        // The dialog is dismissed in both callback paths.
        showProgressDialog();
        File file = null;
        // An empty path means no new photo, so a null file is passed and only the code and gender
        // are sent.
        if(!this.uploadPath.isEmpty())
            file = new File(this.uploadPath);
        // The student's code identifies whose avatar and gender to change.
        GSOkHttpUtil.upLoadAvatar(Constants.GSNewHttpString+"api/V4/Student/UploadAvatar",file ,Variables.getGsStudentInfo().getCode(),gender,new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here and handed to dealUpLoad as a string.
                String body = response.body().string();
                dismissProgressDialog();
                dealUpLoad(body);
            }

            @Override
            public void onFailed() {
                // Only the dialog is dismissed: no message is shown and the screen stays open.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public String pageName() {
        return "个人信息";
    }
}
