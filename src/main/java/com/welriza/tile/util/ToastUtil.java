/*
 * Shows a custom toast near the bottom of the screen for a success event. It inflates its layout,
 * sets a fixed top line and a bottom line built from count, makes both bold, and places it 60 dp
 * above the bottom edge.
 */
package com.welriza.tile.util;

import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.common.util.DimenUtils;
import com.welriza.R;

public class ToastUtil {
    public  static void toastSucced(Context context,int type,int count){
        System.out.println("toastSuccedtoastSuccedtoastSucced");
        // Inflated with no parent, since the view is handed to the toast rather than added to a
        // view hierarchy.
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        View view = inflater.inflate(R.layout.toast_getgoldsucced, null);

        TextView tvTop = (TextView)view.findViewById(R.id.toast_toptextview);
        TextView tvBottom = (TextView)view.findViewById(R.id.toast_bottomtextview);

        tvTop.setText(context.getResources().getString(R.string.installsuccess));

        TextPaint tptop = tvTop.getPaint();
        tptop.setFakeBoldText(true);

        TextPaint tpbottom = tvBottom.getPaint();
        tpbottom.setFakeBoldText(true);

        // R.string.toast_get is first formatted with count and then parsed as HTML, so markup in
        // the string takes effect.
        tvBottom.setText(Html.fromHtml(context.getResources().getString(R.string.toast_get,count)));

        Toast toast = new Toast(context);
        // The 60 dp offset is converted through DimenUtils.dp2px before being passed as the
        // vertical offset from the bottom.
        toast.setGravity(Gravity.BOTTOM, 0, DimenUtils.dp2px(context,60));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
