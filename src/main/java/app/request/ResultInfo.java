package app.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;

/**
 * Every getter may return null, so callers check each value before using it.
 */
public abstract class ResultInfo {

    public abstract static class ResponseBody { }
    public abstract static class ResponseMetadata { }

    @Nullable
    public abstract MediaContent getSource();

    @Nullable
    public abstract ResponseBody getBody();

    @Nullable
    public abstract Object getTag();

    @Nullable
    public abstract String getTitle();

    @Nullable
    public abstract String getSubtitle();

    @Nullable
    public abstract String getDetail();

    @Nullable
    public abstract String getCallToAction();

    /**
     * Receives a finished result; the info argument is never null.
     */
    public interface ResultListener{
        void onResult(@NonNull ResultInfo info);
    }
}
