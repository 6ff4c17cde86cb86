/*
 * Stand-in for the life-binding library (com.rxjava.rxlife, h_2): the scope of a lifecycle owner;
 * the subscriptions made in it are disposed when the owner is destroyed.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class h_2 implements LifecycleEventObserver {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static h_2 c(LifecycleOwner owner) {
        h_2 scope = new h_2();
        owner.getLifecycle().addObserver(scope);
        return scope;
    }

    void add(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposables.dispose();
        }
    }
}
