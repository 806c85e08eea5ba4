// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves: the names of the
// push broadcast's action and extra that MyReciever reads.
package cn.jpush.android.api;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
