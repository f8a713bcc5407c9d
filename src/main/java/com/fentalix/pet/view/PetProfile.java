package com.fentalix.pet.view;

public final class PetProfile {
	private int cleanliness;
	private int energy;
	private int happiness;
	private int health;
	private int hunger;
	private int level;
	private String name;

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getHunger() {
		return hunger;
	}

	public final void setHunger(int hunger2) {
		hunger = hunger2;
	}

	public final int getHappiness() {
		return happiness;
	}

	public final void setHappiness(int happiness2) {
		happiness = happiness2;
	}

	public final int getEnergy() {
		return energy;
	}

	public final void setEnergy(int energy2) {
		energy = energy2;
	}

	public final int getCleanliness() {
		return cleanliness;
	}

	public final void setCleanliness(int cleanliness2) {
		cleanliness = cleanliness2;
	}

	public final int getHealth() {
		return health;
	}

	public final void setHealth(int health2) {
		health = health2;
	}

	public final String getName() {
		return name;
	}
}
