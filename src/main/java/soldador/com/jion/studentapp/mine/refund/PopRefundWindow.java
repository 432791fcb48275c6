/*
 * Shows a full-screen refund popup that explains why the student must supply bank-card details,
 * collects the payee name, card number and bank name, and hands them to a RefundPopListener after
 * a confirmation dialog. The constructor inflates and binds the layout. showAsUp fills the
 * explanation from the two lists and slides the panel in, but only once both the Handler and the
 * listener are set. Text-change callbacks keep the complete button's activated look in step with
 * the same length rules the click handler enforces. Both the close path and the confirm path end
 * in dismissDia, which dismisses through the Handler after the slide-out animation.
 */
package soldador.com.jion.studentapp.mine.refund;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.utils.InMainUtil;
import com.soldador.base.utils.StringUtils;
import com.soldador.student.R;
import com.soldador.ui.widget.StrokeTextView;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PopRefundWindow extends PopupWindow {

    @BindView(R.id.extr_background)
    View extrBackground;
    @BindView(R.id.shopping_panel)
    LinearLayout shoppingPanel;
    private BaseActivity mActivity;
    /**
     * Delays dismiss until the slide-out animation ends; showAsUp refuses to show without it.
     */
    private Handler handler;
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.content_tv)
    StrokeTextView contentTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.id_et)
    EditText idEt;
    @BindView(R.id.bank_et)
    EditText bankEt;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.complete_btn)
    Button completeBtn;
    @BindView(R.id.bottom_panel)
    LinearLayout bottomPanel;
    /**
     * Course names shown in bold in the explanation; setData removes duplicates in place, so the
     * caller's list is changed too.
     */
    private List<String> nameList;
    /**
     * Payment methods shown in bold; setData also removes duplicates from this list in place.
     */
    private List<String> payWayList;
    /**
     * Set through setPopListener; showAsUp refuses to show without it, and the confirm button
     * sends the bank details to it.
     */
    private RefundPopListener clickListener;

    public PopRefundWindow(BaseActivity activity, Handler handler, List<String> nameList, List<String> payWayList) {
        this.mActivity = activity;
        this.handler = handler;
        this.nameList = nameList;
        this.payWayList = payWayList;
        initView();
    }


    /**
     * Inflates the layout and makes the window a focusable full-screen overlay; the transparent
     * background lets the layout's own extr_background cover the screen and catch taps.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.pop_refund, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.pop_refund, null);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focus lets the EditTexts inside the popup receive the soft keyboard.
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= 3) {
            setTouchable(true);
            setOutsideTouchable(true);
        }
        // Binding must come before the watcher and filter setup below, since idEt and nameEt are
        // only assigned here.
        ButterKnife.bind(this, view);
        // Regroups the card number into blocks of four as the user types; see watcher.
        idEt.addTextChangedListener(watcher);
        // The first filter rejects an inserted chunk as a whole if any character in it fails
        // StringUtils.isChinese, so pasting a mixed string drops all of it; the LengthFilter then
        // caps the name at 5 characters.
        nameEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                for (int j = i; j < i1; j++) {
                    if (!StringUtils.INSTANCE.isChinese(charSequence.charAt(j))) {
                        return "";//返回空字符串表示不允许输入此字符
                    }
                }
                // Returning null accepts the inserted text unchanged.
                return null;
            }
        }, new InputFilter.LengthFilter(5)});
    }

    //隐藏键盘
    public void dismissDia() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
        // The popup is dismissed only after the animation's own duration has passed on the
        // handler, so the slide-out is seen before the window disappears.
        Animation set = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_out);
        shoppingPanel.startAnimation(set);
        handler.postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, set.getDuration());
    }

    /**
     * Anchors the popup at the bottom of the given view's window, but only when both the handler
     * and the listener are present; otherwise it dismisses instead.
     */
    public void showAsUp(View view) {
        if (handler != null && clickListener != null) {

            // Builds the explanation text on each show, before the panel animates in.
            setData();
            Animation set = AnimationUtils.loadAnimation(mActivity, com.soldador.map.R.anim.push_bottom_in);
            shoppingPanel.startAnimation(set);
            update();
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @OnClick({R.id.complete_btn, R.id.extr_background, R.id.close_iv})
    public void onViewClicked(View view) {
        // A tap on the background or on the close icon closes with the animation; the complete
        // button validates and then opens the confirmation dialog.
        switch (view.getId()) {
            case R.id.extr_background:
            case R.id.close_iv:
                dismissDia();
                break;
            case R.id.complete_btn:
                // Order matters: the all-empty case gives one combined prompt, then each field is
                // checked in turn, and the first failure shows its prompt and stops. Every check
                // uses noSpeace, so the spaces the card watcher inserts are not counted.
                if (TextUtils.isEmpty(noSpeace(nameEt.getText().toString())) && TextUtils.isEmpty(noSpeace(idEt.getText().toString()))
                        && TextUtils.isEmpty(noSpeace(bankEt.getText().toString()))) {
                    InMainUtil.showInMain("请先输入银行卡信息");
                    return;
                }

                if (TextUtils.isEmpty(noSpeace(nameEt.getText().toString()))) {
                    InMainUtil.showInMain("请输入收款人姓名");
                    return;
                }
                // Only digits are counted: "6222 0212 3456 7890" strips to 16 characters and
                // passes, while 15 digits fail.
                if (TextUtils.isEmpty(noSpeace(idEt.getText().toString())) || noSpeace(idEt.getText().toString()).length() < 16) {
                    InMainUtil.showInMain("请输入至少16位银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(noSpeace(bankEt.getText().toString()))) {
                    InMainUtil.showInMain("请输入开户银行");
                    return;
                }

                // The minimums of 2 for name and bank match the thresholds the change handlers use
                // for the button's activated state.
                if (noSpeace(nameEt.getText().toString()).length() < 2) {
                    InMainUtil.showInMain("收款人至少2个字");
                    return;
                }
                if (noSpeace(bankEt.getText().toString()).length() < 2) {
                    InMainUtil.showInMain("开户银行至少2个字");
                    return;
                }
                showDialog();
                break;
        }
    }

    /**
     * Builds a confirmation dialog that lists name, card number and bank; the right button submits
     * and the left one only closes the dialog.
     */
    private void showDialog() {
        //创建对话框，传入样式
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity, com.soldador.ui.R.style.WinDialog).create();
        //加载自定义view
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View inflate;
        if (!(inflater instanceof LayoutInflater)) {
            inflate = inflater.inflate(R.layout.dialog_confirm_bank, null);
        } else {
            inflate = XMLParseInstrumentation.inflate(inflater, R.layout.dialog_confirm_bank, null);
        }

        TextView tvLogout = (TextView) inflate.findViewById(com.soldador.ui.R.id.dialog_left_btn);
        final TextView tvCancel = (TextView) inflate.findViewById(com.soldador.ui.R.id.dialog_right_btn);
        final TextView right1 = (TextView) inflate.findViewById(R.id.right_1);
        final TextView right2 = (TextView) inflate.findViewById(R.id.right_2);
        final TextView right3 = (TextView) inflate.findViewById(R.id.right_3);

        right1.setText(noSpeace(nameEt.getText().toString()));
        // The card number is shown as typed, grouping spaces included, unlike the name and the
        // bank.
        right2.setText(idEt.getText().toString());
        right3.setText(noSpeace(bankEt.getText().toString()));

        // The right button, despite its variable name, confirms: it closes the dialog, starts the
        // popup's animated dismiss, and sends the bank name, the payee name and the spaced card
        // number to the listener, in that argument order.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MethodInfo enter and end calls bracket the click body.
                MethodInfo.onClickEventEnter(v, PopRefundWindow.class);
                alertDialog.dismiss();
                if (clickListener != null) {
                    dismissDia();

                    clickListener.sendBankInfo(noSpeace(bankEt.getText().toString()), noSpeace(nameEt.getText().toString()), idEt.getText().toString());
                }
                MethodInfo.onClickEventEnd();
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PopRefundWindow.class);
                // The left button only closes the dialog, leaving the popup and its fields as they
                // were.
                alertDialog.dismiss();
                MethodInfo.onClickEventEnd();
            }
        });


        alertDialog.setView(inflate);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is not shown on a finishing activity; after show its width is set to 80% of
        // the display, so a display 1080 pixels wide gives an 864-pixel dialog.
        if (!mActivity.isFinishing()) {
            alertDialog.show();
            Display d = mActivity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.80);
            alertDialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Reformats the card-number field into groups of four separated by single spaces.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Spaces are removed before regrouping, so an edit in the middle re-flows the whole
            // number; fewer than 4 characters are left as typed.
            String str = s.toString().trim().replace(" ", "");
            if (str.length() >= 4) {
                // The watcher detaches itself before setText, which would otherwise fire
                // afterTextChanged again and recurse; it is reattached afterwards.
                idEt.removeTextChangedListener(watcher);
                String tmp = "";
                for (int i = 0; i < str.length(); i++) {
                    tmp += str.charAt(i);
                    // For example, "123456789" becomes "1234 5678 9", and "12345678" becomes "1234
                    // 5678 " before the trailing space is cut below.
                    if ((i + 1) % 4 == 0) {
                        tmp += " ";//每隔4位数字就空一格
                    }
                }

                if (tmp.endsWith(" ")) {
                    tmp = tmp.substring(0, tmp.length() - 1);
                }
                idEt.setText(tmp);

                idEt.addTextChangedListener(watcher);
                // setText moves the caret, so it is put back at the end; an edit in the middle
                // therefore leaves the caret at the end.
                idEt.setSelection(idEt.getText().toString().length());
            }
        }
    };

    /**
     * All three change handlers apply one rule: the button is activated only when, after spaces
     * are removed, name and bank have at least 2 characters and the card number at least 16.
     * Activation only changes the button's state; onViewClicked still validates on click.
     */
    @OnTextChanged(R.id.name_et)
    void onNameChange() {
        String realName = noSpeace(nameEt.getText().toString());
        String idCard = noSpeace(idEt.getText().toString());
        String bankName = noSpeace(bankEt.getText().toString());
        completeBtn.setActivated(!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)
                && idCard.length() >= 16 && realName.length() >= 2 && bankName.length() >= 2);
    }

    /**
     * Also runs when the grouping watcher rewrites the card text with setText.
     */
    @OnTextChanged(R.id.id_et)
    void onIdChange() {
        String realName = noSpeace(nameEt.getText().toString());
        String idCard = noSpeace(idEt.getText().toString());
        String bankName = noSpeace(bankEt.getText().toString());
        completeBtn.setActivated(!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)
                && idCard.length() >= 16 && realName.length() >= 2 && bankName.length() >= 2);

    }

    @OnTextChanged(R.id.bank_et)
    void onBankChange() {
        String realName = noSpeace(nameEt.getText().toString());
        String idCard = noSpeace(idEt.getText().toString());
        String bankName = noSpeace(bankEt.getText().toString());
        completeBtn.setActivated(!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)
                && idCard.length() >= 16 && realName.length() >= 2 && bankName.length() >= 2);

    }

    /**
     * Removes duplicates from both lists in place through a HashSet, which does not keep the
     * original order. It then joins each list with "、" and sets it in bold inside the fixed
     * explanation sentence.
     */
    private void setData() {
        //去重
        Set<String> spnameSet = new HashSet<>(nameList);
        nameList.clear();
        nameList.addAll(spnameSet);
        //去重
        Set<String> spPaySet = new HashSet<>(payWayList);
        payWayList.clear();
        payWayList.addAll(spPaySet);
        // An empty list joins to an empty string, which gives a zero-length bold span.
        String contentNames = TextUtils.join("、", nameList);
        String contentPays = TextUtils.join("、", payWayList);

        SpannableString spannableString = new SpannableString(contentNames);
        SpannableString spannableString1 = new SpannableString(contentPays);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, contentNames.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, contentPays.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append adds to whatever contentTv already holds.
        contentTv.append("因 ");
        contentTv.append(spannableString);

        contentTv.append(" 报班时采用了 ");
        contentTv.append(spannableString1);
        contentTv.append(" 支付方式，且身处疫情期间为保障您的人身和财产安全，您可添加银行卡账户信息完成退款。");
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPopListener(RefundPopListener listener) {
        clickListener = listener;
    }

    /**
     * Removes ASCII spaces only, not other whitespace; null gives "" so callers can test length
     * without a null check.
     */
    private String noSpeace(String text) {
        if (text != null) {
            return text.replace(" ", "");
        }
        return "";
    }


}
