/*
 * Pager adapter that serves fragments from a list in the order they were added; the behavior flag
 * goes straight to FragmentPagerAdapter.
 */
package logo.maker.logomaker.designer.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();
    public FragmentListPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Fragment shown on the given page
    @NonNull
    @Override
    public Fragment getItem(int i) {
        // The list is indexed directly, so i must be below getCount().
        return fragments.get(i);
    }

    /**
     * Appends a page after the existing ones.
     */
    public void addFragment(Fragment f){
        fragments.add(f);
    }
}
