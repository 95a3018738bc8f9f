/*
 * Backs a list of symptom rows where each row offers up to three mutually exclusive check boxes
 * for a severity level. The constructor keeps only the records whose ZISENABLE is 0 as rows and
 * seeds every known symptom name with level 0. It then overwrites those levels from any
 * period-state record saved on the same day as the given DayOfMonthInfo. getView rebuilds each row
 * from symptomValue, and the check box listeners write the new level back into symptomValue and
 * that row's checkedMap before calling notifyDataSetChanged, so the list redraws from the updated
 * map. Six symptom names use only the middle box as a yes/no toggle.
 */
package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.database.ZRECORDDISPLAY;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class SymptomListViewAdapter extends BaseAdapter {

    /**
     * Rows actually shown; positions used by getView, getItem and the checkedMap keys index into
     * this list, not into recordDisList.
     */
    private ArrayList<ZRECORDDISPLAY> myRecordDisList = new ArrayList<ZRECORDDISPLAY>();

    private ArrayList<ZRECORDDISPLAY> recordDisList;// 传进来的表中所有数据
    private MyDataBaseUtil myDataBaseUtil;

    public ArrayList<String> isCheckedList = new ArrayList<String>();

    /**
     * Current level per symptom name: 0 means nothing chosen, 1 to 3 name the chosen box, and the
     * yes/no symptoms use 2 for checked. Keys are the stored names such as "Ferver", not the
     * labels shown.
     */
    public HashMap<String, Integer> symptomValue = new HashMap<String, Integer>();

    private Context mContext;

    /**
     * Per row position, whether box 1, 2 or 3 was last left checked. getView reads these first,
     * but the symptomValue branch below replaces that state for every row whose name is a key of
     * symptomValue and whose level is 0 to 3.
     */
    public Map<Integer, Boolean> checkedMap1;
    public Map<Integer, Boolean> checkedMap2;
    public Map<Integer, Boolean> checkedMap3;

    /**
     * Names used as symptomValue keys; getView finds a level only when a row's ZRECORDNAME matches
     * one of these exactly, since HashMap lookup is case-sensitive.
     */
    private String[] sympDisplayData = new String[]{"Ance", "Cramps",
            "Headaches", "Backaches", "Bloating", "Bodyaches", "Nausea",
            "Neckaches", "Tender Breasts", "Spotting", "Period Pain",
            "Dizziness", "Cold", "Sleepless", "Flatulence", "Diarrhea",
            "Constipation", "Ferver"};

    public SymptomListViewAdapter() {
        super();
    }

    public SymptomListViewAdapter(Context context, DayOfMonthInfo dayOfMonthInfo) {
        this.mContext = context;
        myDataBaseUtil = new MyDataBaseUtil(context);
        recordDisList = myDataBaseUtil.selectZRECORDDISPLAY(context);
        // Only records whose ZISENABLE is 0 become rows; the others are dropped here and never
        // count toward getCount.
        for (int i = 0; i < recordDisList.size(); i++) {
            if (recordDisList.get(i).getZISENABLE() == 0) {
                myRecordDisList.add(recordDisList.get(i));
            }
        }

        // Seeding every name at 0 means a day with no saved state shows all boxes cleared, and
        // symptomValue.get never returns null for these names.
        for (int i = 0; i < sympDisplayData.length; i++) {
            symptomValue.put(sympDisplayData[i], 0);
        }

        checkedMap1 = new HashMap<Integer, Boolean>();
        checkedMap2 = new HashMap<Integer, Boolean>();
        checkedMap3 = new HashMap<Integer, Boolean>();
        // One false entry per visible row, so checkedMap.get(position) in getView unboxes a
        // non-null Boolean for any position below getCount.
        for (int i = 0; i < myRecordDisList.size(); i++) {
            checkedMap1.put(i, false);
            checkedMap2.put(i, false);
            checkedMap3.put(i, false);
        }

        ArrayList<ZPERIODSTATE> stateList = myDataBaseUtil
                .selectZPERIODSTATE(mContext);
        // A saved state is copied in only when MonthUtils.GcEquals reports its save time equal to
        // the selected day. If several states match, the last one in stateList wins because each
        // put overwrites the earlier value.
        for (int i = 0; i < stateList.size(); i++) {
            GregorianCalendar dayGc = dayOfMonthInfo.getDayOfMonthGC();
            GregorianCalendar dbGc = new GregorianCalendar();
            dbGc.setTimeInMillis(stateList.get(i).getZSAVETIME());
            boolean sameDay = MonthUtils.GcEquals(dayGc, dbGc);
            if (!sameDay) {
                continue;
            }
            // Most fields come back as strings and are parsed with Integer.parseInt, which throws
            // NumberFormatException for null or non-numeric text; the yes/no symptoms are read as
            // ints already.
            String ance = stateList.get(i).getZACNE();
            String cramps = stateList.get(i).getZCRAMPS();
            String heandaches = stateList.get(i).getZHEADACHES();
            String backaches = stateList.get(i).getZBACKACHES();
            String bloating = stateList.get(i).getZBLOATING();
            String bodyaches = stateList.get(i).getZBODYACHES();
            String nausea = stateList.get(i).getZNAUSEA();
            String neckaches = stateList.get(i).getZNECKACHES();
            String tender = stateList.get(i).getZTENDER();
            int spotting = stateList.get(i).getZSPOTTING();
            String periodPain = stateList.get(i).getZPERIODPAIN();
            String dizziness = stateList.get(i).getZDIZZINES();
            String cold = stateList.get(i).getZCOLD();
            int sleepless = stateList.get(i).getZSLEEPLESS();
            int flatulence = stateList.get(i).getZFLATULENCE();
            int diarrhea = stateList.get(i).getZDIARRHEA();
            int constipation = stateList.get(i).getZCONSTIPATION();
            int ferver = stateList.get(i).getZFEVER();

            symptomValue.put("Ance", Integer.parseInt(ance));
            symptomValue.put("Cramps", Integer.parseInt(cramps));
            symptomValue.put("Headaches", Integer.parseInt(heandaches));
            symptomValue.put("Backaches", Integer.parseInt(backaches));
            symptomValue.put("Bloating", Integer.parseInt(bloating));
            symptomValue.put("Bodyaches", Integer.parseInt(bodyaches));
            symptomValue.put("Nausea", Integer.parseInt(nausea));
            symptomValue.put("Neckaches", Integer.parseInt(neckaches));
            symptomValue.put("Tender Breasts", Integer.parseInt(tender));
            symptomValue.put("Spotting", spotting);
            symptomValue.put("Period Pain", Integer.parseInt(periodPain));
            symptomValue.put("Dizziness", Integer.parseInt(dizziness));
            symptomValue.put("Cold", Integer.parseInt(cold));
            symptomValue.put("Sleepless", sleepless);
            symptomValue.put("Flatulence", flatulence);
            symptomValue.put("Diarrhea", diarrhea);
            symptomValue.put("Constipation", constipation);
            symptomValue.put("Ferver", ferver);

        }
    }

    @Override
    public int getCount() {

        return myRecordDisList.size();
    }

    @Override
    public Object getItem(int position) {
        return myRecordDisList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so the setChecked
        // calls below run before any listener is attached and do not write back into the maps.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.symptom_chioce_item, null);
        TextView symptomTextView = (TextView) view
                .findViewById(R.id.symptom_textView1);
        final CheckBox checkBox1 = (CheckBox) view
                .findViewById(R.id.symptom_chebox1);
        final CheckBox checkBox2 = (CheckBox) view
                .findViewById(R.id.symptom_chebox2);
        final CheckBox checkBox3 = (CheckBox) view
                .findViewById(R.id.symptom_chebox3);

        // Start from the remembered per-row flags; the level branch further down overrides them.
        checkBox1.setChecked(checkedMap1.get(position));
        checkBox2.setChecked(checkedMap2.get(position));
        checkBox3.setChecked(checkedMap3.get(position));

        // strName stays the stored key for every lookup below; only the label text differs for the
        // two names handled here.
        final String strName = myRecordDisList.get(position).getZRECORDNAME();
        if (strName.equalsIgnoreCase("Ferver")) { // Fever
            symptomTextView.setText("Fever");
        } else if (strName.equalsIgnoreCase("Ance")) {
            symptomTextView.setText("Acne");
        } else {
            symptomTextView.setText(strName);
        }

        // Rows whose name has no entry in symptomValue fall to the else branch and show all boxes
        // cleared.
        if (symptomValue != null && symptomValue.get(strName) != null
                && symptomValue.size() > 0) {
            // For yes/no symptoms, any nonzero level shows the middle box checked, since these
            // rows only expose that box.
            if (strName.equalsIgnoreCase("Spotting")
                    || strName.equalsIgnoreCase("Sleepless")
                    || strName.equalsIgnoreCase("Flatulence")
                    || strName.equalsIgnoreCase("Diarrhea")
                    || strName.equalsIgnoreCase("Constipation")
                    || strName.equalsIgnoreCase("Ferver")) {
                if (symptomValue.get(strName) == 0) {// 全部取消选中
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                } else {
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                }
            } else {
                // Three-level rows map level n to box n; for example, level 3 checks only box 3. A
                // level outside 0 to 3 leaves the boxes as the checkedMaps set them.
                if (symptomValue.get(strName) == 0) {// 全部取消选中
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                } else if (symptomValue.get(strName) == 1) {
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                } else if (symptomValue.get(strName) == 2) {
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(true);
                    checkBox3.setChecked(false);
                } else if (symptomValue.get(strName) == 3) {
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(true);
                }
            }

        } else {
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
        }

        // MyApplication.symptomImgsSelector is looked up by the stored name, and its elements 0, 1
        // and 2 give the backgrounds for boxes 1, 2 and 3.
        checkBox1.setBackgroundResource(MyApplication.symptomImgsSelector.get(
                strName).get(0));
        checkBox2.setBackgroundResource(MyApplication.symptomImgsSelector.get(
                strName).get(1));
        checkBox3.setBackgroundResource(MyApplication.symptomImgsSelector.get(
                strName).get(2));

        // These six names hide boxes 1 and 3 and listen only on box 2. INVISIBLE rather than GONE
        // keeps box 2 in the same place as on three-level rows.
        if (strName.equals("Spotting") || strName.equals("Sleepless")
                || strName.equals("Flatulence") || strName.equals("Diarrhea")
                || strName.equals("Constipation") || strName.equals("Ferver")) {
            checkBox1.setVisibility(View.INVISIBLE);
            checkBox3.setVisibility(View.INVISIBLE);

            checkBox2
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Checked stores level 2 and unchecked stores 0; the hidden boxes are
                            // cleared as well, so a stale state never shows if they become
                            // visible.
                            if (isChecked) {
                                checkBox1.setChecked(false);
                                checkBox3.setChecked(false);

                                symptomValue.put(strName, 2);
                                checkedMap2.put(position, true);
                            } else {
                                symptomValue.put(strName, 0);
                                checkedMap2.put(position, false);
                            }
                            // notifyDataSetChanged makes the list call getView again, so every
                            // visible row is rebuilt from symptomValue.
                            notifyDataSetChanged();
                        }
                    });
        } else {
            checkBox1.setVisibility(View.VISIBLE);
            checkBox2.setVisibility(View.VISIBLE);
            checkBox3.setVisibility(View.VISIBLE);

            checkBox1
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Siblings are unchecked before the put. Unchecking a checked sibling
                            // fires its own listener, which stores 0, and the put that follows
                            // makes this box's level the final value. Example: box 3 is checked
                            // and the user taps box 1, so box 3's listener stores 0 and then this
                            // stores 1.
                            if (isChecked) {
                                checkBox2.setChecked(false);
                                checkBox3.setChecked(false);

                                symptomValue.put(strName, 1);
                                checkedMap1.put(position, true);
                            } else {
                                // Unchecking any box clears the level to 0, so at most one level
                                // is kept per symptom.
                                symptomValue.put(strName, 0);
                                checkedMap1.put(position, false);
                            }
                            notifyDataSetChanged();
                        }
                    });

            checkBox2
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                checkBox1.setChecked(false);
                                checkBox3.setChecked(false);

                                symptomValue.put(strName, 2);
                                checkedMap2.put(position, true);
                            } else {
                                symptomValue.put(strName, 0);
                                checkedMap2.put(position, false);
                            }
                            notifyDataSetChanged();
                        }
                    });

            checkBox3
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (isChecked) {
                                checkBox1.setChecked(false);
                                checkBox2.setChecked(false);

                                // The third box stores level 3; the siblings are cleared first for
                                // the same reason as with box 1.
                                symptomValue.put(strName, 3);
                                checkedMap3.put(position, true);
                            } else {
                                symptomValue.put(strName, 0);
                                checkedMap3.put(position, false);
                            }
                            notifyDataSetChanged();
                        }
                    });

        }
        return view;
    }

}
