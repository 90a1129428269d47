/*
 * Part of the LinkedME stand-in (see LinkedME): a content provider with no data, declared in the manifest
 * only so that LinkedME is attached to the application before the first activity opens.
 */
package com.microquation.linkedme.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class LinkedMEInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        LinkedME.getInstance().attach(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
