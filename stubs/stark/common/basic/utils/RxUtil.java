/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Background work with its result handed to the main thread.
 */
public final class RxUtil {

    private RxUtil() {
    }

    public interface Callback<T> {
        /**
         * Runs on a worker thread; each emitter.onNext(value), null included, reaches accept.
         */
        void doBackground(ObservableEmitter<T> emitter);

        /**
         * Runs on the main thread.
         */
        void accept(T t);
    }

    @SuppressWarnings("unchecked")
    public static <T> void create(Callback<T> callback) {
        // Each value goes boxed, as RxJava refuses null.
        Observable.<Object[]>create(emitter -> {
                    callback.doBackground(new BoxingEmitter<>(emitter));
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(box -> callback.accept((T) box[0]), Throwable::printStackTrace);
    }

    private static final class BoxingEmitter<T> implements ObservableEmitter<T> {
        private final ObservableEmitter<Object[]> boxes;

        BoxingEmitter(ObservableEmitter<Object[]> boxes) {
            this.boxes = boxes;
        }

        @Override
        public void onNext(T value) {
            boxes.onNext(new Object[]{value});
        }

        @Override
        public void onError(Throwable error) {
            boxes.onError(error);
        }

        @Override
        public void onComplete() {
            boxes.onComplete();
        }

        @Override
        public void setDisposable(Disposable d) {
            boxes.setDisposable(d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            boxes.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return boxes.isDisposed();
        }

        @Override
        public ObservableEmitter<T> serialize() {
            return new BoxingEmitter<>(boxes.serialize());
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return boxes.tryOnError(t);
        }
    }
}
