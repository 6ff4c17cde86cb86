/*
 * Stand-in for the life-binding library (com.rxjava.rxlife, f_2): an observable bound to a scope,
 * whose results come on the main thread until the scope ends.
 */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public class f_2<T> {
    private final Observable<T> upstream;
    private final h_2 scope;

    public f_2(Observable<T> upstream, h_2 scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    /** Subscribes observer. */
    public void a(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(scope::add).subscribe(observer);
    }
}
