/*
 * Builds the three pages once, adds all of them to the container and then switches between them by
 * hiding and showing, so each page keeps its state while another is in front. Tab taps go through
 * onClickCallback, which finds the tapped view's index and shows the page at the same index.
 */
package flc.ast;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import flc.ast.databinding.ActivityMainBinding;
import flc.ast.fragment.BeautifyFragment;
import flc.ast.fragment.EditFragment;
import flc.ast.fragment.HomeFragment;

import pcjt.lp.cn.R;

/**
 * The launcher screen: three tabs, Home (page 1), Edit (2) and Beautify (3); a tapped tab shows its
 * page.
 */
public class MainActivity extends BaseAc<ActivityMainBinding> {

    private Fragment[] mPages;
    private TextView[] mTabs;

    @Override
    public int onCreate() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // This order must match mTabs below, because showPage pairs mPages[i] with mTabs[i] and
        // indexes mTabs by mPages.length, so both arrays need the same length.
        mPages = new Fragment[]{new HomeFragment(), new EditFragment(), new BeautifyFragment()};
        mTabs = new TextView[]{mDataBinding.tvMainHome, mDataBinding.tvMainEdit, mDataBinding.tvMainBeautify};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment page : mPages) {
            transaction.add(R.id.flMainContainer, page);
        }
        // commitNow applies the adds at once, so the hide and show transactions that come after
        // find every page already in the container.
        transaction.commitNow();
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showPage(0);
    }

    @Override
    public void onClickCallback(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showPage(i);
            }
        }
    }

    private void showPage(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < mPages.length; i++) {
            // Only the shown page's tab is selected; for example, index 1 selects the Edit tab,
            // shows EditFragment and hides the other two pages.
            mTabs[i].setSelected(i == index);
            if (i == index) {
                transaction.show(mPages[i]);
            } else {
                transaction.hide(mPages[i]);
            }
        }
        transaction.commitNow();
    }
}
