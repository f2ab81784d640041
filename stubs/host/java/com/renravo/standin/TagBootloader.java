package com.renravo.standin;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Stand-in for the key tag's bootloader, which can't be had here: TagStandIn hands it the frames
 * the app writes at MAC+1. Each frame is op, a byte, its CRC-16/CCITT (initial 0xFFFF, taken with
 * bytes 2-3 zero) at 2-3, then fields; a frame whose CRC fails gets no answer, the others [op, 0xA5]
 * unless said: erase (1) clears the part byte 1 names (0 firmware, 1 bootloader); init (2) takes
 * the part's 16-byte key; xfer (3) takes packet byte 1 (16 bytes) of a 1024-byte portion,
 * unanswered; commit (4) keeps portion bn (4-5) if its 64 packets came and their CRC is cm (6-7),
 * else answers 0xE4 and the bitmap of the missing packets; apply (5) takes the part if as many
 * portions as 4-5 name were kept and its signature followed (the bootloader's 1024 bytes, the
 * firmware's 4096 on this second-generation key, as packets 0..255), else answers 0xE5; then the tag
 * restarts into the new bootloader, or into the new firmware, whose version it reports.
 * Disconnect (8) is answered.
 */
class TagBootloader implements Function<byte[], byte[]> {

    private static final int OK = 0xA5, LOST_PACKAGE = 0xE4, ERROR_SIGN = 0xE5;

    private final TagStandIn mTag;
    private boolean mBootloaderPart;
    private byte[] mKey;
    private final Map<Integer, byte[]> mPackets = new TreeMap<>();
    private final Map<Integer, byte[]> mPortions = new TreeMap<>();

    TagBootloader(TagStandIn tag) {
        mTag = tag;
    }

    @Override
    public byte[] apply(byte[] frame) {
        if (frame.length < 4 || crc16(frame) != u16(frame, 2)) {
            return null;
        }
        switch (frame[0]) {
            case 0x01:
                mBootloaderPart = frame[1] == 0x01;
                mPortions.clear();
                mPackets.clear();
                return answer(frame, OK);
            case 0x02:
                mKey = Arrays.copyOfRange(frame, 4, 20);
                mPackets.clear();
                return answer(frame, OK);
            case 0x03:
                mPackets.put(frame[1] & 0xFF, Arrays.copyOfRange(frame, 4, 20));
                return null;
            case 0x04:
                return commit(frame);
            case 0x05:
                return install(u16(frame, 4));
            case 0x08:
                return answer(frame, OK);
            default:
                return null;
        }
    }

    private byte[] commit(byte[] frame) {
        byte[] missing = new byte[8];
        ByteArrayOutputStream portion = new ByteArrayOutputStream();
        for (int i = 0; i < 64; i++) {
            byte[] packet = mPackets.get(i);
            if (packet == null) {
                missing[i / 8] |= (byte) (1 << (i % 8));
            } else {
                portion.write(packet, 0, packet.length);
            }
        }
        if (portion.size() != 1024 || crc16(portion.toByteArray(), false) != u16(frame, 6)) {
            byte[] answer = Arrays.copyOf(answer(frame, LOST_PACKAGE), 10);
            System.arraycopy(missing, 0, answer, 2, 8);
            mPackets.clear();
            return answer;
        }
        mPortions.put(u16(frame, 4), portion.toByteArray());
        mPackets.clear();
        return answer(frame, OK);
    }

    private byte[] install(int portions) {
        byte[] frame = {0x05};
        if (mKey == null || mPortions.size() != portions || mPackets.size() != (mBootloaderPart ? 64 : 256)) {
            mPackets.clear();
            return answer(frame, ERROR_SIGN);
        }
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        for (byte[] portion : mPortions.values()) {
            image.write(portion, 0, portion.length);
        }
        mTag.flashed(mBootloaderPart, Firmware.version(image.toByteArray()));
        mPortions.clear();
        mPackets.clear();
        return answer(frame, OK);
    }

    private static byte[] answer(byte[] frame, int code) {
        return new byte[] {frame[0], (byte) code};
    }

    private static int u16(byte[] f, int at) {
        return f[at] & 0xFF | (f[at + 1] & 0xFF) << 8;
    }

    /** CRC of a frame, with its CRC bytes 2-3 taken as zero. */
    private static int crc16(byte[] frame) {
        return crc16(frame, true);
    }

    private static int crc16(byte[] data, boolean frame) {
        int crc = 0xFFFF;
        for (int i = 0; i < data.length; i++) {
            int b = frame && (i == 2 || i == 3) ? 0 : data[i] & 0xFF;
            crc ^= b << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
