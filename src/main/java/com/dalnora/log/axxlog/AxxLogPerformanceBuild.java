/*
 * Chainable builder for "user-log" performance entries that keeps pd and the url, type, code,
 * value and pad fields in the parameter map inherited from AxxLogBuild; log() turns them into a
 * GSLog and either writes it to the local SLS database or passes it to GSLogUtil.collectLog.
 */
package com.dalnora.log.axxlog;

import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.dalnora.log.GSLog;
import com.dalnora.log.GSLogUtil;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import java.util.Map;

public class AxxLogPerformanceBuild extends AxxLogBuild{
    AxxLogPerformanceBuild(){
        setLogType("user-log");
    }

    @Override
    public AxxLogPerformanceBuild pd(String pd) {
        setPd(pd);
        return this;
    }

    @Override
    public AxxLogPerformanceBuild params(Map<String,String> params) {
        getParams().putAll(params);
        return this;
    }

    public AxxLogPerformanceBuild pad(String pad) {
        getParams().put("pad",pad);
        return this;
    }
    public AxxLogPerformanceBuild extParam(Map<String,String> extParam) {
        getParams().putAll(extParam);
        return this;
    }
    public AxxLogPerformanceBuild type(String type) {
        getParams().put("type",type);
        return this;
    }
    public AxxLogPerformanceBuild url(String url) {
        getParams().put("url",url);
        return this;
    }

    public AxxLogPerformanceBuild code(String code) {
        getParams().put("code",code);
        return this;
    }

    public AxxLogPerformanceBuild value(String value) {
        getParams().put("value",value);
        return this;
    }

    @Override
    public void log() {
        // Both url and type must be set before calling log(): they are cast to String and
        // dereferenced without a null check, so a missing one throws NullPointerException.
        GSLog log= GSLogUtil.createGSLog(getPd(),getLogType(),getParams());
        // Log-upload failures are stored locally instead of being reported through the normal channel
         if(((String) getParams().get("url")).contains("log/receiveLog")&&(((String) getParams().get("type")).equals("3")||((String) getParams().get("type")).equals("2"))){
             // For example url ".../log/receiveLog" with type "3" takes this branch: the whole
             // GSLog is serialized to JSON and inserted as a LogEntity under the log's storeName.
             LogEntity entity=new LogEntity();
             entity.setStore(log.storeName);
             entity.setJsonString(FastJsonInstrumentation.toJSONString(log));
             SLSDatabaseManager.getInstance().insertRecordIntoDB(entity);
         }else{
             GSLogUtil.collectLog(log);
         }
    }
}
