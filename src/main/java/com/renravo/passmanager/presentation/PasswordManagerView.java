/*
 * Shows the device's stored passwords in a searchable, sortable RecyclerView and forwards edit and
 * delete choices to the presenter. Injection in the constructor supplies the presenter,
 * onFinishInflate builds the adapter and wires the search field, and attaching to the window
 * registers the view and requests the passwords for the device's MAC address. Results come back
 * through onNewPasswords, onNewPassword and showError, which feed the adapter. The adapter keeps
 * the full list in mPasswords and the shown rows in mDisplayedList; an empty filter makes both
 * fields point to the same list object.
 */
package com.renravo.passmanager.presentation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.PasswordItemBinding;
import com.renravo.sdk.HPassword;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PasswordManagerView extends RelativeLayout implements PasswordManagerViewCallbacks {

    public static final String TAG = "password_manager";


    /**
     * Entry names that addPasswords compares with equals, which is exact and case-sensitive, to
     * keep these entries out of the list.
     */
    public static final String WINDOWS_ACCOUNT_PASSWORD = "##account_password";
    public static final String WINDOWS_BACKUP_PASSWORD = "##backup_password";

    @Inject
    PasswordManagerPresenter presenter;

    private RecyclerView mRecyclerView;
    private PasswordsAdapter mAdapter;
    /**
     * True from the refetch that showError starts until the next batch or the next error arrives.
     */
    private boolean mReloading;

    public PasswordManagerView(Context context) {
        this(context, null);
    }

    public PasswordManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
            // The application context must be a RenravoApp, otherwise this cast throws
            // ClassCastException. Every constructor path reaches this point, so presenter is set
            // before onFinishInflate builds the adapter.
            RenravoApp app = (RenravoApp) context.getApplicationContext();
            app.getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            // The view is handed to the presenter before the fetch starts, and the list is
            // requested for the MAC address the presenter reports for the device.
            presenter.takeView(this);
            presenter.fetchPasswords(presenter.getDeviceMacAddress());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the view on each detach, pairing with takeView in onAttachedToWindow.
        if (presenter != null) presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor no adapter or listeners are created, so methods that use mAdapter
        // would throw NullPointerException there.
        if (!isInEditMode()) {
            mAdapter = new PasswordsAdapter(this.presenter);
            mRecyclerView = findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
            EditText searchField = findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit filters again from the full list, so deleting characters widens
                    // the result.
                    mAdapter.filterPasswords(s.toString());
                }
            });
        }
    }

    @Override
    public void onSortClicked() {
        // With no active filter the displayed list is mPasswords itself, so this also reorders the
        // full list.
        mAdapter.sortDisplayedList();
    }

    @Override
    public void onNewPasswords(Collection<HPassword> passwords) {
        // A delivered batch ends any reload, so a later error may start a new one.
        mReloading = false;
        mAdapter.addPasswords(passwords);
        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onNewPassword(HPassword password) {
        Log.d(TAG, String.format("PMV onNewPassword ID: %s, IDpass: %s, IDlogin: %s, IDotp: %s, Package: %s",
                password.getId(), password.getIdPassword(), password.getLogin().getId(), password.getIdOtp(), password.getWebPackage() + "\n" + password.getAppPackage()));
        // Replaces the entry with the same id, or appends it if none matches.
        mAdapter.updatePassword(password);
    }

    @Override
    public void onPasswordRemoved() {
    }
    @Override
    public void showError(Throwable e) {
        Log.d(TAG, "REMOVE(E): " + e.getMessage());
        // Reload the stored list once so the rows match the device again.
        if (mReloading) {
            mReloading = false;
            return;
        }
        mReloading = true;
        // The list is emptied before refetching because addPasswords appends; without this every
        // reloaded entry would appear twice.
        mAdapter.mPasswords.clear();
        mAdapter.filterPasswords("");
        presenter.fetchPasswords(presenter.getDeviceMacAddress());
    }

    static class PasswordsAdapter extends RecyclerView.Adapter<PasswordsAdapter.PasswordViewHolder> {

        private List<HPassword> mDisplayedList;
        private List<HPassword> mPasswords;
        private final PasswordManagerPresenter mPasswordManagerPresenter;
        private boolean sortOrder;

        PasswordsAdapter(final PasswordManagerPresenter passwordManagerPresenter) {
            mPasswordManagerPresenter = passwordManagerPresenter;
            mPasswords = new ArrayList<>();
            mDisplayedList = new ArrayList<>();
        }

        /**
         * Checks the full list, not the filtered one, so a search with no matches still keeps the
         * work view.
         */
        private void checkListFilling(){
            if (mPasswords.isEmpty())
            {
                if (mPasswordManagerPresenter != null) {
                    this.mPasswordManagerPresenter.showHintView();
                }
            }
            else
            {
                if (mPasswordManagerPresenter != null) {
                    mPasswordManagerPresenter.showWorkView();
                }
            }
        }

        /**
         * Sorts by name with String.compareTo, which is case-sensitive. sortOrder starts false, so
         * the first call sorts ascending (A, B, C), the next descending (C, B, A), and so on.
         */
        void sortDisplayedList() {

            if (sortOrder) {
                Collections.sort(mDisplayedList, (p1, p2) -> p2.getName().compareTo(p1.getName()));
            } else {

                Collections.sort(mDisplayedList, (p1, p2) -> p1.getName().compareTo(p2.getName()));

            }
            sortOrder = !sortOrder;
            notifyDataSetChanged();
        }
        /**
         * Clears the filter first so positions in mPasswords match the rows. Example: with [A id1,
         * B id2], an update with id2 replaces B at index 1, and one with id3 is appended at index
         * 2.
         */
        void updatePassword(HPassword password) {
            filterPasswords("");
            for (HPassword k : mPasswords) {
                if (k.getId() == password.getId()) {
                    mPasswords.set(mPasswords.indexOf(k), password);
                    notifyItemChanged(mPasswords.indexOf(k));
                    return;
                }
            }
            mPasswords.add(password);
            notifyItemInserted(getItemCount() - 1);
        }
        /**
         * Case-insensitive substring match on the name: with filter "MA", "Gmail" becomes "gmail",
         * contains "ma", and is kept. An empty filter shows the full list.
         */
        void filterPasswords(String filter){
            if (filter.isEmpty()){
                mDisplayedList = mPasswords;
            } else {
                List<HPassword> tempList = new ArrayList<>();

                for (HPassword pass : mPasswords){
                    if (pass.getName().toLowerCase().contains(filter.toLowerCase())){
                        tempList.add(pass);
                    }
                }
                mDisplayedList = tempList;
            }
            notifyDataSetChanged();
        }
        /**
         * A null collection changes nothing and skips the refresh; otherwise every entry except
         * the two Windows names is appended and the filter is cleared.
         */
        void addPasswords(Collection<HPassword> passwords) {
            if (passwords != null) {
                for (HPassword hPassword : passwords) {
                    Log.d("SKIP_WINDOWS", "hPassword " + hPassword.getName());
                    // Windows account and backup entries are not shown in the list
                    if (hPassword.getName().equals(WINDOWS_ACCOUNT_PASSWORD) || hPassword.getName().equals(WINDOWS_BACKUP_PASSWORD)) {
                        Log.d("SKIP_WINDOWS", "skip account " + hPassword.getName());
                    } else {
                        mPasswords.add(hPassword);
                    }
                }
                filterPasswords("");
            }
        }


        /**
         * Looks the entry up with indexOf, so it relies on HPassword equality; an entry not found
         * changes nothing. The filter is cleared before removal so the list position is also the
         * row position.
         */
        void removePassword(HPassword password) {
            int position = mPasswords.indexOf(password);
            if (position >= 0) {
                filterPasswords("");
                mPasswords.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one move up by one, so their positions are refreshed too.
                notifyItemRangeChanged(position, getItemCount());
            }
        }

        @Override
        public PasswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.password_item, parent, false);
            return new PasswordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PasswordViewHolder holder, int position) {
            // The row's entry is captured here, so the menu acts on the password shown when the
            // row was bound.
            HPassword password = mDisplayedList.get(position);
            holder.mViewBinding.settings.setOnClickListener(v -> {
                PopupMenu popum = new PopupMenu(holder.itemView.getContext(), holder.mViewBinding.settings);
                popum.getMenuInflater().inflate(R.menu.menu_password_settings, popum.getMenu());
                popum.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.menu_edit_pass) {
                        mPasswordManagerPresenter.openEditPasswordDialog(password);
                    } else if (item.getItemId() == R.id.menu_delete_pass) {
                        // The row is removed locally before the presenter is asked to delete the
                        // entry. showError reloads the list, so a failed removal brings the row back.
                        removePassword(password);
                        mPasswordManagerPresenter.removePassword(password);
                    }
                    return true;
                });
                popum.show();
            });
            holder.mViewBinding.title.setText(password.getName());
            // Entries with an empty login show the PIN code label instead.
            if (password.getLogin().isEmpty()) {
                holder.mViewBinding.description.setText(R.string.pin_code_string);
            } else
            holder.mViewBinding.description.setText(password.getLogin().getLogin());
            try {
                // Only the first line of the app package is used to look up the icon; a package
                // not installed on the device falls back to the default icon.
                holder.mViewBinding.sourceLogo.setImageDrawable(holder.itemView.getContext()
                        .getPackageManager().getApplicationIcon(password.getAppPackage().split("\n")[0]));

            } catch (PackageManager.NameNotFoundException e) {
                holder.mViewBinding.sourceLogo.setImageResource(R.drawable.ic_app_def);
                Log.d(TAG, e.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            // Each count query also switches the presenter between hint and work view, based on
            // whether the full list is empty.
            checkListFilling();
            return mDisplayedList.size();
        }

        static class PasswordViewHolder extends RecyclerView.ViewHolder {
            private final PasswordItemBinding mViewBinding;

            PasswordViewHolder(View itemView) {
                super(itemView);
                // The binding is created once per holder and reused each time the holder is
                // rebound to another row.
                mViewBinding = PasswordItemBinding.bind(itemView);
            }
        }
    }
}
