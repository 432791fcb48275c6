/*
 * Holds the shared download configuration and hands out tasks built from it. Builder collects the
 * interceptor lists, root path, rename flag, callback, dispatcher, HTTP client, byte-stream
 * interceptor and deep-clear flag. The constructor fills in defaults for anything not set: a
 * ByteStreamSavedInterceptor, OkGo's client or else a fresh instrumented one, a PreLoadDispatcher
 * bound to this service, and a main-looper Handler. newTask stamps the current root path onto a
 * PostCard and wraps it in a RealTask, so resetRootPath affects only tasks created after the call.
 */
package com.soldador.download;

import android.os.Handler;
import android.os.Looper;

import com.soldador.download.process.ByteStreamSavedInterceptor;
import com.lzy.okgo.OkGo;
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class OkDownloadService implements ITask.Factory{
    /**
     * Replaced by the builder's list in the Builder constructor; the list is shared rather than
     * copied, so later addInterceptor calls on the same Builder also show up here.
     */
    List<Process> interceptors = new ArrayList<>();
    List<Process> networkInterceptors;
    private OkHttpClient okHttpClient;
    Dispatcher dispatcher;
    private Handler handler;
    String defaultRootPath;
    boolean supportFilerename;
    IDownload iDownload;
    /**
     * Returns the live list, so callers can add or remove entries in place.
     */
    public List<Process> interceptors() {return interceptors;}
    public List<Process> networkInterceptors() {return networkInterceptors;}
    Process netByteStreamInterceptor;
    private boolean deepClear; // 是否彻底清除关联的所有任务和线程
    public boolean deepClear(){
        return deepClear;
    }
    public Dispatcher dispatcher() {
        return dispatcher;
    }
    public IDownload downloadCallbck(){ return iDownload;}
    public boolean isSupportFilerename(){return supportFilerename;}
    public Process netByteStreamInterceptor(){return netByteStreamInterceptor;}
    private OkDownloadService(){}

    public OkHttpClient okHttpClient(){
        return okHttpClient;
    }

    public Handler handler(){
        return handler;
    }
    /**
     * The private no-arg constructor sets none of these fields, so that path leaves
     * networkInterceptors, okHttpClient, dispatcher and handler null; this constructor is the one
     * that applies the defaults.
     */
    public OkDownloadService(Builder builder){
        networkInterceptors = builder.networkInterceptors;
        interceptors = builder.interceptors;
        defaultRootPath = builder.defaultRootPath;
        supportFilerename = builder.supportFilerename;
        iDownload = builder.iDownload;
        dispatcher = builder.dispatcher;
        deepClear = builder.deepClear;
        netByteStreamInterceptor = builder.netByteStreamInterceptor;
        // Without a byte-stream interceptor no bytes would be written, so the plain append-to-file
        // implementation is the fallback.
        if(builder.netByteStreamInterceptor == null){
            netByteStreamInterceptor = new ByteStreamSavedInterceptor();
        }
        okHttpClient = builder.okHttpClient;
        // Fallback order is the builder's client, then OkGo's global client, then a newly built
        // instrumented client.
        if(okHttpClient == null){
            okHttpClient = OkGo.getInstance().getOkHttpClient();
            if(okHttpClient == null){okHttpClient = OkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());}
        }

        if(dispatcher == null){
            // PreLoadDispatcher receives this before handler is assigned below, so anything it
            // reads from the service during its own construction sees handler as null.
            dispatcher = new PreLoadDispatcher(this);
        }
        // Callbacks posted through this handler, such as the interceptor's progress reports, run
        // on the Android main thread.
        handler = new Handler(Looper.getMainLooper());
    }


    public String rootPath(){
        return defaultRootPath;
    }
    public void resetRootPath(String rootPath){
        defaultRootPath = rootPath;
    }

    @Override
    public ITask newTask(PostCard postCard) {
        postCard.setRootPath(rootPath());
        return new RealTask(this,postCard);
    }


    /**
     * Every setting is optional: booleans default to false, defaultRootPath stays null, and the
     * constructor supplies the other missing values.
     */
    public static final class Builder{
        private final List<Process> interceptors = new ArrayList<>();
        private final List<Process> networkInterceptors = new ArrayList<>();
        private String defaultRootPath;
        private boolean supportFilerename;
        private IDownload iDownload;
        private Dispatcher dispatcher;
        private OkHttpClient okHttpClient;
        private Process netByteStreamInterceptor;
        private boolean deepClear;
        public Builder(){}
        public Builder setOkHttpClient(OkHttpClient okHttpClient){
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setDispatcher(Dispatcher dispatcher){
            this.dispatcher = dispatcher;
            return this;
        }

        public Builder setDownloadCallback(IDownload iDownload){
            this.iDownload = iDownload;
            return this;
        }

        public Builder setSupportFilerename(boolean supportFilerename){
            this.supportFilerename = supportFilerename;
            return this;
        }

        public Builder setDefaultRootPath(String defaultRootPath){
            this.defaultRootPath = defaultRootPath;
            return this;
        }

        /**
         * Exposes the mutable list itself, the same one addInterceptor appends to.
         */
        public List<Process> interceptors() {
            return interceptors;
        }

        public Builder addInterceptor(Process interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder deepClear(boolean deepClear){
            this.deepClear = deepClear;
            return this;
        }

        public List<Process> networkInterceptors() {
            return networkInterceptors;
        }

        public Builder addNetworkInterceptor(Process interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public Builder netByteStreamInterceptor(Process interceptor){
            this.netByteStreamInterceptor = interceptor;
            return this;
        }

        /**
         * Each call builds a new service, but all services from one Builder share its two
         * interceptor lists.
         */
        public OkDownloadService build(){
            return new OkDownloadService(this);
        }
    }

}
