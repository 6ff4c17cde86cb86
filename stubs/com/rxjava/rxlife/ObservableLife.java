/*
 * Stand-in for the life-binding library (com.rxjava.rxlife): an observable bound to a scope,
 * whose results come on the main thread until the scope ends.
 */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleScope scope;

    public ObservableLife(Observable<T> upstream, LifecycleScope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(scope::add).subscribe(observer);
    }
}
