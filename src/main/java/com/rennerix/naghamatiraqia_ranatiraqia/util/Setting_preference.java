/*
 * Saves and reads the id of the last ringtone in a private SharedPreferences file, using one
 * editor created in the constructor.
 */
package com.rennerix.naghamatiraqia_ranatiraqia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting_preference {
    private static final String LAST_RINGTONE = "last_ringtone";
    private static final String PREF_NAME = "com.rennerix.naghamatiraqia_ranatiraqia";
    Context _context;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public Setting_preference(Context context) {
        this._context = context;
        this.pref = this._context.getSharedPreferences(PREF_NAME, this.PRIVATE_MODE);
        this.editor = this.pref.edit();
    }

    public void updateLastRingtone(int idLastRingtone) {
        this.editor.putInt(LAST_RINGTONE, idLastRingtone);
        // commit writes to storage synchronously and blocks the calling thread. Its success result
        // is ignored.
        this.editor.commit();
    }

    public int getLastRingtone() {
        // Returns 0 when no id has been saved, so a missing value cannot be told apart from a
        // saved 0.
        return this.pref.getInt(LAST_RINGTONE, 0);
    }
}
