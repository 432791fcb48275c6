package com.zalnotra.ui.holder;

import android.view.View;

/** The live room's bottom bar: hands up, teacher only, text input and emoji. */
public class TKLiveBarHolder {
    public View mIv_hands;
    public View mTv_only_teacher;
    public View mTv_input_txt;
    public View mIv_input_face;

    public TKLiveBarHolder(View hands, View onlyTeacher, View inputTxt, View inputFace) {
        mIv_hands = hands;
        mTv_only_teacher = onlyTeacher;
        mTv_input_txt = inputTxt;
        mIv_input_face = inputFace;
    }
}
