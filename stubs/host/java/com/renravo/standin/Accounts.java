package com.renravo.standin;

import com.google.gson.JsonObject;
import com.renravo.standin.StandInServer.Request;
import com.renravo.standin.StandInServer.Response;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account area of the account server (accounts.example): /Token,
 * /api/Account/Register, /api/Account/UserInfo and /GalleryKeyRequest, with the e-mail
 * confirmation a registered user must pass before signing in (the link the server would mail is
 * kept: confirmationLink). Users, their tokens and gallery keys are kept in memory until the
 * server's reset.
 */
public class Accounts {

    /** Error code the app knows as "e-mail already taken". */
    static final int EMAIL_TAKEN = 21006;
    /** Error code the app knows as "invalid input parameters". */
    static final int INVALID_INPUT = 21008;

    private static class User {
        String email;
        String password;
        String name;
        String surname;
        String galleryKey;
        String confirmCode;
    }

    private static final Map<String, User> sUsers = new LinkedHashMap<>();
    private static final Map<String, String> sTokens = new HashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();
    private static String sUrl;

    static void install(StandInServer server) {
        sUrl = server.url();
        server.onReset(() -> {
            synchronized (Accounts.class) {
                sUsers.clear();
                sTokens.clear();
            }
        });
        server.route("POST /Token", Accounts::token);
        server.route("POST /api/Account/Register", Accounts::register);
        server.route("GET /api/Account/UserInfo", Accounts::userInfo);
        server.route("POST /GalleryKeyRequest", Accounts::galleryKey);
        server.route("GET /api/Account/ConfirmEmail", Accounts::confirmEmail);
    }

    /** The e-mail of the user holding token, or null if the token is unknown. */
    public static synchronized String emailForToken(String token) {
        return token == null ? null : sTokens.get(token);
    }

    /** Stores a registered user whose e-mail is confirmed. */
    public static synchronized void addUser(String email, String password, String name, String surname) {
        User user = new User();
        user.email = email;
        user.password = password;
        user.name = name;
        user.surname = surname;
        sUsers.put(email.toLowerCase(), user);
    }

    /** The link of the confirmation e-mail sent to a user who registered, or null. */
    public static synchronized String confirmationLink(String email) {
        User user = user(email);
        return user == null || user.confirmCode == null ? null
                : sUrl + "/api/Account/ConfirmEmail?userId="
                + URLEncoder.encode(user.email, StandardCharsets.UTF_8) + "&code=" + user.confirmCode;
    }

    private static synchronized User user(String email) {
        return email == null ? null : sUsers.get(email.toLowerCase());
    }

    /** The user of the request's bearer token, or null. */
    private static User caller(Request request) {
        return user(emailForToken(request.bearer()));
    }

    private static Response token(Request request) {
        if (!"password".equals(request.form("grant_type"))) {
            return tokenError("unsupported_grant_type", "The grant type is not supported.");
        }
        User user = user(request.form("username"));
        if (user == null || !user.password.equals(request.form("Password"))) {
            return tokenError("invalid_grant", "The user name or password is incorrect.");
        }
        if (user.confirmCode != null) {
            return tokenError("email_not_confirmed", "The e-mail address is not confirmed.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (Accounts.class) {
            sTokens.put(token, user.email);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", "1209599");
        answer.addProperty("userName", user.email);
        return Response.json(200, answer);
    }

    private static Response tokenError(String error, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        return Response.json(400, answer);
    }

    private static Response register(Request request) {
        JsonObject model = request.json();
        String email = string(model, "Email");
        String password = string(model, "Password");
        JsonObject answer = new JsonObject();
        if (email.isEmpty() || password.isEmpty() || !password.equals(string(model, "ConfirmPassword"))) {
            answer.addProperty("ErrorCode", INVALID_INPUT);
            answer.addProperty("ErrorMessage", "Invalid input parameters.");
        } else if (user(email) != null) {
            answer.addProperty("ErrorCode", EMAIL_TAKEN);
            answer.addProperty("ErrorMessage", "Email '" + email + "' is already taken.");
        } else {
            addUser(email, password, string(model, "FirstName"), string(model, "LastName"));
            user(email).confirmCode = UUID.randomUUID().toString();
            answer.addProperty("ErrorCode", 0);
            answer.addProperty("BoolParam", true);
        }
        return Response.json(200, answer);
    }

    private static Response userInfo(Request request) {
        User user = caller(request);
        if (user == null) {
            return unauthorized();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Email", user.email);
        answer.addProperty("UserName", user.email);
        answer.addProperty("Name", user.name);
        answer.addProperty("Surname", user.surname);
        answer.addProperty("HasRegistered", true);
        answer.addProperty("EmailConfirmed", user.confirmCode == null);
        return Response.json(200, answer);
    }

    private static Response galleryKey(Request request) {
        User user = caller(request);
        if (user == null) {
            return unauthorized();
        }
        synchronized (Accounts.class) {
            if (user.galleryKey == null) {
                byte[] key = new byte[16];
                sRandom.nextBytes(key);
                user.galleryKey = Base64.getEncoder().encodeToString(key);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Buf", user.galleryKey);
        return Response.json(200, answer);
    }

    private static Response confirmEmail(Request request) {
        User user = user(request.form("userId"));
        if (user == null || user.confirmCode == null || !user.confirmCode.equals(request.form("code"))) {
            return Response.text(400, "The link is not valid.");
        }
        user.confirmCode = null;
        return Response.text(200, "Your e-mail is confirmed.");
    }

    /** The answer to an authorised call without a known token. */
    static Response unauthorized() {
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "Authorization has been denied for this request.");
        return Response.json(401, answer);
    }

    private static String string(JsonObject model, String key) {
        return model != null && model.has(key) && !model.get(key).isJsonNull() ? model.get(key).getAsString() : "";
    }
}
