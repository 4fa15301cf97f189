package ads.bridge;

import android.graphics.drawable.Drawable;

import app.request.ResultInfo;

/** Stand-in for the ad SDK's native-ad image (a native ad's icon, ResultInfo.getBody()); none loads here. */
public class AdImage extends ResultInfo.ResponseBody {
    public Drawable drawable;
}
