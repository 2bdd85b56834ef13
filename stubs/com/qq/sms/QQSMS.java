package com.qq.sms;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the billing SDK's QQSMS class. It has only the members the game calls and answers
 * with plain values: the price or index it was given, the MIDlet's own properties. It never
 * buys anything: the message it helps to build is sent by SmsSent, which fails where the phone
 * has no messaging service.
 */
public class QQSMS {
	private MIDlet midlet;

	public QQSMS(MIDlet midlet) {
		this.midlet = midlet;
	}

	/** 0: the game builds the message text itself from requestSMS and the channel fields. */
	public int getFeeMode() {
		return 0;
	}

	/** {message code, destination}: here the price itself and the MIDlet's vendor. */
	public String[] requestSMS(int price) {
		return new String[] { String.valueOf(price), midlet.getAppProperty("MIDlet-Vendor") };
	}

	/** {message text, destination} for fee mode 1: the index and the CP id it was given. */
	public String[] getDoFeeCode(int index, int cpid) {
		return new String[] { String.valueOf(index), String.valueOf(cpid) };
	}

	public String getChannelFirst() {
		return midlet.getAppProperty("MIDlet-Name");
	}

	public String getChannelSecond() {
		return midlet.getAppProperty("MIDlet-Version");
	}

	public String getInterChannel() {
		return midlet.getAppProperty("MicroEdition-Profile");
	}

	public String getTerm() {
		return midlet.getAppProperty("MicroEdition-Configuration");
	}

	public String getQQ() {
		return "0";
	}
}
