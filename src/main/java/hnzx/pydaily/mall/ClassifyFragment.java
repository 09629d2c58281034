/*
 * Builds the first-level goods categories as radio buttons in the left-hand group and puts
 * ClassifyItemFragment into the content area. Categories are requested with headid -1. Each
 * verified, non-empty answer replaces every button, gives each button the id 100 + classid, and
 * checks the first one, so a category is selected as soon as the list arrives.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.BeanGetGoodsClassify;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsClassify;

/**
 * 商品分类：左侧一级分类是 classfyRadioGroup 的按钮（按钮 id = 100 + classid），右侧的
 * ClassifyItemFragment 按选中的按钮加载二级分类。
 */
public class ClassifyFragment extends BaseFragment {

    RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = (RadioGroup) view.findViewById(R.id.classfyRadioGroup);
        // ClassifyItemFragment finds the radio group through the activity, so it is added after
        // this view is in place; the class list below is checked only once it has arrived.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.classifyContent, new ClassifyItemFragment()).commit();
        }
        getData();
    }

    void getData() {
        BeanGetGoodsClassify req = new BeanGetGoodsClassify();
        // -1 一级分类
        req.headid = -1;
        App.getInstance().requestOnlineShopJsonData(req, new classListener(), null);
    }

    private class classListener implements Response.Listener<BaseBeanRsp<GetGoodsClassify>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsClassify> r) {
            // The fragment may be detached by the time the answer arrives. getActivity() is then
            // null, and building buttons or calling getResources() would fail.
            if (getActivity() == null) {
                return;
            }
            if (r.verification && r.data != null && r.data.size() > 0) {
                // Old buttons are removed first, so a repeated load, for example after the view is
                // recreated, does not duplicate them.
                radioGroup.removeAllViews();
                for (GetGoodsClassify item : r.data) {
                    RadioButton rb = new RadioButton(getActivity());
                    // Ids are offset by 100. For example, classid 7 becomes button id 107, and the
                    // check below uses the same formula.
                    rb.setId(100 + item.classid);
                    rb.setText(item.classname);
                    // There is no radio circle; the colour state list shows which button is
                    // checked.
                    rb.setButtonDrawable(null);
                    rb.setGravity(Gravity.CENTER);
                    rb.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
                    rb.setPadding(0, 30, 0, 30);
                    radioGroup.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                radioGroup.check(100 + r.data.get(0).classid);
            }
        }
    }
}
