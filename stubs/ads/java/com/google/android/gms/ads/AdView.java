// Stand-in for the mobile ads SDK, which is not rebuilt (serves no ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; the library's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No banner is served: the view takes no room.
    public void loadAd(AdRequest adRequest) {
        setVisibility(GONE);
    }
}
