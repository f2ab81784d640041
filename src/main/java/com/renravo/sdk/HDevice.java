/*
 * Holds the state of one device: its identity (MAC address, id, parent id), firmware and
 * bootloader version parts, battery, charging and low-voltage flags, tamper and security bits,
 * passwords and the HConnection that carries its commands. setBatteryLevel, setPasswordList and
 * setStatus emit the device itself on hDevicePublishSubject on every call, and
 * setChargingInProgress and setLowVoltageDetected emit only on a change. The other setters change
 * fields without telling subscribers. updateParameters copies a GENERAL read-parameters result
 * into the fields, and addCommand forwards commands to the attached connection's queue.
 */
package com.renravo.sdk;

import android.util.Log;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HReadDeviceParametersCommand;
import com.renravo.sdk.exceptions.HException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;

public class HDevice {

    public static final int BATTERY_LEVEL_ALARM = 20;
    private boolean paired = false;
    private String macAddress;
    /**
     * -1 means no id has been assigned; equals matches on id only when it is above -1.
     */
    private int id = -1;
    /**
     * The constructor sets -1, and isParent treats any negative value as a top-level device.
     */
    private int parentId;
    private boolean mBootloaderMode = false;
    private PublishSubject<HDevice> hDevicePublishSubject;

    private HDeviceBootloaderProcessor mBootloaderProcessor;
    private int profileInLinkLoss = -1;
    private boolean enabled;
    private int mBootloaderConnectionCount = 0;
    private String name;
    /**
     * 101 lies outside 0 to 100, so getBatteryLevel reports 100 until a real reading arrives.
     */
    private int batteryLevel = 101;
    private boolean ischargindInProgress = false;
    private boolean isLowVoltageDetected =false;
    private int fwv=0;
    private int fwsv=0;
    private int fwr=0;
    private int bdt=0;
    private int bmjv=0;
    private int bmnv=0;
    private int brev=0;
    private int temperature=0;
    private boolean tamperPresent_1=false;
    private boolean tamperPresent_2=false;
    private boolean tamperState_1 =false;
    private boolean tamperState_2 =false;
    private boolean isProcessing;

    private boolean isProcessingBackup;
    private List<HPassword.Login> loginList;
    private List<HPassword> passwordList;
    /**
     * Null until setOrderSlaveDevices runs; hasSlaveDevices and getSlaveDevices both allow for
     * that.
     */
    private ArrayList<HDevice> orderSlaveDevices;
    private HDeviceDispatcher.DeviceState status ;
    private int rssiWhenScan;
    private TYPE type;
    private String mUserId;
    private String mLastSkippedVersion;
    private String mLastVersion;
    private boolean mRegistered;
    private boolean mLoggedIn;
    private String mSerialNo;
    private long mLastChangesTimeStamp;
    private ObservableList<List<HPassword>> observablePasswordsList;
    private HConnection hConnection;
    private boolean mErrorRegistration;
    /**
     * Maps bit index 0 to 7 to whether that bit of the security level is set. It is empty after
     * resetSecurityLevel until a level is parsed.
     */
    private HashMap<Integer, Boolean> securityMap;
    private List<Byte> mLastFragmentCommand;

    /**
     * None of the setters called here emit, so creating hDevicePublishSubject last does not
     * matter; the device starts as a parent (parentId -1) with no id and an empty security map.
     */
    protected HDevice(String macAddress) {
        this.loginList = new ArrayList<>();
        this.passwordList = new ArrayList<>();
        setMacAddress(macAddress);
        setId(-1);
        setParentId(-1);
        resetSecurityLevel();
        observablePasswordsList = new ObservableList<>();
        hDevicePublishSubject = PublishSubject.create();
    }

    // Each of the 8 low bits of the security level becomes one map entry.
    private void parseSecurityLevel(int securityLevel){
        Map<Integer, Boolean> map = new HashMap<>();
        // The cast keeps only the low 8 bits, so 0x105 becomes 5, which sets bits 0 and 2 and
        // clears the rest. Since i stays below 8, the sign extension of a negative byte never
        // reaches a tested bit.
        byte data = (byte) securityLevel;
        for(int i =0 ; i < 8; i++){
            map.put(i, ((data >> i) & 1) == 1 ? true:false);
        }
        // The whole map is replaced, so a map fetched earlier through getSecurityMap keeps the old
        // bits.
        this.securityMap = (HashMap<Integer, Boolean>) map;

    }
    private void resetSecurityLevel(){
        this.securityMap = new HashMap<Integer, Boolean>();
    }

    /**
     * Every call builds a new parameter object from the fixed CONNECTION_TIME and
     * INTERVAL_READ_RSSI values, with auto-hold switched on.
     */
    HDeviceConnectionParameter buildConnectionParameter() {
        HDeviceConnectionParameter connectionParameter = new HDeviceConnectionParameter.Builder()
                .setConnectingTime(HConstants.CONNECTION_TIME)
                .setAutoholdConnection(true)
                .setIntervalReadRSSI(HConstants.INTERVAL_READ_RSSI)
                .build();
        return connectionParameter;
    }

    /**
     * The level is always stored and subscribers hear of every reading, including those below
     * BATTERY_LEVEL_ALARM (20).
     */
    void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        hDevicePublishSubject.onNext(this);
        Log.d("HDEVICE_UPDATED", "HDevice setBatteryLevel " + batteryLevel + " " + getName());
    }

    void setOrderSlaveDevices (ArrayList<HDevice> orderSlaveDevices) {
            // clone copies the list but not the devices in it, so later changes to the caller's
            // list do not reach this one, while the HDevice objects stay shared. The argument must
            // not be null.
            this.orderSlaveDevices = (ArrayList<HDevice>)orderSlaveDevices.clone();
    }

    void setLastFragmentCommand(List<Byte> command){
        // Unlike setOrderSlaveDevices, this stores the caller's list itself.
        mLastFragmentCommand = command;
    }

    void setChargingInProgress(boolean charging){
        // Emits only on a real change. onNext runs after the field is written, so a subscriber
        // calling isChargingInProgress() during the emission sees the new value.
        boolean changed = ischargindInProgress != charging;
        this.ischargindInProgress = charging;
        if (changed){
            hDevicePublishSubject.onNext(this);
        }
    }

    public void addCommand(HCommand command)
            throws HException {
        // Fails before anything is queued when no connection is attached.
        if (getHConnection() == null)
            throw new HException("Error while connecting to device. Command: " + command);
        getHConnection().getCommandsQueue().addCommand(command);
    }

    /**
     * Replaces the first entry with the same id, keeping its place in the list, or else appends.
     * Unlike setPasswordList it does not emit.
     */
    public void addOrUpdatePassword(HPassword password){
        for (HPassword pas : passwordList){
            if (pas.getId() == password.getId()){
                // set is not a structural change and the loop returns at once, so the iteration is
                // not disturbed.
                passwordList.set(passwordList.indexOf(pas), password);
                return;
            }
        }
        passwordList.add(password);
    }

    void updateTamperState(ArrayList<Integer> data){
        // Expects exactly five values: tamper present and state for input 1, the same for input 2,
        // then the security level. With any other size, or null, every field stays as it was.
        // Example: [1, 0, 0, 1, 3] gives tamperPresent_1 and tamperState_2 true and security bits
        // 0 and 1 set. Any value other than 1 counts as false.
        if (data != null && data.size() == 5) {
            tamperPresent_1 =(data.get(0) == 1);
            tamperState_1 =(data.get(1) == 1);
            tamperPresent_2 =(data.get(2) == 1);
            tamperState_2 =(data.get(3) == 1);
            parseSecurityLevel(data.get(4));
        }
    }

    void setPasswordList(List<HPassword> passwordList) {
        // Stores the given list itself and emits on every call, even when the list is unchanged.
        this.passwordList = passwordList;
        hDevicePublishSubject.onNext(this);

        Log.d("HDEVICE_UPDATED", "HDevice setPasswordList  " + getName());
    }

    void setLowVoltageDetected(boolean ld){
        // Same order as setChargingInProgress: the emission happens after the field changes, and
        // only on a change.
        boolean changed = this.isLowVoltageDetected != ld;
        this.isLowVoltageDetected = ld;
        if (changed){
            hDevicePublishSubject.onNext(this);
            Log.d("HDEVICE_UPDATED", "HDevice setIsLowVoltageDetected " + ld + " " + getName());
        }
    }

    boolean hasSlaveDevices(){
        return orderSlaveDevices != null && orderSlaveDevices.size() != 0;
    }

    ArrayList<HDevice> getSlaveDevices(){
        // Returns the internal list when one is set, so changes a caller makes to it change this
        // device. When none is set, it returns a new empty list each time.
        return  (orderSlaveDevices == null ? new ArrayList<HDevice>() : orderSlaveDevices);
    }

    int getBootloaderConnectionCount(){
        return mBootloaderConnectionCount;
    }

    void incrementBootloaderConnectionCount(){
        // Nothing in this class resets the count, so it only grows over the device object's life.
        mBootloaderConnectionCount++;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof HDevice))
            return false;
        // A matching id that is not -1 decides equality even when the MAC addresses differ. With
        // two unassigned ids (-1), the MACs decide, and a null MAC on this device throws there.
        if (getId() > -1 && getId() == ((HDevice) obj).getId())
            return true;

        return getMacAddress().equals(((HDevice) obj).getMacAddress());
    }

    @Override
    public int hashCode() {
        // Hashes by MAC address, which identifies the device.
        return macAddress == null ? 0 : macAddress.hashCode();
    }


    List<Byte> getLastFragmentCommand() {
        return mLastFragmentCommand;
    }

    public int getBatteryLevel() {
        // Any value outside 0 to 100 is reported as 100, so both the initial 101 and a reading of
        // -5 read as 100.
        return batteryLevel <= 100 && batteryLevel >= 0 ?  batteryLevel : 100;
    }

    public int getBdt() {
        return bdt;
    }

    public int getBmjv() {
        return bmjv;
    }

    public int getBmnv() {
        return bmnv;
    }

    public String getBootloaderNumber() {
        // Joins the three bootloader parts with dots; for example, 1, 2 and 7 give "1.2.7".
        return getBmjv() + "." + getBmnv() + "." + getBrev();
    }

    public HDeviceBootloaderProcessor getBootloaderProcessor() {
        return mBootloaderProcessor;
    }

    public int getBrev() {
        return brev;
    }

    public String getFirmwareNumber() {
        return getFwv() + "." + getFwsv() + "." + getFwr();
    }

    public int getFwr() {
        return fwr;
    }

    public int getFwsv() {
        return fwsv;
    }

    public int getFwv() {
        return fwv;
    }

    public HConnection getHConnection() {
        return hConnection;
    }

    public int getId() {
        return id;
    }

    public long getLastChangesTimeStamp() {
        return mLastChangesTimeStamp;
    }

    public String getLastSkippedVersion() {
        return mLastSkippedVersion;
    }

    public String getLastVersion() {
        return mLastVersion;
    }

    public List<HPassword.Login> getLoginList() {
        return loginList;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public ObservableList<List<HPassword>> getObservablePasswordsList() {
        return observablePasswordsList;
    }

    public int getParentId() {
        return parentId;
    }

    public List<HPassword> getPasswordList() {
        return passwordList;
    }

    public int getProfileInLinkLoss() {
        return profileInLinkLoss;
    }

    public int getRssiWhenScan() {
        return rssiWhenScan;
    }

    public HashMap<Integer, Boolean> getSecurityMap() {
        return securityMap;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public HDeviceDispatcher.DeviceState getStatus() {
        return status;
    }

    public String getStatusAsString() {
        // status is null until setStatus runs, and calling this before then throws.
        return status.getName();
    }

    public String getStringVersion() {
        // Builds the same string as getFirmwareNumber.
        return getFwv() + "." + getFwsv() + "." + getFwr();
    }

    public TYPE getType() {
        return type;
    }

    public String getUserId() {
        return mUserId;
    }

    public PublishSubject<HDevice> gethDevicePublishSubject() {
        return hDevicePublishSubject;
    }

    public boolean isBootloaderMode() {
        return mBootloaderMode;
    }

    public boolean isChargingInProgress() {
        return ischargindInProgress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isErrorRegistration() {
        return mErrorRegistration;
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    public boolean isLowVoltageDetected() {
        return isLowVoltageDetected;
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean isParent() {
        return parentId < 0;
    }

    public boolean isProcessing() {
        return isProcessing;
    }

    public boolean isProcessingBackup() {
        return isProcessingBackup;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public boolean isRegisteredAndLogged(){
        return mRegistered && mLoggedIn;
    }

    public void setBdt(int bdt) {
        this.bdt = bdt;
    }

    public void setBmjv(int bmjv) {
        this.bmjv = bmjv;
    }

    public void setBmnv(int bmnv) {
        this.bmnv = bmnv;
    }

    public void setBootloaderMode(boolean bootloaderMode) {
        mBootloaderMode = bootloaderMode;
    }

    public void setBootloaderProcessor(HDeviceBootloaderProcessor bootloaderProcessor) {
        this.mBootloaderProcessor = bootloaderProcessor;
    }

    public void setBrev(int brev) {
        this.brev = brev;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setErrorRegistration(boolean errorRegistration) {
        mErrorRegistration = errorRegistration;
    }

    public void setFwr(int fwr) {
        this.fwr = fwr;
    }

    public void setFwsv(int fwsv) {
        this.fwsv = fwsv;
    }

    public void setFwv(int fwv) {
        this.fwv = fwv;
    }

    public void setHConnection(HConnection hConnection) {
        this.hConnection = hConnection;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastChangesTimeStamp(long lastChangesTimeStamp) {
        mLastChangesTimeStamp = lastChangesTimeStamp;
    }

    public void setLastSkippedVersion(String lastSkippedVersion) {
        mLastSkippedVersion = lastSkippedVersion;
    }

    public void setLastVersion(String lastVersion) {
        mLastVersion = lastVersion;
    }

    public void setLoggedIn(boolean loggedIn) {
        mLoggedIn = loggedIn;
    }

    public void setLoginList(List<HPassword.Login> loginList) {
        this.loginList = loginList;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setProcessing(boolean processing) {
        isProcessing = processing;
    }

    public void setProcessingBackup(boolean processingBackup) {
        isProcessingBackup = processingBackup;
    }

    public void setProfileInLinkLoss(int profileInLinkLoss) {
        this.profileInLinkLoss = profileInLinkLoss;
    }

    public void setRegistered(boolean registered) {
        mRegistered = registered;
    }

    public void setRssiWhenScan(int rssiWhenScan) {
        this.rssiWhenScan = rssiWhenScan;
    }

    public void setSecurityMap(HashMap<Integer, Boolean> securityMap) {
        // The map the caller passes is what ends up stored, so the caller's later changes show
        // through getSecurityMap.
        this.securityMap = new HashMap<>();
        this.securityMap = securityMap;
    }

    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    public void setStatus(HDeviceDispatcher.DeviceState status) {

        // Logs the old status before the assignment and the new one after it.
        Log.d("HDEVICE_UPDATED", "HDevice setStatus this.status = " + this.status + " " + getName());
        Log.d("HDEVICE_UPDATED", "HDevice setStatus " + status + " " + getName());
        this.status = status;
        // Emits on every call, whether or not the status actually changed.
        hDevicePublishSubject.onNext(this);

    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        // Returns the name, which stays null until setName runs.
        return name;
    }

    public void updateFw(String ver) {
        // split takes a regex, so the dot is escaped. "1.4.12" sets fwv 1, fwsv 4 and fwr 12,
        // while a string without exactly three parts changes nothing. A part that is not a number
        // throws NumberFormatException after the earlier parts are written: "1.x.3" leaves fwv at
        // 1. No emission follows.
        String[] arr = ver.split("\\.");
        if (arr.length == 3) {
            fwv = Integer.parseInt(arr[0]);
            fwsv = Integer.parseInt(arr[1]);
            fwr = Integer.parseInt(arr[2]);
        }
    }

    public void updateParameters(HReadDeviceParametersCommand command) {

        // Results for any other parameter are ignored.
        if (command.getParameter() == HReadDeviceParametersCommand.PARAM.GENERAL) {
            // setBatteryLevel emits after the firmware, temperature and tamper fields below
            // are written, so subscribers see the new values.
            fwr =command.getFwr();
            fwv =command.getFwv();
            fwsv =command.getFwsv();
            temperature =command.getTemperature();
            tamperPresent_1 =command.isTamperPresent_1();
            tamperPresent_2 =command.isTamperPresent_2();
            tamperState_1 =command.getTamperState_1();
            tamperState_2 =command.getTamperState_2();
            // Parsed before setBatteryLevel so the security map is already new when subscribers
            // get the emission.
            parseSecurityLevel(command.getSl());
            setBatteryLevel(command.getBatteryLevel());
        }
    }

    /**
     * Codes are not in declaration order.
     */
    public enum TYPE {
        SAFE_BAND(1),
        SAFE_BAND_REV_2(2),
        MINI_TAG(3),
        MINI_TAG_REV_2(4),
        MINI_TAG_REV_3(5),
        DEVICE_NAME_SAFEBAND_R4(7),
        RENRAVO_KEY_2(36);
        /**
         * The numeric code stored for each type, which findTypeByKey and getStringType match
         * against.
         */
        private int represent;

        private TYPE(int represent) {
            this.represent = represent;
        }

        public static TYPE findTypeByKey(Integer key) {

            // A linear scan that unboxes key for the comparison. A null key, or a code no constant
            // has, such as 6, falls through to MINI_TAG, so callers cannot tell an unknown code
            // from a real MINI_TAG (3).
            if (key != null) {
                for (TYPE type : TYPE.values()) {
                    if (type.getRepresent() == key)
                        return type;
                }
            }

            return TYPE.MINI_TAG;
        }

        public int getRepresent() {
            return represent;
        }

        public String getStringType() {

            String t;
            // Only codes 1 to 5 match a constant here. DEVICE_NAME_SAFEBAND_R4 (7) and
            // RENRAVO_KEY_2 (36) get the default string.
            switch (represent) {
                case 1: {
                    t = "SBr1_fw_";
                    break;
                }
                case 2: {
                    t = "SBr2_fw_";
                    break;
                }
                case 3: {
                    t = "STr1_fw_";
                    break;
                }
                case 4: {
                    t = "STr2_fw_";
                    break;
                }
                case 5: {
                    t = "STr3_fw_";
                    break;
                }
                case 6: {
                    t = "SBr4_fw_";
                    break;
                }
                default: {
                    t = "not indefinite";
                    break;
                }

            }

            return t;
        }
    }
}
