/*
 * Keeps the shopping cart as a JSON list in SPUtil under a single key and shows it for checkout.
 * The static getCart, saveCart and addCart read or rewrite the whole list, so other screens can
 * add rows without this fragment. The fragment reloads the list whenever it becomes visible, which
 * clears the choices. choices holds objects taken from datas, so quantity changes saved through
 * onUpdate also change the total. Settle checks the login and then sends the chosen rows as JSON
 * to SubmitOrderActivity.
 */
package hnzx.pydaily.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.GoodsCartAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.responbean.GetGoodsCartDetails;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.SPUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：本地保存的商品行，勾选后结算到 SubmitOrderActivity；“编辑”时可删除和修改数量。
 * 参数 isFromGoodsDetails 为 1 时由 GoodsCartActivity 打开，显示返回键。
 */
public class ShopCartFragment extends BaseFragment implements GoodsCartAdapter.choiceListener, View.OnClickListener {

    /**
     * Storage key for the whole cart; each save replaces the full JSON list.
     */
    static final String CartKey = "goodsCart";

    RecyclerView recyclerView;
    TextView edit, total, noData;
    CheckBox allChoice;
    GoodsCartAdapter adapter;
    /**
     * The rows on screen, replaced by a freshly parsed list on each loadCart.
     */
    List<GetGoodsCartDetails> datas = new ArrayList<>();
    /**
     * Chosen rows, taken from datas by position, so showTotal sees later changes to those objects.
     */
    List<GetGoodsCartDetails> choices = new ArrayList<>();
    /**
     * 1 编辑状态
     */
    int itemType;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * 购物车的商品
     */
    public static List<GetGoodsCartDetails> getCart(Context context) {
        String json = (String) SPUtil.get(context, CartKey, "");
        // An empty or missing value gives a new empty list, so callers can add to it at once.
        return TextUtils.isEmpty(json) ? new ArrayList<GetGoodsCartDetails>() : JSON.parseArray(json, GetGoodsCartDetails.class);
    }

    static void saveCart(Context context, List<GetGoodsCartDetails> list) {
        SPUtil.put(context, CartKey, JSON.toJSONString(list));
    }

    /**
     * 加入购物车，同一规格的商品只加数量
     */
    public static void addCart(Context context, GetGoodsCartDetails bean) {
        List<GetGoodsCartDetails> list = getCart(context);
        for (GetGoodsCartDetails item : list) {
            // Rows match on both goodsid and skuid. For example, a stored row with goodsNum 2 and
            // a new bean with goodsNum 1 become one row with 3.
            if (item.goodsid == bean.goodsid && item.skuid == bean.skuid) {
                item.goodsNum += bean.goodsNum;
                saveCart(context, list);
                return;
            }
        }
        // With no match, the bean itself is appended as a new row.
        list.add(bean);
        saveCart(context, list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View back = view.findViewById(R.id.back);
        // The back button gets a listener and becomes visible only when the argument is 1.
        if (getArguments() != null && getArguments().getInt(GoodsCartActivity.isFromGoodsDetails) == 1) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }
        edit = (TextView) view.findViewById(R.id.edit);
        total = (TextView) view.findViewById(R.id.total);
        noData = (TextView) view.findViewById(R.id.noData);
        allChoice = (CheckBox) view.findViewById(R.id.allChoice);
        edit.setOnClickListener(this);
        allChoice.setOnClickListener(this);
        view.findViewById(R.id.settle).setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GoodsCartAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden, so it reloads only when the fragment is
        // showing; onHiddenChanged covers the fragment being shown again.
        if (!isHidden()) loadCart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) loadCart();
    }

    void loadCart() {
        datas = getCart(getActivity());
        // Choices are dropped on each reload because they refer to objects from the previous list.
        choices.clear();
        allChoice.setChecked(false);
        adapter.notifyData(datas, itemType, false);
        noData.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
        showTotal();
    }

    void showTotal() {
        double price = 0;
        for (GetGoodsCartDetails bean : choices) {
            // Price times quantity, summed. For example, 12.50 × 2 + 3.00 × 1 = 28.00, shown as
            // 合计：¥28.00. With no choices the total is 0.00.
            price += bean.groupprice * bean.goodsNum;
        }
        total.setText("合计：¥" + decimalFormat.format(price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.edit:
                // Toggles the mode between 0 and 1. null is passed as data here together with the
                // current select-all state.
                itemType = itemType == 1 ? 0 : 1;
                edit.setText(itemType == 1 ? "完成" : "编辑");
                adapter.notifyData(null, itemType, allChoice.isChecked());
                break;
            case R.id.allChoice:
                choices.clear();
                // Select-all copies every row into choices, and unchecking it empties them.
                if (allChoice.isChecked()) choices.addAll(datas);
                adapter.setAllChoice(allChoice.isChecked());
                showTotal();
                break;
            case R.id.settle:
                if (choices.size() == 0) {
                    Toast.makeText(getActivity(), "请选择要结算的商品", Toast.LENGTH_SHORT).show();
                } else if (!App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(getActivity(), new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    intent.putExtra("intro", JSON.toJSONString(choices));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onUnChoice(int status, int position) {
        // Any unchoice clears select-all.
        choices.remove(datas.get(position));
        allChoice.setChecked(false);
        showTotal();
    }

    @Override
    public void onChoice(int status, int position) {
        if (!choices.contains(datas.get(position))) choices.add(datas.get(position));
        // Select-all turns on once every row is chosen, for example 3 of 3.
        allChoice.setChecked(choices.size() == datas.size());
        showTotal();
    }

    @Override
    public void onDelete(int position) {
        // Removes the row by position, saves, then reloads, which also clears every choice.
        datas.remove(position);
        saveCart(getActivity(), datas);
        loadCart();
    }

    @Override
    public void onUpdate(GetGoodsCartDetails bean) {
        // The whole datas list is saved rather than the bean alone, and the total is then
        // recomputed from choices.
        saveCart(getActivity(), datas);
        showTotal();
    }
}
