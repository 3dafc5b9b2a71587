/*
 * Backs a picker of solid colour swatches, each drawn from the color_item layout. Each Integer in
 * the list is applied as a background colour to text_color. The text_color_chooser mark is shown
 * only on the index set through background(). Row views are reused through a ViewHolder stored in
 * the view tag.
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

public class TExtBg_Adapter extends BaseAdapter {

    Context context;
    /**
     * Selected index; starts at 0, so the first swatch shows the mark until background is called.
     */
    private int bg;
    private String videoPath, url;
    private ArrayList<Integer> list;

    public TExtBg_Adapter(Context mainActivity, ArrayList<Integer> items) {
        context = mainActivity;
        list = items;
    }

    /**
     * Only records the index; rows change once the list is bound again.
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
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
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


        // The Integer is used as a packed ARGB colour value, not a resource id.
        holder.text_color.setBackgroundColor(list.get(position));
        // Visibility is set in both branches because a recycled view may still carry the mark from
        // another index.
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
