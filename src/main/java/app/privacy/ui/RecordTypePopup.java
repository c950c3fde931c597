/*
 * Shows a drop-down list of four fixed record types under an anchor view and reports the picked
 * position and label to a listener. show builds and stores a new focusable PopupWindow on every
 * call, so dismissPopup only reaches the window from the most recent show. Picking an item calls
 * the listener first and then dismisses the popup.
 */
package app.privacy.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.diary.app.R;

import java.util.Arrays;
import java.util.List;

public class RecordTypePopup {

    private PopupWindow popupWindow;

    private OnTypeSelectedListener listener;
    
    public interface OnTypeSelectedListener {
        public void onItemSelected(int pos,String value);
    }

    public void dismissPopup(){
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    
    public void show(Context context, View anchorView,OnTypeSelectedListener listener) {
        this.listener = listener;
        // 加载弹层布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_list_layout, null);

        // 创建PopupWindow
        popupWindow = new PopupWindow(
            popupView,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            true
        );
        // Giving the PopupWindow a background drawable, here a transparent one, is what lets
        // outside touches dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));

        // 点击外部关闭弹层
        popupWindow.setOutsideTouchable(true);

        // Positions 0 to 3 follow this order. Since the listener receives both the index and the
        // string, reordering the list changes what callers get.
        List<String> items = Arrays.asList("日记","习惯","饮食","异常");
        // 初始化ListView
        ListView listView = popupView.findViewById(R.id.listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);

        // ListView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(listener!=null){
                    // The listener used here is the show() parameter captured by the anonymous
                    // class, not the field, though both hold the same object.
                    listener.onItemSelected(position,items.get(position));
                }
                popupWindow.dismiss();
            }
        });

        // 在锚点视图下方显示
        popupWindow.showAsDropDown(anchorView,0,0, Gravity.CENTER);

    }
}
