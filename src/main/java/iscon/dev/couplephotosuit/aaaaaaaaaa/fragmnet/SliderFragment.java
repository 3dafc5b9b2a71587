/*
 * Shows the image of one AppList item and opens that item's link when the image is tapped.
 * createInstance stores the item in the fragment's arguments under "AppList". onCreateView reads
 * it back, has Picasso load the image by appending the item's image name to a fixed base address,
 * and sets a click listener that starts an ACTION_VIEW intent for the item's URL.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.fragmnet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import iscon.dev.couplephotosuit.R;
import iscon.dev.couplephotosuit.aaaaaaaaaa.modal.AppList;

public class SliderFragment extends Fragment {
    AppList objBannerList;

    /**
     * The item travels in the arguments Bundle rather than a constructor because the framework
     * keeps arguments when it re-creates the fragment. AppList must therefore be Parcelable.
     */
    public static SliderFragment createInstance(AppList _objBannerList) {
        Bundle args = new Bundle();
        args.putParcelable("AppList", _objBannerList);
        SliderFragment fragment = new SliderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slider, container, false);
        ImageView ivGalleryImage = v.findViewById(R.id.ivGalleryImage);
        Bundle args = getArguments();
        if (args != null) {
            objBannerList = args.getParcelable("AppList");
            if (objBannerList != null) {
                // A null or empty image name skips loading, so the ImageView keeps whatever the
                // layout inflated.
                if (objBannerList.getAppImage() != null && !objBannerList.getAppImage().equals("")) {
                    ivGalleryImage.setTag(objBannerList.getAppImage());
                    Picasso.with(getActivity()).load("http://images.example/dj/images/" + objBannerList.getAppImage()).into(ivGalleryImage);
                }
            }

        }

        ivGalleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app URL is parsed as it is, and the system picks the activity to open from
                // the resulting URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(objBannerList.getAppUrl()));
                startActivity(intent);
            }
        });
        return v;
    }
}
