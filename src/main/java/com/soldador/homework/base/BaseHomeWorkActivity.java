package com.soldador.homework.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brararel.base.BaseActivity;
import com.soldador.homework.R;
import com.soldador.homework.activity.view.IEnglishTopicEventListener;
import com.soldador.homework.entity.CallBackBean;
import com.soldador.homework.inter.IHtmlClickListener;
import com.soldador.homework.inter.JSCallBack;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.dialog.AbsAdapter;
import com.solvadex.utils.dialog.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The homework pages' base: takes a single-question page's answers (changeMyAnswerData), picks
 * pictures (camera or album) into mPathList for upLoad(), shows the upload progress, plays the
 * answer sounds and keeps a capture of the screen for error reports.
 */
public abstract class BaseHomeWorkActivity extends BaseActivity implements IHtmlClickListener, IEnglishTopicEventListener {

    private static final int REQUEST_CAMERA = 0x2301;

    /** Pictures waiting to be uploaded, and the one being uploaded. */
    public ArrayList<String> mPathList = new ArrayList<>();
    public int mIndex = 0;

    /** The sound of a wrong answer (a raw resource's name). */
    protected final String doWrong = "app_student_do_wrong";

    /** The page that asked last; a picked picture's url goes back to it. */
    public JSCallBack mJSCallBack;

    private PopupWindow mSelectPic;

    public void setMJSCallBack(JSCallBack jsCallBack) {
        mJSCallBack = jsCallBack;
    }
    private File mCameraFile;

    /**
     * The "take photo / album / cancel" popup; its buttons report to this page's onClick.
     */
    public PopupWindow getSelectPic() {
        if (mSelectPic == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.homework_ui_select_pic, null);
            view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
            view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            mSelectPic = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mSelectPic.setBackgroundDrawable(new ColorDrawable(0));
            mSelectPic.setOutsideTouchable(true);
        }
        return mSelectPic;
    }

    /** Takes one photo with the system camera; it is uploaded once taken. */
    public void openCamera() {
        mCameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "homework_" + System.currentTimeMillis() + ".jpg");
        CameraUtil.openCamera(this, REQUEST_CAMERA, mCameraFile);
    }

    /** Picks pictures from the album (the page's showAlbum). */
    public void openAlbum() {
        showAlbum();
    }

    public void showAlbum() {
    }

    /** Uploads mPathList from mIndex on. */
    public void upLoad() {
    }

    /** The page's answers changed. */
    public void changeMyAnswerData(ArrayList<CallBackBean> data) {
    }

    @Override
    public void onWebviewPageLoadFinish() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChoiceQuestionClick(JSCallBack jsCallback, Object... agrs) {
        mJSCallBack = jsCallback;
        changeMyAnswerData((ArrayList<CallBackBean>) agrs[0]);
    }

    @Override
    public void onSubjectiveClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    @Override
    public void onCompletionClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    @Override
    public void onJudgmentClick(JSCallBack jsCallback, Object... agrs) {
        onChoiceQuestionClick(jsCallback, agrs);
    }

    @Override
    public void onSelectPicClick(JSCallBack jsCallback, Object... agrs) {
        mJSCallBack = jsCallback;
        getSelectPic().showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onVoiceCommentsChange(JSCallBack jsCallback, Object... agrs) {
    }

    @Override
    public void onShowBigImage(JSCallBack jsCallback, String imgUrl) {
    }

    @Override
    public void onShowBigImageWithState(JSCallBack jsCallback, Integer answerResult, String imgUrl) {
        onShowBigImage(jsCallback, imgUrl);
    }

    /** The English answer pager's answers changed. */
    @Override
    @SuppressWarnings("unchecked")
    public void onChangeAnswerData(Object data) {
        changeMyAnswerData((ArrayList<CallBackBean>) data);
    }

    @Override
    public void onPageSelected(int position) {
    }

    /** Plays an answer sound by its raw resource name, when the app carries it. */
    public void play(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        if (id == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(this, id);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    public void showUploadLoadingProgress(final String msg) {
        DialogUtil.getInstance().create(this, com.brararel.R.layout.ui_process_bar)
                .show(new AbsAdapter() {
                    @Override
                    public void bindListener(View.OnClickListener onClickListener) {
                        bindText(com.brararel.R.id.tvContent, msg);
                    }
                });
    }

    /**
     * Keeps a picture of the page as it is now (for an error report), in the cache as
     * homework_capture.png.
     */
    public File gsCapture() {
        View decor = getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), "homework_capture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
            mPathList.clear();
            mIndex = 0;
            mPathList.add(mCameraFile.getAbsolutePath());
            upLoad();
        }
    }
}
