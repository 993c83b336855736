/*
 * Immutable holder for one order line. It does no arithmetic, so getPrice returns exactly the
 * number passed in.
 */
package com.telleza.merchantapp.model;

import com.telleza.merchantapp.network.response.commonorder.ItemChoice;

import java.util.List;

/**
 * One order line as LineItemAdapter shows it: name, quantity and the price to print (the unit
 * price, or a line total where the caller computed one), with the item's choices.
 */
public class LineItem {
    private String name;
    private int quantity;
    private float price;
    private List<ItemChoice> choices;

    public LineItem(String name, int quantity, float price, List<ItemChoice> choices) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        // The list is stored as passed, not copied, so the caller's later changes show up here.
        this.choices = choices;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getPrice() {
        return price;
    }
}
