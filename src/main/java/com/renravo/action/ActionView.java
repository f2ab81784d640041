/*
 * Shows a device's actions as a RecyclerView list inside a RelativeLayout, with a nested adapter
 * holding the rows. The constructor fills the presenter and preferences through the application's
 * component. Attaching to a window registers this view with the presenter and asks it for the
 * actions of the device's MAC address, and detaching unregisters it. The presenter answers through
 * the ActionsViewCallbacks methods, which push whole lists or single actions into the adapter. A
 * checkbox chooses whether four built-in default rows sit at the top of the list, and that choice
 * is stored in preferences.
 */
package com.renravo.action;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.action.data.Action;
import com.renravo.action.data.DefaultAction;
import com.renravo.core.RenravoPreferences;
import com.renravo.databinding.ActionRecyclerItemBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class ActionView extends RelativeLayout implements ActionsViewCallbacks {
    public static final String TAG = "actions";

    @Inject
    ActionsPresenter presenter;
    @Inject
    RenravoPreferences preferences;

    /**
     * Created in onFinishInflate, and only outside edit mode, so the callbacks below need
     * inflation to have finished first.
     */
    private ActionsAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The application context must be a RenravoApp or this cast throws. Injecting here, before
        // inflation completes, gives onFinishInflate the presenter and preferences it hands to the
        // adapter.
        final RenravoApp app = (RenravoApp) context.getApplicationContext();
        app.getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // The view is registered before the fetch is requested, so the presenter has a view to
            // answer to.
            presenter.takeView(this);
            presenter.fetchActions(presenter.getDeviceMacAddress());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            presenter.dropView(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            mAdapter = new ActionsAdapter(presenter, preferences);
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);

            ((CheckBox) findViewById(R.id.show_default_actions_checkbox))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // The listener is set before the stored value is applied below. If
                        // restoring that value changes the box, this adds or removes the default
                        // rows and writes the preference back. setChecked does not call the
                        // listener when the state is unchanged.
                        mAdapter.setDefaultActionVisible(isChecked);
                    });

            ((CheckBox) findViewById(R.id.show_default_actions_checkbox))
                    .setChecked(preferences.isShowPredefinedAction());
        }
    }

    @Override
    public void onNewAction(Long actionId) {
        // Looks the action up by id in the presenter; a null result leaves the list untouched.
        Action action = presenter.getAction(actionId);
        if (action != null) {
            mAdapter.addOrUpdateAction(action);
        }
    }

    @Override
    public void onActionRemoved(Integer id) {
    }

    @Override
    public void showError(Throwable err) {
        // Errors are only logged at debug level; nothing is shown to the user.
        Log.d(TAG, "REMOVE(E): " + err.getMessage());
    }

    /**
     * Setting the checkbox goes through its listener, so the adapter rows and the stored
     * preference follow, as long as the state actually changes.
     */
    @Override
    public void showPredefinedAction(boolean isVisible) {
        ((CheckBox) findViewById(R.id.show_default_actions_checkbox)).setChecked(isVisible);
    }

    @Override
    public void onNewActions(Collection<Action> actions) {
        // The adapter keeps this same collection object and inserts the default rows into it when
        // they are visible.
        mAdapter.setActions(actions);
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
    }

    static class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionViewHolder> {

        /**
         * Static, so all adapters share one list; each adapter's constructor replaces it with four
         * new DefaultAction objects.
         */
        private static List<Action> mDefaultActions;
        private final ActionsPresenter mActionsPresenter;
        private final RenravoPreferences mPreferences;
        private List<Action> mActions;
        /**
         * Remembered so that setActions can put the default rows back at the top when a new list
         * arrives.
         */
        private boolean defaultActionVisibile;

        ActionsAdapter(ActionsPresenter presenter, RenravoPreferences preferences) {
            mActionsPresenter = presenter;
            mPreferences = preferences;
            mActions = new ArrayList<>();
            initDefaultActions();
        }

        void initDefaultActions() {
            mDefaultActions = new ArrayList<>();
            // All four defaults carry id -5; each adds two string resources that supply the row's
            // text.
            DefaultAction button = new DefaultAction(-5, R.string.input_OTP, R.string.BUTTON_PRESSED);
            DefaultAction doubleTap = new DefaultAction(-5, R.string.input_password, R.string.BUTTON_DOUBLE_PRESSED);
            DefaultAction switchUser = new DefaultAction(-5, R.string.switch_bond_text, R.string.BUTTON_LONG_PRESS_CHANGE_BOND);
            DefaultAction turnOff = new DefaultAction(-5, R.string.turn_off_renravo_text, R.string.BUTTON_LONG_PRESS_TURN_OFF);
            mDefaultActions.add(button);
            mDefaultActions.add(doubleTap);
            mDefaultActions.add(switchUser);
            mDefaultActions.add(turnOff);
        }

        void addOrUpdateAction(Action action) {
            for (int i = 0; i < mActions.size(); i++) {
                // Only the first action with a matching id is replaced (by its index: indexOf
                // matches by type). If none matches, the action is appended and an analytics
                // event is sent.
                if (mActions.get(i).getId() == action.getId()) {
                    mActions.set(i, action);
                    notifyItemChanged(i);
                    return;
                }
            }
            mActions.add(action);
            Tracker t = RenravoApp.getInstance().getAndInitDefaultTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory("Show more")
                    .setAction("Add new button Action (save)")
                    .build());
            // The appended action is the last row, so its position is the new size minus one, e.g.
            // 4 after growing from 4 to 5 rows.
            notifyItemInserted(getItemCount() - 1);
        }

        /**
         * Replace adapter content with the given actions
         *
         * @param actions
         */
        void setActions(Collection<Action> actions) {
            if (actions == null) return;
            // The cast fails with ClassCastException unless the collection is an ArrayList; the
            // adapter then keeps and changes the caller's own list, not a copy.
            mActions = (ArrayList<Action>) actions;
            if (defaultActionVisibile) {
                // Defaults go in at index 0 in their fixed order, so 3 fetched actions give 7 rows
                // with the defaults at positions 0 to 3.
                mActions.addAll(0, mDefaultActions);
            }
            notifyDataSetChanged();
        }

        void setDefaultActionVisible(boolean defaultActionVisible) {
            this.defaultActionVisibile = defaultActionVisible;
            // The choice is stored on every call, including calls caused by showPredefinedAction
            // and by the restore in onFinishInflate.
            mPreferences.setShowPredefinedAction(defaultActionVisible);
            if (defaultActionVisible) {
                mActions.addAll(0, mDefaultActions);
                notifyDataSetChanged();
            } else {
                // Removal relies on Action.equals to find the default rows in the list.
                mActions.removeAll(mDefaultActions);
                notifyDataSetChanged();
            }
        }

        /**
         * Remove one action from adapter list
         *
         * @param action
         */
        void removeAction(Action action) {
            // The row holding this very action: indexOf would match the first action of its type
            // (Action.equals compares types). It must be present, or this throws.
            int position = 0;
            while (mActions.get(position) != action) position++;
            mActions.remove(position);
            notifyItemRemoved(position);
            // Rebinds the single row that now sits at the removed position.
            notifyItemRangeChanged(position, 1);
        }


        @Override
        public int getItemCount() {
            return mActions.size();
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {
            // Captured per bind, so the menu acts on the action this row showed when it was bound.
            final Action action = mActions.get(position);
            holder.mViewBinding.settings.setOnClickListener(v -> {

                PopupMenu menu = new PopupMenu(holder.itemView.getContext(), holder.mViewBinding.settings);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.menu_password_settings, menu.getMenu());
                menu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.menu_edit_pass) {
                        mActionsPresenter.openEditAction(action);
                    } else if (item.getItemId() == R.id.menu_delete_pass) {
                        // The presenter is told first, then the row is dropped locally. This does
                        // not wait for onActionRemoved, which does nothing.
                        mActionsPresenter.removeAction(action);
                        removeAction(action);
                    }
                    return true;
                });
                menu.show();
            });

            if (action instanceof DefaultAction) {
                holder.mViewBinding.title.setText(action.getName(holder.mViewBinding.title.getContext()));
                holder.mViewBinding.description.setText(((DefaultAction) action).getEvent(holder.mViewBinding.title.getContext()));
                // Default rows hide the settings button, so they offer no edit or delete menu.
                holder.mViewBinding.settings.setVisibility(GONE);
            } else {
                holder.mViewBinding.title.setText(action.getName(holder.mViewBinding.title.getContext()));
                // valueOf needs the event string to name an EVENT_SETTINGS constant exactly, or it
                // throws IllegalArgumentException. An action saved with no event free has none.
                holder.mViewBinding.description.setText(action.getEvent() == null ? ""
                        : EditActionView.EVENT_SETTINGS.valueOf(action.getEvent()).toString());
                holder.mViewBinding.settings.setVisibility(VISIBLE);
            }
        }

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.action_recycler_item, parent, false);
            return new ActionViewHolder(view);
        }


        static class ActionViewHolder extends RecyclerView.ViewHolder {
            private final ActionRecyclerItemBinding mViewBinding;

            ActionViewHolder(View itemView) {
                super(itemView);
                // The binding wraps the inflated row and gives typed access to its title,
                // description and settings views.
                mViewBinding = ActionRecyclerItemBinding.bind(itemView);
            }
        }

    }
}
