/*
 * Wraps one NoteBody under the note key, as a single element of a ticket's notes list.
 */
package com.telleza.merchantapp.network.response.ticket2;

public class NoteWrapper {
    @com.google.gson.annotations.SerializedName("note")
    @com.google.gson.annotations.Expose
    private NoteBody note;

    public NoteBody getNote() {
        return note;
    }
}
