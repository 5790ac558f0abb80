/*
 * Loads every stored history record from the local database on the io scheduler. The result is
 * delivered on the Android main thread to the BaseListener passed in, which receives a success
 * with the list or an error.
 */
package com.cn.caldevio.floorpager.history.module;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.greendao.DBUtile.HisRecordUtil;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryModule extends BaseModule<List<HisRecordDbBean>> {
    public HistoryModule(BaseListener<List<HisRecordDbBean>> listener) {
        super(listener);
    }

    /**
     * Each call starts a new one-shot subscription; the query returns all records.
     */
    public void getHistoryAllData(int page) {
        Observable.create(new ObservableOnSubscribe<List<HisRecordDbBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HisRecordDbBean>> e) {
                // This runs on an io thread because of subscribeOn, so the database read stays off
                // the UI thread.
                List<HisRecordDbBean> hisRecordDbBeens = HisRecordUtil.getInstance(AppContext.getInstance()).queryHisRecordList();
                // Only one list is emitted and onComplete is never signalled; if the query throws,
                // RxJava's create routes the exception to onError.
                e.onNext(hisRecordDbBeens);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<HisRecordDbBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<HisRecordDbBean> hisRecordDbBeen) {
                if (mListener != null) {
                    // The message argument is always an empty string here.
                    mListener.onRequestSuccess(hisRecordDbBeen, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mListener != null) {
                    mListener.onRequestError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
