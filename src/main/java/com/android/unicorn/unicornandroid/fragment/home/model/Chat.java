/*
 * Carries a chat's name and message through a Parcel so it can be put in a Bundle. writeToParcel
 * and CREATOR must read and write the fields in the same order.
 */
package com.android.unicorn.unicornandroid.fragment.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat: its name and its message, handed to MsgFragment in its arguments.
 */
public class Chat implements Parcelable {

    public String name;
    public String message;

    public Chat(String name, String message) {
        this.name = name;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(message);
    }

    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the first string read becomes the
            // name and the second the message, matching writeToParcel.
            return new Chat(in.readString(), in.readString());
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };
}
