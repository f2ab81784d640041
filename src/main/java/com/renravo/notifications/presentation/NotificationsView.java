/*
 * Custom layout that shows the notification log as a paged, pull-to-refresh list and receives the
 * presenter's results through NotificationsViewCallbacks. The presenter is injected in the
 * constructor. onFinishInflate then wires the RecyclerView, adapter, endless-scroll listener and
 * swipe-refresh, and the adapter's constructor requests the first page. The view and its inner
 * adapter share mNotificationsList, and offset tracks where the next page starts. Attaching and
 * detaching register and unregister the view with the presenter.
 */
package com.renravo.notifications.presentation;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.factories.LogData;
import com.renravo.databinding.ViewNotificationItemBinding;
import com.renravo.databinding.ViewNotificationsBinding;
import com.renravo.utils.CUtilsDate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationsView extends RelativeLayout implements NotificationsViewCallbacks {

    @Inject
    NotificationsPresenter presenter;

    NotificationsAdapter adapter;
    ViewNotificationsBinding binding;
    RecyclerView recyclerView;

    /**
     * Offset sent for the first page and for every refresh.
     */
    private static final int START_OF_LOGS = 0;
    private static final String TAG = "NOTIFICATIONS";

    /**
     * First created by the adapter's constructor. After the first fetch, setLogList makes it the
     * very list object the presenter delivered.
     */
    private List<LogData> mNotificationsList;
    // Offset for the next page of logs, -1 when there is nothing more to load
    private int offset= -1;

    public NotificationsView(Context context) {
        this(context, null);
    }

    public NotificationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs here so that presenter is set before onFinishInflate builds the adapter with
     * it. The cast throws if the application is not a RenravoApp.
     */
    public NotificationsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Installs a fresh LinearLayoutManager, replacing the one set in onFinishInflate, so the
     * RecyclerView and the listener share one manager; the listener reads its positions from the
     * manager it was given.
     */
    private EndlessRecyclerViewScrollListener getEndlessScrollListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page is ignored; the offset from the last delivered list decides what to
                // request, and -1 suppresses the request. The listener still marks itself loading
                // afterwards and clears that only once the item count grows.
                if(offset!=-1)
                    presenter.loadMoreLogsList(offset);
            }
        };
    }

    @Override
    public void addMoreLogList(List<LogData> logs) {
        // Appends into the shared list before notifying, so the adapter sees the new rows.
        mNotificationsList.addAll(logs);
        adapter.notifyDataSetChanged();
        // A page of fewer than 20 items is taken as the last one. For example, 20 existing rows
        // plus 20 new gives offset 40, while 40 plus 7 sets -1 and stops further loads.
        if (logs.size()<20)
            offset =-1;
        else
        offset = mNotificationsList.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView lets presenter callbacks reach this view; the dropView on detach pairs with it.
        if (presenter != null)
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null)
        presenter.dropView(this);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged. String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(e.getMessage()), e);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding =  ViewNotificationsBinding.bind(this);
        recyclerView = binding.recyclerView;
        // This manager is replaced when getEndlessScrollListener runs below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Creating the adapter also fires the first fetch, so presenter must already be injected.
        adapter = new NotificationsAdapter(presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(getEndlessScrollListener());
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryBlueLight);
        // A refresh reloads from offset 0, and setLogList then replaces the whole list.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fetchLogsList(START_OF_LOGS));
    }

    @Override
    public void refreshingStop() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setLogList(List<LogData> logs) {
        // Adopts the presenter's list object instead of copying it, so later appends and clears
        // act on it. offset becomes its size, so 20 rows give 20.
        mNotificationsList=logs;
        adapter.notifyDataSetChanged();
        offset = mNotificationsList.size();
    }

    @Override
    public void showDeleteNotificationsDialog() {

        // Deletes the stored logs, then empties the in-memory list and redraws.
        DialogInterface.OnClickListener delete = (dialogInterface1, i) -> {
            presenter.clearAllLogs();
            mNotificationsList.clear();
            adapter.notifyDataSetChanged();
        };
        DialogInterface.OnClickListener cancel = (dialogInterface1, i) -> dialogInterface1.dismiss();
        CautionProvider.generateNewSimpleDialog(getContext(),
                R.string.notifications_deleting_question, R.string.DELETE, delete, R.string.CANCEL, cancel).show();
    }

    /**
     * An inner, non-static class, so it reads and writes the outer view's mNotificationsList.
     */
    class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {

        private final NotificationsPresenter mNotificationsPresenter;

        NotificationsAdapter(NotificationsPresenter notificationsPresenter) {
            mNotificationsPresenter = notificationsPresenter;
            // The list is created here so it exists before getItemCount is first called and before
            // the first fetch returns.
            mNotificationsList = new ArrayList<>();
            mNotificationsPresenter.fetchLogsList(START_OF_LOGS);
        }

        @Override
        public int getItemCount() {
            return mNotificationsList.isEmpty() ? 0 : mNotificationsList.size();
        }

        @Override
        public void onBindViewHolder(NotificationsViewHolder holder, int position) {
            LogData item = mNotificationsList.get(position);
            long time = item.getDate();
            // Entries from today show only HH:mm:ss; older ones are prefixed with the ddMMyyyy
            // date and two spaces.
            if (CUtilsDate.isCurrentDay(time)) {
                holder.mViewBinding.notificationDate.setText(
                        CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.HH,
                                time) + ":" + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.mm,
                                time) + ":" + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.ss,
                                time));
            } else {
                holder.mViewBinding.notificationDate.setText(
                        CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.ddMMyyyy,

                                time) + "  " + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.HH,
                                time) + ":" + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.mm,
                                time) + ":" + CUtilsDate.getFormattedDateAsString(CUtilsDate.DateFormatCustom.ss,
                                time));
            }
            holder.mViewBinding.notificationTitle.setText(item.getMessage());
        }

        @Override
        public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_notification_item, parent, false);

            return new NotificationsViewHolder(itemView);
        }

        class NotificationsViewHolder extends RecyclerView.ViewHolder {
            private final ViewNotificationItemBinding mViewBinding;


            public NotificationsViewHolder(View itemView) {
                super(itemView);
                mViewBinding = ViewNotificationItemBinding.bind(itemView);
            }
        }
    }
}
