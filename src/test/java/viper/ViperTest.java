package viper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Under Robolectric: RxJava reads android.os.Build once android-all is on the class path. */
@RunWith(RobolectricTestRunner.class)
public class ViperTest {

    private final List<Object> log = new ArrayList<>();

    private class Hooks extends Presenter<ViewCallbacks> {
        @Override
        protected void onViewTaken(ViewCallbacks view) {
            log.add("taken " + view);
        }

        @Override
        protected void onViewDropped(ViewCallbacks view) {
            log.add("dropped " + view + (getView() == view ? " while current" : ""));
        }
    }

    private static ViewCallbacks view(String name) {
        return new ViewCallbacks() {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    /** Echoes its parameter; a negative one fails. */
    private static class Echo extends Interactor<Integer, Integer> {
        Echo(Scheduler subscribeOn, Scheduler observeOn) {
            super(subscribeOn, observeOn);
        }

        @Override
        protected Observable<Integer> createObservable(Integer p) {
            return p < 0 ? Observable.error(new IllegalStateException("bad " + p)) : Observable.just(p);
        }
    }

    @Test
    public void presenterHooksFireOnceForEachChangeOfView() {
        Hooks presenter = new Hooks();
        ViewCallbacks a = view("a");
        ViewCallbacks b = view("b");
        presenter.takeView(a);
        presenter.takeView(a);
        presenter.takeView(b);
        assertSame(b, presenter.getView());
        presenter.dropView(a);
        assertTrue(presenter.hasView());
        presenter.dropView(b);
        assertFalse(presenter.hasView());
        assertNull(presenter.getView());
        assertEquals(Arrays.asList("taken a", "dropped a while current", "taken b", "dropped b while current"), log);
        for (Runnable nullView : new Runnable[] {() -> presenter.takeView(null), () -> presenter.dropView(null)}) {
            try {
                nullView.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void interactorRunsOnOneSchedulerDeliversOnTheOtherAndRunsAgainAfterUnsubscribe() {
        TestScheduler io = new TestScheduler();
        TestScheduler ui = new TestScheduler();
        Echo echo = new Echo(io, ui);
        echo.execute(log::add, 1);
        ui.triggerActions();
        io.triggerActions();
        assertTrue(log.isEmpty());
        ui.triggerActions();
        assertEquals(Arrays.asList(1), log);

        echo.execute(log::add, 2);
        io.triggerActions();
        echo.unsubscribe();
        ui.triggerActions();
        assertEquals(Arrays.asList(1), log);

        echo.execute(log::add, 3);
        echo.execute(log::add, 4);
        echo.execute(log::add, e -> log.add(e.getMessage()), -5);
        io.triggerActions();
        ui.triggerActions();
        assertEquals(Arrays.asList(1, 3, 4, "bad -5"), log);
    }
}
