package javax.wireless.messaging;

/**
 * Stand-in for the phone's messaging API (WMA, JSR 120), which MicroEmulator lacks: only the
 * types SmsSent uses. No connection implements it here, so Connector.open("sms://...") fails.
 */
public interface Message {
}
