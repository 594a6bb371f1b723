package com.misazo.dataservice;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Threading applied to the service streams with compose.
 */
public class Transformers<T> {

    /**
     * The work runs on the io scheduler and its results arrive on the main thread.
     */
    public Observable.Transformer<T, T> applyIO() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The work runs on a new thread and the results stay there.
     */
    public <R> Observable.Transformer<R, R> applyNewThread() {
        return new Observable.Transformer<R, R>() {
            @Override
            public Observable<R> call(Observable<R> observable) {
                return observable.subscribeOn(Schedulers.newThread());
            }
        };
    }
}
