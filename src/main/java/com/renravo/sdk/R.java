package com.renravo.sdk;

public final class R {

    public static final class string {
        public static final int app_name = 2131296314;
        public static final int core_device_logic_status_connected1 = 2131296315;
        public static final int core_device_logic_status_disconnected1 = 2131296316;
        public static final int core_device_logic_status_lost1 = 2131296317;
        public static final int core_device_logic_status_off1 = 2131296318;
        public static final int core_device_logic_status_unathorized1 = 2131296319;
        public static final int device_res_err_bad_param = 2131296866;
        public static final int device_res_err_cmd_exe_not_allowed = 2131296867;
        public static final int device_res_err_command_not_supported = 2131296868;
        public static final int device_res_err_command_unknown = 2131296869;
        public static final int device_res_err_fp_data_integrity = 2131296870;
        public static final int device_res_err_invalid_state = 2131296871;
        public static final int device_res_err_low_battery = 2131296872;
        public static final int device_res_err_nak = 2131296873;
        public static final int device_res_err_no_data = 2131296874;
        public static final int device_res_err_no_ram = 2131296875;
        public static final int device_res_err_not_enough_space = 2131296876;
        public static final int device_res_err_nv_wrong_data = 2131296877;
        public static final int device_res_err_permission_denied = 2131296878;
        public static final int device_res_err_softdevice = 2131296879;
        public static final int device_res_err_timeout = 2131296880;
        public static final int device_res_err_wrong_command_format = 2131296881;
        public static final int device_res_ok = 2131296882;
        public static final int error_already_added = 2131296883;
        public static final int error_exceeded_slaves = 2131296884;
        public static final int error_lost_connection = 2131296885;
        public static final int error_not_exist = 2131296886;
        public static final int error_transmit_receive = 2131296887;
        public static final int error_unsupported_command = 2131296888;
        public static final int error_wrong_command_format = 2131296889;
        public static final int error_wrong_data = 2131296890;
        public static final int exc_bluetooth_not_support = 2131296891;
        public static final int exc_bluetooth_off = 2131296892;
        public static final int exc_dp_led_brightness = 2131296893;
        public static final int exc_dp_screen_off_delay = 2131296894;
        public static final int exc_dp_screen_on_delay = 2131296895;
        public static final int exc_dp_scroll_delay = 2131296896;
        public static final int exc_dp_scroll_duration = 2131296897;
        public static final int exc_dp_scroll_speed = 2131296898;
        public static final int exc_dp_start_position = 2131296899;
        public static final int exc_ok = 2131296900;
        public static final int exc_pc_command_lifetime = 2131296901;
        public static final int exc_pc_device = 2131296902;
        public static final int exc_pc_display_parameters = 2131296903;
        public static final int exc_pc_id_sys_indicator = 2131296904;
        public static final int exc_pc_outer_message = 2131296905;
        public static final int exc_pc_vibra_pattern = 2131296906;
        public static final int exc_unknown = 2131296907;
        public static final int web_server_another_error = 2131296916;
        public static final int web_server_error_21006 = 2131296917;
        public static final int web_server_error_21007 = 2131296918;
        public static final int web_server_error_21008 = 2131296919;
        public static final int web_server_error_21009 = 2131296920;
        public static final int web_server_error_51000 = 2131296921;
        public static final int web_server_error_51002 = 2131296922;
    }
}
