/*
 * Shows a 265 dp wide dialog with one or more class QR codes taken from ClassQrCodeEntity objects.
 * A constructor stores the entries and inflates and binds the layout once. Each dialogShow call
 * then builds a new AlertDialog, runs setData to choose single or paged mode from the list size,
 * and shows it. classQrCodeEntity tracks the entry on screen and is the one used by the long-press
 * save, the pager save action and the contact action. setClickListener can be called at any time
 * before a save, while setOnDismissListener only takes effect when called after dialogShow, while
 * the dialog is showing.
 */
package soldador.com.jion.studentapp.course;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soldador.base.impl.BIServiceImpl;
import com.soldador.base.utils.AppUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.student.R;
import com.soldador.study.entity.ClassQrCodeEntity;
import com.soldador.ui.widget.Xcircleindicator;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import soldador.com.jion.application.Constants;
import soldador.com.jion.inter.QRcodeClickListener;
import soldador.com.jion.studentapp.adapter.QRBannerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QrCodeDialog {

    /**
     * Inflated once per instance and reused by every dialogShow call, so it may still be attached
     * to an earlier dialog's window.
     */
    View rootView;
    private AlertDialog alertDialog;
    private Context context;
    private onClickListener clickListener;
    /**
     * Index of the selected pager page; it is written only in onPageSelected and read by the arrow
     * buttons, so it stays 0 until the user pages.
     */
    private int currentQrPage = 0;
    /**
     * Entry currently on screen; it is set in setData, on page change and on a pager save, and
     * read by copyWX and the save callbacks. With an empty list it stays null.
     */
    private ClassQrCodeEntity classQrCodeEntity = null;
    private List<ClassQrCodeEntity> listData;

    /**
     * ButterKnife.bind in initView assigns these fields through QrCodeDialog_ViewBinding, which is
     * why they are not private; they are null before binding.
     */
    @BindView(R.id.iv_teacherQrCode)
    ImageView iv_qrCode;
    @BindView(R.id.page_left)
    ImageView page_left;
    @BindView(R.id.page_right)
    ImageView page_right;
    @BindView(R.id.tv_saveWeChatTips)
    TextView save_tips;
    @BindView(R.id.tv_weChatTitle)
    TextView title;
    @BindView(R.id.tv_copyWeChatNum)
    TextView copy_wechat;
    @BindView(R.id.mutil_qr_tip)
    TextView mutil_qr_tip;
    @BindView(com.soldador.ui.R.id.single_mode)
    ConstraintLayout single_mode;
    @BindView(com.soldador.ui.R.id.multi_mode)
    RelativeLayout multi_mode;
    @BindView(R.id.mRecyclerView)
    ViewPager mViewPager;
    @BindView(R.id.layout_dots)
    Xcircleindicator mXcircleindicator;
    @BindView(R.id.tv_questionTips)
    TextView tv_questionTips;

    /**
     * Wraps the single entry in a one-element list, so setData takes its single-code branch.
     */
    public QrCodeDialog(Context context,ClassQrCodeEntity entity){
        this.context = context;
        List<ClassQrCodeEntity> list = new ArrayList<>();
        list.add(entity);
        this.listData = list;
        initView();
    }

    /**
     * The list is kept as passed, and its size when dialogShow runs decides the mode: one entry
     * gives single mode, two or more give the pager, and zero sets neither.
     */
    public QrCodeDialog(Context context,List<ClassQrCodeEntity> listData){
        this.context = context;
        this.listData = listData;
        initView();
    }

    /**
     * Must run before setData, because every bound view that setData touches comes from this
     * inflation; the null parent means no container layout params are applied.
     */
    private void initView(){
        LayoutInflater mInflater = LayoutInflater.from(context);
        rootView = XMLParseInstrumentation.inflate(mInflater, R.layout.dialog_multi_wechat, null);
        ButterKnife.bind(this,rootView);
    }

    public void dialogShow(){

        // A fresh dialog is built on every call, so a dismiss listener set on an earlier dialog
        // does not carry over.
        alertDialog = new AlertDialog.Builder(context,com.soldador.ui.R.style.WinDialog).create();
        setData();
        // A view can have only one parent; without detaching, adding rootView to a second dialog
        // would throw IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        alertDialog.setView(rootView);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.setView(rootView);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is changed only after show, once the window exists; 265 dp is turned into
        // pixels by ScreenUtils.dip2px.
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = ScreenUtils.dip2px(context, 265);
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * Fills the views and wires listeners for the current listData; every dialogShow call runs it
     * again on the same bound views, and each set listener replaces the one from the previous run.
     */
    private void setData(){

        //数据为1时
        if(listData.size()<2 && listData.size()>0){
            page_left.setVisibility(View.GONE);
            page_right.setVisibility(View.GONE);
            mutil_qr_tip.setVisibility(View.GONE);
            single_mode.setVisibility(View.VISIBLE);
            multi_mode.setVisibility(View.INVISIBLE);

            classQrCodeEntity = listData.get(0);

            // With no URL, the default placeholder is shown and the save tip is hidden, since
            // there is no image to save; otherwise the URL loads, with ic_class_qrcode_empty shown
            // if the load fails.
            if (TextUtils.isEmpty(classQrCodeEntity.getQRUrl())) {
                Glide.with(context).load(R.drawable.ic_wechat_default_placeholder).into(iv_qrCode);
                save_tips.setVisibility(View.INVISIBLE);
            } else {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.ic_class_qrcode_empty);
                Glide.with(context).
                        load(classQrCodeEntity.getQRUrl())
                        .apply(options).into(iv_qrCode);
                save_tips.setVisibility(View.VISIBLE);
            }

            // QR type "0" gives the class-group title. Any other non-empty type gives an
            // add-teacher title whose wording depends on ClassNatureUtil.isPrecision for the class
            // name. An empty or null type keeps the layout's title.
            if(!TextUtils.isEmpty(classQrCodeEntity.getQRType())){
                if (classQrCodeEntity.getQRType().equals("0")) {
                    title.setText("进入班级群");
                }else{
                    if(ClassNatureUtil.isPrecision(classQrCodeEntity.getClassName())){
                        title.setText("添加"+context.getString(R.string.class_teacher));
                    }else{
                        title.setText("添加授课老师");
                    }
                }
            }

            // A long press passes the shown entry to clickListener; returning false leaves the
            // event unconsumed.
            iv_qrCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(clickListener!=null){
                        clickListener.saveImage(classQrCodeEntity);
                    }
                    return false;
                }
            });
        }

        //数据大于等于2时
        if(listData.size()>=2){
            // With two or more entries, the pager with arrows and dots replaces the single image.
            page_left.setVisibility(View.VISIBLE);
            page_right.setVisibility(View.VISIBLE);
            mutil_qr_tip.setVisibility(View.VISIBLE);
            single_mode.setVisibility(View.INVISIBLE);
            multi_mode.setVisibility(View.VISIBLE);

            //viewpager设置
            QRBannerAdapter adapter = new QRBannerAdapter(context, listData);
            // A save from a pager page first makes that page's entry current, then forwards it.
            adapter.setActionListener(new QRcodeClickListener() {
                @Override
                public void onSave(ClassQrCodeEntity entity) {
                    classQrCodeEntity = entity;
                    if(clickListener!=null){
                        clickListener.saveImage(classQrCodeEntity);
                    }
                }
            });
            mViewPager.setAdapter(adapter);
            // Keeping as many offscreen pages as there are entries holds every page built; for
            // example, 3 codes keep all 3 pages alive while paging.
            mViewPager.setOffscreenPageLimit(listData.size());
            mViewPager.setCurrentItem(0);
            // Set directly so that copyWX has an entry before the user ever changes page.
            classQrCodeEntity = listData.get(0);

            //拦截事件统一传递给viewpage
            multi_mode.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mViewPager.dispatchTouchEvent(event);
                }
            });

            // One dot per entry, with the first dot selected to match page 0.
            mXcircleindicator.initData(listData.size(), 0);
            mXcircleindicator.setCurrentPage(0);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mXcircleindicator.setCurrentPage(position);

                    // The bound check keeps get(position) inside the list.
                    if(position< listData.size()){
                        classQrCodeEntity = listData.get(position);
                    }
                    currentQrPage = position;
                    // The arrow images follow the position. With 3 codes, page 0 shows
                    // icon_page_left_n and icon_page_right, page 2 shows icon_page_left and
                    // icon_page_right_n, and page 1 shows both plain icons.
                    if (position == 0) {
                        Glide.with(context)
                                .load(R.drawable.icon_page_left_n)
                                .into(page_left);
                        Glide.with(context)
                                .load(R.drawable.icon_page_right)
                                .into(page_right);
                    } else if (position == listData.size() - 1) {
                        Glide.with(context)
                                .load(R.drawable.icon_page_left)
                                .into(page_left);
                        Glide.with(context)
                                .load(R.drawable.icon_page_right_n)
                                .into(page_right);
                    } else {
                        Glide.with(context)
                                .load(R.drawable.icon_page_left)
                                .into(page_left);
                        Glide.with(context)
                                .load(R.drawable.icon_page_right)
                                .into(page_right);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Wired in every mode, even when the arrows are hidden. It steps back one page and clamps
        // at 0; for example, page 0 stays at 0 and page 2 goes to 1.
        page_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QrCodeDialog.class);
                mViewPager.setCurrentItem((currentQrPage - 1) <= 0 ? 0 : currentQrPage - 1);
                MethodInfo.onClickEventEnd();
            }
        });

        page_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QrCodeDialog.class);
                // Steps forward one page and clamps at the last index; with 4 codes, page 1 goes
                // to 2, and page 2 or 3 goes to 3.
                mViewPager.setCurrentItem((currentQrPage + 1) >= (listData.size() - 1) ? listData.size() - 1 : currentQrPage + 1);
                MethodInfo.onClickEventEnd();
            }
        });


        //复制微信号
        copy_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QrCodeDialog.class);
                copyWX();
                MethodInfo.onClickEventEnd();
            }
        });

        //常见问题
        tv_questionTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, QrCodeDialog.class);
                jumpQuestionTipsPage();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Does nothing if dialogShow was never called; otherwise it closes the most recently built
     * dialog.
     */
    public void dialogDismiss(){
        if(null!=alertDialog) {
            alertDialog.dismiss();
        }
    }

    public void setClickListener(onClickListener listener){
        this.clickListener = listener;
    }

    /**
     * Attaches only while the dialog is showing, so call it after dialogShow. A call made before
     * showing or after dismissal is dropped, and each new dialogShow needs it set again.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        if(alertDialog != null && alertDialog.isShowing())
            alertDialog.setOnDismissListener(listener);
    }

    /**
     * Receives the entry the user asked to save, from a long press in single mode or from the
     * adapter's save action in paged mode.
     */
    public interface onClickListener{
        void saveImage(ClassQrCodeEntity entity);
    }

    //复制微信号
    private void copyWX() {
        // Checks by package name whether the messaging app is installed; if it is not, only a
        // toast is shown.
        if(AppUtils.INSTANCE.appIsAvilible(context,"com.tencent.mm")){
            final String wxAppId = Constants.WX_APP_ID;
            IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER";
            // The query values are taken from the current entry and appended as plain strings, in
            // the order classname, classcode, startlessonno.
            req.path = "pages/coures/goContact/goContact?classname=" + classQrCodeEntity.getClassName() + "&classcode=" + classQrCodeEntity.getClassCode() + "&startlessonno=" +classQrCodeEntity.getStartLessonNo();
            //0即正式版本；1是测试版本；2是体验版本
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // Sent through an API object created with Constants.WX_APP_ID.
            api.sendReq(req);
        }else{
            ToastUtil.showLong(context, "未安装微信，请先下载并安装");
        }
    }

    //常见问题
    private void jumpQuestionTipsPage() {
        // Reports the click to BIServiceImpl with fixed pad and aad values, then opens the
        // /web/GSWeb route with a URL resolved by Variables.server.
        HashMap<String, String> hashMap = new HashMap<>();
        String KEY_REPORT_PAD = "order_success";
        hashMap.put("pad", KEY_REPORT_PAD);
        String KEY_REPORT_AAD = "GSJYXSD_156";
        hashMap.put("aad", KEY_REPORT_AAD);
        BIServiceImpl.Companion.getInstance().collectClick(hashMap);
        ARouter.getInstance().build("/web/GSWeb")
                .withString("url", com.soldador.base.global.Variables.server("https://res-static.edu.example/html5/indexBase/addTeacherWx.html"))
                .navigation();
    }
}
