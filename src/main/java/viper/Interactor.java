package viper;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs the observable a subclass builds on the subscribeOn scheduler and delivers its results on
 * the observeOn scheduler. Each execute starts its own run; unsubscribe cancels all running ones
 * and leaves the interactor ready for the next execute.
 */
public abstract class Interactor<P, R> {

    private final Scheduler mSubscribeOn;
    private final Scheduler mObserveOn;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected Interactor(Scheduler subscribeOn, Scheduler observeOn) {
        mSubscribeOn = subscribeOn;
        mObserveOn = observeOn;
    }

    protected abstract Observable<R> createObservable(P parameter);

    public void execute(Subscriber<R> subscriber, P parameter) {
        mSubscriptions.add(prepare(parameter).subscribe(subscriber));
    }

    public void execute(Action1<R> onNext) {
        execute(onNext, (P) null);
    }

    public void execute(Action1<R> onNext, P parameter) {
        mSubscriptions.add(prepare(parameter).subscribe(onNext));
    }

    public void execute(Action1<R> onNext, Action1<Throwable> onError) {
        execute(onNext, onError, (P) null);
    }

    public void execute(Action1<R> onNext, Action1<Throwable> onError, P parameter) {
        mSubscriptions.add(prepare(parameter).subscribe(onNext, onError));
    }

    public void execute(Action1<R> onNext, Action1<Throwable> onError, Action0 onCompleted, P parameter) {
        mSubscriptions.add(prepare(parameter).subscribe(onNext, onError, onCompleted));
    }

    /**
     * Cancels every run in progress; later executes run normally.
     */
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    private Observable<R> prepare(P parameter) {
        return createObservable(parameter).subscribeOn(mSubscribeOn).observeOn(mObserveOn);
    }
}
