// Stand-in for android-smart-image-view (com.loopj.android.image), which no reachable registry serves:
// the photo of a contact, read through the contacts provider.
package com.loopj.android.image;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.InputStream;

public class ContactImage implements SmartImage {
    private final long contactId;

    public ContactImage(long contactId) {
        this.contactId = contactId;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId))) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w("ContactImage", "can't load the photo of contact " + contactId + ": " + e);
            return null;
        }
    }
}
