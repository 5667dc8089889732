/*
 * Serves a fixed list of fragments to a pager. Pages appear in the order addFragment was called,
 * and the page count is the list size.
 */
package logo.maker.logomaker.designer.gallery.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The behavior flag is passed through unchanged to FragmentPagerAdapter.
     */
    public FragmentListPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
