/*
 * Shows a full-width, non-cancelable privacy consent dialog whose text links to three policy
 * pages, and reports the user's agree or decline choice to a listener. The constructor inflates
 * and binds the layout; dialogShow builds the AlertDialog, fills the text, wires the buttons and
 * shows it. Tapping a policy link routes to a web page. The dialog closes only through
 * dialogDismiss, which the agree button calls when the listener allows it.
 */
package soldador.com.jion.studentapp.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;

public class PrivacyDialog {


    private AlertDialog alertDialog;

    private Context context;

    private int gravity;

    /**
     * Receives the agree and decline taps; while it is null, neither button does anything.
     */
    private onClickListener clickListener;


    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.complete_btn)
    Button completeBtn;
    @BindView(R.id.shopping_panel)
    RelativeLayout shoppingPanel;
    View rootView;


    /**
     * Inflates and binds the layout right away, so the view fields are ready before dialogShow.
     */
    public PrivacyDialog(Context context,
                         int gravity) {
        this.context = context;
        this.gravity = gravity;
        initView();

    }


    private void initView() {
        LayoutInflater from = LayoutInflater.from(context);
        rootView = !(from instanceof LayoutInflater) ? from.inflate(R.layout.pop_privacy, null)
                : XMLParseInstrumentation.inflate((LayoutInflater) from, R.layout.pop_privacy, null);
        // Fills the @BindView fields from rootView; setData and the button wiring depend on these
        // being non-null.
        ButterKnife.bind(this, rootView);

    }

    public void dialogShow() {
        alertDialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
        // With both cancel paths off, back presses and outside taps never close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        setData();

        // Agreeing closes the dialog only when agreeRule returns true; declining never closes it,
        // so the listener must handle that.
        completeBtn.setOnClickListener((view) -> {
            if (clickListener != null) {
                boolean isContinue = clickListener.agreeRule();
                if (isContinue) {
                    dialogDismiss();
                }

            }
        });
        cancelBtn.setOnClickListener((view) -> {
            if (clickListener != null) {
                clickListener.disagreeRule();
            }
        });
        alertDialog.setView(rootView);
        Window window = alertDialog.getWindow();
        window.setGravity(gravity);

        // 消除dialog周围的白色边框
        window.setBackgroundDrawableResource(android.R.color.transparent);

        alertDialog.show();
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        Display defaultDisplay = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // Stretches the dialog window to the full display width.
        attributes.width = defaultDisplay.getWidth();
        alertDialog.getWindow().setAttributes(attributes);
    }


    private void setData() {
        SpannableString userAgreement = new SpannableString("《示例用户协议》");
        SpannableString privacyPolicy = new SpannableString("《隐私权政策》");
        SpannableString childrenPolicy = new SpannableString("《儿童用户隐私权政策》");

        ClickableSpan click_span01 = createClickSpan(Constants.userAgreement);
        ClickableSpan click_span02 = createClickSpan(Constants.privacyPolicy);
        ClickableSpan click_span03 = createClickSpan(Constants.childrenPolicy);


        // Each end index equals its string's character count (8, 7, 11), so the whole bracketed
        // title is clickable; edit the index when the text changes.
        userAgreement.setSpan(click_span01, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(click_span02, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        childrenPolicy.setSpan(click_span03, 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds to whatever contentTv already holds rather than replacing it.
        contentTv.append("我们非常重视您的个人信息和隐私保护，为了更好地保护您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        contentTv.append(userAgreement);
        contentTv.append("、");
        contentTv.append(privacyPolicy);
        contentTv.append("及");
        contentTv.append(childrenPolicy);
        contentTv.append("内的所有条款，尤其是：");


        // Without LinkMovementMethod, the ClickableSpans would draw but ignore taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ClickableSpan createClickSpan(String url) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                jumpWeb(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links show in the main color without an underline.
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(com.soldador.map.R.color.main_color));
            }
        };
        return span;
    }


    public void dialogDismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }


    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void jumpWeb(String  url) {
        // The page address is Constants.H5FileHttpStringNew plus the given path, passed as "url"
        // to the /web/GSWeb route.
        ARouter.getInstance().build("/web/GSWeb")
                .withString("url", Constants.H5FileHttpStringNew + url)
                .navigation();
    }

    /**
     * Return true from agreeRule to let the dialog close.
     */
    public interface onClickListener {

        boolean agreeRule();

        void disagreeRule();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Only attaches the listener while the dialog is showing; calls made before dialogShow are
        // ignored.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setOnDismissListener(onDismissListener);
        }
    }
}
