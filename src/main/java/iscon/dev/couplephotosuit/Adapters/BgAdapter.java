/*
 * Shows a row of thumbnails loaded from asset paths and highlights one chosen row. The caller
 * passes a list of asset file paths and the host Activity. getView opens each path from the app's
 * assets, scales it to a 50 by 60 pixel bitmap, and reuses row views through a ViewHolder stored
 * in the view tag. selectedPosition records which index gets the R.drawable.aaa background. It
 * does not notify the adapter, so the highlight only moves when rows are bound again.
 */
package iscon.dev.couplephotosuit.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import iscon.dev.couplephotosuit.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BgAdapter extends BaseAdapter
{
    private Activity activity;
    /**
     * Asset-relative paths, one per row; the constructor replaces this empty list with the
     * caller's list by reference.
     */
    ArrayList<String> frameList = new ArrayList<>();
    private static LayoutInflater inflater = null;
    /**
     * Index of the highlighted row; as an int field it starts at 0, so the first item is
     * highlighted until selectedPosition is called.
     */
    int selectedposition;


    int width;

    public BgAdapter(ArrayList<String> frameList, Activity dAct)
    {
        activity = dAct;
        this.frameList = frameList;
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the index and echoes it back; nothing is redrawn here, so the new highlight appears
     * only when getView next runs for the affected rows.
     */
    public int selectedPosition(int position)
    {
        selectedposition = position;
        return position;
    }

    @Override
    public int getCount()
    {
        return (frameList.size());
    }

    @Override
    public Object getItem(int position)
    {

        // Returns the boxed index rather than the path held in frameList at that index.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;

        // A fresh row is inflated with the parent passed for layout parameters but not attached
        // (false), as AdapterView requires.
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.bg_item, parent, false);

            holder = new ViewHolder();
            holder.effect_thumb = row.findViewById(R.id.effect_thumb);
            holder.ll_effect = row.findViewById(R.id.ll_effect);
            row.setTag(holder);

        }
        else
        {
            // recycle existing view if passed as parameter
            // This will save memory and time on Android
            // This only works if the base layout for all classes are the same
            holder = (ViewHolder) row.getTag();
        }

        try {
            // Each bind reopens the asset, decodes it at full size, then scales it to a fixed 50
            // by 60 thumbnail with no filtering and no regard for aspect ratio. An IOException
            // only prints the trace and leaves the image view as it was.
            InputStream stream = activity.getAssets().open(frameList.get(position));
            holder.effect_thumb.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(stream), 50,60, false));
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every bind either sets or clears the background, so a recycled row that was highlighted
        // for another index loses the highlight here.
        if(selectedposition == position)
        {
            holder.ll_effect.setBackgroundResource(R.drawable.aaa);
        }
        else
        {
            holder.ll_effect.setBackgroundResource(0);
        }

        System.gc();

        return row;
    }

    static class ViewHolder
    {
        ImageView effect_thumb;
        LinearLayout ll_effect;
    }
}
