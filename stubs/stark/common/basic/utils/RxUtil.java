/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Background work with its result handed to the main thread.
 */
public final class RxUtil {

    private RxUtil() {
    }

    public interface Callback<T> {
        /**
         * Runs on a worker thread; each emitter.onNext(value) reaches accept.
         */
        void doBackground(ObservableEmitter<T> emitter);

        /**
         * Runs on the main thread.
         */
        void accept(T t);
    }

    public static <T> void create(Callback<T> callback) {
        Observable.<T>create(emitter -> {
                    callback.doBackground(emitter);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, Throwable::printStackTrace);
    }
}
