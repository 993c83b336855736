/*
 * Chip for the chipview library whose text is its label; the weight defaults to 0 unless the
 * two-argument constructor sets it.
 */
package com.telleza.merchantapp.model;

import com.plumillonforge.android.chipview.Chip;

public class ChipItem implements Chip {

	private String label;
	private int weight = 0;

	public ChipItem(String label) {
		this.label = label;
	}

	public ChipItem(String label, int weight) {
		this(label);
		this.weight = weight;
	}

	@Override
	public String getText() {
		return this.label;
	}

	public int getWeight() {
		return weight;
	}
}
