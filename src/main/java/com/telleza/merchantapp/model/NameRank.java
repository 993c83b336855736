/*
 * Name-and-rank pair that sorts by name alone, ignoring case, while equals needs the exact name
 * and the same rank, so "abc" and "ABC" compare as 0 yet are not equal.
 */
package com.telleza.merchantapp.model;

public class NameRank implements Comparable {
	private String name;
	private int rank;

	@Override
	public int compareTo(Object o) {
		// Any argument that is not a NameRank throws ClassCastException here.
		NameRank nr = (NameRank) o;
		return compareNameIgnoreCase(nr);
	}

	public NameRank(String name, int rank) {
		this.name = name;
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public int getRank() {
		return rank;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NameRank other = (NameRank) obj;
		if (!this.name.equals(other.name)) {
			return false;
		}
		if (this.rank != other.rank) {
			return false;
		}
		return true;
	}

	public int compareNameIgnoreCase(NameRank nr) {
		return name.compareToIgnoreCase(nr.name);
	}
}
