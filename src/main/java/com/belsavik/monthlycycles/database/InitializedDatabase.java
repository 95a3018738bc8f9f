/*
 * Seeds the event and mood lists when constructed: the constructor opens a MyDataBaseUtil and
 * inserts each of the 13 event names and 10 mood names once, each marked "show".
 */
package com.belsavik.monthlycycles.database;

import android.content.Context;

public class InitializedDatabase {
	private String[] ZEVENTNAMES={"Stay up Late","Take a Bath","Have Cold Food","Have Spicy Food","Have Fried Food",
			"Have String Coffee/Tea","Do Exercise","Do Heavy Work","Drink","Karaoke","Shopping","Party","Extract a Tooth"};
	private  MyDataBaseUtil myDataBaseUtil;
	private String[] ZEVENTMOODS={"Angry","Crazy","Cry","Happy","Normal","Sad","Scared","Shame","Sick","Tired"};
	public InitializedDatabase(Context context) {
		myDataBaseUtil=new MyDataBaseUtil(context);
		InitializedZEVENT();
		InitializedZMOODS();
	}
	private void InitializedZEVENT(){
    	// The bounds 13 and 10 equal the array lengths, so growing either array needs its bound
    	// changed too.
    	for (int i = 0; i < 13; i++) {
			myDataBaseUtil.insertZEVENT(1, 1,ZEVENTNAMES[i], "show");
		}
	}
	private void InitializedZMOODS(){
    	for (int i = 0; i < 10; i++) {
			myDataBaseUtil.insertZMOODS(2, 1,ZEVENTMOODS[i], "show", null);
		}
	}
}
