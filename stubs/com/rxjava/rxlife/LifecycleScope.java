/*
 * Stand-in for the life-binding library (com.rxjava.rxlife): the scope of a lifecycle owner;
 * the subscriptions made in it are disposed when the owner is destroyed.
 */
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class LifecycleScope implements LifecycleEventObserver {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static LifecycleScope from(LifecycleOwner owner) {
        LifecycleScope scope = new LifecycleScope();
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
