package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the phone's messaging API (WMA, JSR 120): the connection that Connector.open
 * returns for "sms://" on a phone, with the members SmsSent calls. MicroEmulator has no such
 * connection, so opening one fails there.
 */
public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message msg) throws IOException;
}
