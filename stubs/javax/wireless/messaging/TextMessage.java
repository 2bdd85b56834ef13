package javax.wireless.messaging;

/**
 * Stand-in for the phone's messaging API (WMA, JSR 120): a text message, with the one member
 * SmsSent calls.
 */
public interface TextMessage extends Message {
	void setPayloadText(String data);
}
