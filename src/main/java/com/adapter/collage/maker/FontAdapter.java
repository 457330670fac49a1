/*
 * Supplies one list row per font. Each row's text view shows fonts_names[i] drawn in the typeface
 * loaded from asset path fonts[i]. The two arrays are indexed together, so fontNames needs at
 * least as many entries as fontFiles.
 */
package com.adapter.collage.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.clmob.collagemakerdngo.R;

public class FontAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    String[] fonts,fonts_names;
    Context context;
    
    public FontAdapter(Context context,String[] fontFiles,String[] fontNames)
    {
    	super();
    	this.context = context;
    	fonts = fontFiles;fonts_names = fontNames;
    	mInflater = LayoutInflater.from(context);
	}    
    
    public int getCount() 
    {
        return fonts.length;
    }

    public Object getItem(int i)
    {
        // Returns the position itself, not a font entry.
        return i;
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	TextView card;
		if(convertView==null)
		{
			convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
			
			card = (TextView)convertView.findViewById(R.id.fontTextType);
			// The text view is cached as the tag, so recycled rows skip findViewById.
			convertView.setTag(card);
		}
		else 
		{
			card = (TextView)convertView.getTag();
		}

		// A new Typeface is built from assets on every bind, including for recycled rows.
		card.setTypeface(Typeface.createFromAsset(context.getAssets(),fonts[position]));
		card.setText(fonts_names[position]);
		
		return convertView;
    }
    void testCollage()
	{
		Log.i("chk", "hello hello");
	}
}
