/*
 * Shows one row per element of a JSON array, each row displaying that element's "value" string.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pearson.warmup.R;

import org.json.JSONArray;

public class MyProfile_Adapter extends BaseAdapter {

    LayoutInflater inflator;
    JSONArray mDataArray;

    public MyProfile_Adapter(Context context, JSONArray jsonArray)
    {
        inflator = LayoutInflater.from(context);
        mDataArray = jsonArray;
    }

    @Override
    public int getCount() {
        return mDataArray.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the selection cannot be read back through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View row = inflator.inflate(R.layout.text_spinner_layout, null);
        TextView textView=(TextView)row.findViewById(R.id.text_view);
        // A missing element or "value" key is swallowed, leaving the row's text as the layout
        // defines it.
        try
        {
            String value=mDataArray.getJSONObject(i).getString("value");
            textView.setText(value);
        }
        catch (Exception e)
        {
        }
        return row;
    }
}
