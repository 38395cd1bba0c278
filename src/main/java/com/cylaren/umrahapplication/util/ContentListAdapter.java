/*
 * An ArrayAdapter that draws each list row in one of two modes. When an image array is given, a
 * row shows data[position] with rImages[position] as its icon. Otherwise it shows mList's text in
 * small black type, at most two lines, beside a fixed drawable. The row count comes from the
 * constructor's arrays rather than the ArrayAdapter's own item storage. Recycled rows passed in as
 * convertView are reused instead of inflated again.
 */
package com.cylaren.umrahapplication.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylaren.umrahapplication.R;

import java.util.ArrayList;

public class ContentListAdapter extends ArrayAdapter<String> {
  private int size;
  private Context mContext;
  private LayoutInflater inflater;
  private String data[];
  private int layoutResourceId;
  private int rImages[];
  private ArrayList<String> mList;

  public ContentListAdapter(Activity context, int layoutResourceId,
      String data[], int rImages[], ArrayList<String> list) {
    super(context, layoutResourceId);
    this.size = 0;
    this.mContext = context;
    this.layoutResourceId = layoutResourceId;
    // The count uses data's length, or the list's size when data is null, so list must be non-null
    // in that case.
    if (data == null)
      this.size = list.size();
    else
      this.size = data.length;
    this.data = data;
    this.rImages = rImages;
    this.mList = list;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    // Because getCount ignores the superclass's empty item store, getView is called for indices 0
    // to size-1 of the constructor's arrays.
    return size;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = convertView;
    if (row == null) {
      row = inflater.inflate(layoutResourceId, parent, false);
    }
    AQuery aq = new AQuery(row);
    // The mode depends on rImages, not data, so with rImages set, both data and rImages must hold
    // an entry for every position below size.
    if(rImages == null){      
      TextView tv = aq.id(R.id.listItemTextView).getTextView();
      tv.setText(mList.get(position));
      tv.setTextAppearance(mContext, android.R.style.TextAppearance_Small);
      tv.setTextColor(Color.BLACK);
      tv.setMaxLines(2);
      // Right padding equals Screen.WIDTH_FACTOR, which stays 0 unless it is assigned before rows
      // are drawn.
      tv.setPadding(0, 0, Screen.WIDTH_FACTOR, 0);
      aq.id(R.id.listItemImageView).getImageView().setBackgroundResource(R.drawable.ic_list_g);
    } else {
      aq.id(R.id.listItemImageView).getImageView()
          .setBackgroundResource(rImages[position]);
      aq.id(R.id.listItemTextView).text(data[position]);
    }    
    return row;
  }
}
