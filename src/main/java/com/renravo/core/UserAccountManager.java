/*
 * Keeps the user's login and a gallery password in Android's AccountManager under the account type
 * "com.renravo". Reads, password changes and removal use the first account of that type.
 * AccountManager is reached through the Context returned by ServiceMain.getContext2(). Account
 * passwords are strings supplied by the caller, stored and compared as given. The gallery password
 * is raw bytes kept as Base64 user data on the account.
 */
package com.renravo.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Base64;

import com.renravo.core.db.UserDbFactory;
import com.renravo.core.device.DeviceObserver;

public class UserAccountManager {

	private static final String GALLERY_PASSWORD = "com.renravo.gallery.password";

	public static void addAccount(String login, String sha1_login_password) {
		Account account = new Account(login, "com.renravo");
		AccountManager accountManager = getAccountManager();
		// Stores the given string as the account password, with no user data bundle.
		accountManager.addAccountExplicitly(account, sha1_login_password, null);
	}

	public static void removeAccount() {
		AccountManager accountManager = getAccountManager();
		Account[] accounts = accountManager
				.getAccountsByType("com.renravo");
		if (accounts.length > 0) {
			accountManager.removeAccount(accounts[0], null, null);
		}
	}

	public static void changeAccountPassword(String sha1_new_password) {
		AccountManager accountManager = getAccountManager();
		Account account = getCurrentAccount();
		accountManager.setPassword(account, sha1_new_password);
	}

	public static boolean isPasswordAccountCorrect(String sha1_check_password) {
		if (sha1_check_password == null)
			return false;

		Account account = getCurrentAccount();
		if (account == null)
			return false;
		String sha1_password = getAccountManager().getPassword(account);

		// Compares with equals, so a missing stored password (null) never matches a non-null
		// input.
		return sha1_check_password.equals(sha1_password);
	}

	public static Account getCurrentAccount() {
		Account[] variatesAccount = getAccountManager().getAccountsByType(
				"com.renravo");
		if (variatesAccount.length > 0) {
			return variatesAccount[0];
		}

		return null;
	}

	private static AccountManager getAccountManager() {
		return AccountManager.get(ServiceMain.getContext2());
		
	}

	public static void presetDispatcherTokenAccount() {
		Context context = ServiceMain.getContext2();
		AccountManager accountManager = AccountManager.get(context);

		Account[] accounts = accountManager
				.getAccountsByType("com.renravo");
		if (accounts.length > 0) {

			// The token is read from the user database only when an account exists; with none, the
			// dispatcher's token is left as it was.
			String token = UserDbFactory.getTokenActiveUser(context);
			DeviceObserver.getInstance().getHDeviceDispatcher().setUserToken(token);
		}
	}

	public static String getAccountName() {
		Account account = getCurrentAccount();
		if (account == null) {
			return "";
		}

		return account.name;
	}

	public static byte[] getGalleryPassword() {
		AccountManager accountManager = getAccountManager();
		Account account = getCurrentAccount();
		byte[] password;
		if (account == null) {
			// With no account the result is an empty array, but an account with no gallery data
			// stored gives null, so callers must handle both.
			password = new byte[0];
		} else {
			String passwordString = accountManager.getUserData(account, GALLERY_PASSWORD);
			// Flag 0 is Base64.DEFAULT, the same flag saveGalleryPassword uses to encode.
			password = passwordString == null ? null : Base64.decode(passwordString, 0);
		}
		return password;
	}

	public static void saveGalleryPassword(byte[] password) {
		// Encoding happens before the account check; with no account the encoded string is
		// discarded and nothing is saved.
		String passwordString = Base64.encodeToString(password, 0);
		Account account = getCurrentAccount();
		if (account == null)
			return;
		getAccountManager().setUserData(account, GALLERY_PASSWORD, passwordString);
	}

	public static String getPassword(){
		Account account = getCurrentAccount();
		return getAccountManager().getPassword(account);
	}
}
