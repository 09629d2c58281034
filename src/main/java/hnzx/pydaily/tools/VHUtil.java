/*
 * Caches child view lookups for a list row in a SparseArray stored as the row view's tag. Repeated
 * get calls for the same id then skip findViewById.
 */
package hnzx.pydaily.tools;

import android.util.SparseArray;
import android.view.View;

public class VHUtil {
    public static class ViewHolder{
        public static <T extends View> T get(View view,int id){
            // The row's tag must be unset or already this SparseArray. Any other tag object makes
            // this cast fail with ClassCastException.
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if(holder == null){
                holder = new SparseArray<View>();
                view.setTag(holder);
            }
            View childView = holder.get(id);
            // A lookup that returned null is stored as null, so it is searched again on the next
            // call.
            if(childView == null){
                childView = view.findViewById(id);
                holder.put(id,childView);
            }
            return (T)childView;
        }
    }
}
