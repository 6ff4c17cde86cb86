/*
 * Stand-in for the HTTP library's observer (common.app.http.observer): hands the answer to
 * onSuccess and the completion to onFinish; errors go to onError.
 */
package common.app.http.observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
