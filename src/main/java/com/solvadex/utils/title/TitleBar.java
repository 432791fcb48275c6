/*
 * A custom title bar that inflates a fixed layout with a left icon and text, a centre title, a
 * right icon and a divider, then applies any TitleBar XML attributes the caller set. Construction
 * fills the child-view fields first, and every setter and listener method afterwards works on
 * those fields. Each setter that supplies content also makes its view VISIBLE, but no method here
 * hides the left text or icons again. Click listeners go on the left container row and on the
 * right icon.
 */
package com.solvadex.utils.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvadex.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * 基于一套导航主题的自定义CustomTitleBar
 */
public class TitleBar extends FrameLayout {

    /**
     * This context is belong to its parent layout, and it is important to the resource that
     * depend on it.
     */
    private Context mContext;

    private ImageView left_Image; //左侧按钮组件
    private TextView center_Text; //中间标题组件
    private ImageView right_Image; //右侧按钮
    private TextView tvTitleLeft; //左侧名称
    private View vFakeHover;
    /**
     * Click target for setLeftListener; the listener goes on this container, not on left_Image.
     */
    private LinearLayout llTitleLeft;


    /**
     * The one- and two-argument constructors both chain to the three-argument one, so init runs
     * once whichever one the framework or code calls.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }
    /**
     * Inflation must come before the attribute pass, because every attribute handler writes to a
     * child-view field that stays null until init() has run.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        //把组件的默认属性布局加载到该TitleBar
        init();

        //获取自定义属性
        initialAttrs(attrs);
    }

    /**
     * Inflates title_simple_layout attached to this view and caches the six children by id;
     * callers of the setters rely on these being set.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        // The test depends only on the inflater, and both branches inflate the same layout into
        // this view with attachToRoot true.
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.title_simple_layout, this, true);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.title_simple_layout, this, true);
        }
        center_Text = (TextView) view.findViewById(R.id.tvTitleCenter);
        left_Image = (ImageView) view.findViewById(R.id.ivTitleLeft);
        right_Image = (ImageView) view.findViewById(R.id.ivTitleRight);
        vFakeHover = (View) view.findViewById(R.id.vFakeHover);
        tvTitleLeft = (TextView) view.findViewById(R.id.tvTitleLeft);
        llTitleLeft = (LinearLayout) view.findViewById(R.id.llTitleLeft);
    }

    public static final int NORMAL = 0;
    public static final int BOLD = 1;

    /**
     * 获取自定义属性
     */
    private void initialAttrs(AttributeSet attrs) {
        // Only attributes that are actually present are visited, because getIndexCount counts just
        // those; anything not set in XML keeps the layout's own default.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.TitleBar_divideVisibility) {
                boolean flag = array.getBoolean(attr, true);
                setDividerVisibility(flag);
            } else if (attr == R.styleable.TitleBar_tvTitle) {
                String titleText = array.getString(attr);
                // An empty or missing string is skipped, so the layout's title text is left
                // unchanged.
                if (!TextUtils.isEmpty(titleText)) { //默认为空
                    setTitle(titleText);
                }
            } else if (attr == R.styleable.TitleBar_tvTitleColor) {
                int colorText = array.getColor(attr, 0x001F243D);
                center_Text.setTextColor(colorText);
            } else if (attr == R.styleable.TitleBar_tvLeft) {
                String leftText = array.getString(attr);
                if (!TextUtils.isEmpty(leftText)) {
                    setLeftText(leftText);
                }
            } else if(attr == R.styleable.TitleBar_ivLeftIcon) {
                // A resolved id of 0 is ignored, so the icon shown by the layout stays in place.
                int resId = array.getResourceId(attr, R.drawable.gs_icon_default_back);
                if (resId != 0) {
                    setLeftIcon(resId);
                }
            } else if(attr == R.styleable.TitleBar_ivRightIcon) {
                int resId = array.getResourceId(attr, 0);
                if (resId != 0) {
                    setRightIcon(resId);
                }
            } else if(attr == R.styleable.TitleBar_titleStyle) {
                // Only NORMAL (0) and BOLD (1) change the typeface; any other integer leaves the
                // current typeface as it is.
                int styleInt = array.getInt(attr, NORMAL);
                if (styleInt == NORMAL) {
                    center_Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else if(styleInt == BOLD) {
                    center_Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read in the loop.
        array.recycle();
    }

    /**
     * 设置title内容
     * @param title
     */
    public void setTitle(String title) {
        center_Text.setText(title);
    }

    /**
     * 设置左侧的名称
     * @param name
     */
    public void setLeftText(String name) {
        // Visibility is set before the text, so a left label that the layout starts hidden appears
        // once a name is given.
        tvTitleLeft.setVisibility(VISIBLE);
        tvTitleLeft.setText(name);
    }

    /**
     * 设置左侧的icon
     * @param resId
     */
    public void setLeftIcon(int resId) {
        left_Image.setVisibility(VISIBLE);
        left_Image.setImageResource(resId);
    }

    /**
     * 设置右侧icon 更多
     * @param resId
     */
    public void setRightIcon(int resId) {
        right_Image.setVisibility(VISIBLE);
        right_Image.setImageResource(resId);
    }

    /**
     * 设置下方的分割线
     */
    public void setDividerVisibility (boolean flag) {
        // GONE rather than INVISIBLE, so a hidden divider also gives up its layout space.
        vFakeHover.setVisibility(flag ? VISIBLE : GONE);
    }

    //对外暴露左侧的点击监听
    public void setLeftListener(OnClickListener leftListener) {
        llTitleLeft.setOnClickListener(leftListener);
    }

    //对外暴露右侧点击的监听
    public void setRightIconListener(OnClickListener rightListener) {
        right_Image.setOnClickListener(rightListener);
    }

}
