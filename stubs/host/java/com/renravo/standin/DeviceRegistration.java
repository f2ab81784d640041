package com.renravo.standin;

import com.google.gson.JsonObject;
import com.renravo.standin.StandInServer.Request;
import com.renravo.standin.StandInServer.Response;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device-registration area of the account server (accounts.example):
 * /CheckRegistrationStatus, /RegisterDevice (stages 0-4), /LogonDevice (0-3) and
 * /UnregisterDevice (0-4), each stage taking the tag's word in Buf (Base64) and answering the
 * word for the tag's next stage. It keeps which serial number belongs to which account, with the
 * master key registering agreed. The scheme is the one TagStandIn shares: 16-byte words, each the
 * start of SHA-256 over a key, a label and both nonces; the factory key of a serial number proves
 * register and unregister, the master key proves login.
 */
public class DeviceRegistration {

    /** Error code the app knows as "device registered to another user". */
    static final int OTHER_USER = 51002;
    static final int NOT_PROVEN = 40001;
    private static final int REGISTER = 3, LOGON = 2, UNREGISTER = 4;

    private static class Binding {
        final String email;
        final byte[] masterKey;

        Binding(String email, byte[] masterKey) {
            this.email = email;
            this.masterKey = masterKey;
        }
    }

    /** One register, logon or unregister in progress for a serial number. */
    private static class Session {
        int op;
        String email;
        int stage;
        byte[] tagNonce;
        byte[] serverNonce;
        byte[] key;
    }

    private static final Map<String, Binding> sBindings = new HashMap<>();
    private static final Map<String, Session> sSessions = new HashMap<>();

    static void install(StandInServer server) {
        server.onReset(() -> {
            sBindings.clear();
            sSessions.clear();
        });
        server.route("POST /CheckRegistrationStatus", request -> {
            if (Accounts.emailForToken(request.bearer()) == null) {
                return Accounts.unauthorized();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("BoolParam", sBindings.containsKey(string(request.json(), "SerialNo")));
            return Response.json(200, answer);
        });
        server.route("POST /RegisterDevice", request -> stage(request, REGISTER));
        server.route("POST /LogonDevice", request -> stage(request, LOGON));
        server.route("POST /UnregisterDevice", request -> stage(request, UNREGISTER));
    }

    /** A serial number the account registered earlier, with its master key. */
    static void bind(String serial, String email, byte[] masterKey) {
        sBindings.put(serial, new Binding(email, masterKey));
    }

    /** The first 16 bytes of SHA-256 over key, label and the parts. */
    static byte[] proof(byte[] key, String label, byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            digest.update(label.getBytes(StandardCharsets.UTF_8));
            for (byte[] part : parts) {
                digest.update(part);
            }
            return Arrays.copyOf(digest.digest(), 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key each tag is made with, known to the maker's server by its serial number. */
    static byte[] factoryKey(String serial) {
        return proof(serial.getBytes(StandardCharsets.US_ASCII), "factory");
    }

    private static Response stage(Request request, int op) {
        String email = Accounts.emailForToken(request.bearer());
        if (email == null) {
            return Accounts.unauthorized();
        }
        JsonObject model = request.json();
        String serial = string(model, "SerialNo");
        int stage = model.has("Stage") ? model.get("Stage").getAsInt() : -1;
        byte[] word = Base64.getMimeDecoder().decode(string(model, "Buf"));
        Binding binding = sBindings.get(serial);
        Session session = sSessions.get(serial);
        if (stage == 0) {
            if (binding != null && !binding.email.equals(email)) {
                return error(OTHER_USER, "The device is registered to another user.");
            }
            if (op == LOGON && binding == null) {
                return error(NOT_PROVEN, "The device is not registered.");
            }
            session = new Session();
            session.op = op;
            session.email = email;
            session.tagNonce = word;
            session.serverNonce = TagStandIn.random();
            session.key = op == LOGON ? binding.masterKey : factoryKey(serial);
            sSessions.put(serial, session);
            return word(session.serverNonce);
        }
        if (session == null || session.op != op || session.stage != stage - 1 || !session.email.equals(email)) {
            return error(NOT_PROVEN, "No such registration step.");
        }
        session.stage = stage;
        if (op == REGISTER && stage == 2) {
            session.key = TagStandIn.xor(word, proof(session, "mk"));
            return word(proof(session, "srv2"));
        }
        boolean proven = op == UNREGISTER && stage == 4
                ? Arrays.equals(word, proof(session, "srv3")) : Arrays.equals(word, proof(session, "tag" + stage));
        if (!proven) {
            sSessions.remove(serial);
            return error(NOT_PROVEN, "The device's answer is not valid.");
        }
        if (op == REGISTER && stage == 4) {
            sBindings.put(serial, new Binding(email, session.key));
        } else if (op == LOGON && stage == 3 || op == UNREGISTER && stage == 4) {
            sSessions.remove(serial);
            if (op == UNREGISTER) {
                sBindings.remove(serial);
            }
        }
        return word(proof(session, "srv" + stage));
    }

    private static byte[] proof(Session session, String label) {
        return proof(session.key, session.op + label, session.tagNonce, session.serverNonce);
    }

    private static Response word(byte[] word) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Buf", Base64.getEncoder().encodeToString(word));
        return Response.json(200, answer);
    }

    private static Response error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorCode", String.valueOf(code));
        answer.addProperty("ErrorMessage", message);
        return Response.json(200, answer);
    }

    private static String string(JsonObject model, String key) {
        return model != null && model.has(key) && !model.get(key).isJsonNull() ? model.get(key).getAsString() : "";
    }
}
