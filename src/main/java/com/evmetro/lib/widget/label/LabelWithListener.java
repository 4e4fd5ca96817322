package com.evmetro.lib.widget.label;

/**
 * Told which item a label stands for when the label is tapped.
 */
public interface LabelWithListener<T> {

    void onItemSelect(T item);
}
