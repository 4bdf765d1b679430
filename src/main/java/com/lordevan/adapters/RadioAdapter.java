/*
 * Lists the radio options for one entry of a config section and checks the option whose position
 * equals a stored string. setData must run before binding, since it supplies the section, options,
 * index and input adapter. The context and listener fields are assigned separately and are also
 * needed before binding or clicking.
 */
package com.lordevan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.config.ConfigTemplate;
import app.config.OptionItem;

import com.lordevan.SharedHelpers;
import com.lordevan.R;
import com.lordevan.ads.PM;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List items;

    public OnRadioSelectListener listener;

    public int index,flag=0;

    public ConfigTemplate section;

    public Context context;


    public InputAdapter inputAdapter;

    public void setData(ConfigTemplate section,int index, ArrayList items, InputAdapter inputAdapter) {
        this.section = section;
        this.items = items;
        this.index = index;
        this.inputAdapter= inputAdapter;
        // flag is 1 only for index 1 in a section of exactly two items, and 0 otherwise. It is the
        // default value used when reading the stored choice.
        if(section.items.size()==2 && index!=0 && index==1) {
            flag = 1;
        } else {
            flag = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= SharedHelpers.inflate(parent,R.layout.radio_option, parent, false);
        return new RadioViewHolder(this,view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder viewHolder = (RadioViewHolder) holder;
        // The label reads as "title( subtitle )".
        viewHolder.radioButton.setText(((OptionItem)items.get(position)).title+"( "+((OptionItem)items.get(position)).subtitle+" )");
        // The key is the section title and the mapped data index, joined by a comma; e.g. title
        // "Units" with an index mapped to 4 gives "Units,4".
        String key =section.title+","+ String.valueOf(inputAdapter.DataIndexMap.get(index));
        String defaultValue= String.valueOf(flag);
            String stored = PM.readString(context,key,defaultValue);
        // The stored string is compared with the position, so at most one row is checked. Every
        // other row is unchecked explicitly because holders are reused.
        if(stored.equals(String.valueOf(position)))
        viewHolder.radioButton.setChecked(true);
        else
            viewHolder.radioButton.setChecked(false);
        }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
