/*
 * Lets the user pick a text size from a list built from the text_size resource array. It returns
 * the tapped row's position under "sizePosition" with RESULT_OK. On start, the row matching App's
 * current size is checked: 22, 20, 18 and 16 map to rows 0 to 3, and any other value checks none.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;

public class TextSizeActivity extends SlidingActivity implements View.OnClickListener {
    int[] text_size_num;
    String[] text_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_size);
        ListView listView = (ListView) findViewById(R.id.list_setting);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is an index into text_size, and SettingActivity uses it for both
                // its label array and text_size_num.
                intent.putExtra("sizePosition", position);
                // Leaving through the back button sets no result, so the caller receives null data
                // and changes nothing.
                TextSizeActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);

        // Loaded before the adapter is attached below, since getCount reads text_size.
        Resources resources = this.getResources();
        text_size_num = resources.getIntArray(R.array.text_size_num);
        text_size = resources.getStringArray(R.array.text_size);

        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
        listView.setDividerHeight(1);
        listView.setAdapter(new TextSettingListAdapter());

        int sizePosition = App.getInstance().getSize();
        switch (sizePosition){
            case 22:
                listView.setItemChecked(0,true);
                break;
            case 20:
                listView.setItemChecked(1,true);
                break;
            case 18:
                listView.setItemChecked(2,true);
                break;
            case 16:
                listView.setItemChecked(3,true);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * One row per entry of text_size; the item id is the position itself.
     */
    private class TextSettingListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return text_size.length;
        }

        @Override
        public String getItem(int position) {
            return text_size[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused together with its ViewHolder from the tag, so the lookup by
            // id happens only when a row is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_textsize_item, parent, false);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.text_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(text_size[position]);
            return convertView;
        }

        private class ViewHolder {
            TextView tv;
        }
    }

}
