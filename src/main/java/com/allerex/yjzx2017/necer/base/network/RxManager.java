/*
 * Process-wide registry that groups RxJava subscriptions by a string tag, so a screen can dispose
 * everything it started at once. RxObserver adds under the view's net tag, and the base screens
 * clear that tag when destroyed.
 */
package com.allerex.yjzx2017.necer.base.network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RxManager {
    private Map<String, CompositeDisposable> map = new HashMap<>();
    private static RxManager rxManager;

    private RxManager() {

    }

    public static RxManager getInstance() {
        if (rxManager == null) {
            synchronized (RxManager.class) {
                if (rxManager == null) {
                    rxManager = new RxManager();
                }
            }
        }
        return rxManager;
    }

    public void add(String tag, Disposable disposable) {
        // The first disposable for a tag creates its CompositeDisposable, and later ones join it.
        if (map.keySet().contains(tag)) {
            map.get(tag).add(disposable);
        } else {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(disposable);
            map.put(tag, compositeDisposable);
        }
    }

    public void clear(String tag) {
        if (map.keySet().contains(tag)) {
            // clear disposes the members, and removing the entry lets a later add for the same tag
            // start a fresh composite.
            map.get(tag).clear();
            map.remove(tag);
        }
    }
}
