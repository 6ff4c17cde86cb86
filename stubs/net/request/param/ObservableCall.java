/*
 * Stand-in for the HTTP library's request observable (net.request.param), which can be bound to a
 * life scope of com.rxjava.rxlife.
 */
package net.request.param;

import com.rxjava.rxlife.LifecycleScope;
import com.rxjava.rxlife.ObservableLife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public class ObservableCall<T> extends Observable<T> {
    private final Observable<T> source;

    ObservableCall(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public ObservableLife<T> bindLife(LifecycleScope scope) {
        return new ObservableLife<>(this, scope);
    }
}
