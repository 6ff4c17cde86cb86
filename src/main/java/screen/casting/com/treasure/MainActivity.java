/*
 * Tab changes in the RadioGroup drive showPage, and a tab's position in tabIds is its index in
 * pages. Each change is one fragment transaction: it hides every page made so far, then adds the
 * target on its first visit or shows it again. initViews checks the home tab, and that check
 * builds the first page right away.
 */
package screen.casting.com.treasure;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import screen.casting.com.treasure.base.BaseActivity;
import screen.casting.com.treasure.fragment.HomeFragment;
import screen.casting.com.treasure.fragment.SetFragment;
import screen.casting.com.treasure.fragment.Tab2Fragment;
import screen.casting.com.treasure.fragment.Tab3Fragment;

/**
 * Main screen: four pages under a bottom tab bar. Each page is made on its first visit and kept.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order must match pages and the choice of fragment in showPage: 0 home, 1 Tab2, 2 Tab3, 3
     * SetFragment.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_tutorial, R.id.tab_wallpaper, R.id.tab_set};
    private final Fragment[] pages = new Fragment[4];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        RadioGroup tabs = findViewById(R.id.rg_tabs);
        // An id that is not in tabIds matches nothing, and the current page stays.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == checkedId) {
                    showPage(i);
                }
            }
        });
        // Checking the tab fires the listener, so the home page is created here.
        tabs.check(R.id.tab_home);
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                // Every existing page is hidden, the target included, and the target is shown
                // again or added in the same transaction. For example, moving from home to the
                // third tab hides home and adds Tab3Fragment.
                transaction.hide(page);
            }
        }
        if (pages[index] == null) {
            pages[index] = index == 0 ? new HomeFragment() : index == 1 ? new Tab2Fragment()
                    : index == 2 ? new Tab3Fragment() : new SetFragment();
            transaction.add(R.id.fl_container, pages[index]);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commit();
    }
}
