/*
 * Carries a purchase to LoginImpl.Pay, which joins the server into the order id and turns the yuan
 * price string into fen, so price must be a decimal number.
 */
package com.torlevel.bean;

/**
 * What the game pays for: its server, subject, body and price in yuan.
 */
public class PayInfo {
	private String server;
	private String subject;
	private String body;
	private String price;

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
