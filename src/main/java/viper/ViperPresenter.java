package viper;

import java.lang.ref.WeakReference;

/**
 * Presenter that additionally holds a weak reference to a {@link Router}.
 */
public abstract class ViperPresenter<V extends ViewCallbacks, R extends Router> extends Presenter<V> {

    /**
     * Weak, so the presenter never keeps a router alive; once collected, hasRouter is false and
     * getRouter returns null.
     */
    private WeakReference<R> mRouterRef;

    void setRouter(R view) {
        mRouterRef = new WeakReference<R>(view);
    }

    protected void onRouterDropped(R router) {}

    protected void onRouterTaken(R router) {}


    /**
     * Release the {@link Router}.
     *
     * @throws IllegalArgumentException if the parameter is null
     */
    public final void dropRouter(R router) {
        Preconditions.checkNotNull(router, "router");
        // Identity check: dropping a router that is not current does nothing, so a stale router
        // cannot clear its replacement.
        if (getRouter() == router) {
            onRouterDropped(router);

            // The hook runs first, so getRouter still returns the router inside onRouterDropped.
            clearRouter();
        }
    }

    /**
     * @return true if a router is available to present views against.
     */
    public final boolean hasRouter() {
        return mRouterRef != null && mRouterRef.get() != null;
    }

    /**
     * @return the current router, which can be null.
     */
    public final R getRouter() {
        return mRouterRef == null ? null : mRouterRef.get();
    }

    void clearRouter() {
        if (mRouterRef != null) {
            mRouterRef.clear();
            mRouterRef = null;
        }
    }

    /**
     * Take a router. Can be called multiple times.
     *
     * @throws IllegalArgumentException if the parameter is null
     */
    public final void takeRouter(R router) {
        Preconditions.checkNotNull(router, "router");
        R currentRouter = getRouter();
        // Taking the current router again fires no hooks.
        if (currentRouter != router) {
            if (currentRouter != null) {
                // The previous router receives onRouterDropped before the new one is set and
                // announced.
                dropRouter(currentRouter);
            }
            setRouter(router);

            onRouterTaken(router);
        }
    }

}
