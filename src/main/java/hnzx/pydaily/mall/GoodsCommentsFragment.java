/*
 * Shows a goods item's comments under two radio tabs, all comments and comments with images, each
 * backed by a GoodsCommentListFragment child. Each child is created on first selection with isimg
 * 0 or 1 and tagged with its radio button's id. After that it is only hidden and shown, so each
 * tab keeps its loaded pages. With a total count of zero only the empty view is shown and no tabs
 * are wired.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;

import java.lang.reflect.Field;

public class GoodsCommentsFragment extends BaseFragment {
    private RadioGroup radioGroup;
    RadioButton rb0, rb1;
    int goodsid;
    int totalcomment;//全部评论的数量
    int imgcomment;//有图评论的数量
    /**
     * The same object as this fragment's arguments, so the isimg values written below also land in
     * them.
     */
    Bundle bundle;
    Fragment allComment, imgComment;
    private RelativeLayout noData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsid = getArguments().getInt("goodsid");
        totalcomment = getArguments().getInt("totalcomment");
        imgcomment = getArguments().getInt("imgcomment");
        // A copy of this Bundle is handed to each child list. isimg is overwritten just before each
        // child is created.
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        rb0 = (RadioButton) view.findViewById(R.id.rb0);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        com.zhy.autolayout.c.b_2.a(rb0);
        com.zhy.autolayout.c.b_2.a(rb1);
        noData = (RelativeLayout) view.findViewById(R.id.noData);
        // Returning here skips the tab labels, the listener and the first child, so the buttons do
        // nothing.
        if (totalcomment == 0) {
            noData.setVisibility(View.VISIBLE);
            return;
        }
        // With totalcomment 12 and imgcomment 3 the labels read 全部评价(12) and 有图(3).
        rb0.setText("全部评价(" + totalcomment + ")");
        rb1.setText("有图(" + imgcomment + ")");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Looking children up by tag also finds those the child manager restored after
                // recreation, so none are added twice.
                allComment = fm.findFragmentByTag(String.valueOf(rb0.getId()));
                imgComment = fm.findFragmentByTag(String.valueOf(rb1.getId()));
                // Both are hidden first, so the one shown below is the only visible child.
                if (allComment != null) {
                    ft.hide(allComment);
                }
                if (imgComment != null) {
                    ft.hide(imgComment);
                }
                switch (checkedId) {
                    case R.id.rb0:
                        if (allComment == null) {
                            if (bundle.containsKey("isimg")) {
                                bundle.remove("isimg");
                            }
                            bundle.putInt("isimg", 0);
                            allComment = new GoodsCommentListFragment();
                            allComment.setArguments(new Bundle(bundle));
                            ft.add(R.id.content, allComment, String.valueOf(rb0.getId()));
                        } else {
                            ft.show(allComment);
                        }
                        break;
                    case R.id.rb1:
                        if (imgComment == null) {
                            if (bundle.containsKey("isimg")) {
                                bundle.remove("isimg");
                            }
                            bundle.putInt("isimg", 1);
                            imgComment = new GoodsCommentListFragment();
                            imgComment.setArguments(new Bundle(bundle));
                            ft.add(R.id.content, imgComment, String.valueOf(rb1.getId()));
                        } else {
                            ft.show(imgComment);
                        }
                        break;
                }
                ft.commit();
            }
        });
        // Only on first creation; after recreation the all-comments child is restored under rb0's
        // tag, which the listener above then finds.
        if (savedInstanceState == null) {
            if (bundle.containsKey("isimg")) {
                bundle.remove("isimg");
            }
            bundle.putInt("isimg", 0);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            allComment = new GoodsCommentListFragment();
            allComment.setArguments(new Bundle(bundle));
            // replace clears whatever is already in R.id.content before the first child goes in.
            ft.replace(R.id.content, allComment,String.valueOf(rb0.getId())).commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field through reflection
            // after detach; if the field is missing or cannot be written, the error is rethrown as
            // a RuntimeException.
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
