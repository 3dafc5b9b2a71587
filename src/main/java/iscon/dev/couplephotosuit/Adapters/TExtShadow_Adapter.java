/*
 * Lists colour choices for a text shadow as swatches in the color_item layout. Each Integer in the
 * list becomes the background colour of text_color. Only the index last passed to background()
 * shows the text_color_chooser mark. Views are recycled, with their ViewHolder kept in the view
 * tag.
 */
package iscon.dev.couplephotosuit.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import iscon.dev.couplephotosuit.R;

import java.util.ArrayList;

public class TExtShadow_Adapter extends BaseAdapter {

    Context context;
    /**
     * Chosen index; 0 by default, so the first swatch starts out marked.
     */
    private int bg;
    private String videoPath, url;
    private ArrayList<Integer> list;

    public TExtShadow_Adapter(Context mainActivity, ArrayList<Integer> items) {
        context = mainActivity;
        list = items;
    }

    /**
     * Stores the index only; callers see the change after the rows are bound again.
     */
    public void background(int position){
        bg = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the colour Integer stored at i; getItemId returns the plain index.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null)
        {
            final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the XML root are not applied.
            view = mInflater.inflate(R.layout.color_item, null);

            holder = new ViewHolder();
            holder.text_color = view.findViewById(R.id.text_color);
            holder.text_color_chooser = view.findViewById(R.id.text_color_chooser);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }


        // Each entry is treated as an ARGB colour int.
        holder.text_color.setBackgroundColor(list.get(position));
        // Both branches run so that a reused view never keeps the mark from its previous index.
        if(bg == position)
            holder.text_color_chooser.setVisibility(View.VISIBLE);
        else
            holder.text_color_chooser.setVisibility(View.GONE);

        return view;
    }

    static class ViewHolder
    {
        ImageView text_color,text_color_chooser;
    }
}
