/*
 * Binds each List_Item to a list_item row. getView reuses the recycled row when one is passed,
 * sets the answer text, and picks the Button01 background by whether the item's chosen flag is 1.
 */
package com.fenrozo.hot.free.health.check.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenrozo.hot.free.health.check.R;

import java.util.ArrayList;

/**
 * Shows each answer in a list_item row, with the check box art on for the chosen one.
 */
public class List_ItemAdapter extends ArrayAdapter<List_Item> {

    public List_ItemAdapter(Context context, ArrayList<List_Item> items) {
        super(context, R.layout.list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A row is inflated only when none is recycled. A reused row keeps whatever an earlier
        // item gave it, so every visible field must be set again below.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
        }
        List_Item item = getItem(position);
        ((TextView) row.findViewById(R.id.answer)).setText(item.getText());
        // The background is set both ways on every call, so a recycled row that showed a checked
        // answer turns off for an unchosen one. Any chosen value other than 1 draws the off box.
        row.findViewById(R.id.Button01).setBackgroundResource(
                item.getChosen() == 1 ? R.drawable.butt_checkbox_on : R.drawable.butt_checkbox_off);
        return row;
    }
}
