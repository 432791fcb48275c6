/*
 * Shows one or more class QR codes in a fixed-width dialog. From there the user can save a code,
 * open a WeChat mini program page for the selected class, or open a help web page. The
 * constructors store the entries as a list and inflate the layout once. Each dialogShow() call
 * builds a new AlertDialog, fills the views through setData() and shows the same root view.
 * setData() uses a single-code layout for one entry and a ViewPager carousel for two or more, and
 * keeps classQrCodeEntity on the entry now on screen. The save callback and copyWX() both read
 * that entry.
 */
package com.soldador.study.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soldador.base.utils.AppUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.study.R;
import com.soldador.study.adapter.QRBannerAdapter;
import com.soldador.study.entity.ClassQrCodeEntity;
import com.soldador.study.gobal.StudyVariables;
import com.soldador.ui.widget.Xcircleindicator;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class QrCodeDialog {

    private Context context;
    private AlertDialog alertDialog;
    private TextView tv_saveWeChatTips,tv_copyWeChatNum;
    private ImageView iv_teacherQrCode,page_left,page_right;
    private TextView mutil_qr_tip,tv_questionTips,tv_weChatTitle;
    private RelativeLayout multi_mode;
    private ConstraintLayout single_mode;
    View rootView;
    /**
     * Entry now on screen, shared by the long-press handler, the carousel action, the page-change
     * listener and copyWX(). It stays null until setData() runs with at least one entry.
     */
    private ClassQrCodeEntity classQrCodeEntity = null;
    private List<ClassQrCodeEntity> listData;
    private ViewPager mRecyclerView;
    private Xcircleindicator layout_dots;
    private onClickListener clickListener;
    /**
     * Index of the carousel page last reported by onPageSelected. The arrow buttons step from it.
     * It starts at 0 because the listener is not called for the first page.
     */
    private int currentQrPage = 0;

    /**
     * Wraps the single entry in a one-element list, so setData() takes the single-code branch for
     * it.
     */
    public QrCodeDialog(Context context, ClassQrCodeEntity classQrCodeEntity) {
        this.context=context;
        List<ClassQrCodeEntity> list = new ArrayList<>();
        list.add(classQrCodeEntity);
        this.listData = list;
        initView();
    }

    public QrCodeDialog(Context context, List<ClassQrCodeEntity> listData) {
        this.context=context;
        this.listData=listData;
        initView();
    }

    /**
     * Runs once per instance from the constructors, so the views found here are reused across
     * every dialogShow() call.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_multi_wechat, null);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        layout_dots = rootView.findViewById(R.id.layout_dots);
        tv_weChatTitle = rootView.findViewById(R.id.tv_weChatTitle);
        tv_saveWeChatTips = rootView.findViewById(R.id.tv_saveWeChatTips);
        iv_teacherQrCode = rootView.findViewById(R.id.iv_teacherQrCode);
        tv_copyWeChatNum = rootView.findViewById(R.id.tv_copyWeChatNum);

        page_left = rootView.findViewById(R.id.page_left);
        page_right = rootView.findViewById(R.id.page_right);
        mutil_qr_tip = rootView.findViewById(R.id.mutil_qr_tip);
        single_mode = rootView.findViewById(R.id.single_mode);
        multi_mode = rootView.findViewById(R.id.multi_mode);
        tv_questionTips = rootView.findViewById(R.id.tv_questionTips);

    }

    /**
     * Each call makes a fresh AlertDialog and runs setData() again on the same views, so the
     * previous dialog should be dismissed first.
     */
    public void dialogShow(){
        // The theme comes from the app's WinDialog style.
        alertDialog = new AlertDialog.Builder(context, R.style.WinDialog).create();

        /**设置数据*/
        setData();
        /**设置UIView*/
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // rootView is detached above because a view that still belongs to an earlier dialog cannot
        // be added to another one. The window background is made transparent so only the layout's
        // own drawing shows.
        alertDialog.setView(rootView);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setView(rootView);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        alertDialog.show();
        // The width is read and written after show(), so it applies to the window that is now
        // showing. For example, 265 dp is converted to pixels for the current screen density.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.dip2px(context,265);
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Sets up the layout by list size. One entry uses the static single-code layout, two or more
     * use the carousel, and an empty list configures neither. The arrow, copy and help click
     * handlers are attached in every case.
     */
    private void setData() {
        if (listData.size() < 2 && listData.size() > 0) {
            page_left.setVisibility(View.GONE);
            page_right.setVisibility(View.GONE);
            mutil_qr_tip.setVisibility(View.GONE);
            single_mode.setVisibility(View.VISIBLE);
            multi_mode.setVisibility(View.INVISIBLE);

            classQrCodeEntity = listData.get(0);
            // An empty or null URL shows the default placeholder and hides the save tip. Otherwise
            // the image loads from the URL, falls back to the error drawable on failure, and the
            // save tip is shown.
            if (TextUtils.isEmpty(classQrCodeEntity.getQRUrl())) {
                Glide.with(context).load(R.drawable.ic_wechat_default_placeholder).into(iv_teacherQrCode);
                tv_saveWeChatTips.setVisibility(View.INVISIBLE);
            } else {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.ic_class_qrcode_empty);
                Glide.with(context).load(classQrCodeEntity.getQRUrl()).apply(options).into(iv_teacherQrCode);
                tv_saveWeChatTips.setVisibility(View.VISIBLE);
            }
            // An empty or null QR type leaves the title text from the layout. Type "0" gets the
            // class-group title. Any other type gets a teacher title, chosen by whether
            // ClassNatureUtil.isPrecision() accepts the class name.
            if (!TextUtils.isEmpty(classQrCodeEntity.getQRType())) {
                if (classQrCodeEntity.getQRType().equals("0")) {
                    tv_weChatTitle.setText("进入班级群");
                } else {
                    if(ClassNatureUtil.isPrecision(classQrCodeEntity.getClassName())){
                        tv_weChatTitle.setText("添加"+context.getString(R.string.class_teacher));
                    }else {
                        tv_weChatTitle.setText("添加授课老师");
                    }
                }
            }
            iv_teacherQrCode.setOnLongClickListener(view -> {
                if (clickListener != null) {
                    clickListener.saveImage(classQrCodeEntity);
                }
                // Returning false leaves the long click unconsumed, so other long-press handling
                // on the view can still run.
                return false;
            });
        }

        if (listData.size() >= 2) {
            page_left.setVisibility(View.VISIBLE);
            page_right.setVisibility(View.VISIBLE);
            mutil_qr_tip.setVisibility(View.VISIBLE);
            single_mode.setVisibility(View.INVISIBLE);
            multi_mode.setVisibility(View.VISIBLE);

            QRBannerAdapter adapter = new QRBannerAdapter(context, listData);
            adapter.setActionListener(classQrCodeEntity1 -> {
                classQrCodeEntity = classQrCodeEntity1;
                if (clickListener != null) {
                    clickListener.saveImage(classQrCodeEntity);
                }
            });
            mRecyclerView.setAdapter(adapter);
            // The offscreen limit equals the number of entries, so every page stays built while
            // the user swipes.
            mRecyclerView.setOffscreenPageLimit(listData.size());
            mRecyclerView.setCurrentItem(0);

            // The page-change listener is added only after setCurrentItem(0), so it never reports
            // the first page. The first entry is therefore selected here.
            classQrCodeEntity = listData.get(0);

            /**
             * 将外层的触摸事件转发给轮播图
             * */
            multi_mode.setOnTouchListener((view, motionEvent) -> mRecyclerView.dispatchTouchEvent(motionEvent));

            //设置多张图片时底部的小圆点
            layout_dots.initData(listData.size(), 0);
            // The indicator starts on the first dot to match item 0.
            layout_dots.setCurrentPage(0);

            //适用于刷新当前页面的方法
            mRecyclerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    layout_dots.setCurrentPage(position);
                    // Only indexes inside the list update the selected entry. The page index and
                    // the arrow icons are updated either way.
                    if(position<listData.size()){
                        classQrCodeEntity = listData.get(position);
                    }
                    currentQrPage = position;
                    // Arrow icons by position. Page 0 loads the "_n" left icon, the last page
                    // loads the "_n" right icon, and middle pages load the plain pair. With two
                    // entries, position 1 counts as the last page.
                    if(position == 0){
                        Glide.with(context).load(R.drawable.icon_page_left_n).into(page_left);
                        Glide.with(context).load(R.drawable.icon_page_right).into(page_right);
                    }else {
                        if(position == listData.size()-1){
                            Glide.with(context).load(R.drawable.icon_page_left).into(page_left);
                            Glide.with(context).load(R.drawable.icon_page_right_n).into(page_right);
                        }else {
                            Glide.with(context).load(R.drawable.icon_page_left).into(page_left);
                            Glide.with(context).load(R.drawable.icon_page_right).into(page_right);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });
        }
        // Clamps at 0. For example, from page 1 the target is 0, and from page 0 it also stays 0.
        page_left.setOnClickListener(v -> mRecyclerView.setCurrentItem(currentQrPage-1<=0? 0 : currentQrPage-1));
        // Clamps at the last index. For example, with 3 entries, page 1 goes to 2 and page 2 stays
        // at 2.
        page_right.setOnClickListener(v -> mRecyclerView.setCurrentItem(currentQrPage+1>=listData.size()-1? listData.size()-1 : currentQrPage+1));
        tv_copyWeChatNum.setOnClickListener(v -> copyWX());
        tv_questionTips.setOnClickListener(v -> jumpQuestionTipsPage());
    }

    /**
     * Does nothing if dialogShow() was never called.
     */
    public void dialogDismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the entry whose image was long-pressed or picked through the carousel adapter.
     */
    public interface onClickListener {
        void saveImage(ClassQrCodeEntity classQrCodeEntity);
    }

    /**
     * The listener is attached only while a dialog is showing, so it must be called after
     * dialogShow(). Before that, the call has no effect.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.setOnDismissListener(dismissListener);
        }
    }

    private void copyWX(){
        // Checks for the WeChat app by its package name. If it is missing, a toast is shown and no
        // request is built.
        if(AppUtils.INSTANCE.appIsAvilible(context,"com.tencent.mm")){
            String WX_APP_ID = StudyVariables.getWX_APP_ID();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            // Class name, class code and start lesson number come from the entry now selected.
            // They are appended to the page path as query parameters exactly as they are.
            req.path = "pages/coures/goContact/goContact?classname="+ classQrCodeEntity.getClassName() + "&classcode="+ classQrCodeEntity.getClassCode()+"&startlessonno="+classQrCodeEntity.getStartLessonNo();//拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // In the WeChat SDK, type 2 is the preview build and type 0 the release build. Debug
            // builds open the preview.
            if (StudyVariables.isDebug()) {
                req.miniprogramType = 2;
            } else {
                req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
            }
            wxApi.sendReq(req);
        }else {
            ToastUtil.showLong(context,"未安装微信，请先下载并安装");
        }
    }

    private void jumpQuestionTipsPage(){
        // Opens the web page route through ARouter and passes the page address as the "url" extra.
        ARouter.getInstance().build("/web/GSWeb").withString("url", "https://res-static.example/html5/indexBase/addTeacherWx.html").navigation();
    }

}
