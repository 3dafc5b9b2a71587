package iscon.dev.couplephotosuit.aaaaaaaaaa.fragmnet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import iscon.dev.couplephotosuit.aaaaaaaaaa.modal.AppList;

import java.util.ArrayList;

/**
 * One SliderFragment a page, for the banner and app lists of the home and exit screens. A null
 * list shows no page.
 */
public class SliderPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<AppList> lstAppList;

    public SliderPagerAdapter(FragmentManager fm, ArrayList<AppList> _lstAppList) {
        super(fm);
        lstAppList = _lstAppList;
    }

    @Override
    public Fragment getItem(int position) {
        return SliderFragment.createInstance(lstAppList.get(position));
    }

    @Override
    public int getCount() {
        return lstAppList == null ? 0 : lstAppList.size();
    }
}
