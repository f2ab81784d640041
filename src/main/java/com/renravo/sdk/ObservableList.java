/*
 * Stores each added item and publishes it through a PublishSubject. Subscribers receive only items
 * added after they subscribe, never the stored earlier ones.
 */
package com.renravo.sdk;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ObservableList<T> {

    protected final List<T> items = new ArrayList<>();

    protected final PublishSubject<T> subject = PublishSubject.create();

    public void add(T item) {
        items.add(item);
        subject.onNext(item);
    }

    public Observable<T> getListObservable() {
        return subject;
    }
}
