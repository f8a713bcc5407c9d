package com.fentalix.pet.entity;

import java.io.Serializable;

/**
 * 宠物状态，保存为 &lt;flag&gt;status.pet
 */
public class PetStatusBean implements Serializable {
	/**
	 * Changing this stops status files that are already saved from being read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The caps are the same for every pet, and the setters do not enforce them.
	 */
	private static final int MAX_DRINK = 100;
	private static final int MAX_MOOD = 100;
	private static final int MAX_STRENGTH = 100;

	/** 状态时钟的计数，由 PetTimeTicker 更新 */
	private static long tick;

	/** 宠物唯一标识 */
	private String flag;
	private int age;
	private int money;
	private int eat;
	private int wash;
	private int sleep;
	private int drink;
	private int mood;
	private int strength;

	/**
	 * tick is static, so all instances share it and it is not written out with a serialized
	 * status.
	 */
	public static void setTick(long tick) {
		PetStatusBean.tick = tick;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getEat() {
		return eat;
	}

	public void setEat(int eat) {
		this.eat = eat;
	}

	public int getWash() {
		return wash;
	}

	public void setWash(int wash) {
		this.wash = wash;
	}

	public int getSleep() {
		return sleep;
	}

	public void setSleep(int sleep) {
		this.sleep = sleep;
	}

	public void setDrink(int drink) {
		this.drink = drink;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public void setStrength(int strength) {
		this.strength = strength;
	}

	public int getMaxDrink() {
		return MAX_DRINK;
	}

	public int getMaxMood() {
		return MAX_MOOD;
	}

	public int getMaxStrength() {
		return MAX_STRENGTH;
	}
}
