/*
 * Screen that lists the devices found by an earlier scan and lets the user pick one to link.
 * onCreate injects both presenters, then gives the scanned list held by ActivationPresenter to a
 * row adapter. A tap passes the device at that position to ChooseDevicePresenter.add, which calls
 * back through the ChooseDeviceRouter methods here to open either the main devices screen or the
 * adding screen for that MAC address. The activity registers itself as router in onStart and
 * withdraws in onStop. The scan-again button reopens the activation screen.
 */
package com.renravo.choosedevice.presentation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.ListViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.activation.presentation.ActivationPresenter;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.core.device.RssiCalculator;
import com.renravo.databinding.ActivityChooseDeviceBinding;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.sdk.HDevice;

import java.util.List;

import javax.inject.Inject;

public class ChooseDeviceActivity extends BaseActivity implements ChooseDeviceRouter {
    ActivityChooseDeviceBinding binding;
    ListViewCompat listView;
    @Inject
    ActivationPresenter activationPresenter;
    @Inject
    ChooseDevicePresenter chooseDevicePresenter;

    /**
     * No intent flags are set; starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
     * on Android.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChooseDeviceActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void navigateToMainScreen() {
        // This screen is not finished, so it stays on the back stack under DevicesActivity.
        startActivity(new Intent(this, DevicesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);
        // DataBindingUtil.setContentView inflates the layout again and replaces the content set on
        // the line above. Only this second copy is bound, so views must be reached through
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_device);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // activationPresenter is only non-null after the injection call above, so the adapter must
        // be built after it.
        ScannedDeviceAdapter adapter = new ScannedDeviceAdapter(
                this, R.layout.view_scanned_item,
                activationPresenter.getScannedDeviceList());
        listView = binding.listView;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The position is looked up again in getScannedDeviceList(), so that list must have
            // the same order as the one the adapter shows.
            chooseDevicePresenter.add(activationPresenter.getScannedDeviceList().get(i));
        });
        // Opens the activation screen on top of this one; the scan result is read from
        // ActivationPresenter when this screen is created.
        binding.scanAgainButton.setOnClickListener(view -> DeviceActivationActivity.start(this));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and dropping in onStop means the presenter holds this activity as
        // router only while it is started.
        if (chooseDevicePresenter != null) {
            chooseDevicePresenter.takeRouter(this);
        }
    }

    @Override
    protected void onStop() {
        // The router is dropped before super.onStop(), mirroring onStart, which takes it after
        // super.onStart().
        if (chooseDevicePresenter != null) {
            chooseDevicePresenter.dropRouter(this);
        }
        super.onStop();
    }

    @Override
    public void toAddDeviceActivity(String macAddress) {
        AddingDeviceActivity.start(this, macAddress);
    }

    /**
     * Row adapter using the view-holder pattern; devices is the same list given to the
     * ArrayAdapter superclass, so rows read entries by position from it.
     */
    class ScannedDeviceAdapter extends ArrayAdapter<HDevice> {
        int layoutResId;
        List<HDevice> devices;


        public ScannedDeviceAdapter(Context context, int layoutResourceId, List<HDevice> objects) {
            super(context, layoutResourceId, objects);
            layoutResId = layoutResourceId;
            devices = objects;
        }

        class ViewHolder {
            private TextView deviceName;
            private TextView deviceMacAddress;
            private ImageView rssiIcon;
        }


        /**
         * Maps a signal percentage to one of four icons in bands of 25: for example 10 gives level
         * 1, 40 gives level 2, 60 gives level 3, and 90 or 100 fall through to level 4.
         */
        int getSignalIcon(int percent) {
            int r;
            if (percent >= 0 && percent <= 25) {
                r = R.drawable.ic_connection_1lvl;
            } else if (percent > 25 && percent <= 50) {
                r = R.drawable.ic_connection_2lvl;
            } else if (percent > 50 && percent <= 75) {
                r = R.drawable.ic_connection_3lvl;
            } else {
                r = R.drawable.ic_connection_4lvl;
            }
            return r;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;

            // The inflater is fetched from the activity's system services on every call, including
            // calls with a recycled view.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                // attachToRoot false gives the row the parent's layout parameters without adding
                // it, since the ListView adds rows itself.
                view = inflater.inflate(layoutResId, parent, false);
                holder = new ViewHolder();
                holder.deviceName = (TextView) view.findViewById(R.id.device_name);
                holder.deviceMacAddress = (TextView) view.findViewById(R.id.device_mac);
                holder.rssiIcon = (ImageView) view.findViewById(R.id.signal_level_img);
                view.setTag(holder);
            }

            // Read back from the tag for both new and recycled rows, so the holder set above and
            // one from an earlier call are handled the same way.
            holder = (ViewHolder) view.getTag();
            // Null entries are left unbound.
            if (devices.get(position) != null) {
                holder.deviceName.setText(devices.get(position).getName());
                holder.deviceMacAddress.setText(devices.get(position).getMacAddress());
                // The scan RSSI in dB is turned into a percentage by RssiCalculator and then into
                // an icon by getSignalIcon.
                holder.rssiIcon.setImageResource(getSignalIcon(RssiCalculator.rssiDbToPercent(devices.get(position).getRssiWhenScan())));
            }

            return view;
        }

    }
}
