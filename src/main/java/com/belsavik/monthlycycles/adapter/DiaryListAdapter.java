/*
 * Feeds an ExpandableListView with diary entries grouped under string keys: mGroup gives each
 * group's position and header text, and mData maps each key to the entries shown under it. Group
 * headers are inflated afresh on each call, while child rows reuse a holder stored as the view's
 * tag. Each bound row shows the day, week and month texts, a note marker, a color/flow block and a
 * hadfun marker, each shown or hidden from the entry's fields. Tapping a row opens
 * changeDiaryActivity with that entry's save time. setData swaps both structures at once and
 * refreshes the list.
 */
package com.belsavik.monthlycycles.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.changeDiaryActivity;
import com.belsavik.monthlycycles.entity.DiaryListVo;

import java.util.ArrayList;
import java.util.TreeMap;

public class DiaryListAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by group label. The TreeMap sorts its keys, but the order on screen comes from mGroup,
     * not from this map.
     */
    private TreeMap<String, ArrayList<DiaryListVo>> mData;
    private LayoutInflater mLayoutInflater;
    /**
     * Position-to-key list for the groups. Every key in it must also be a key of mData, because
     * getChildrenCount and getChildView look up mData.get(key) without a null check.
     */
    private ArrayList<String> mGroup;
    /**
     * Kept as an Activity because the row click listener starts the edit screen from it.
     */
    private Activity mActivity;

    public DiaryListAdapter(Activity context, TreeMap<String, ArrayList<DiaryListVo>> data, ArrayList<String> groupData) {
        this.mData = data;
        this.mGroup = groupData;
        this.mActivity = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Replaces both references together so group positions and child lists stay in step. The
     * adapter then holds the caller's collections, and notifyDataSetChanged makes the list
     * re-query the counts and redraw.
     */
    public void setData(TreeMap<String, ArrayList<DiaryListVo>> data, ArrayList<String> groupData) {
        this.mData = data;
        this.mGroup = groupData;
        notifyDataSetChanged();
    }
    @Override
    public int getGroupCount() {
        // A null or empty group list yields 0 groups, so an adapter built before any data exists
        // draws nothing instead of failing.
        return (mGroup != null && !mGroup.isEmpty()) ? mGroup.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the position to its key, then the key to its list. With mGroup ["W1"] and mData
        // {"W1": [a, b]}, group 0 has 2 children.
        return mData.get(mGroup.get(groupPosition)).size();
    }

    public static class ViewHolder_Group {
        public TextView GroupWeek_tv;
    }
    public static class ViewHolder_Item {
        public TextView diary_day, diary_week, diary_month;
        public RelativeLayout flowColorLayout;
        public ImageView color, flow, hadfun, note;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Hands out the group key string itself, or null when there are no groups.
        return  (mGroup != null && !mGroup.isEmpty()) ? mGroup.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Entries are read straight from mData inside getChildView and the click listener, so no
        // child object is returned here.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Because hasStableIds returns false, the list does not carry
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new header view and holder are made on every call and the holder is not stored. The
        // header text is the group key itself.
        ViewHolder_Group viewHolder = new ViewHolder_Group();
        convertView = mLayoutInflater.inflate(R.layout.expand_group, null);
        viewHolder.GroupWeek_tv = (TextView)convertView.findViewById(R.id.group_textView1);
        if(mGroup != null && !mGroup.isEmpty()) {
            viewHolder.GroupWeek_tv.setText(mGroup.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // This fresh holder is only used when a row is inflated. A recycled row swaps it for the
        // holder kept in its tag, so the findViewById lookups run once per row view.
        ViewHolder_Item viewHolder = new ViewHolder_Item();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.expand_item, null);
            viewHolder.diary_day = (TextView) convertView.findViewById(R.id.diary_day);
            viewHolder.diary_week = (TextView) convertView.findViewById(R.id.diary_week);
            viewHolder.diary_month = (TextView) convertView.findViewById(R.id.diary_month);
            viewHolder.flowColorLayout = (RelativeLayout) convertView.findViewById(R.id.flow_color_layout);
            viewHolder.color = (ImageView)convertView.findViewById(R.id.color);
            viewHolder.flow = (ImageView)convertView.findViewById(R.id.flow);
            viewHolder.hadfun = (ImageView)convertView.findViewById(R.id.hadfun);
            viewHolder.note = (ImageView)convertView.findViewById(R.id.note);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder_Item) convertView.getTag();
        }
        // Only mData is checked here. A reused row is bound only when there is data, and mGroup
        // must still cover groupPosition.
        if(mData != null && !mData.isEmpty()) {
            DiaryListVo diarylistvo = mData.get(mGroup.get(groupPosition)).get(childPosition);
            viewHolder.diary_day.setText(diarylistvo.getDay());
            viewHolder.diary_week.setText(diarylistvo.getWeek());
            viewHolder.diary_month.setText(diarylistvo.getMonth_year());
            // The note marker shows if any one of note, mood or event is non-null and non-empty.
            // For example, note "" with mood "happy" shows it, and all three null or "" hides it.
            // Both branches set visibility because a recycled row would otherwise keep the
            // previous entry's marker.
            if((diarylistvo.getNote() != null && !"".equals(diarylistvo.getNote()))|| (diarylistvo.getMood() != null && !"".equals(diarylistvo.getMood())) || (diarylistvo.getEvent() != null && !"".equals(diarylistvo.getEvent()))) {
                viewHolder.note.setVisibility(View.VISIBLE);
                viewHolder.note.setBackgroundResource(R.drawable.list_wright_yuan);
            }else {
                viewHolder.note.setVisibility(View.GONE);
            }
            // The flow/color block shows when a color is set (non-zero) or flow is non-empty. A
            // null or empty flow counts as 0 in ChangeFlowColorImg.
            if(diarylistvo.getColor() != 0 || (!"".equals(diarylistvo.getFlow()) && diarylistvo.getFlow() != null)) {
                viewHolder.flowColorLayout.setVisibility(View.VISIBLE);
                // Only reached when the block is visible, so ChangeFlowColorImg never sets icons
                // on a hidden block.
                ChangeFlowColorImg(diarylistvo.getColor(), diarylistvo.getFlow(), viewHolder.color, viewHolder.flow);
            }else {
                viewHolder.flowColorLayout.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the hadfun marker. "0", any other text, null or ""
            // hide it, and each case sets GONE explicitly for recycled rows.
            if(diarylistvo.getHadfun() != null && !"".equals(diarylistvo.getHadfun())) {
                if(diarylistvo.getHadfun().equals("1")) {
                    viewHolder.hadfun.setVisibility(View.VISIBLE);
                    viewHolder.hadfun.setBackgroundResource(R.drawable.list_hadfun_sel);
                } else {
                    viewHolder.hadfun.setVisibility(View.GONE);
                }
            } else {
                viewHolder.hadfun.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind, replacing the one a recycled row carried. It
        // captures only the two positions and reads mData at click time, so after setData a tap
        // opens the entry now at those positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long startTime = mData.get(mGroup.get(groupPosition)).get(childPosition).getSavetime();
                Intent intent = new Intent(mActivity, changeDiaryActivity.class);
                Bundle bundle = new Bundle();
                // The entry's save time travels as a long under the key "startTime", which is the
                // only detail passed to changeDiaryActivity.
                bundle.putLong("startTime", startTime);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false for every child. Row taps are served by the click listener attached in
        // getChildView.
        return false;
    }
    // Picks the color icon (left view) and the flow icon (right view) for a diary entry
    private void ChangeFlowColorImg(int color, String flow, View LView, View RView) {
        // flow runs 0..3 and color 0..5. With a color set, the right view gets a *_blood icon;
        // with color 0, it gets a list_flow_*_sel icon. flow 0 clears the right view, and flow 0
        // with color 0 clears both, and a null or empty flow counts as 0. Values outside these
        // ranges change neither view.
        switch (flow == null || "".equals(flow) ? 0 : Integer.parseInt(flow)) {
            case 0:
                switch (color) {
                    case 0:
                        // Resource id 0 removes the background, so a recycled row drops the icons
                        // of its previous entry.
                        LView.setBackgroundResource(0);
                        RView.setBackgroundResource(0);
                        break;
                    case 1:
                        LView.setBackgroundResource(R.drawable.list_color_one);
                        RView.setBackgroundResource(0);
                        break;
                    case 2:
                        LView.setBackgroundResource(R.drawable.list_color_two);
                        RView.setBackgroundResource(0);
                        break;
                    case 3:
                        LView.setBackgroundResource(R.drawable.list_color_three);
                        RView.setBackgroundResource(0);
                        break;
                    case 4:
                        LView.setBackgroundResource(R.drawable.list_color_four);
                        RView.setBackgroundResource(0);
                        break;
                    case 5:
                        LView.setBackgroundResource(R.drawable.list_color_five);
                        RView.setBackgroundResource(0);
                        break;
                }
                break;
            case 1:
                switch (color) {
                    case 0:
                        LView.setBackgroundResource(0);
                        // Flow 1 without a color uses the list_flow_two_sel icon, so flow n maps
                        // to a differently numbered drawable name. Flows 2 and 3 map to the three
                        // and five drawables in the same way.
                        RView.setBackgroundResource(R.drawable.list_flow_two_sel);
                        break;
                    case 1:
                        LView.setBackgroundResource(R.drawable.list_color_one);
                        // With a color set, the right icon becomes the matching *_blood variant.
                        // Here that is list_two_blood, the same for every color 1..5.
                        RView.setBackgroundResource(R.drawable.list_two_blood);
                        break;
                    case 2:
                        LView.setBackgroundResource(R.drawable.list_color_two);
                        RView.setBackgroundResource(R.drawable.list_two_blood);
                        break;
                    case 3:
                        LView.setBackgroundResource(R.drawable.list_color_three);
                        RView.setBackgroundResource(R.drawable.list_two_blood);
                        break;
                    case 4:
                        LView.setBackgroundResource(R.drawable.list_color_four);
                        RView.setBackgroundResource(R.drawable.list_two_blood);
                        break;
                    case 5:
                        LView.setBackgroundResource(R.drawable.list_color_five);
                        RView.setBackgroundResource(R.drawable.list_two_blood);
                        break;
                    default:break;
                }
                break;
            case 2:
                switch (color) {
                    case 0:
                        LView.setBackgroundResource(0);
                        RView.setBackgroundResource(R.drawable.list_flow_three_sel);
                        break;
                    case 1:
                        LView.setBackgroundResource(R.drawable.list_color_one);
                        RView.setBackgroundResource(R.drawable.list_three_blood);
                        break;
                    case 2:
                        LView.setBackgroundResource(R.drawable.list_color_two);
                        RView.setBackgroundResource(R.drawable.list_three_blood);
                        break;
                    case 3:
                        LView.setBackgroundResource(R.drawable.list_color_three);
                        RView.setBackgroundResource(R.drawable.list_three_blood);
                        break;
                    case 4:
                        LView.setBackgroundResource(R.drawable.list_color_four);
                        RView.setBackgroundResource(R.drawable.list_three_blood);
                        break;
                    case 5:
                        LView.setBackgroundResource(R.drawable.list_color_five);
                        RView.setBackgroundResource(R.drawable.list_three_blood);
                        break;
                    default:break;
                }
                break;
            case 3:
                switch (color) {
                    case 0:
                        LView.setBackgroundResource(0);
                        RView.setBackgroundResource(R.drawable.list_flow_five_sel);
                        break;
                    case 1:
                        LView.setBackgroundResource(R.drawable.list_color_one);
                        RView.setBackgroundResource(R.drawable.list_five_blood);
                        break;
                    case 2:
                        LView.setBackgroundResource(R.drawable.list_color_two);
                        RView.setBackgroundResource(R.drawable.list_five_blood);
                        break;
                    case 3:
                        LView.setBackgroundResource(R.drawable.list_color_three);
                        RView.setBackgroundResource(R.drawable.list_five_blood);
                        break;
                    case 4:
                        LView.setBackgroundResource(R.drawable.list_color_four);
                        RView.setBackgroundResource(R.drawable.list_five_blood);
                        break;
                    case 5:
                        LView.setBackgroundResource(R.drawable.list_color_five);
                        RView.setBackgroundResource(R.drawable.list_five_blood);
                        break;
                    default:break;
                }
                break;
            // A flow above 3 or below 0 touches neither view, so both keep whatever they showed
            // before.
            default:break;
        }
    }

}
