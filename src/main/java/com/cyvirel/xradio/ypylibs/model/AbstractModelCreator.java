/*
 * Rebuilds an AbstractModel from a Parcel through its Parcel constructor and supplies typed arrays
 * for Android's Parcelable machinery.
 */
package com.cyvirel.xradio.ypylibs.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AbstractModelCreator implements Parcelable.Creator<AbstractModel> {

    @Override
    public AbstractModel createFromParcel(Parcel source) {
        return new AbstractModel(source);
    }

    @Override
    public AbstractModel[] newArray(int size) {
        return new AbstractModel[size];
    }
}
