/*
 * Same name-and-rank pair as NameRank: ordering uses the name ignoring case and ignores rank,
 * while equals needs the exact name and the same rank and returns false when this instance's name
 * is null.
 */
package com.telleza.merchantapp.model;

public class NullSafeNameRank implements Comparable {
	private String name;
	private int rank;

	@Override
	public int compareTo(Object o) {
		NullSafeNameRank nr = (NullSafeNameRank) o;
		return compareNameIgnoreCase(nr);
	}

	public NullSafeNameRank(String name, int rank) {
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
		if (name == null) { // an instance without a name equals nothing
			return false;
		}
		final NullSafeNameRank other = (NullSafeNameRank) obj;
		// If only the other name is null, String.equals returns false here.
		if (!this.name.equals(other.name)) {
			return false;
		}
		if (this.rank != other.rank) {
			return false;
		}
		return true;
	}

	public int compareNameIgnoreCase(NullSafeNameRank nr) {
		return name.compareToIgnoreCase(nr.name);
	}
}
