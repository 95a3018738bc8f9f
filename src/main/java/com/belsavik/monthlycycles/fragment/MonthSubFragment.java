package com.belsavik.monthlycycles.fragment;
// SKELETON: compiles only; its area's work replaces it.
import java.util.GregorianCalendar;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import com.belsavik.monthlycycles.listener.OnDateChoosedListenner;
public class MonthSubFragment extends Fragment implements OnDateChoosedListenner {
	public static SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
	public static int choosedPosition = 6000;
	public void OnDateChoosed(GregorianCalendar gc, boolean isRefresh) { }
	public void OnRefreshStateInfo(GregorianCalendar gc) { }
	public void OnRefreshView(Integer top) { }
}
