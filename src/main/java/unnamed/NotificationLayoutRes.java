/*
 * Lists fifteen int constants on consecutive values from 2131493066 to 2131493080, one per name in
 * declaration order, with no other members.
 */
package unnamed;

/**
 * As static final ints set from literals, these values are copied into referring classes at
 * compile time, so a changed value needs those classes rebuilt.
 */
public final class NotificationLayoutRes {
    public static final int notification_action = 2131493066;
    public static final int notification_action_tombstone = 2131493067;
    public static final int notification_media_action = 2131493068;
    public static final int notification_media_cancel_action = 2131493069;
    public static final int notification_template_big_media = 2131493070;
    public static final int notification_template_big_media_custom = 2131493071;
    public static final int notification_template_big_media_narrow = 2131493072;
    public static final int notification_template_big_media_narrow_custom = 2131493073;
    public static final int notification_template_custom_big = 2131493074;
    public static final int notification_template_icon_group = 2131493075;
    public static final int notification_template_lines_media = 2131493076;
    public static final int notification_template_media = 2131493077;
    public static final int notification_template_media_custom = 2131493078;
    public static final int notification_template_part_chronometer = 2131493079;
    public static final int notification_template_part_time = 2131493080;
}
