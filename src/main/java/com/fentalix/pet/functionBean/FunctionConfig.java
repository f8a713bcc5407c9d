/*
 * Holds seven string values, text1 through text7, each paired with a getter and a setter. The
 * accessors are private and the class is final, so only code inside this class can read or set the
 * values.
 */
package com.fentalix.pet.functionBean;

public final class FunctionConfig {
	/**
	 * Each field stays null until its setter assigns it.
	 */
	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	private String text6;
	private String text7;
	private String getText1() {
		return text1;
	}
	private void setText1(String text1) {
		this.text1 = text1;
	}
	private String getText2() {
		return text2;
	}
	private void setText2(String text2) {
		this.text2 = text2;
	}
	private String getText3() {
		return text3;
	}
	private void setText3(String text3) {
		this.text3 = text3;
	}
	private String getText4() {
		return text4;
	}
	private void setText4(String text4) {
		this.text4 = text4;
	}
	private String getText5() {
		return text5;
	}
	private void setText5(String text5) {
		this.text5 = text5;
	}
	private String getText6() {
		return text6;
	}
	private void setText6(String text6) {
		this.text6 = text6;
	}
	private String getText7() {
		return text7;
	}
	private void setText7(String text7) {
		this.text7 = text7;
	}

}
