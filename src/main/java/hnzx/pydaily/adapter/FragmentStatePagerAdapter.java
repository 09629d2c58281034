package hnzx.pydaily.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are fragments taken from a given list or array.
 * This class also handles saving and restoring of the fragments' state.
 * <p>
 * <p>When using FragmentStatePagerAdapter the host ViewPager must have a
 * valid ID set.</p>
 */
public class FragmentStatePagerAdapter extends PagerAdapter {
	private static final String TAG = "FragmentStatePagerAdapter";
	private static final boolean DEBUG = false;

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;

	private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private Fragment mCurrentPrimaryItem = null;
	private ArrayList<Fragment> fragmentList2;
	private Fragment[] fragmentList1;

	/**
	 * Only one of fragmentList1 and fragmentList2 is set, by whichever constructor ran. getItem
	 * and getCount read the array whenever it is non-null and fall back to the list otherwise.
	 */
	public FragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		mFragmentManager = fm;
		fragmentList2 = fragmentList;
	}
	public FragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragmentList) {
		mFragmentManager = fm;
		fragmentList1 = fragmentList;
	}
	/**
	 * Return the Fragment associated with a specified position.
	 */
	public Fragment getItem(int position) {
		return fragmentList1 !=null? fragmentList1[position] : fragmentList2.get(position) ;
	}

	@Override
	public int getCount() {
		return fragmentList1 != null ? fragmentList1.length : fragmentList2.size();
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// If we already have this item instantiated, there is nothing
		// to do.  This can happen when we are restoring the entire pager
		// from its saved state, where the fragment manager has already
		// taken care of restoring the fragments we previously had instantiated.
		if (mFragments.size() > position) {
			// A non-null slot is returned as it is, without applying saved state or adding it
			// again.
			Fragment f = mFragments.get(position);
			if (f != null) {
				return f;
			}
		}

		// One pending transaction is shared by every page instantiated in the same update pass.
		// finishUpdate nulls it, so the next pass starts a new one.
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		Fragment fragment = getItem(position);
		// Saved state is applied only when the slot exists and is non-null, and always before the
		// fragment is added.
		if (mSavedState.size() > position) {
			Fragment.SavedState fss = mSavedState.get(position);
			if (fss != null) {
				fragment.setInitialSavedState(fss);
			}
		}
		// Make sure pages list for item exists
		while (mFragments.size() <= position) {
			mFragments.add(null);
		}
		// New pages start with menu and hint off. setPrimaryItem turns them on for the current
		// page only.
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		mFragments.set(position, fragment);
		mCurTransaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The snapshots let a move read slot i's original occupant even if an earlier step already
		// overwrote it. For example, when page 0 moves to 1 and page 1 moves to 2, slot 2 still
		// receives the old page 1.
		List<Fragment> fragments = new ArrayList<Fragment>(mFragments);
		List<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>(mSavedState);
		Fragment fragment;
		for (int i = 0; i < getCount(); i++) {
			if (i < mFragments.size()) {
				fragment = mFragments.get(i);
				if (fragment == null) continue;
				int position1 = getItemPosition(fragment);
				// Nothing to do if the position is unchanged (-1) or still the same.
				if (position1 == -1 || position1== i) continue;
				// If position is none (-2), remove the fragment from the data set.
				if (position1 == -2) {
					if (i < mSavedState.size()) {
						mSavedState.set(i, null);
					}
					mFragments.set(i, null);
				}else {
					// Add any list empty positions with null values (as needed)
					while (position1 >= mFragments.size()) {
						mFragments.add(null);
					}
					// Move the saved state and the fragment to the new position
					if (savedStates.size() > i) {
						mSavedState.set(position1, savedStates.get(i));
					}
					mFragments.set(position1, fragments.get(i));
				}
			}
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// The flags are only toggled when the primary page actually changes, not on every repeated
		// call for the same page.
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		Bundle state = null;
		// "states" is written only if some saved state exists. Each live fragment goes under "f"
		// plus its index, so page 2 is stored as "f2". The result is null when there is nothing at
		// all to save.
		if (mSavedState.size() > 0) {
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[mSavedState.size()];
			mSavedState.toArray(fss);
			state.putParcelableArray("states", fss);
		}
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment f = mFragments.get(i);
			if (f != null) {
				if (state == null) {
					state = new Bundle();
				}
				String key = "f" + i;
				mFragmentManager.putFragment(state, key, f);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state != null) {
			Bundle bundle = (Bundle) state;
			bundle.setClassLoader(loader);
			Parcelable[] fss = bundle.getParcelableArray("states");
			// Both lists are cleared first, so current entries never mix with the restored ones.
			mSavedState.clear();
			mFragments.clear();
			if (fss != null) {
				for (int i = 0; i < fss.length; i++) {
					mSavedState.add((Fragment.SavedState) fss[i]);
				}
			}
			Iterable<String> iterable = bundle.keySet();
			for (String key : iterable) {
				// Only "f" keys map back to pages: "f2" gives index 2. The "states" key does not
				// match this prefix.
				if (key.startsWith("f")) {
					int index = Integer.parseInt(key.substring(1));
					Fragment f =null;
					// A fragment that cannot be resolved is treated like a missing one: it is
					// logged and its slot stays null.
					try{
						f = mFragmentManager.getFragment(bundle, key);
					}catch (Exception e){

					}

					if (f != null) {
						while (mFragments.size() <= index) {
							mFragments.add(null);
						}
						f.setMenuVisibility(false);
						mFragments.set(index, f);
					} else {
						Log.w(TAG, "Bad fragment at key " + key);
					}
				}
			}
		}
	}
}
