/*
 * Maps a phone number to a contact display name through the PhoneLookup filter URI, falling back
 * to the number text. When nothing matches and the number has at least 10 characters, finder drops
 * its first character and searches again. Below 10 characters it returns the number as it then
 * stands. Example: "12345678901" with no match is tried as "2345678901", then "345678901", which
 * is returned. Any exception returns the original number unchanged.
 */
package com.renravo.core.communicate;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

class UtilsPhoneBook {
    static String resolveContactName(Context context, final String phoneNumber) {
        String resultPhoneBook;
        try {
            resultPhoneBook = finder(context, null, phoneNumber);
        } catch (Exception e) {
            resultPhoneBook = phoneNumber;
        }

        return resultPhoneBook;
    }

    private static String finder(Context context, Cursor cursor, String phoneNumber) {
        String result;

        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor contacts = context.getContentResolver().query(
                uri,
                null,
                null,
                null,
                null);
        String contactName = phoneNumber;
        if (contacts != null && contacts.getCount() > 0) {
            contacts.moveToNext();
            contactName = contacts.getString(contacts.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            contacts.close();

            result = contactName;
        } else if (phoneNumber.length() < 10) {
            if (contacts != null)
                contacts.close();
            result = contactName;
        } else {
            if (contacts != null)
                contacts.close();
            result = finder(context, contacts, phoneNumber.substring(1));
        }
        return result;
    }

}
