package android.databinding;

import android.view.View;

import com.renravo.R;
import com.renravo.databinding.ActionRecyclerItemBinding;
import com.renravo.databinding.ActivityChooseDeviceBinding;
import com.renravo.databinding.ActivityIntroBinding;
import com.renravo.databinding.ActivityNavigationDrawerBinding;
import com.renravo.databinding.ActivityUpdateBinding;
import com.renravo.databinding.CheckListItemBinding;
import com.renravo.databinding.ImageItemBinding;
import com.renravo.databinding.LayoutBaseActivityBinding;
import com.renravo.databinding.ListItemBinding;
import com.renravo.databinding.LocationItemBinding;
import com.renravo.databinding.MediaItemBinding;
import com.renravo.databinding.NavHeaderMainBinding;
import com.renravo.databinding.PasswordItemBinding;
import com.renravo.databinding.SpinnerItemBinding;
import com.renravo.databinding.TrustedPlaceItemBinding;
import com.renravo.databinding.ViewAboutBinding;
import com.renravo.databinding.ViewAddAndEditPasswordBinding;
import com.renravo.databinding.ViewAddTrustedLocationBinding;
import com.renravo.databinding.ViewAddTrustedPlaceBinding;
import com.renravo.databinding.ViewAddTrustedWifiBinding;
import com.renravo.databinding.ViewAddingDeviceBinding;
import com.renravo.databinding.ViewButtonsItroBinding;
import com.renravo.databinding.ViewDeviceActivatedBinding;
import com.renravo.databinding.ViewDeviceItemBinding;
import com.renravo.databinding.ViewDevicePropertiesBinding;
import com.renravo.databinding.ViewDevicesBinding;
import com.renravo.databinding.ViewEditActionBinding;
import com.renravo.databinding.ViewHelpSupportBinding;
import com.renravo.databinding.ViewKeyIntroBinding;
import com.renravo.databinding.ViewLastSeenBinding;
import com.renravo.databinding.ViewLoginBinding;
import com.renravo.databinding.ViewLogoutBinding;
import com.renravo.databinding.ViewLookForDeviceBinding;
import com.renravo.databinding.ViewMainBinding;
import com.renravo.databinding.ViewNotificationItemBinding;
import com.renravo.databinding.ViewNotificationsBinding;
import com.renravo.databinding.ViewOtpIntroBinding;
import com.renravo.databinding.ViewPasswordIntroBinding;
import com.renravo.databinding.ViewRegistrationBinding;
import com.renravo.databinding.ViewReloginBinding;
import com.renravo.databinding.ViewScannedItemBinding;
import com.renravo.databinding.ViewSecurityLevelDialogBinding;
import com.renravo.databinding.ViewShowMoreDialogBinding;
import com.renravo.databinding.ViewTheftAlarmBinding;
import com.renravo.databinding.ViewThiefCaughtBinding;
import com.renravo.databinding.ViewTouchGuardBinding;
import com.renravo.databinding.ViewUnpairBinding;
import com.renravo.databinding.ViewUnregisterBinding;
import com.renravo.databinding.ViewVideoTutorialBinding;
import com.renravo.databinding.WifiItemBinding;

/**
 * Connects each layout to its binding class. The tag switch in getLayoutId and the case list in
 * getDataBinder must name the same layouts. A layout that appears only in the tag switch resolves
 * to an id that getDataBinder still answers with null.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    /**
     * The array index is the binding resource id, so the order of entries is the contract. Index 0
     * is "_all" and index 1 is "model". Inserting or reordering entries changes which name an
     * existing id returns.
     */
    private static class InnerBrLookup {
        static String[] a = {
            "_all",
            "model"};
    }

    public DataBinderMapper() {
    }

    // Maps a layout tag to its layout id, 0 when the tag is unknown.
    int getLayoutId(String tag) {
        // 0 stands for "not found". Android never assigns 0 as a valid resource id, so it cannot
        // clash with a real layout.
        int layoutId = 0;
        // A Java switch on a null String throws NullPointerException. This guard turns a null tag
        // into the 0 result instead.
        if (tag != null) {
            // Matching is exact and case-sensitive on the full tag text, including the "layout/"
            // prefix and the "_0" suffix. For example, "layout/view_main_0" maps to view_main.
            // "layout/view_main_1" or "view_main_0" fall through to 0.
            switch (tag) {
                case "layout/view_device_properties_0":
                    layoutId = R.layout.view_device_properties;
                    break;
                case "layout/view_about_0":
                    layoutId = R.layout.view_about;
                    break;
                case "layout/password_item_0":
                    layoutId = R.layout.password_item;
                    break;
                case "layout/view_add_trusted_wifi_0":
                    layoutId = R.layout.view_add_trusted_wifi;
                    break;
                case "layout/view_last_seen_0":
                    layoutId = R.layout.view_last_seen;
                    break;
                case "layout/view_add_trusted_place_0":
                    layoutId = R.layout.view_add_trusted_place;
                    break;
                case "layout/view_logout_0":
                    layoutId = R.layout.view_logout;
                    break;
                case "layout/view_main_0":
                    layoutId = R.layout.view_main;
                    break;
                case "layout/view_thief_caught_0":
                    layoutId = R.layout.view_thief_caught;
                    break;
                case "layout/list_item_0":
                    layoutId = R.layout.list_item;
                    break;
                case "layout/view_adding_device_0":
                    layoutId = R.layout.view_adding_device;
                    break;
                case "layout/check_list_item_0":
                    layoutId = R.layout.check_list_item;
                    break;
                case "layout/nav_header_main_0":
                    layoutId = R.layout.nav_header_main;
                    break;
                case "layout/view_key_intro_0":
                    layoutId = R.layout.view_key_intro;
                    break;
                case "layout/view_edit_action_0":
                    layoutId = R.layout.view_edit_action;
                    break;
                case "layout/location_item_0":
                    layoutId = R.layout.location_item;
                    break;
                case "layout/view_login_0":
                    layoutId = R.layout.view_login;
                    break;
                case "layout/view_devices_0":
                    layoutId = R.layout.view_devices;
                    break;
                case "layout/layout_base_activity_0":
                    layoutId = R.layout.layout_base_activity;
                    break;
                case "layout/view_show_more_dialog_0":
                    layoutId = R.layout.view_show_more_dialog;
                    break;
                case "layout/view_notification_item_0":
                    layoutId = R.layout.view_notification_item;
                    break;
                case "layout/view_relogin_0":
                    layoutId = R.layout.view_relogin;
                    break;
                case "layout/view_device_item_0":
                    layoutId = R.layout.view_device_item;
                    break;
                case "layout/spinner_item_0":
                    layoutId = R.layout.spinner_item;
                    break;
                case "layout/activity_update_0":
                    layoutId = R.layout.activity_update;
                    break;
                case "layout/view_registration_0":
                    layoutId = R.layout.view_registration;
                    break;
                case "layout/view_theft_alarm_0":
                    layoutId = R.layout.view_theft_alarm;
                    break;
                case "layout/view_touch_guard_0":
                    layoutId = R.layout.view_touch_guard;
                    break;
                case "layout/view_unpair_0":
                    layoutId = R.layout.view_unpair;
                    break;
                case "layout/view_help_support_0":
                    layoutId = R.layout.view_help_support;
                    break;
                case "layout/wifi_item_0":
                    layoutId = R.layout.wifi_item;
                    break;
                case "layout/trusted_place_item_0":
                    layoutId = R.layout.trusted_place_item;
                    break;
                case "layout/view_video_tutorial_0":
                    layoutId = R.layout.view_video_tutorial;
                    break;
                case "layout/view_security_level_dialog_0":
                    layoutId = R.layout.view_security_level_dialog;
                    break;
                case "layout/action_recycler_item_0":
                    layoutId = R.layout.action_recycler_item;
                    break;
                case "layout/view_look_for_device_0":
                    layoutId = R.layout.view_look_for_device;
                    break;
                case "layout/view_scanned_item_0":
                    layoutId = R.layout.view_scanned_item;
                    break;
                case "layout/activity_intro_0":
                    layoutId = R.layout.activity_intro;
                    break;
                case "layout/view_otp_intro_0":
                    layoutId = R.layout.view_otp_intro;
                    break;
                case "layout/activity_navigation_drawer_0":
                    layoutId = R.layout.activity_navigation_drawer;
                    break;
                case "layout/view_unregister_0":
                    layoutId = R.layout.view_unregister;
                    break;
                case "layout/media_item_0":
                    layoutId = R.layout.media_item;
                    break;
                case "layout/view_add_trusted_location_0":
                    layoutId = R.layout.view_add_trusted_location;
                    break;
                case "layout/view_notifications_0":
                    layoutId = R.layout.view_notifications;
                    break;
                case "layout/view_buttons_itro_0":
                    layoutId = R.layout.view_buttons_itro;
                    break;
                case "layout/view_add_and_edit_password_0":
                    layoutId = R.layout.view_add_and_edit_password;
                    break;
                case "layout/view_device_activated_0":
                    layoutId = R.layout.view_device_activated;
                    break;
                case "layout/view_password_intro_0":
                    layoutId = R.layout.view_password_intro;
                    break;
                case "layout/activity_choose_device_0":
                    layoutId = R.layout.activity_choose_device;
                    break;
                case "layout/image_item_0":
                    layoutId = R.layout.image_item;
                    break;
                // Any tag not listed above, including the empty string, leaves layoutId at 0.
                default:
                    break;
            }
        }
        return layoutId;
    }

    // Maps a binding resource id to its name, null when out of range.
    String convertBrIdToString(int id) {
        // Bounds are checked before indexing, so out-of-range ids return null rather than throwing
        // ArrayIndexOutOfBoundsException. With two entries, id 0 is "_all", id 1 is "model", and
        // both -1 and 2 are null.
        if (id < 0 || id >= InnerBrLookup.a.length) {
            return null;
        }
        return InnerBrLookup.a[id];
    }

    // No layout binds to several root views.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

        // Always null, whatever the views or layout id. Callers binding a multi-root view get no
        // binding from here.
        return null;
    }

    /**
     * Returns the binding for layoutId by calling that binding class's bind with the given view
     * and component. Returns null for any id not listed, and never throws for an unknown id. Case
     * labels must be compile-time constants, so every R.layout field used here has to be a final
     * constant. When a layout is added to the tag switch, a matching case is needed here too.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
                // Each case returns directly, so there is no fall-through and the order of cases
                // has no effect on the result.
                case R.layout.view_device_properties: {
                    return ViewDevicePropertiesBinding.bind(view, bindingComponent);
                }
                case R.layout.view_about: {
                    return ViewAboutBinding.bind(view, bindingComponent);
                }
                case R.layout.password_item: {
                    return PasswordItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_add_trusted_wifi: {
                    return ViewAddTrustedWifiBinding.bind(view, bindingComponent);
                }
                case R.layout.view_last_seen: {
                    return ViewLastSeenBinding.bind(view, bindingComponent);
                }
                case R.layout.view_add_trusted_place: {
                    return ViewAddTrustedPlaceBinding.bind(view, bindingComponent);
                }
                case R.layout.view_logout: {
                    return ViewLogoutBinding.bind(view, bindingComponent);
                }
                case R.layout.view_main: {
                    return ViewMainBinding.bind(view, bindingComponent);
                }
                case R.layout.view_thief_caught: {
                    return ViewThiefCaughtBinding.bind(view, bindingComponent);
                }
                case R.layout.list_item: {
                    return ListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_adding_device: {
                    return ViewAddingDeviceBinding.bind(view, bindingComponent);
                }
                case R.layout.check_list_item: {
                    return CheckListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.nav_header_main: {
                    return NavHeaderMainBinding.bind(view, bindingComponent);
                }
                case R.layout.view_key_intro: {
                    return ViewKeyIntroBinding.bind(view, bindingComponent);
                }
                case R.layout.view_edit_action: {
                    return ViewEditActionBinding.bind(view, bindingComponent);
                }
                case R.layout.location_item: {
                    return LocationItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_login: {
                    return ViewLoginBinding.bind(view, bindingComponent);
                }
                case R.layout.view_devices: {
                    return ViewDevicesBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_base_activity: {
                    return LayoutBaseActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.view_show_more_dialog: {
                    return ViewShowMoreDialogBinding.bind(view, bindingComponent);
                }
                case R.layout.view_notification_item: {
                    return ViewNotificationItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_relogin: {
                    return ViewReloginBinding.bind(view, bindingComponent);
                }
                case R.layout.view_device_item: {
                    return ViewDeviceItemBinding.bind(view, bindingComponent);
                }
                case R.layout.spinner_item: {
                    return SpinnerItemBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_update: {
                    return ActivityUpdateBinding.bind(view, bindingComponent);
                }
                case R.layout.view_registration: {
                    return ViewRegistrationBinding.bind(view, bindingComponent);
                }
                case R.layout.view_theft_alarm: {
                    return ViewTheftAlarmBinding.bind(view, bindingComponent);
                }
                case R.layout.view_touch_guard: {
                    return ViewTouchGuardBinding.bind(view, bindingComponent);
                }
                case R.layout.view_unpair: {
                    return ViewUnpairBinding.bind(view, bindingComponent);
                }
                case R.layout.view_help_support: {
                    return ViewHelpSupportBinding.bind(view, bindingComponent);
                }
                case R.layout.wifi_item: {
                    return WifiItemBinding.bind(view, bindingComponent);
                }
                case R.layout.trusted_place_item: {
                    return TrustedPlaceItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_video_tutorial: {
                    return ViewVideoTutorialBinding.bind(view, bindingComponent);
                }
                case R.layout.view_security_level_dialog: {
                    return ViewSecurityLevelDialogBinding.bind(view, bindingComponent);
                }
                case R.layout.action_recycler_item: {
                    return ActionRecyclerItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_look_for_device: {
                    return ViewLookForDeviceBinding.bind(view, bindingComponent);
                }
                case R.layout.view_scanned_item: {
                    return ViewScannedItemBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_intro: {
                    return ActivityIntroBinding.bind(view, bindingComponent);
                }
                case R.layout.view_otp_intro: {
                    return ViewOtpIntroBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_navigation_drawer: {
                    return ActivityNavigationDrawerBinding.bind(view, bindingComponent);
                }
                case R.layout.view_unregister: {
                    return ViewUnregisterBinding.bind(view, bindingComponent);
                }
                case R.layout.media_item: {
                    return MediaItemBinding.bind(view, bindingComponent);
                }
                case R.layout.view_add_trusted_location: {
                    return ViewAddTrustedLocationBinding.bind(view, bindingComponent);
                }
                case R.layout.view_notifications: {
                    return ViewNotificationsBinding.bind(view, bindingComponent);
                }
                case R.layout.view_buttons_itro: {
                    return ViewButtonsItroBinding.bind(view, bindingComponent);
                }
                case R.layout.view_add_and_edit_password: {
                    return ViewAddAndEditPasswordBinding.bind(view, bindingComponent);
                }
                case R.layout.view_device_activated: {
                    return ViewDeviceActivatedBinding.bind(view, bindingComponent);
                }
                case R.layout.view_password_intro: {
                    return ViewPasswordIntroBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_choose_device: {
                    return ActivityChooseDeviceBinding.bind(view, bindingComponent);
                }
                case R.layout.image_item: {
                    return ImageItemBinding.bind(view, bindingComponent);
                }
        }
        // Reached for unknown layout ids, including the 0 that getLayoutId returns for an
        // unrecognised tag. Callers must handle null rather than expect an exception.
        return null;
    }
}
