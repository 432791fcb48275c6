package com.soldador.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.study.R;
import com.soldador.study.entity.ClassQrCodeEntity;
import soldador.com.jion.inter.QRcodeClickListener;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.List;

/**
 * Pager adapter that shows one class QR-code page per entry in mData. Each page is inflated,
 * filled with a Glide-loaded image and a title that depends on the QR type, and wired so a long
 * press hands the entry to mListener. The page view itself is returned as the key object.
 * isViewFromObject matches by identity, and destroyItem removes that same view.
 */
public class QRBannerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<ClassQrCodeEntity> mData;
    protected QRcodeClickListener mListener;

    public QRBannerAdapter(Context context, List<ClassQrCodeEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setActionListener(QRcodeClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the view is attached by the addView call at the end.
        View view = XMLParseInstrumentation.inflate(container.getContext(), R.layout.item_qrbanner, null);
        ImageView ivTeacherQrCode = view.findViewById(R.id.iv_teacherQrCode);
        TextView tv_saveWeChatTips = view.findViewById(R.id.tv_saveWeChatTips);
        TextView tv_weChatTitle = view.findViewById(R.id.tv_weChatTitle);
        ClassQrCodeEntity classQrCodeEntity = mData.get(position);
        // An empty URL shows the default placeholder and hides the save tip. A real URL shows the
        // tip, and falls back to the empty-QR image if loading fails.
        if (TextUtils.isEmpty(classQrCodeEntity.getQRUrl())) {
            Glide.with(mContext).load(R.drawable.ic_wechat_default_placeholder).into(ivTeacherQrCode);
            tv_saveWeChatTips.setVisibility(View.GONE);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.ic_class_qrcode_empty);
            Glide.with(mContext).load(classQrCodeEntity.getQRUrl())
                    .apply(requestOptions)
                    .into(ivTeacherQrCode);
            tv_saveWeChatTips.setVisibility(View.VISIBLE);
        }
        // A null or empty type leaves the layout's title. "0" means a class group, and any other
        // value means a teacher whose wording depends on whether the class is a precision class.
        if (!TextUtils.isEmpty(classQrCodeEntity.getQRType())) {
            if (classQrCodeEntity.getQRType().equals("0")) {
                tv_weChatTitle.setText("进入班级群");
            } else {
                if (ClassNatureUtil.isPrecision(classQrCodeEntity.getClassName()))
                    tv_weChatTitle.setText("添加" + mContext.getString(R.string.class_teacher));
                else
                    tv_weChatTitle.setText("添加授课老师");
            }
        }
        // The listener gets the entry captured for this position. Returning false reports the long
        // press as not consumed.
        ivTeacherQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onSave(classQrCodeEntity);
                }
                return false;
            }
        });
        // The view must be added to the container here, because destroyItem later removes exactly
        // this returned object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
