/*
 * Stand-in for Tencent GDT's native ad entry; see README (stubs/).
 */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
