// Billing stand-in: MicroEmulator's Connector opens "sms://" URLs through this class. No SMS is
// sent anywhere; purchases answer unpaid (send throws) unless a test sets paid.
package org.microemu.cldc.sms;

import java.io.IOException;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    public static boolean paid;

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    static class Text implements TextMessage {
        String payload = "";

        public void setAddress(String address) {
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message msg) throws IOException {
        if (!paid) {
            throw new IOException("billing refused: unpaid");
        }
    }

    // One SMS segment carries up to 70 UCS-2 characters.
    public int numberOfSegments(Message msg) {
        return Math.max(1, (((Text) msg).payload.length() + 69) / 70);
    }

    public void close() {
    }
}
