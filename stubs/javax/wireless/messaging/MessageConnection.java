// Stand-in for JSR 120 (javax.wireless.messaging), which no registry serves: only what sendSms calls.
package javax.wireless.messaging;

import java.io.IOException;
import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message msg) throws IOException;

    int numberOfSegments(Message msg);
}
