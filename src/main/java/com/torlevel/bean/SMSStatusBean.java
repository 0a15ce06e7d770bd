/*
 * Every field is static, so the instance holds nothing and only one order exists at a time; each
 * LoginImpl.Pay overwrites all four values through setOrder.
 */
package com.torlevel.bean;

/**
 * The order being paid: id, subject, body and amount in fen.
 */
public class SMSStatusBean {
	private static SMSStatusBean instance = new SMSStatusBean();
	private static String orderId;
	private static String subject;
	private static String body;
	private static int orderAmount;

	public static SMSStatusBean getInstance() {
		return instance;
	}

	/**
	 * For a price of 6 yuan, Pay passes 600 here.
	 */
	public static void setOrder(String _orderId, String _subject, String _body, int _orderAmount) {
		orderId = _orderId;
		subject = _subject;
		body = _body;
		orderAmount = _orderAmount;
	}

	public static String getOrderId() {
		return orderId;
	}

	public static String getSubject() {
		return subject;
	}

	public static String getBody() {
		return body;
	}

	public static int getOrderAmount() {
		return orderAmount;
	}
}
