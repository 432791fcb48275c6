/*
 * Hosts the homework H5 page in a WebView and sets up its settings. It registers a JavaScript
 * bridge object under "JSBridge", through which page script reports answer taps, voice-comment
 * changes, image views, keyboard requests, click and performance logs, fetch requests and button
 * presses. Bridge methods are called off the UI thread, so every callback that reaches a listener
 * first posts a Runnable to this view and dispatches there, to the IHtmlClickListener or one of
 * the three nested listener interfaces. The listener fields are shared state filled by loadData
 * and the setters, and a callback that finds its listener null is dropped. In the other direction,
 * the two invoke overloads serialize arguments with fastjson and run them as javascript: URLs
 * through loadUrl. GSWebViewClient times each page load, logs the result and tells the listener
 * when a page has finished.
 */
package com.soldador.homework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.soldador.homework.entity.CallBackBean;
import com.soldador.homework.entity.homework.TeacherVoiceComment;
import com.soldador.homework.inter.IHtmlClickListener;
import com.soldador.homework.inter.JSCallBack;
import com.google.gson.reflect.TypeToken;
import com.solvadex.InitBaseLib;
import com.solvadex.base.event.EventBean;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.net.GSRequest;
import com.solvadex.net.callback.GSStringCallback;
import com.solvadex.utils.FileUtil;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.ToastUtil;
import com.dalnora.log.GSLogUtil;
import com.brararel.base.STBaseApplication;
import com.brararel.base.STBaseConstants;
import com.lzy.okgo.model.Response;
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 做作业的WebView, 负责处理， 交互，解析等
 */
public class HomeWorkWebview extends WebView implements JSCallBack {

    /**
     * h5将数据传递出来，根据类型判断
     */
    public static final int CONTENT_TYPE_CORRECT = 1;// 批改
    public static final int CONTENT_TYPE_PARSING = 2;// 解析
    public static final int CONTENT_TYPE_HOMEWORK = 0;// 做作业

    //    /* 普通选择题*/
    private static final String CHOICE_QUESTION_CODE = "1";
    //    /* 填空*/
    private static final String COMPLETION_CODE = "2";
    //    /* 判断 */
    private static final String JUDGMENT_CODE = "3";
    //    /* 主观 */
    private static final String SUBJECTIVE_CODE = "4";
    //    /* 多小题 */
    private static final String DUOXIAOTI_CODE = "5";
    //    /* 主观题拍图*/
    private static final String SUBJECTIVE_TAKE_PHOTO_CODE = "6";
    //    /* 选词填空*/
    private static final String SELECTION_CODE = "13";
    //    /* 完形填空*/
    private static final String CLOZE_CODE = "14";
    //    /* 连线题*/
    private static final String CONNECTION_CODE = "16";
    //    /* 排句成文*/
    private static final String SENTENCES_CODE = "17";

    /**
     * 回单核心关键字
     */
    private static final String ANSWER_PARSING_KEY = "answerParsing";
    /**
     * 语音点评
     */
    private static final String VOICE_COMMENTS_KSY = "teacherVoiceComments";

    /*
     * Interface
     */
    private IHtmlClickListener mIHtmlClickListener;
    /**
     * Optional listeners for page buttons; any of them may stay null, and the matching bridge call
     * then does nothing.
     */
    private IReportErrorsListener mIReportErrorsListener;
    private IEnterQAOnLineListener mIEnterQAOnLineListener;
    private ILookExplanationVideoListener mILookExplanationVideoListener;

    /**
     * All three constructors end in init(), so every way of creating the view gets the same
     * settings, bridge object, clients and hidden EditText.
     */
    public HomeWorkWebview(Context context) {
        super(context);
        init();
    }

    public HomeWorkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeWorkWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs once per instance from the constructors. The order matters only in that the clients and
     * bridge must be attached before loadData triggers the first page load.
     */
    @SuppressLint("JavascriptInterface")
    private void init() {
        // Removes interface names that older system WebView builds register by default, so page
        // script cannot reach those objects through these names.
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");

        //设置web-view
        WebSettings settings = getSettings();
        // 启用JS
        settings.setJavaScriptEnabled(true);
        // 不保存密码
        settings.setSavePassword(false);
        // 支持JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 关闭缩放工具
        settings.setBuiltInZoomControls(false);
        // Zoom is disabled both as a gesture and as on-screen controls, so the page layout keeps
        // the scale set by the viewport settings below.
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);

        // 设置宽屏
        settings.setUseWideViewPort(true);
        // 适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片支持
        settings.setLoadsImagesAutomatically(true);
        //编码
        settings.setDefaultTextEncodingName("utf-8");

        //如果是Debug模式
        if (STBaseConstants.isDebug) {
            // Debug builds turn off DOM storage, the app cache and the database, overriding the
            // earlier setDomStorageEnabled(true). clearCache(true) also drops cached disk files,
            // so every new view fetches pages fresh.
            settings.setDomStorageEnabled(false);
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAppCacheEnabled(false);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
            settings.setDatabaseEnabled(false);
            clearCache(true);
        } else {
            // Release builds keep storage on and allow an app cache of 8 * 1024 * 1024 = 8,388,608
            // bytes in the app's cache directory.
            settings.setDomStorageEnabled(true);
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
            settings.setDatabaseEnabled(true);
        }

        settings.setAllowFileAccess(true);// 允许访问文件

        // API 21 and later use mixed-content compatibility mode, which lets some http subresources
        // load on an https page, plus a hardware layer. API 19 and 20 get only the hardware layer,
        // and anything older falls back to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容使用兼容模式
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Scrollbars are hidden and the view is not marked as a scroll container, so resizing for
        // the keyboard is not handled by scrolling this view.
        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // Page script reaches the object's methods as window.JSBridge.<name>(...). On API 17 and
        // later, only methods marked @JavascriptInterface are exposed.
        addJavascriptInterface(mJavaScriptObject(), "JSBridge");
        setWebViewClient(new GSWebViewClient());
        // A plain WebChromeClient is set so that JavaScript dialogs and similar chrome events get
        // default handling instead of none.
        setWebChromeClient(new WebChromeClient());


        // A 0×0 EditText child that showSystemKeyBoard uses as the target for the soft keyboard.
        // It is never shown, so it adds nothing to the layout.
        _systemKeyBoardEditText = new EditText(getContext());
        addView(_systemKeyBoardEditText, 0, 0);
        _systemKeyBoardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示webview
     */
    public void loadData(IHtmlClickListener listener, String url) {
        // 设置监听
        mIHtmlClickListener = listener;
        // 请求url （本地路径）
        String htmlPath = FileUtil.getHtmlPath("axx", url);

        if (InitBaseLib.getInstance().getConfigManager().getUseOnlineH5()) {
            loadUrl(InitBaseLib.getInstance().getConfigManager().getH5ServerUrl()+url);
            ToastUtil.showToast("当前加载地址为："+InitBaseLib.getInstance().getConfigManager().getH5ServerUrl()+url);
        } else {
            loadUrl("file://" + htmlPath);
        }
    }


    /* ---Interface Set------ */
    // 设置报错监听
    public void setOnReportErrorsListener(IReportErrorsListener listener) {
        // Passing null stops report-error callbacks, because gsReportErrors checks the field for
        // null when its Runnable runs.
        mIReportErrorsListener = listener;
    }

    // 设置跳转人工答疑，人工批改列表
    public void setOnEnterQAOnLineListener(IEnterQAOnLineListener listener) {
        mIEnterQAOnLineListener = listener;
    }

    // 设置看讲解监听
    public void setOnLookExplanationVideoListener(ILookExplanationVideoListener listener) {
        mILookExplanationVideoListener = listener;
    }
    /* ---End Interface Set------ */

    /**
     * 创建js 交互对象
     *
     * @return Object
     */
    private Object mJavaScriptObject() {
        // Builds a new anonymous bridge object on each call. Its methods read the outer listener
        // fields at run time, so listeners set after registration are still seen.
        return new Object() {

            /**
             * 点击解析 & 批改 , （答案正误）
             *
             * @param obj obj
             */
            @JavascriptInterface
            public void gsCallBack(final String obj) {
                try {
                    // The payload is captured as a final string and parsed inside the posted
                    // Runnable, so parsing and every listener call happen on the UI thread.
                    HomeWorkWebview.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs when the Runnable executes, not when script calls in.
                            // A listener set in between still receives the event.
                            if (mIHtmlClickListener == null) {
                                return;
                            }

                            try {
                                // Expects an object with a string "type", an optional "showIndex"
                                // and an "answerParsing" array. For example,
                                // {"type":"3","showIndex":2,"answerParsing":[...]} ends in
                                // onJudgmentClick(list, 2). A missing type reads as "" and falls
                                // through to the default branch.
                                JSONObject jsonObject = new JSONObject(obj);
                                String type = jsonObject.optString("type"); // 题目类型
                                int showIndex = 0;// 显示位置
                                // A missing or non-numeric showIndex leaves 0.
                                if (jsonObject.has("showIndex")) {
                                    showIndex = jsonObject.optInt("showIndex");
                                }
                                /* 批改 */
                                // 普通选择题
                                if (CHOICE_QUESTION_CODE.equals(type)) {
                                    // If answerParsing is missing or is not an array, the event is
                                    // dropped with no callback.
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    // The array is turned back into JSON text, and GSRequest's
                                    // converter maps it to ArrayList<CallBackBean>. The anonymous
                                    // TypeToken subclass keeps the generic element type at
                                    // runtime.
                                    mIHtmlClickListener.onChoiceQuestionClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray("answerParsing").toString()), showIndex);
                                }
                                // 填空题
                                else if (COMPLETION_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onCompletionClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 判断题
                                else if (JUDGMENT_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onJudgmentClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);

                                }
                                // 主观题
                                else if (SUBJECTIVE_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onSubjectiveClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 多小题
                                else if (DUOXIAOTI_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    // Type "5" uses the same onSubjectiveClick callback as type
                                    // "4", so the listener cannot tell the two apart by method.
                                    mIHtmlClickListener.onSubjectiveClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 排句成文
                                else if (SENTENCES_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onSentencesClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 选词填空
                                else if (SELECTION_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onSelectionClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 完型填空
                                else if (CLOZE_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onClozeClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 连线题
                                else if (CONNECTION_CODE.equals(type)) {
                                    if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                        return;
                                    }
                                    mIHtmlClickListener.onConnectionClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                                // 主观拍题
                                else if (SUBJECTIVE_TAKE_PHOTO_CODE.equals(type)) {
                                    // Type "6" skips the answerParsing check and passes an empty
                                    // list. showIndex is not forwarded.
                                    mIHtmlClickListener.onSelectPicClick(HomeWorkWebview.this, new ArrayList<>());
                                }
                                // ABCD 模式 （默认是 ABCD模式）
                                else if (jsonObject.optJSONArray(ANSWER_PARSING_KEY) == null) {
                                    return;
                                } else {
                                    mIHtmlClickListener.onChoiceQuestionClick(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                            .StringToObjectConverter(new TypeToken<ArrayList<CallBackBean>>() {
                                            }.getType()).convert(jsonObject.optJSONArray(ANSWER_PARSING_KEY).toString()), showIndex);
                                }
                            } catch (Exception e) {
                                // 解析或转换失败时忽略
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }


            @JavascriptInterface
            public void changeVoiceComments(final String obj) {
                // The raw payload is logged before any parsing, so malformed input still shows up
                // in the log.
                LogUtil.e("obj=" + obj);
                try {
                    HomeWorkWebview.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIHtmlClickListener == null) {
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(obj);
                                int showIndex = 0;// 显示位置
                                if (jsonObject.has("showIndex")) {
                                    showIndex = jsonObject.optInt("showIndex");
                                }

                                /* 语音点评 */
                                if (jsonObject.optJSONArray(VOICE_COMMENTS_KSY) == null) {
                                    return;
                                }
                                // Only the "teacherVoiceComments" array is read and converted to
                                // ArrayList<TeacherVoiceComment>. If it is missing, the earlier
                                // return skips the callback, and conversion errors are swallowed
                                // by the catch below.
                                mIHtmlClickListener.onVoiceCommentsChange(HomeWorkWebview.this, GSRequest.getConverterFactory()
                                        .StringToObjectConverter(new TypeToken<ArrayList<TeacherVoiceComment>>() {
                                        }.getType()).convert(jsonObject.optJSONArray(VOICE_COMMENTS_KSY).toString()), showIndex);


                            } catch (Exception e) {
                                // 解析或转换失败时忽略
                            }
                        }
                    });
                } catch (Exception e) {
                    LOGGER.log(e);
                }

            }

            /**
             * 显示大图
             */
            @JavascriptInterface
            public void showBigImg(final String obj) {
                try {
                    HomeWorkWebview.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // The payload goes to the listener unparsed, so its format is set by
                            // the page and the listener alone.
                            if (mIHtmlClickListener != null) {
                                mIHtmlClickListener.onShowBigImage(HomeWorkWebview.this, obj);
                            }
                        }
                    });
                } catch (Exception e) {
                    LOGGER.log(e);
                }
            }

            /**
             * 显示大图和状态 - 图片的状态
             */
            @JavascriptInterface
            public void showBigImageWithState(final String obj) {
                try {
                    HomeWorkWebview.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIHtmlClickListener != null) {
                                try {
                                    // A missing answerResult becomes 0 and a missing imgUrl
                                    // becomes "". Only a payload that is not valid JSON is logged
                                    // and skipped.
                                    JSONObject mJsonObject = new JSONObject(obj);
                                    Integer state = mJsonObject.optInt("answerResult");
                                    String imgUrl = mJsonObject.optString("imgUrl");

                                    mIHtmlClickListener.onShowBigImageWithState(HomeWorkWebview.this, state, imgUrl);
                                } catch (JSONException e) {
                                    LOGGER.log(e);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    LOGGER.log(e);
                }
            }


            @JavascriptInterface
            public void showSubjectKeyBoard() {
                LogUtil.d("showSubjectKeyBoard");
                // Posts straight from the bridge thread without going through post(), so
                // subscribers receive the event on whatever thread their EventBus thread mode
                // chooses.
                EventBus.getDefault().post(new EventBean(22));
            }

            @JavascriptInterface
            public void hideSubjectKeyBoard() {
                LogUtil.d("hideSubjectKeyBoard");
                // Counterpart to showSubjectKeyBoard, carrying a different event code. It is also
                // posted from the bridge thread.
                EventBus.getDefault().post(new EventBean(23));
            }

            @JavascriptInterface
            public void showSystemKeyBoard() {
                LogUtil.i("showSystemKeyBoard");
                // Asks the input method to show the keyboard for the hidden EditText. SHOW_FORCED
                // keeps it up until it is dismissed explicitly. This runs on the bridge thread and
                // is not posted.
                InputMethodManager imm = (InputMethodManager) HomeWorkWebview.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(_systemKeyBoardEditText, InputMethodManager.SHOW_FORCED);
            }

            // It lacks @JavascriptInterface, so on API 17 and later it is not exposed to page
            // script and only logs when called from Java.
            public void hideSystemKeyBoard() {
                LogUtil.i("hideSystemKeyBoard");
            }

            /**
             * 收集用户的点击操作
             *
             * @param paramsString params
             */
            @JavascriptInterface
            public void gsClick(String paramsString) {
                // Empty or null payloads are ignored. For {"key":"k","introduction":"i"},
                // collectClickLog receives the current activity's pageId, or "" when there is
                // none, plus "k" and "i". Parse errors are swallowed.
                if (TextUtils.isEmpty(paramsString)) return;

                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(paramsString);
                    String key = json.getString("key");
                    String introduction = json.getString("introduction");
                    String pageId;
                    if (STBaseApplication.getApplication().getCurrentActivity() != null) {
                        pageId = STBaseApplication.getApplication().getCurrentActivity().getPageId();
                    } else {
                        pageId = "";
                    }

                    GSLogUtil.collectClickLog(pageId, key, introduction);
                } catch (Exception e) {
                }

            }

            /**
             * 异步请求
             *
             * @param paramsString paramsString
             */
            @JavascriptInterface
            public void gsFetch(String paramsString) {
                // Reads url, method and an optional param object. Each param value is turned into
                // a string with String.valueOf, so {"page":1} becomes
                // {"page":"1","studentId":<userId>}. studentId is added only when param exists and
                // lacks that key, so a request with no param is sent with an empty map.
                if (paramsString == null) {
                    return;
                }
                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(paramsString);
                    if (json != null) {
                        String url = json.getString("url");
                        String method = json.getString("method");
                        com.alibaba.fastjson.JSONObject param = json.getJSONObject("param");
                        Map<String, String> stringMap = new HashMap<>();
                        if (param != null) {
                            try {
                                Set<Map.Entry<String, Object>> entrySet = param.entrySet();
                                for (Map.Entry<String, Object> entry : entrySet) {
                                    stringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                                }
                                if (!stringMap.containsKey("studentId")) {
                                    stringMap.put("studentId", STBaseConstants.userId);
                                }
                            } catch (Exception e) {
                                LOGGER.log("context", e);
                            }
                        }

                        // Both response callbacks are empty, so the request's result is not passed
                        // back to the page or to any listener.
                        GSRequest.startRequest(url, GSRequest.getHttpMethod(method), stringMap, new GSStringCallback() {
                            @Override
                            public void onResponseSuccess(Response response, int resultCode, String result) {

                            }

                            @Override
                            public void onResponseError(Response response, int resultCode, String message) {

                            }
                        });
                    }
                } catch (Exception e) {
                    LOGGER.log("context", e);
                }
            }

            /**
             * 收集前端接口的性能指标
             *
             * @param paramsString params
             */
            @JavascriptInterface
            public void gsPerformance(String paramsString) {
                // Forwards type, url and introduction unchanged to the performance log. Empty
                // payloads and parse errors produce no log.
                if (TextUtils.isEmpty(paramsString)) return;

                try {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(paramsString);
                    String type = json.getString("type");
                    String url = json.getString("url");
                    String introduction = json.getString("introduction");
                    GSLogUtil.collectPerformanceLog(type, url, introduction);
                } catch (Exception e) {
                }
            }

            @JavascriptInterface
            public void gsToast(String content) {
                // Called on the bridge thread with no post(). Empty text is skipped.
                if (TextUtils.isEmpty(content)) return;

                ToastUtil.showToast(content);
            }

            /**
             * 点击报错按钮事件
             */
            @JavascriptInterface
            public void gsReportErrors() {
                // Unlike the earlier callbacks, there is no try around post(). The listener check
                // happens inside the Runnable on the UI thread.
                HomeWorkWebview.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIReportErrorsListener != null) {
                            mIReportErrorsListener.onShowReportErrors();
                        }
                    }
                });
            }

            /**
             * 点击在线人工答疑，人工批改
             */
            @JavascriptInterface
            public void enterQAOnLine() {
                // Follows the same pattern as gsReportErrors: posted to the UI thread, and skipped
                // when no listener is set.
                HomeWorkWebview.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIEnterQAOnLineListener != null) {
                            mIEnterQAOnLineListener.onEnterQAOnLine();
                        }
                    }
                });
            }

            /**
             * 点击看讲解
             */
            @JavascriptInterface
            public void lookExplanationVideo() {
                // Follows the same pattern: posted to the UI thread, with a null check on the
                // video listener inside the Runnable.
                HomeWorkWebview.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mILookExplanationVideoListener != null) {
                            mILookExplanationVideoListener.onLookExplanationVideo();
                        }
                    }
                });
            }
        };
    }

    /**
     * ANDROID调用JS代码
     */
    @Override
    public void invoke(final String methodName, final Object obj) {
        // Builds "javascript:<methodName>( <json> )" on the UI thread. For example, a map {a:1}
        // passed to "setData" gives javascript:setData( {"a":1} ). A null obj loads nothing.
        // methodName is inserted as given.
        try {
            HomeWorkWebview.this.post(new Runnable() {
                @Override
                public void run() {
                    if (obj != null) {
                        String url = "javascript:" + methodName + "( " + JSON.toJSON(obj) + " )";
                        // Each "%" becomes "%25", because loadUrl URL-decodes javascript: URLs.
                        // Without this step, a literal % in the data could be decoded into a
                        // different character or break the script.
                        url = url.replaceAll("%", Uri.encode("%"));
                        loadUrl(url);
                        LogUtil.i("" + JSON.toJSON(obj));
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void invoke(final String methodName, final Object... obj) {
        // Arguments are joined with commas and no trailing comma: numbers 1 and 2 passed to "f"
        // give javascript:f( 1,2 ). An empty varargs array gives javascript:f(  ), and only an
        // explicit null array skips the call.
        try {
            HomeWorkWebview.this.post(new Runnable() {
                @Override
                public void run() {
                    if (obj != null) {
                        StringBuilder params = new StringBuilder("javascript:" + methodName + "( ");
                        for (int i = 0; i < obj.length; i++) {
                            if (i == obj.length - 1) {
                                params.append(JSON.toJSON(obj[i]));
                            } else {
                                params.append(JSON.toJSON(obj[i])).append(",");
                            }
                        }
                        params.append(" )");

                        LogUtil.i("" + params.toString());
						String url = params.toString();
						// Same escaping as the single-argument overload, so "%" in any argument
						// reaches the script unchanged.
						url = url.replaceAll("%", Uri.encode("%"));
                        loadUrl(url);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void destroy() {
        // Only delegates to WebView.destroy(). The listener fields are kept as they are.
        super.destroy();
    }

    /* ---Interface------ */
    // 人工答疑列表
    public interface IEnterQAOnLineListener {
        /**
         * Called on the UI thread from the Runnable that enterQAOnLine posts.
         */
        void onEnterQAOnLine();
    }

    // 点击 报错 按钮
    public interface IReportErrorsListener {
        /**
         * Called on the UI thread from the Runnable that gsReportErrors posts.
         */
        void onShowReportErrors();
    }

    // 看讲解
    public interface ILookExplanationVideoListener {
        /**
         * Called on the UI thread from the Runnable that lookExplanationVideo posts.
         */
        void onLookExplanationVideo();
    }


    /**
     * mTime holds the start timestamp between onPageStarted and onPageFinished. It is then briefly
     * replaced by the elapsed milliseconds before being reset.
     */
    private class GSWebViewClient extends WebViewClient {
        private long mTime;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the start time for this load. It is overwritten by every page start, so
            // overlapping loads share one timestamp.
            mTime = System.currentTimeMillis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The instrumentation hook is told about the finish before the default handling and
            // the timing below.
            WebViewInstrumentation.webViewPageFinished(view,url);

            super.onPageFinished(view, url);

            // For example, a start at 1000 and a finish at 4500 give 3500. That is at most 9999,
            // so code "6" is logged with "3500".
            mTime = System.currentTimeMillis() - mTime;

            // 10000 ms or more takes this branch, which logs code "5" without the duration.
            if (mTime > 9999) {
                // 超过10秒
                GSLogUtil.collectPerformanceLog("5", url, "");

            } else {
                // 10秒以内
                GSLogUtil.collectPerformanceLog("6", url, mTime + "");
            }

            // Reset to now, so that a second finish without a new start is measured from this
            // finish.
            mTime = System.currentTimeMillis();

            if (mIHtmlClickListener != null) {
                // Runs after logging, so the listener is told only once timing has been recorded.
                mIHtmlClickListener.onWebviewPageLoadFinish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("shouldOverrideUrlLoading:" + url);
            // Returning true stops the WebView from following any link or redirect from the page,
            // which is only logged. Programmatic loadUrl calls do not pass through this method.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            GSLogUtil.collectPerformanceLog("5", failingUrl, "" + errorCode, description);
        }

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
            super.onReceivedError(view, request, error);
			WebViewInstrumentation.onReceivedError(view, request, error);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
			// HTTP error responses are passed to the instrumentation hook after the default
			// handling and are not logged here.
			WebViewInstrumentation.onReceivedHttpError(view, request, response);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on an SSL error. The instrumentation hook is
            // told afterwards.
            super.onReceivedSslError(view, handler, error);
			WebViewInstrumentation.onReceivedSslError(view, handler, error);
		}
    }


    @Override
    public void loadUrl(String url) {
		// Every load goes through this override, including the javascript: URLs built by invoke,
		// so the instrumentation hook sees them before the WebView does.
		WebViewInstrumentation.loadUrlInOverride(this, url);
        super.loadUrl(url);
    }

    /**
     * Assigned in init() and used only by showSystemKeyBoard. It is declared after the methods but
     * is set before any page can be loaded.
     */
    private EditText _systemKeyBoardEditText;
}
