package viper;

import java.lang.ref.WeakReference;

/**
 * Presenter that holds a weak reference to its view.
 */
public abstract class Presenter<V extends ViewCallbacks> {

    /**
     * Weak, so the presenter never keeps a view alive; once collected, hasView is false and
     * getView returns null.
     */
    private WeakReference<V> mViewRef;

    protected void onViewDropped(V view) {}

    protected void onViewTaken(V view) {}

    /**
     * Release the view.
     *
     * @throws IllegalArgumentException if the parameter is null
     */
    public final void dropView(V view) {
        Preconditions.checkNotNull(view, "view");
        // Dropping a view that is not current does nothing, so a stale view cannot clear its
        // replacement.
        if (getView() == view) {
            onViewDropped(view);
            if (mViewRef != null) {
                mViewRef.clear();
                mViewRef = null;
            }
        }
    }

    /**
     * @return true if a view is available to present against.
     */
    public final boolean hasView() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * @return the current view, which can be null.
     */
    public final V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    /**
     * Take a view. Can be called multiple times; taking the current view again fires no hooks.
     *
     * @throws IllegalArgumentException if the parameter is null
     */
    public final void takeView(V view) {
        Preconditions.checkNotNull(view, "view");
        V currentView = getView();
        if (currentView != view) {
            if (currentView != null) {
                dropView(currentView);
            }
            mViewRef = new WeakReference<V>(view);
            onViewTaken(view);
        }
    }
}
