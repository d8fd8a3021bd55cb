package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

// Used for serializing of objects into content values
public interface ValuesProvider {
     ContentValues toContentValues();
}
