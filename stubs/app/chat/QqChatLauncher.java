package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the QQ chat service: it opens a chat with a QQ number through an Android VIEW
 * intent on the QQ chat link, for whatever app on the device handles it.
 */
public class QqChatLauncher {
    /** No app on the device can open the chat. */
    public static final int ERROR_NO_APP = -1;

    public QqChatLauncher(Context context, String token) {
    }

    /**
     * Returns 0 once the chat is opened, or ERROR_NO_APP where nothing can open it.
     */
    public int startConversation(Activity activity, String qqNo, String message) {
        Intent chat = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qqNo)));
        chat.putExtra(Intent.EXTRA_TEXT, message);
        if (chat.resolveActivity(activity.getPackageManager()) == null) {
            return ERROR_NO_APP;
        }
        activity.startActivity(chat);
        return 0;
    }
}
