/*
 * Renders MainListVo items as rows of an icon and a label drawn in Roboto Medium. The font is
 * loaded from assets once in the constructor. The icon and the label are marked selected exactly
 * when the item's isIschecked is true.
 */
package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.entity.MainListVo;

import java.util.List;

public class MainListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds whichever holder was bound last. It is only meaningful during a single getView call.
     */
    private ViewHolder viewholder = null;
    private List<MainListVo> data;
    private Typeface tf;

    public MainListAdapter(Context context, List<MainListVo> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.data = data;
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the MainListVo, so callers must read data themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.main_list_item, null);
            viewholder.linearLayout1 = (LinearLayout)convertView.findViewById(R.id.diaLayout);
            viewholder.imageView1 = (ImageView)convertView.findViewById(R.id.diaImageView);
            viewholder.textView1 = (TextView)convertView.findViewById(R.id.diaTextView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder)convertView.getTag();
        }

        viewholder.textView1.setTypeface(tf);
        // Both branches set the selected state because a recycled row would otherwise keep it from
        // the item it showed before.
        if (data.get(position).isIschecked()) {
            viewholder.imageView1.setSelected(true);
            viewholder.textView1.setSelected(true);
        } else {
            viewholder.imageView1.setSelected(false);
            viewholder.textView1.setSelected(false);
        }
        // The item's image is stored as a drawable resource id and set as the icon's background,
        // so it is replaced on every bind.
        viewholder.imageView1.setBackgroundResource(data.get(position).getImage());
        viewholder.textView1.setText(data.get(position).getText());

        return convertView;
    }

    public class ViewHolder {

        public LinearLayout linearLayout1;
        public ImageView imageView1;
        public TextView textView1;
    }

}
