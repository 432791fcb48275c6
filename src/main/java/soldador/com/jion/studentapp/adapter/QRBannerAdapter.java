/*
 * ViewPager adapter that builds one QR-code page per ClassQrCodeEntity. instantiateItem inflates a
 * page, loads the code image with Glide, sets the save hint and the title from the entity, adds
 * the page to the container and returns the page itself as its key. Because the page is its own
 * key, isViewFromObject is an identity check and destroyItem removes that same view. A long press
 * on the image hands the entity to the listener registered through setActionListener.
 */
package soldador.com.jion.studentapp.adapter;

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
import com.soldador.student.R;
import com.soldador.study.entity.ClassQrCodeEntity;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.inter.QRcodeClickListener;

import java.util.List;

public class QRBannerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<ClassQrCodeEntity> mData;

    protected QRcodeClickListener mListener;

    public QRBannerAdapter(Context mContext, List<ClassQrCodeEntity> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    public void setActionListener(QRcodeClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The count reads the caller's list directly, because the constructor keeps the reference
        // instead of a copy. Changes to that list therefore need notifyDataSetChanged on this
        // adapter.
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = XMLParseInstrumentation.inflate(container.getContext(),R.layout.item_qrbanner, null);
        ImageView qrImageView      = view.findViewById(R.id.iv_teacherQrCode);
        TextView  saveTipsTv       = view.findViewById(R.id.tv_saveWeChatTips);
        TextView  weChatTitleTv    = view.findViewById(R.id.tv_weChatTitle);
        ClassQrCodeEntity classQrCodeEntity = mData.get(position);
        // With a null or empty URL, a local placeholder is loaded and the save hint is hidden.
        // Otherwise the URL is loaded with an error drawable as the fallback, and the hint is
        // shown.
        if (TextUtils.isEmpty(classQrCodeEntity.getQRUrl())) {
            Glide.with(mContext)
                    .load(R.drawable.ic_wechat_default_placeholder)
                    .into(qrImageView);
            saveTipsTv.setVisibility(View.GONE);

        } else {
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.ic_class_qrcode_empty);
            Glide.with(mContext)
                    .load(classQrCodeEntity.getQRUrl())
                    .apply(options)
                    .into(qrImageView);

            saveTipsTv.setVisibility(View.VISIBLE);
        }

        // The title is set only for a non-empty type. Type "0" gives the group text, and any other
        // type gives a teacher text chosen by ClassNatureUtil.isPrecision on the class name. With
        // an empty type, the title keeps whatever the layout defines.
        if (!TextUtils.isEmpty(classQrCodeEntity.getQRType())) {
            if (classQrCodeEntity.getQRType().equals("0")) {
                weChatTitleTv.setText("进入班级群");
            } else {
                if (ClassNatureUtil.isPrecision(classQrCodeEntity.getClassName())) {
                    weChatTitleTv.setText("添加" + mContext.getString(R.string.class_teacher));
                } else {
                    weChatTitleTv.setText("添加授课老师");
                }

            }
        }

        // The handler reads mListener when the press happens, so a listener set after the page was
        // built is still used. Returning false reports the long press as not consumed.
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onSave(classQrCodeEntity);
                }
                return false;
            }
        });

        // The page must be added to the container before it is returned, and the returned view is
        // the key later passed to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
