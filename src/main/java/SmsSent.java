/*
 * Sends one text message on its own thread: startSend stores the number and text, sets result to 3
 * and starts run, which opens an sms connection, sends, and records 4, 5, 6 or 7 by outcome.
 * Callers poll result or getResult for the outcome.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 发送计费短信。result：1 空闲，3 发送中，4 发送成功，5 网络错误，6 没有权限，7 其他错误。
 */
public class SmsSent implements Runnable {
	public byte result = 1;     //发送结果
	private String dest;        //目标号码
	private String text;        //短信内容

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	/**
	 * 在自己的线程里发送短信
	 */
	public void startSend(String dest, String text) {
		this.dest = dest;
		this.text = text;
		result = 3;
		new Thread(this).start();
	}

	public void run() {
		MessageConnection conn = null;
		try {
			conn = (MessageConnection) Connector.open("sms://" + dest);
			TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(text);
			conn.send(msg);
			result = 4;
		} catch (IOException e) {
			result = 5;
		} catch (SecurityException e) {
			result = 6;
		} catch (Throwable e) {
			result = 7;
		} finally {
			// The connection is closed on every path; a failed close leaves result unchanged.
			try {
				if (conn != null)
					conn.close();
			} catch (IOException e) {
			}
		}
		System.out.println("短信发送结果：" + result);
	}
}
