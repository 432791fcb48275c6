/*
 * Fragment counterpart of GSBaseActivity. The presenter comes from getPresenter and is attached in
 * onCreate, while initView waits until the host activity is created. onResume reports to
 * MobclickAgent and runs loadData. Pause, stop and destroy each hide the progress dialog, and
 * destroy then detaches the presenter.
 */
package com.soldador.base.mvp;

import android.os.Bundle;

import com.soldador.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class GSBaseFragment<P extends GSBasePresenter> extends BaseFragment implements GSBaseView {

    protected P presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPresenter is called once here and its result is kept in presenter, so later code
        // reads the field rather than calling the factory again.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are set up only after the host activity exists.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract P getPresenter();

    public abstract void initView();

    public void loadData() {
    }

}
