/*
 * Binds a RecyclerView of saved images, with tap targets for viewing, sharing and deleting each
 * one. Each entry is a string turned into a Uri when its row is bound. The host supplies an
 * OnrvgalleyItemClick implementation. Taps on the image, share or delete area are forwarded to the
 * matching callback together with the row's index. The list is held by reference, so the caller
 * owns changes to it, and the item count follows its size.
 */
package iscon.dev.couplephotosuit.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import iscon.dev.couplephotosuit.R;

import java.util.ArrayList;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {
    OnrvgalleyItemClick objOnrvItemClick;
    /**
     * Same list object the caller passed in; each string is parsed with Uri.parse only when its
     * row is bound.
     */
    ArrayList<String> IMAGEALLARY;
    Context context;

    public MycreationAdapter(Context context, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> IMAGEALLARY) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.IMAGEALLARY = IMAGEALLARY;
    }

    @Override
    public MycreationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);
        return new MycreationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

         // ImageView.setImageURI loads the image on the UI thread on every bind.
         holder.iv_creationimage.setImageURI(Uri.parse(IMAGEALLARY.get(position)));

        // Each listener captures the position given to this bind, so the callback receives the
        // index as of the holder's last bind.
        holder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyImageItemClick(position);
            }
        });

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyShareItemClick(position);
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnGalleyDeleteItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return IMAGEALLARY.size();
    }


    /**
     * Callback contract for the three row actions; each method receives the adapter index of the
     * tapped row.
     */
    public interface OnrvgalleyItemClick {
        public void OnGalleyImageItemClick(int position);

        public void OnGalleyShareItemClick(int position);

        public void OnGalleyDeleteItemClick(int position);

    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; the three views are
     * found once here and reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_creationimage;
        LinearLayout ll_share,ll_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_creationimage=itemView.findViewById(R.id.iv_creationimage);
            ll_share=itemView.findViewById(R.id.ll_share);
            ll_delete=itemView.findViewById(R.id.ll_delete);
        }
    }
}
