package com.telleza.merchantapp.interfaces;

/**
 * Specifies Methods that will be called when a date is selected
 */
public interface OnDateSelectedListener {
    /**
     * Called when date is selected
     * @param date Date selected
     */
    void onDateSelected(String date);
}
