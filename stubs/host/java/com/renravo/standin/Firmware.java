package com.renravo.standin;

import com.google.gson.JsonObject;
import com.renravo.standin.StandInServer.Request;
import com.renravo.standin.StandInServer.Response;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the firmware update channel (update.vendor.example), which can't be had here: for
 * each hardware (STr3, STr4) and channel (alpha, beta, release), GET /firmware/hw/channel/update.json
 * answers the version, release notes, the firmware file's URL and its MD5, and GET
 * /firmware/hw/channel/firmware.hex the file. All serve firmware.hex beside this class: a 48-byte
 * header whose little-endian ints at 32/36/40/44 give the bootloader and firmware offsets and sizes,
 * at each offset a 16-byte key and the data, then the signatures; the version is the text at the
 * start of the firmware data. damage(true) flips a byte of the file as it is sent.
 */
public class Firmware {

    private static final String[] HARDWARE = {"STr3", "STr4"};
    private static final String[] CHANNELS = {"alpha", "beta", "release"};

    private static byte[] sFile;
    private static boolean sDamaged;
    private static int sDownloads;

    static void install(StandInServer server) {
        server.onReset(Firmware::load);
        for (String hardware : HARDWARE) {
            for (String channel : CHANNELS) {
                String folder = "/firmware/" + hardware + "/" + channel + "/";
                server.route("GET " + folder + "update.json", request -> update(server.url() + folder));
                server.route("GET " + folder + "firmware.hex", Firmware::file);
            }
        }
    }

    /** The file is sent with one byte changed, as a download damaged on the way would be. */
    public static synchronized void damage(boolean damaged) {
        sDamaged = damaged;
    }

    public static synchronized int downloads() {
        return sDownloads;
    }

    /** The version text at the start of a firmware image's data. */
    public static String version(byte[] firmware) {
        int end = 0;
        while (end < firmware.length && firmware[end] != 0) {
            end++;
        }
        return new String(firmware, 0, end, StandardCharsets.US_ASCII);
    }

    private static synchronized void load() {
        try (InputStream in = Firmware.class.getResourceAsStream("firmware.hex")) {
            sFile = in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sDamaged = false;
        sDownloads = 0;
    }

    private static synchronized Response update(String folder) {
        ByteBuffer header = ByteBuffer.wrap(sFile, 0, 48).order(ByteOrder.LITTLE_ENDIAN);
        int offset = header.getInt(40) + 16;
        byte[] firmware = new byte[header.getInt(44)];
        System.arraycopy(sFile, offset, firmware, 0, firmware.length);
        JsonObject answer = new JsonObject();
        answer.addProperty("version", version(firmware));
        answer.addProperty("html", "<p>Firmware " + version(firmware) + "</p>");
        answer.addProperty("url", folder + "firmware.hex");
        answer.addProperty("md5", md5(sFile));
        return Response.json(200, answer);
    }

    private static synchronized Response file(Request request) {
        sDownloads++;
        byte[] sent = sFile.clone();
        if (sDamaged) {
            sent[sent.length / 2] ^= 0x01;
        }
        return new Response(200, "application/octet-stream", sent);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
