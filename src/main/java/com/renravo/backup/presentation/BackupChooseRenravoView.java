/*
 * Lists the other connected devices a backup can be sent to and reports the tapped one through an
 * RxJava subject. The constructor pulls the service accessor and the shared presenter from the app
 * component. onFinishInflate filters the service's device list down to connected devices other
 * than the presenter's current one. It builds DevicesAdapter from that list and attaches one
 * subscriber to every device's own subject. Each event from any device re-runs the filter and
 * switches between the list and a caution text, and onDetachedFromWindow drops that subscriber.
 */
package com.renravo.backup.presentation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.subjects.PublishSubject;

public class BackupChooseRenravoView extends RelativeLayout {

    @Inject
    ServiceMainAccessor mServiceClient;
    @Inject
    BackupPresenter mBackupPresenter;

    private RecyclerView mRecycler;
    private TextView mCaution;
    private List<HDevice> mDevices;

    private DevicesAdapter mAdapter;
    private Subscriber<HDevice> mDeviceSubscriber;

    public BackupChooseRenravoView(Context context) {
        this(context, null);
    }

    public BackupChooseRenravoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackupChooseRenravoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Injection has to happen here, because onFinishInflate reads both injected fields.
        super(context, attrs, defStyleAttr);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Valid only after onFinishInflate has built the adapter outside edit mode.
     */
    public PublishSubject<HDevice> getPickedDeviceSubject() {
        return mAdapter.getPickedDeviceSubject();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode())
            return;

        mCaution = (TextView) findViewById(R.id.caution);
        mRecycler = (RecyclerView) findViewById(R.id.devices_list);

        // Initial snapshot. The adapter starts with this list even when it is empty, and the
        // caution keeps its layout-declared visibility until the first device event.
        mDevices = checkConnectedDevices(mServiceClient.getHDeviceList());

        mDeviceSubscriber = new Subscriber<HDevice>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(HDevice hDevice) {
                // The emitted device itself is not used; any event re-reads and re-filters the
                // whole list. For example, three devices of which one is the presenter's own and
                // one is disconnected leave a single entry, so the list is shown.
                mDevices = checkConnectedDevices(mServiceClient.getHDeviceList());
                if (mDevices.isEmpty())
                    showCaution();
                else
                    showList();
            }
        };
        // The same subscriber is attached to each device present now, so the single unsubscribe in
        // onDetachedFromWindow releases all of these subscriptions.
        for (HDevice device : mServiceClient.getHDeviceList()) {
            device.gethDevicePublishSubject().subscribe(mDeviceSubscriber);
        }

        mAdapter = new DevicesAdapter(mDevices);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    // the dialog that shows this view is dismissed for good, so the devices let go of it here
    @Override
    protected void onDetachedFromWindow() {
        if (mDeviceSubscriber != null) {
            mDeviceSubscriber.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    private void showCaution() {
        mRecycler.setVisibility(GONE);
        mCaution.setVisibility(VISIBLE);
    }

    private void showList() {
        // the device list is rebuilt on every status change, so hand the new one to the adapter
        mAdapter.mDevices = mDevices;
        mAdapter.notifyDataSetChanged();
        mCaution.setVisibility(GONE);
        mRecycler.setVisibility(VISIBLE);
    }

    /**
     * Keeps devices whose status is STATE_CONNECTED and whose MAC differs from the presenter's
     * current device. The presenter must already hold a device, since its MAC is read for every
     * entry.
     */
    private List<HDevice> checkConnectedDevices(List<HDevice> deviceList) {
        List<HDevice> connectedDevices = new ArrayList<>();
        for (HDevice device : deviceList) {
            if (device.getStatus() == HDeviceDispatcher.DeviceState.STATE_CONNECTED
                    && !mBackupPresenter.getDevice().getMacAddress().equals(device.getMacAddress()))
                connectedDevices.add(device);
        }
        return connectedDevices;
    }

    static class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.DevicesViewHolder> {
        private List<HDevice> mDevices;
        private PublishSubject<HDevice> mPickedDeviceSubject;

        /**
         * Holds the passed list itself rather than a copy; showList later replaces this field with
         * each newly filtered list.
         */
        DevicesAdapter(List<HDevice> list) {
            mDevices = list;
            mPickedDeviceSubject = PublishSubject.create();
        }

        PublishSubject<HDevice> getPickedDeviceSubject() {
            return mPickedDeviceSubject;
        }

        @Override
        public int getItemCount() {
            return mDevices.size();
        }

        @Override
        public void onBindViewHolder(DevicesViewHolder holder, int position) {
            holder.text.setText(mDevices.get(position).toString());
            holder.itemView.setOnClickListener(view -> mPickedDeviceSubject.onNext(mDevices.get(position)));
        }

        @Override
        public DevicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new DevicesViewHolder(view);
        }

        class DevicesViewHolder extends RecyclerView.ViewHolder {
            final TextView text;

            DevicesViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
