/*
 * Represents one row of the message list. Its fields are filled by the list parser, and its row
 * type defaults to TYPE_MSG, the only type MessageAdapter registers a layout for.
 */
package com.android.unicorn.unicornandroid.activity.message.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

@Keep
public class MessageModel extends SectionMultiEntity<Object> {

    public int itemType = TYPE_MSG;

    /**
     * The list screen passes this id to the detail screen under the "id" key.
     */
    public String id;
    public String title;
    public String publisher;
    public String publishTime;
    public String publishTimeUnix;
    public int isUp;
    public static final int TYPE_MSG = 1;

    public MessageModel(Object data) {
        super(data);
    }

    public MessageModel(int itemType, Object data) {
        super(data);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
