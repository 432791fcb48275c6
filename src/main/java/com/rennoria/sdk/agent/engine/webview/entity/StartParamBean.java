/*
 * Collects parameters for a WebView into one object that is built by chained setters, each of
 * which stores a value and returns the same instance. Some fields get different keys in serialized
 * form through SerializedName annotations. No getters are declared, so outside this package the
 * private values are reached through the serialized form rather than through methods.
 */
package com.rennoria.sdk.agent.engine.webview.entity;

import com.rennoria.sdk.agent.business.entity.NetworkTraceToJSConfig;
import com.rennoria.sdk.agent.business.entity.transfer.ConfigResponseBean;
import com.rennoria.sdk.common.gson.annotations.SerializedName;

import java.util.List;

/**
 * 将配置信息同步至WebView的静态参数
 */
public class StartParamBean {
    /**
     * Key matches the field name; the field is also public, so it can be set directly instead of
     * through setWebviewID.
     */
    @SerializedName(value = "webviewID")
    public int webviewID;
    /**
     * Serialized under the short key "hcs" instead of the field name, so the receiving side must
     * read "hcs".
     */
    @SerializedName(value = "hcs")
    private int headerCollectionStrategy;
    private int osType;
    public String pageUrl;
    /**
     * The array fields keep the exact array each setter is given, without copying, so later
     * changes a caller makes to that array also show here.
     */
    private String[] reqBodyKey;
    private String[] reqURLKey;
    private String[] reqHeaderKey;
    /**
     * Package-private, unlike the other flags, so classes in this package can read it directly.
     */
    boolean enableLogger;
    private boolean isDebug;

    private boolean brss;
    private String[] reqHeaderTraceKey;
    private String[] respHeaderTraceKey;

    private NetworkTraceToJSConfig traceConfig;
    /**
     * Serialized under "ac"; public, so it can also be read or set without the setter.
     */
    @SerializedName(value = "ac")
    public ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration actionAnalyseConfiguration;
    /**
     * Serialized under "snr"; the setter stores the list reference as given and does no null
     * check.
     */
    @SerializedName(value = "snr")
    private List<ConfigResponseBean.SensitiveNetworkRule> sensitiveNetworkRules;

    public StartParamBean setWebviewID(int webviewID) {
        this.webviewID = webviewID;
        return this;
    }

    public StartParamBean setHeaderCollectionStrategy(int headerCollectionStrategy) {
        this.headerCollectionStrategy = headerCollectionStrategy;
        return this;
    }

    public StartParamBean setOsType(int osType) {
        this.osType = osType;
        return this;
    }

    public StartParamBean setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public StartParamBean setReqBodyKey(String[] reqBodyKey) {
        this.reqBodyKey = reqBodyKey;
        return this;
    }

    public StartParamBean setReqURLKey(String[] reqURLKey) {
        this.reqURLKey = reqURLKey;
        return this;
    }

    public StartParamBean setReqHeaderKey(String[] reqHeaderKey) {
        this.reqHeaderKey = reqHeaderKey;
        return this;
    }

    public StartParamBean setEnableLogger(boolean enableLogger) {
        this.enableLogger = enableLogger;
        return this;
    }

    /**
     * Sets the field isDebug, not a field named debug.
     */
    public StartParamBean setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public StartParamBean setBrss(boolean brss) {
        this.brss = brss;
        return this;
    }

    public StartParamBean setReqHeaderTraceKey(String[] reqHeaderTraceKey) {
        this.reqHeaderTraceKey = reqHeaderTraceKey;
        return this;
    }

    public StartParamBean setRespHeaderTraceKey(String[] respHeaderTraceKey) {
        this.respHeaderTraceKey = respHeaderTraceKey;
        return this;
    }

    public StartParamBean setTraceConfig(NetworkTraceToJSConfig traceConfig) {
        this.traceConfig = traceConfig;
        return this;
    }

    public StartParamBean setActionAnalyseConfiguration(ConfigResponseBean.ModuleConfiguration.ActionAnalyseConfiguration actionAnalyseConfiguration) {
        this.actionAnalyseConfiguration = actionAnalyseConfiguration;
        return this;
    }

    public StartParamBean setSensitiveNetworkRules(List<ConfigResponseBean.SensitiveNetworkRule> sensitiveNetworkRules) {
        this.sensitiveNetworkRules = sensitiveNetworkRules;
        return this;
    }

}
