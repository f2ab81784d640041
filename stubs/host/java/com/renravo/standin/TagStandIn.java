package com.renravo.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Bluetooth key tag, which can't be had here, on Robolectric's Bluetooth shadows:
 * it advertises its name and service UUID to the LE scanner, takes the app's GATT connection
 * (service 6E400001 with its write, notify and bootloader characteristics), answers on the notify
 * characteristic the frames the app writes (fragmented both ways past 20 bytes), keeps what it is
 * told (registration, storage tables of 64 KB, LED and buzzer, profiles, date, security level) in
 * memory, and sends an RSSI report each interval (1 s unless the app sets it) while notifications
 * are on, so the app counts it as connected. It reports firmware 2.1.7 (until its bootloader,
 * TagBootloader, takes another), bootloader 1.2.3, type 36.
 * Registering, login and unregistering run with the server stand-in's DeviceRegistration, on a
 * scheme both share. HostApp's reset() gives each test no tags.
 *
 * <pre>
 * TagStandIn tag = TagStandIn.add("Hi Key", "C0:00:00:00:00:01");   // in range, advertising
 * TagStandIn.get(mac)                  the tag added with this address, or null
 * tag.registeredTo(email)              added to that account before: the server keeps it too
 * tag.pressButton(presses)             button event [71 presses]: 1 press, 2 double ... 10 long
 * tag.battery(level)                   battery event [72 level 00]
 * tag.linkLossAlarm(start)             link-loss event [75 01] (start) or [75 02] (stop)
 * tag.leaveRange() / tag.comeBack()    the link drops and advertising stops / advertising again
 * tag.table(id)                        storage table id (key to record), as the app wrote it;
 *                                      a one-time code (command 1A) comes from the secret
 *                                      [length, bytes] at a key of a table (RFC 6238, 6 digits)
 * tag.rssi(dbm)                        the RSSI its reports give from now on (-58 unless set)
 * tag.rssiInterval()                   seconds between its RSSI reports, as the app set them
 * tag.profile(n)                       alarm profile n as the app wrote it (command 07 05): flags
 *                                      (1 button cancels, 2 repeat, 4 on), patterns, vibration and
 *                                      buzzer time, latency x10, proximity dBm; null if never written
 * tag.isConnected()                    link up and notifications on
 * tag.isRinging() isLedOn() isBuzzerOn() isRegistered() serial()   what the app set / read
 * tag.onBootloaderFrame(answers)       after the app's restart-in-bootloader the tag advertises at
 *                                      MAC+1; frames written there on the bootloader
 *                                      characteristic get answers.apply(frame) (null: none);
 *                                      TagBootloader answers them unless a test sets another
 * tag.leaveBootloader()                back at its own address
 * </pre>
 */
public class TagStandIn {

    private static final UUID ADVERTISED = UUID.fromString("6e400000-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID BOOTLOADER = UUID.fromString("6e40000a-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int RSSI = -58;
    private static final int STORAGE_BYTES = 64 * 1024;
    private static final byte OK = 0x00, NO_DATA = 0x0D, INVALID_STATE = 0x0B, DENIED = 0x0E, UNKNOWN = 0x07;

    private static final Map<String, TagStandIn> sTags = new LinkedHashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();
    private static Handler sHandler;
    private static final Executor sBinder = Executors.newSingleThreadExecutor(run -> {
        Thread thread = new Thread(run, "tag binder");
        thread.setDaemon(true);
        return thread;
    });

    private final String mName;
    private final String mMac;
    private final String mSerial;
    private final byte[] mFactoryKey;
    private boolean mInRange = true;
    private boolean mBoot;
    private Function<byte[], byte[]> mBootloader = new TagBootloader(this);
    private int[] mFirmware = {2, 1, 7};

    private boolean mRegistered;
    private boolean mLoggedIn;
    private byte[] mMasterKey;
    private boolean mLed = true;
    private boolean mBuzzer = true;
    private boolean mRinging;
    private int mBattery = 100;
    private int mRssiSeconds = 1;
    private int mRssi = RSSI;
    private int mSecurityLevel;
    private long mDate;
    private long mStorageChanged;
    private int mConnections;
    private final Map<Integer, TreeMap<Integer, byte[]>> mTables = new TreeMap<>();
    private final Map<Integer, byte[]> mProfiles = new TreeMap<>();

    /** Register, login or unregister in progress: the op byte the app sends and the step. */
    private int mOp;
    private int mStep;
    private byte[] mTagNonce;
    private byte[] mServerNonce;
    private byte[] mNewMasterKey;

    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private BluetoothGattCharacteristic mNotify;
    private boolean mNotifying;
    private final Map<Integer, byte[]> mFragments = new TreeMap<>();
    private int mFragmentCode = -1;
    private boolean mFragmentsDone;
    private int mSendCode;
    private final Runnable mTick = this::tick;

    private TagStandIn(String name, String mac) {
        mName = name;
        mMac = mac.toUpperCase();
        mSerial = String.format("HK%014X", Long.parseLong(mMac.replace(":", ""), 16));
        mFactoryKey = DeviceRegistration.factoryKey(mSerial);
    }

    /** No tags, Bluetooth on: each start of the app (HostApp) meets a new radio. */
    public static void reset() {
        sTags.clear();
        sHandler = new Handler(Looper.getMainLooper());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A tag in range with this name and address: it advertises and takes the app's connection. */
    public static TagStandIn add(String name, String mac) {
        TagStandIn tag = new TagStandIn(name, mac);
        sTags.put(tag.mMac, tag);
        tag.advertise();
        return tag;
    }

    public static TagStandIn get(String mac) {
        return sTags.get(mac.toUpperCase());
    }

    public String serial() {
        return mSerial;
    }

    public boolean isConnected() {
        return mNotifying && linkUp();
    }

    public boolean isRinging() {
        return mRinging;
    }

    public boolean isLedOn() {
        return mLed;
    }

    public boolean isBuzzerOn() {
        return mBuzzer;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    /** A tag the account added earlier: registered, and the server keeps it for that account. */
    public TagStandIn registeredTo(String email) {
        mRegistered = true;
        mMasterKey = random();
        DeviceRegistration.bind(mSerial, email, mMasterKey);
        return this;
    }

    /** Storage table id as the app wrote it: key to record, in key order. */
    public TreeMap<Integer, byte[]> table(int id) {
        return mTables.computeIfAbsent(id, t -> new TreeMap<>());
    }

    public void rssi(int dbm) {
        mRssi = dbm;
    }

    public byte[] profile(int n) {
        return mProfiles.get(n);
    }

    public int rssiInterval() {
        return mRssiSeconds;
    }

    public void pressButton(int presses) {
        sHandler.post(() -> send(new byte[] {0x71, (byte) presses}));
    }

    public void battery(int level) {
        mBattery = level;
        sHandler.post(() -> send(new byte[] {0x72, (byte) level, 0x00}));
    }

    public void linkLossAlarm(boolean start) {
        sHandler.post(() -> send(new byte[] {0x75, (byte) (start ? 0x01 : 0x02)}));
    }

    /** Out of range: the link drops and the tag is no longer seen by scans. */
    public void leaveRange() {
        mInRange = false;
        stopAdvertising(address());
        dropLink();
    }

    public void comeBack() {
        mInRange = true;
        advertise();
    }

    public void onBootloaderFrame(Function<byte[], byte[]> answers) {
        mBootloader = answers;
    }

    public void leaveBootloader() {
        restart(false);
    }

    // ---- radio

    private String address() {
        if (!mBoot) {
            return mMac;
        }
        String next = String.format("%012X", Long.parseLong(mMac.replace(":", ""), 16) + 1);
        return next.replaceAll("(..)(?!$)", "$1:");
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private void advertise() {
        BluetoothDevice device = adapter().getRemoteDevice(address());
        shadowOf(device).setName(mName);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        record.write(17);
        record.write(0x07);
        long[] halves = {ADVERTISED.getLeastSignificantBits(), ADVERTISED.getMostSignificantBits()};
        for (long half : halves) {
            for (int i = 0; i < 8; i++) {
                record.write((int) (half >> (8 * i)));
            }
        }
        byte[] name = mName.getBytes(StandardCharsets.UTF_8);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(record.toByteArray()), RSSI, SystemClock.elapsedRealtimeNanos()));
    }

    private void stopAdvertising(String address) {
        Set<ScanResult> results = ReflectionHelpers.getField(shadowOf(adapter().getBluetoothLeScanner()), "scanResults");
        results.removeIf(result -> result.getDevice().getAddress().equals(address));
    }

    /** The app's connectGatt: the connection comes up once the app holds its BluetoothGatt. */
    private void connected(BluetoothGatt gatt) {
        if (!mInRange || !gatt.getDevice().getAddress().equals(address())) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        mGatt = gatt;
        mApp = shadow.getGattCallback();
        mNotifying = false;
        mLoggedIn = false;
        mStep = 0;
        mConnections++;
        shadow.setGattCallback(new Relay());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        mNotify = characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(mNotify);
        BluetoothGattCharacteristic boot = characteristic(BOOTLOADER, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(boot);
        if (mBoot) {
            mNotify = boot;
        }
        shadow.addDiscoverableService(service);
        sHandler.post(() -> {
            shadow.notifyConnection(address());
            sHandler.removeCallbacks(mTick);
            sHandler.postDelayed(mTick, 1000);
        });
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    private boolean linkUp() {
        return mGatt != null && shadowOf(mGatt).isConnected() && !shadowOf(mGatt).isClosed();
    }

    private void dropLink() {
        if (linkUp()) {
            shadowOf(mGatt).notifyDisconnection(mGatt.getDevice().getAddress());
        }
        mGatt = null;
        mLoggedIn = false;
        mRinging = false;
    }

    /** The RSSI report each interval while notifications are on; a closed link ends the session. */
    private void tick() {
        if (!linkUp()) {
            mLoggedIn = false;
            mRinging = false;
            return;
        }
        if (!mBoot) {
            send(new byte[] {0x74, (byte) mRssi});
        }
        sHandler.postDelayed(mTick, mRssiSeconds * 1000L);
    }

    /** A frame on the notify characteristic, in fragments past 20 bytes. */
    private void send(byte[] frame) {
        if (!mNotifying || !linkUp()) {
            return;
        }
        if (frame.length <= 20) {
            mNotify.setValue(frame);
            mApp.onCharacteristicChanged(mGatt, mNotify);
            return;
        }
        mSendCode = (mSendCode + 1) & 7;
        int last = (frame.length - 1) / 18;
        for (int i = 0; i <= last; i++) {
            byte[] part = Arrays.copyOfRange(frame, i * 18, Math.min(frame.length, i * 18 + 18));
            byte[] fragment = new byte[part.length + 2];
            fragment[0] = (byte) (0xE0 | (i == last ? 0x08 : 0) | mSendCode);
            fragment[1] = (byte) i;
            System.arraycopy(part, 0, fragment, 2, part.length);
            send(fragment);
        }
    }

    /** Passes the app's GATT calls on and takes what the app writes. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mNotifying = descriptor.getCharacteristic().getUuid().equals(mNotify.getUuid())
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            // The write is confirmed from another thread, as Android's binder thread does, and the
            // tag's answer comes after that confirmation, as over a real link.
            UUID uuid = characteristic.getUuid();
            sBinder.execute(() -> {
                mApp.onCharacteristicWrite(gatt, characteristic, status);
                sHandler.post(() -> {
                    if (gatt == mGatt && mBoot && uuid.equals(BOOTLOADER)) {
                        byte[] answer = mBootloader.apply(frame);
                        if (answer != null) {
                            send(answer);
                        }
                    } else if (gatt == mGatt && uuid.equals(WRITE)) {
                        receive(frame);
                    }
                });
            });
        }
    }

    // ---- frames

    private void receive(byte[] frame) {
        if (frame.length < 2 || (frame[0] & 0xF0) != 0xE0) {
            answer(frame);
            return;
        }
        int code = frame[0] & 7;
        if (code != mFragmentCode || frame[1] == 0 && mFragmentsDone) {
            mFragments.clear();
            mFragmentCode = code;
            mFragmentsDone = false;
        }
        mFragments.put((int) frame[1], Arrays.copyOfRange(frame, 2, frame.length));
        if ((frame[0] & 0x08) == 0) {
            return;
        }
        int last = frame[1];
        byte[] confirmed = new byte[1 + (last + 8) / 8];
        confirmed[0] = (byte) (0xF8 | code);
        for (int i : mFragments.keySet()) {
            confirmed[1 + i / 8] |= (byte) (1 << (i % 8));
        }
        send(confirmed);
        if (!mFragmentsDone && mFragments.size() == last + 1) {
            mFragmentsDone = true;
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] part : mFragments.values()) {
                whole.write(part, 0, part.length);
            }
            answer(whole.toByteArray());
        }
    }

    private void answer(byte[] frame) {
        byte[] answer = frame.length == 0 ? auth(frame) : command(frame);
        if (answer != null) {
            send(answer);
        }
    }

    private byte[] command(byte[] f) {
        int sub = f.length > 1 ? f[1] & 0xFF : -1;
        switch (f[0]) {
            case 0x08:
                return sub == 0x01 ? bytes(0x08, OK, mRegistered ? 1 : 0, mLoggedIn ? 1 : 0) : auth(f);
            case 0x0A:
                if (sub == 0x01) {
                    return concat(bytes(0x0A, OK), mSerial.getBytes(StandardCharsets.US_ASCII));
                }
                // serial of the firmware, boot type and version 1.2.3, tag type 36, firmware
                return sub == 0x03 ? bytes(0x0A, OK, 0, 0, 0, 1, 1, 1, 2, 3, 36, mFirmware[0], mFirmware[1], mFirmware[2])
                        : error(f, UNKNOWN);
            case 0x0F:
                // general: type 36, firmware (fwsv | fwv << 5, revision), security level, 21 C, battery
                if (sub == 0x01) {
                    return bytes(0x0F, OK, 36, mFirmware[1] | mFirmware[0] << 5, mFirmware[2], mSecurityLevel, 0, 21,
                            mBattery, 0, 0);
                }
                // display: the tag has none, all its settings read 0
                return sub == 0x02 ? bytes(0x0F, OK, 0, 0, 0, 0, 0) : error(f, UNKNOWN);
            case 0x02:
                mDate = f.length >= 6 ? ((f[2] & 0xFFL) << 24 | (f[3] & 0xFF) << 16 | (f[4] & 0xFF) << 8 | f[5] & 0xFF) : 0;
                return bytes(0x02, OK);
            case 0x12:
                mSecurityLevel = f.length >= 4 ? f[3] & 0xFF : 0;
                return bytes(0x12, OK);
            case 0x0B:
                if (sub == 0x01) {
                    return bytes(0x0B, OK, 0x03, 0x02, mBuzzer ? 1 : 0, mLed ? 1 : 0);
                }
                if (f.length >= 7) {
                    if (f[5] == 0x01) {
                        mLed = f[6] == 0x01;
                    } else {
                        mBuzzer = f[6] == 0x01;
                    }
                }
                return bytes(0x0B, OK, 0x03);
            case 0x0C:
                if (sub == 0x03) {
                    if (f[2] == 0x02) {
                        mConnections = 0;
                        return bytes(0x0C, OK);
                    }
                    return concat(bytes(0x0C, OK), le(mConnections), le(0), le((int) (mDate & 0x7FFFFFFF)));
                }
                mRinging = f.length >= 4 && (f[2] != 0 || f[3] != 0);
                return bytes(0x0C, OK);
            case 0x07:
                return profile(f);
            case 0x19:
                if (sub == 0x01) {
                    sHandler.postDelayed(() -> restart(true), 300);
                } else {
                    shadowOf(adapter().getRemoteDevice(mMac)).setBondState(BluetoothDevice.BOND_NONE);
                }
                return bytes(0x19, OK);
            case 0x03:
                if (f.length >= 5) {
                    mRssiSeconds = Math.max(1, (f[3] & 0xFF) | (f[4] & 0xFF) << 8);
                }
                return bytes(0x03, OK);
            case 0x1B:
                return storage(f);
            case 0x1A:
                return otp(f);
            case 0x04:
            case 0x05:
                return bytes(f[0], OK);
            default:
                return error(f, UNKNOWN);
        }
    }

    private byte[] profile(byte[] f) {
        int sub = f[1] & 0xFF;
        if (sub == 0x00 && f.length >= 3) {
            byte[] profile = mProfiles.getOrDefault(f[2] & 0x0F, bytes(0, 0, 0, 0, 0xFF, 0xFF));
            return concat(bytes(0x07, OK, f[2]), profile);
        }
        if (sub == 0x05 && f.length >= 9) {
            mProfiles.put(f[2] & 0x0F, Arrays.copyOfRange(f, 3, 9));
        }
        return bytes(0x07, OK);
    }

    /** Storage tables: read 1, write 2, remove 3, enumerate 4, lookup 5, usage 6, last change 7. */
    private byte[] storage(byte[] f) {
        int sub = f[1];
        TreeMap<Integer, byte[]> table = table(f.length >= 4 ? u16(f, 2) : 0);
        int key = f.length >= 6 ? u16(f, 4) : 0;
        switch (sub) {
            case 0x01:
                return table.containsKey(key) ? concat(bytes(0x1B, OK), table.get(key)) : bytes(0x1B, NO_DATA);
            case 0x02:
                if (key == 0 || key == 0xFFFF) {
                    key = table.isEmpty() ? 1 : table.lastKey() + 1;
                }
                table.put(key, Arrays.copyOfRange(f, 6, f.length));
                mStorageChanged = System.currentTimeMillis() / 1000;
                return concat(bytes(0x1B, OK), le16(key));
            case 0x03:
                if (table.remove(key) == null) {
                    return bytes(0x1B, NO_DATA);
                }
                mStorageChanged = System.currentTimeMillis() / 1000;
                return concat(bytes(0x1B, OK), le16(1));
            case 0x04:
                Map.Entry<Integer, byte[]> next = table.higherEntry(key);
                return next == null ? bytes(0x1B, NO_DATA) : concat(bytes(0x1B, OK), le16(next.getKey()), next.getValue());
            case 0x05:
                int offset = f[4] & 0xFF;
                byte[] wanted = Arrays.copyOfRange(f, 5, f.length);
                for (Map.Entry<Integer, byte[]> entry : table.entrySet()) {
                    byte[] record = entry.getValue();
                    if (record.length >= offset + wanted.length
                            && Arrays.equals(Arrays.copyOfRange(record, offset, offset + wanted.length), wanted)) {
                        return concat(bytes(0x1B, OK), le16(entry.getKey()), record);
                    }
                }
                return bytes(0x1B, NO_DATA);
            case 0x06:
                int used = 0;
                int records = 0;
                for (TreeMap<Integer, byte[]> each : mTables.values()) {
                    for (byte[] record : each.values()) {
                        used += record.length + 4;
                        records++;
                    }
                }
                return concat(bytes(0x1B, OK, f[2], f[3]), le(STORAGE_BYTES), le(STORAGE_BYTES - used), le(records));
            case 0x07:
                return concat(bytes(0x1B, OK), le((int) mStorageChanged));
            default:
                return error(f, UNKNOWN);
        }
    }

    /** The current one-time code of the secret at table f[2..3], key f[4..5]: [1A 00 sub digits]. */
    private byte[] otp(byte[] f) {
        byte[] record = f.length >= 6 ? table(u16(f, 2)).get(u16(f, 4)) : null;
        if (record == null || record.length < 1 + (record[0] & 0xFF)) {
            return bytes(0x1A, NO_DATA);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Arrays.copyOfRange(record, 1, 1 + (record[0] & 0xFF)), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
            int code = (ByteBuffer.wrap(hash, hash[19] & 0x0F, 4).getInt() & 0x7FFFFFFF) % 1000000;
            return concat(bytes(0x1A, OK, f[1]), String.format("%06d", code).getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Register (op 3), login (op 2) and unregister (op 4), each in steps with the server between
     * them: an empty write asks the tag to speak first (its nonce, then at step 2 its second
     * word), the others carry the server's word. Register and unregister are proven with the
     * factory key, login with the master key that registering agreed.
     */
    private byte[] auth(byte[] f) {
        if (f.length == 0) {
            if (mStep == 2) {
                mStep = 3;
                if (mOp == 3) {
                    mNewMasterKey = random();
                    return auth(5, xor(mNewMasterKey, proof(mFactoryKey, "mk")));
                }
                return auth(5, proof(key(), "tag2"));
            }
            mTagNonce = random();
            mStep = 1;
            return auth(1, mTagNonce);
        }
        if (f.length < 3) {
            return bytes(0x08, INVALID_STATE);
        }
        int op = f[1];
        int sub = f[2];
        byte[] word = f.length >= 19 ? Arrays.copyOfRange(f, 3, 19) : new byte[16];
        if (mStep == 1 && sub == 0x02 && (op != 2 || mRegistered)) {
            mOp = op;
            mServerNonce = word;
            mStep = 2;
            return auth(3, proof(key(), "tag1"));
        }
        if (op == mOp && mStep == 3 && sub == 0x06 && Arrays.equals(word, proof(key(), "srv2"))) {
            mStep = 4;
            return auth(7, proof(key(), "tag3"));
        }
        if (op == mOp && mStep == 4 && sub == 0x08 && Arrays.equals(word, proof(key(), "srv3"))) {
            mStep = 0;
            if (mOp == 3) {
                mStep = 5;
                return auth(9, proof(key(), "tag4"));
            } else if (mOp == 2) {
                mLoggedIn = true;
            } else {
                mRegistered = false;
                mLoggedIn = false;
                mMasterKey = null;
            }
            return bytes(0x08, OK, 0x09);
        }
        if (op == 3 && mStep == 5 && sub == 0x0A && Arrays.equals(word, proof(key(), "srv4"))) {
            mStep = 0;
            mRegistered = true;
            mMasterKey = mNewMasterKey;
            return bytes(0x08, OK, 0x0B);
        }
        byte code = mStep == 1 ? INVALID_STATE : DENIED;
        mStep = 0;
        return bytes(0x08, code);
    }

    private byte[] key() {
        return mOp == 2 ? mMasterKey : mOp == 3 && mStep >= 3 ? mNewMasterKey : mFactoryKey;
    }

    private byte[] proof(byte[] key, String label) {
        return DeviceRegistration.proof(key, mOp + label, mTagNonce, mServerNonce);
    }

    private static byte[] auth(int sub, byte[] word) {
        return concat(bytes(0x08, OK, sub), word);
    }

    /** Its bootloader took a new bootloader, or firmware of this version: the tag restarts on it. */
    void flashed(boolean bootloader, String version) {
        if (!bootloader) {
            mFirmware = Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();
        }
        sHandler.postDelayed(() -> restart(bootloader), 300);
    }

    /** The tag restarts, at MAC+1 in its bootloader or back at its own address. */
    private void restart(boolean boot) {
        stopAdvertising(address());
        dropLink();
        mBoot = boot;
        if (mInRange) {
            advertise();
            // A direct connection the app asked for at this address before the tag came up here
            // comes up now, as Android's pending connection does.
            for (BluetoothGatt gatt : shadowOf(adapter().getRemoteDevice(address())).getBluetoothGatts()) {
                if (!shadowOf(gatt).isClosed() && !(shadowOf(gatt).getGattCallback() instanceof Relay)) {
                    connected(gatt);
                }
            }
        }
    }

    // ---- bytes

    private static byte[] error(byte[] f, byte code) {
        return bytes(f[0], code);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static int u16(byte[] f, int at) {
        return f[at] & 0xFF | (f[at + 1] & 0xFF) << 8;
    }

    private static byte[] le16(int value) {
        return bytes(value, value >> 8);
    }

    private static byte[] le(int value) {
        return bytes(value, value >> 8, value >> 16, value >> 24);
    }

    static byte[] random() {
        byte[] out = new byte[16];
        sRandom.nextBytes(out);
        return out;
    }

    static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }
}
