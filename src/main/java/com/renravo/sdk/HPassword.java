package com.renravo.sdk;

/**
 * Class containing device specific password parameters
 */
public class HPassword {

    /**
     * password name
     */
    private String name;

    /**
     * device mac address
     */
    private String deviceAddress;

    /**
     * password ID
     */
    private int idPassword;

    /**
     * OTP ID
     */
    private int idOtp;

    /**
     * Kept apart from idPassword: setId writes this field, setIdPassword the other.
     */
    private int id;

    private Login login;

    private String webPackage;

    private String appPackage;

    private String otp;

    /**
     * Every field starts non-null: empty strings and a Login with id 0 and empty text. Getters
     * return null only after a setter is given null. Instances come only from makeInstance.
     */
    private HPassword() {
        super();
        name = "";
        id = 0;
        idPassword = 0;
        idOtp = 0;
        deviceAddress = "";
        name = "";
        login = new Login(0, "");
        webPackage = "";
        appPackage = "";
        otp = "";
    }

    /**
     * Create HPassword instance with default parameters.
     * @return HPassword instance.
     */
    public static HPassword makeInstance() {
        return new HPassword();
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * Password related device mac address
     * @return mac address
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * ID of current password
     * @return ID
     */
    public int getId() {
        return id;
    }

    /**
     * OTP ID
     * @return ID
     */
    public int getIdOtp() {
        return idOtp;
    }

    /**
     * Password ID
     * @return ID
     */
    public int getIdPassword() {
        return idPassword;
    }

    public Login getLogin() {
        return login;
    }

    /**
     * Password name
     * @return password name
     */
    public String getName() {
        return name;
    }

    public String getOtp() {
        return otp;
    }

    public String getWebPackage() {
        return webPackage;
    }

    /**
     * Set application package name bound with current password.
     * @param appPackage application package name
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * Set password related device mac address
     * @param deviceAddress mac address
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * Set password ID
     * @param id password ID
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Set OTP ID
     * @param idOtp ID
     */
    public void setIdOtp(int idOtp) {
        this.idOtp = idOtp;
    }

    /**
     * Set password ID
     * @param idPassword password ID
     */
    public void setIdPassword(int idPassword) {
        this.idPassword = idPassword;
    }

    /**
     * Set login info related to password
     * @param login login info
     */
    public void setLogin(Login login) {
        this.login = login;
    }

    /**
     * Set only login ID
     * @param id login ID
     */
    public void setLoginId(int id) {
        // Changes the current Login in place, so a Login passed earlier to setLogin sees the new
        // id.
        login.setId(id);
    }

    /**
     * Set password name
     * @param name password name
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Set web address bound with current password.
     * @param webPackage url address
     */
    public void setWebPackage(String webPackage) {
        this.webPackage = webPackage;
    }

    /**
     * Represents login info for password
     */
    public static class Login {

        int id;

        String login;

        public Login(int id, String login) {
            this.id = id;
            this.login = login;
        }

        /**
         * Set login Id
         * @param id login ID
         */
        void setId(int id) {
            this.id = id;
        }

        /**
         * Two logins are equal when their text matches ignoring case; id is not compared. This
         * login's text must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Login)) return false;

            Login login1 = (Login) o;

            return login.equalsIgnoreCase(login1.getLogin());

        }

        @Override
        public int hashCode() {
            if (login == null) return 0;
            int h = 0;
            for (int i = 0; i < login.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(login.charAt(i)));
            }
            return h;
        }

        public int getId() {
            return id;
        }

        public String getLogin() {
            return login;
        }

        /**
         * True if login is empty ("");
         * @return true if empty
         */
        public boolean isEmpty() {
            // Only the exact empty string counts as empty; whitespace does not.
            return login.equals("");
        }

        @Override
        public String toString() {
            return login;
        }
    }
}
