/*
 * Shows a three-column grid of goods categories for the tab checked in a RadioGroup owned by the
 * host activity, with an ad banner for tabs whose derived id is not positive. A check change or
 * pull-to-refresh runs getData, which requests the categories and then either hides the banner or
 * requests its ads. The two Volley listeners fill the adapter and the banner. A banner tap goes
 * through adGoWhere to a goods screen or a web page. The listeners use rc, headBanner and adapter
 * without null checks, so they rely on onViewCreated having run.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.WebActivity;
import hnzx.pydaily.adapter.GoodsClassifyAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.BeanGetGoodsClassify;
import hnzx.pydaily.requestbean.BeanGetOnlineshopAdList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsClassify;
import hnzx.pydaily.responbean.GetOnlineShopAdList;
import hnzx.pydaily.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassifyItemFragment extends BaseFragment {
    XRecyclerView rc;
    Banner headBanner;
    private GoodsClassifyAdapter adapter;
    RadioGroup radioGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The group is found through getActivity(), so it must be in the host activity's
            // layout; if it is missing, the exception is printed and no listener is attached.
            radioGroup = (RadioGroup) getActivity().findViewById(R.id.classfyRadioGroup);
            radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classify_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headBanner = (Banner) view.findViewById(R.id.banner);
        headBanner.setVisibility(View.GONE);
        rc = (XRecyclerView) view.findViewById(R.id.recyclerview);
        rc.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new GoodsClassifyAdapter();
        rc.setAdapter(adapter);
        rc.setPullRefreshEnabled(true);
        // Only pull-to-refresh is on, which is why onLoadMore below is empty.
        rc.setLoadingMoreEnabled(false);
        rc.setLoadingListener(new rcLoadingListener());
    }

    void getData() {
        BeanGetGoodsClassify req = new BeanGetGoodsClassify();
        // headid is the checked button's id minus 100: an id of 103 gives 3, an id of 100 gives 0,
        // and no checked button (-1) gives -101.
        req.headid = radioGroup.getCheckedRadioButtonId() - 100;
        App.getInstance().requestOnlineShopJsonData(req, new goodsClassifyListener(), null);
        //如果id大于0 隐藏广播
        if (radioGroup.getCheckedRadioButtonId() - 100 > 0) {
            headBanner.setVisibility(View.GONE);
        } else {
            // A headid of 0 or less, including -101 when nothing is checked, requests the banner
            // ads; userid stays 0 when no user is logged in.
            int userid = 0;
            if (App.getInstance().isLogin()) {
                userid = App.getInstance().getLoginUser().userid;
            }
            BeanGetOnlineshopAdList req_2 = new BeanGetOnlineshopAdList();
            req_2.adtype = "AppgoodsclassAD";
            req_2.userid = userid;
            App.getInstance().requestOnlineShopJsonData(req_2, new adListListener(), null);
        }

    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int radioId) {
            getData();
        }
    };

    /**
     * Routes a banner tap. The url is expected to be JSON such as {"type":"goodsdetail","id":5},
     * which opens GoodsDetailsActivity with goodsid 5. Type "goodslist" opens MallSearchActivity
     * for that list id, and any other type leaves key at -1 so nothing opens.
     */
    void adGoWhere(GetOnlineShopAdList ad) {
        try {
            JSONObject js = new JSONObject(ad.url);
            String type = js.getString("type");
            int id = js.getInt("id");
            int key = -1;
            switch (type) {
                case "goodsdetail":
                    key = 0;
                    break;
                case "goodslist":
                    key = 1;
                    break;
            }
            switch (key) {
                case 0:
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("goodsid", id);
                    getActivity().startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent(getActivity(), MallSearchActivity.class);
                    intent1.putExtra("isfromsearch", false);
                    intent1.putExtra("fromwhere", 1);
                    intent1.putExtra("GoodsListId", id);
                    getActivity().startActivity(intent1);
                    break;
            }
        } catch (Exception e) {
            // Any parse failure, such as a url that is not JSON or lacks type or id, opens the raw
            // url in WebActivity instead.
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", ad.url);
            getActivity().startActivity(intent);
        }
    }

    private class goodsClassifyListener implements Response.Listener<BaseBeanRsp<GetGoodsClassify>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsClassify> r) {
            // A null, unverified or empty response leaves the grid unchanged; with loading more
            // disabled, the page argument stays 1.
            if (r != null && r.verification && r.data != null && r.data.size() > 0) {
                adapter.notifyData(r.data, 1);
                rc.I();
            }
        }
    }

    class adListListener implements Response.Listener<BaseBeanRsp<GetOnlineShopAdList>> {
        private adListListener() {
        }

        @Override
        public void onResponse(final BaseBeanRsp<GetOnlineShopAdList> r) {
            if (r != null && r.verification && r.data != null && r.data.size() > 0) {
                List<String> images = new ArrayList<String>();
                for (GetOnlineShopAdList item : r.data) {
                    images.add(item.imgurl);
                }
                // Always true given the outer check; each response also replaces the click
                // listener.
                if (images.size() > 0) {
                    headBanner.setVisibility(View.VISIBLE);
                }
                headBanner.setImages(images);
                headBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(View view, int position) {
                        // The banner position is shifted down by one before indexing, so position
                        // 1 maps to the first ad in r.data.
                        adGoWhere(r.data.get(position - 1));
                    }
                });
            }
        }
    }

    private class rcLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            // Refresh takes the same request path as a tab change.
            getData();
        }

        @Override
        public void onLoadMore() {

        }
    }
}
