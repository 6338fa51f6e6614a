/*
 * Grid layout manager for ringtone rows with a fixed column count. Every item takes exactly one
 * span, so items fill each row of numColumn cells in order.
 */
package com.rennerix.naghamatiraqia_ranatiraqia.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.rennerix.naghamatiraqia_ranatiraqia.model.Ringtone;

import java.util.List;

public class RingtoneGridLayoutManager extends GridLayoutManager {
    private int numColumn;
    private List<Ringtone> mObjects;

    public RingtoneGridLayoutManager(Context context, int numColumn, List<Ringtone> objects) {
        super(context, numColumn);
        this.numColumn = numColumn;
        this.mObjects = objects;
        // mySpanSizeLookup is set by a field initializer, which runs before this constructor body,
        // so it is already non-null here.
        setSpanSizeLookup(this.mySpanSizeLookup);
    }

    public GridLayoutManager.SpanSizeLookup mySpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
        public int getSpanSize(int position) {
            return 1;
        }
    };
}
