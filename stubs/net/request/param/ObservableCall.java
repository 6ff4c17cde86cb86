/*
 * Stand-in for the HTTP library's request observable (net.request.param), which can be bound to a
 * life scope of com.rxjava.rxlife.
 */
package net.request.param;

import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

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

    public f_2<T> bindLife(h_2 scope) {
        return new f_2<>(this, scope);
    }
}
