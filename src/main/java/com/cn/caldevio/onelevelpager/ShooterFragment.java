/*
 * Shows a two-column grid of items fetched from the shooter URL, with pull-to-refresh and a button
 * that opens the upload screen. initView finds the views, and initData configures the grid and
 * refresh layout and starts the first request. Every fetch goes through getData, which builds a
 * fresh adapter when the data is not empty. isRequestStatus records that a fetch failed, came back
 * empty or was cut off by onStop. onResume repeats the request only in that case.
 */
package com.cn.caldevio.onelevelpager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cn.base.BaseFragment;
import com.cn.zalsavex.RxCompositeDisposableUtils;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.upload.UploadActivity;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.ShooterItemAdapter;
import com.cn.caldevio.onelevelpager.bean.ShooterBean;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.utils.FinalBitmap;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * desc   : 主页面-发现-射手
 */
@NBSInstrumented
public class ShooterFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private ShooterItemAdapter mHomeItemAdapter;
    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView mUploading;
    /**
     * True when the last fetch must be repeated on the next onResume; false after a non-empty
     * response.
     */
    private boolean isRequestStatus;
    /**
     * Holds only the latest request; onStop checks it to tell whether that request was still
     * running.
     */
    private Disposable mDisposable;
    protected RxCompositeDisposableUtils mRxCompositeDisposableUtils;

    @Override
    public int getContentView() {
        return R.layout.fragment_shooter;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findView(R.id.vip_recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        mUploading = (ImageView) findView(R.id.shooter_uploading);
    }

    @Override
    public void initData() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        mSmartRefreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        mSmartRefreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        mSmartRefreshLayout.setDragRate(0.8f);
        mSmartRefreshLayout.setLoadmoreFinished(true);
        mInflater = LayoutInflater.from(mContext);
        mFinalBitmap = FinalBitmap.create(mContext);
        // The first fetch happens here, after the views and the refresh layout are ready, because
        // onData needs mInflater and mFinalBitmap.
        getData();
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                // The refresh indicator closes after a fixed 1000 ms delay, whatever the outcome
                // of the request started just before.
                refreshlayout.finishRefresh(1000);
            }
        });
        mUploading.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here, which in this class is registered only on mUploading, sets the
        // shooter flag on AppContext before opening UploadActivity.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AppContext.getInstance().setShooter(true);
        UploadActivity.launch(mContext);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only when the last fetch failed, was empty or was still running at onStop; a
        // successful load is not fetched again on return.
        if (isRequestStatus) {
            getData();
        }
    }

    private void getData() {
        if (mRxCompositeDisposableUtils == null) {
            mRxCompositeDisposableUtils = new RxCompositeDisposableUtils();
        }
        Disposable disposable = HttpTools.get(
                UrlEnum.SHOOTER_URL.getValue(),
                ShooterBean.class)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .compose(Transformers.<ShooterBean>applySchedulers())
                .subscribe(new Consumer<ShooterBean>() {
                    @Override
                    public void accept(ShooterBean shooterBean) throws Exception {
                        // A null bean, a null list or an empty list counts as a failure: the old
                        // adapter stays and a retry is marked; the error consumer below marks a
                        // retry the same way.
                        if (shooterBean != null && shooterBean.getData() != null && shooterBean.getData().size() > 0) {
                            onData(shooterBean.getData());
                            isRequestStatus = false;
                        } else {
                            RxLogUtils.e("射手异常");
                            isRequestStatus = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isRequestStatus = true;
                        RxLogUtils.e("射手异常" + throwable);
                    }
                });
        // Only the newest request is tracked for onStop, while the container holds every request
        // so all of them are disposed together.
        mDisposable = disposable;
        mRxCompositeDisposableUtils.addDisposable(disposable);
    }

    private void onData(List<ShooterBean.DataBean> dataBeans) {
        // Each load replaces the adapter entirely; the click listener gets the same list, so
        // positions in both line up.
        mHomeItemAdapter = new ShooterItemAdapter(mInflater, mFinalBitmap, dataBeans, 2);
        mRecyclerView.setAdapter(mHomeItemAdapter);
        HomeItemOnClickListener listener = new HomeItemOnClickListener(AppContext.getInstance(), dataBeans);
        mHomeItemAdapter.setListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRxCompositeDisposableUtils != null) {
            // A consumer-based RxJava subscription reports disposed once it completes or errors,
            // so a live one means the request had not finished; stopping cancels it and flags a
            // retry.
            if (mDisposable != null && !mDisposable.isDisposed()) {
                isRequestStatus = true;
            }
            // Setting the container to null afterwards makes the next getData create a new one.
            mRxCompositeDisposableUtils.detachView();
            mRxCompositeDisposableUtils = null;
        }
    }
}
