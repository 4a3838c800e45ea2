/*
 * Checked exception that carries only a message text, so code that throws it must catch or declare
 * it.
 */
package com.garnedor.hussar.otp.exception;

/**
 * DecodingException
 *
 */
public class DecodingException extends Exception {

	/**
	 * 版本号
	 */
	private static final long serialVersionUID = 7123095601604155252L;

	/**
	 * @param text
	 *                异常信息
	 */
	public DecodingException(String text) {
		super(text);
	}
}
