// Stand-in for the StartApp SDK (not rebuilt here): the medium rectangle banner, a plain View made from a Context.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Mrec extends View {

    public Mrec(Context context) {
        super(context);
    }
}
