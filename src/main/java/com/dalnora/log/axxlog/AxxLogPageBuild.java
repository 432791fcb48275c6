/*
 * Chainable builder for "user-log" page entries; each setter writes into the parameter map
 * inherited from AxxLogBuild and returns this, so later keys overwrite earlier ones.
 */
package com.dalnora.log.axxlog;

import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class AxxLogPageBuild extends AxxLogBuild{
    AxxLogPageBuild(){
        setLogType("user-log");
    }

    public AxxLogPageBuild pad(String pad) {
        getParams().put("pad",pad);
        return this;
    }

    public AxxLogPageBuild rPad(String rPad) {
        getParams().put("rPad",rPad);
        return this;
    }
    public AxxLogPageBuild extParam(Map<String,String> extParam) {
        getParams().putAll(extParam);
        return this;
    }
    /**
     * Timing goes under the single key "pp1" as a JSON string; extra pairs are added after time,
     * so an extra "time" key replaces it.
     */
    public AxxLogPageBuild buildTime(long time, Map<String,String> extParam){
        Map<String,Object> pp1=new HashMap<>();
        pp1.put("time",time);
        if(extParam!=null&&extParam.size()>0) {
            pp1.putAll(extParam);
        }
        getParams().put("pp1", FastJsonInstrumentation.toJSONString(pp1));
        return this;
    }
}
