/*
 * Binds the device properties layout to typed fields for its header and value labels and its LED
 * and buzzer rows. A static table places 23 child ids into slots 1 to 23, mapBindings fills a
 * 24-slot array from the inflated tree, and the constructor casts every slot, keeping the root
 * DevicePropertiesView private in slot 0. The static inflate overloads either inflate without a
 * parent and validate through bind, or delegate to DataBindingUtil.inflate with a caller-supplied
 * parent and attach choice. No variables or observed fields exist, so invalidateAll and
 * executeBindings only set and reset a dirty flag.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewDevicePropertiesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    // Maps view ids to their index in the bindings array
    static {
        // Each property is a header and value pair in consecutive slots, e.g. serial number at 3
        // and 4; the LED and buzzer rows each take four slots for layout, title, description and
        // switch.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.properties_mac_address_header, 1);
        viewsWithIds.put(R.id.properties_mac_address_value, 2);
        viewsWithIds.put(R.id.properties_serial_number_header, 3);
        viewsWithIds.put(R.id.properties_serial_number_value, 4);
        viewsWithIds.put(R.id.properties_firmware_version_header, 5);
        viewsWithIds.put(R.id.properties_firmware_version_value, 6);
        viewsWithIds.put(R.id.properties_bootloader_version_header, 7);
        viewsWithIds.put(R.id.properties_bootloader_version_value, 8);
        viewsWithIds.put(R.id.properties_renravo_name_header, 9);
        viewsWithIds.put(R.id.properties_renravo_name_value, 10);
        viewsWithIds.put(R.id.properties_change_name_txt, 11);
        viewsWithIds.put(R.id.properties_memory_header, 12);
        viewsWithIds.put(R.id.properties_memory_value, 13);
        viewsWithIds.put(R.id.properties_battery_header, 14);
        viewsWithIds.put(R.id.properties_battery_value, 15);
        viewsWithIds.put(R.id.led_on_off_relative_layout, 16);
        viewsWithIds.put(R.id.led_on_off_title, 17);
        viewsWithIds.put(R.id.led_on_off_description, 18);
        viewsWithIds.put(R.id.led_on_off_switch, 19);
        viewsWithIds.put(R.id.buzzer_on_off_relative_layout, 20);
        viewsWithIds.put(R.id.buzzer_on_off_title, 21);
        viewsWithIds.put(R.id.buzzer_on_off_description, 22);
        viewsWithIds.put(R.id.buzzer_on_off_switch, 23);
    }
    @NonNull
    public final android.widget.TextView buzzerOnOffDescription;
    @NonNull
    public final android.widget.RelativeLayout buzzerOnOffRelativeLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat buzzerOnOffSwitch;
    @NonNull
    public final android.widget.TextView buzzerOnOffTitle;
    @NonNull
    public final android.widget.TextView ledOnOffDescription;
    @NonNull
    public final android.widget.RelativeLayout ledOnOffRelativeLayout;
    @NonNull
    public final android.support.v7.widget.SwitchCompat ledOnOffSwitch;
    @NonNull
    public final android.widget.TextView ledOnOffTitle;
    /**
     * Private, so outside code reaches the root only through getRoot of the base class.
     */
    @NonNull
    private final com.renravo.properties.presentation.DevicePropertiesView rootView;
    @NonNull
    public final android.widget.TextView propertiesBatteryHeader;
    @NonNull
    public final android.widget.TextView propertiesBatteryValue;
    @NonNull
    public final android.widget.TextView propertiesBootloaderVersionHeader;
    @NonNull
    public final android.widget.TextView propertiesBootloaderVersionValue;
    @NonNull
    public final android.widget.TextView propertiesChangeNameTxt;
    @NonNull
    public final android.widget.TextView propertiesFirmwareVersionHeader;
    @NonNull
    public final android.widget.TextView propertiesFirmwareVersionValue;
    @NonNull
    public final android.widget.TextView propertiesRenravoNameHeader;
    @NonNull
    public final android.widget.TextView propertiesRenravoNameValue;
    @NonNull
    public final android.widget.TextView propertiesMacAddressHeader;
    @NonNull
    public final android.widget.TextView propertiesMacAddressValue;
    @NonNull
    public final android.widget.TextView propertiesMemoryHeader;
    @NonNull
    public final android.widget.TextView propertiesMemoryValue;
    @NonNull
    public final android.widget.TextView propertiesSerialNumberHeader;
    @NonNull
    public final android.widget.TextView propertiesSerialNumberValue;

    public ViewDevicePropertiesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The buzzer switch takes the highest slot, 23, so the array needs 24 entries including
        // the root at index 0; for example bindings[19] is cast to SwitchCompat as ledOnOffSwitch.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, includes, viewsWithIds);
        this.buzzerOnOffDescription = (android.widget.TextView) bindings[22];
        this.buzzerOnOffRelativeLayout = (android.widget.RelativeLayout) bindings[20];
        this.buzzerOnOffSwitch = (android.support.v7.widget.SwitchCompat) bindings[23];
        this.buzzerOnOffTitle = (android.widget.TextView) bindings[21];
        this.ledOnOffDescription = (android.widget.TextView) bindings[18];
        this.ledOnOffRelativeLayout = (android.widget.RelativeLayout) bindings[16];
        this.ledOnOffSwitch = (android.support.v7.widget.SwitchCompat) bindings[19];
        this.ledOnOffTitle = (android.widget.TextView) bindings[17];
        this.rootView = (com.renravo.properties.presentation.DevicePropertiesView) bindings[0];
        // The root's layout marker is cleared after mapping; bind has already used it.
        this.rootView.setTag(null);
        this.propertiesBatteryHeader = (android.widget.TextView) bindings[14];
        this.propertiesBatteryValue = (android.widget.TextView) bindings[15];
        this.propertiesBootloaderVersionHeader = (android.widget.TextView) bindings[7];
        this.propertiesBootloaderVersionValue = (android.widget.TextView) bindings[8];
        this.propertiesChangeNameTxt = (android.widget.TextView) bindings[11];
        this.propertiesFirmwareVersionHeader = (android.widget.TextView) bindings[5];
        this.propertiesFirmwareVersionValue = (android.widget.TextView) bindings[6];
        this.propertiesRenravoNameHeader = (android.widget.TextView) bindings[9];
        this.propertiesRenravoNameValue = (android.widget.TextView) bindings[10];
        this.propertiesMacAddressHeader = (android.widget.TextView) bindings[1];
        this.propertiesMacAddressValue = (android.widget.TextView) bindings[2];
        this.propertiesMemoryHeader = (android.widget.TextView) bindings[12];
        this.propertiesMemoryValue = (android.widget.TextView) bindings[13];
        this.propertiesSerialNumberHeader = (android.widget.TextView) bindings[3];
        this.propertiesSerialNumberValue = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind so the first executeBindings pass follows
        // construction.
        invalidateAll();
    }
    /**
     * -1 means every bit is dirty; invalidateAll narrows it to 1 and executeBindings clears it to
     * 0.
     */
    private long dirtyFlags = -1;
    /**
     * The flag is read inside the lock so a value written by invalidateAll on another thread is
     * seen; true until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Nothing observable is registered with this binding, so it always answers false and no rebind
     * results.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any call re-marks the binding dirty, even after a completed pass, and requests another
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The local copy is taken and the field zeroed in one locked step; no view work follows
        // because the layout binds no expressions.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns false for every id, meaning the variable was not accepted; the layout declares none.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @NonNull
    public static ViewDevicePropertiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDevicePropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes null as parent and false for attaching, then hands the new view to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.view_device_properties, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDevicePropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDevicePropertiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns the binding for view_device_properties, which
        // is the layout it is given.
        return (ViewDevicePropertiesBinding)DataBindingUtil.inflate(inflater, R.layout.view_device_properties, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDevicePropertiesBinding bind(@NonNull View view) {
        // Uses the default binding component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDevicePropertiesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root lacking this layout's marker, such as a view from another layout, throws a
        // RuntimeException before any casting is attempted.
        if (!"layout/view_device_properties_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDevicePropertiesBinding(bindingComponent, view);
    }
}
