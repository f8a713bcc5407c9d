package com.fentalix.pet.entity;

import java.io.Serializable;

/**
 * 宠物信息，保存为 &lt;flat&gt;pet.pet
 */
public class PetBean implements Serializable {
	/**
	 * Changing this stops pet files saved before the change from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	/** 宠物唯一标识（资源包名） */
	private String flat;
	/** 宠物名字 */
	private String name;
	/** 出生时间 */
	private long bornTime;

	/**
	 * Also used as the prefix of the saved file name, with pet.pet after it.
	 */
	public String getFlat() {
		return flat;
	}

	public void setFlat(String flat) {
		this.flat = flat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getBornTime() {
		return bornTime;
	}

	public void setBornTime(long bornTime) {
		this.bornTime = bornTime;
	}
}
