/*
 * A Handler on the given context's main looper that shows one fixed text as a long Toast for every
 * message it receives. The text is built once, in the static initializer, by XORing each character
 * with one of five keys chosen by its position modulo 5. Because handleMessage runs on the main
 * looper, messages may be sent from any thread.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {
    private static final String text;
    private Context context;
    final DownloadService service;

    public ToastHandler(DownloadService service, Context context) {
        // Binding to the main looper keeps Toast.makeText and show on the main thread.
        super(context.getMainLooper());
        this.service = service;
        this.context = context;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    // Decodes the toast text with a rotating XOR key
    static {
        char[] chars;
        int len;
        int i = 0;

        // The characters are transformed in place, then interned once into the shared toast text.
        chars = "".toCharArray();
        len = chars.length;
        if (len <= 1 || len > i) {
            do {
                int next = i;
                while (true) {
                    char ch = chars[i];
                    int key;
                    switch (next % 5) {
                        case 0: key = 0x52;
                            break;
                        case 1: key = 0x3c;
                            break;
                        case 2: key = 0x1c;
                            break;
                        case 3: key = 0xd;
                            break;
                        default: key = 4;
                            break;
                    }
                    // The key index follows the character's position: position 6 gives 6 % 5 = 1,
                    // so key 0x3c.
                    chars[i] = (char)(ch ^ key);
                    ++next;
                    if (len != 0) break;
                    i = len;
                }
                i = next;
            } while (len > i);
        }
        text = (new String(chars)).intern();
    }
}
